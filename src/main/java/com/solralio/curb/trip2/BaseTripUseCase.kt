/*
 * Adapts a task with empty request and response, so subclasses implement only execute, which
 * process calls.
 */
package com.solralio.curb.trip2

import app.core.usecase.Task

abstract class BaseTripUseCase(taskName: String) : Task<Task.EmptyRequestValue, Task.EmptyResponse>(0, taskName) {

    override fun process(requestValue: Task.EmptyRequestValue?) {
        execute()
    }

    abstract fun execute()
}
