/*
 * Declares a single factory method that yields a task with empty request and response types.
 */
package j.c.b.handler

import app.core.usecase.Task

interface ActionProvider {
    fun createDefault(): Task<Task.EmptyRequestValue, Task.EmptyResponse>
}
