/*
 * Implements ActionProvider by returning a newly constructed StartAppUseCase, which takes no
 * request value, on every call.
 */
package j.c.b.handler.impl

import j.c.b.handler.ActionProvider
import app.core.usecase.Task
import app.event.startup.app.StartAppUseCase

class DefaultActionProvider : ActionProvider {

    override fun createDefault(): Task<Task.EmptyRequestValue, Task.EmptyResponse>
        = StartAppUseCase()
}
