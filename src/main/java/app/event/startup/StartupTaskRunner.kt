/*
 * Runs the default task created by the action provider through the task handler, with an empty
 * request value and a LogCallback. Both dependencies are resolved lazily on the first call to run.
 */
package app.event.startup

import app.core.UseCaseHandler
import app.core.callback.LogCallback
import app.core.usecase.Task
import j.c.b.handler.ActionProvider

class StartupTaskRunner : StartupTask {

    private val dispatcher: UseCaseHandler by lazy(DispatcherProvider)
    private val configRepository: ActionProvider by lazy(ConfigProvider)

    override fun run() {
        dispatcher.execute2(
            configRepository.createDefault(),
            Task.EmptyRequestValue(),
            LogCallback()
        )
    }
}
