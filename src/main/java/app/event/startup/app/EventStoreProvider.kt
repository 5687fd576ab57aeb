/*
 * Supplies AppServices.tasksStore as the TaskBroker that holds pending tasks.
 */
package app.event.startup.app

import app.broker.task.TaskBroker
import app.core.AppServices

object EventStoreProvider : Function0<TaskBroker> {
    override fun invoke(): TaskBroker {
        return AppServices.tasksStore
    }
}
