/*
 * Base for tolls tasks that take no request payload: it stores only name, type and creation time,
 * ignores restore input, and gives subclasses lazily resolved repositories and settings.
 */
package app.meter.trip.usecase

import app.core.AppServices
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.trip.session.TripSession

abstract class TollsTaskBase(taskType: Int, taskName: String)
    : StoredTask<Task.EmptyRequestValue, Task.EmptyResponse>(taskType, taskName) {

    val store by lazy { AppServices.messageRepository }
    val tripRepository by lazy { AppServices.remoteDataSource }
    val settings: TripSession by lazy { AppServices.settings }

    /**
     * The JSON payload is always empty.
     */
    override fun toModel() = StoreModel(
        taskName, taskType, "", createdTime
    )

    override fun setParentMessageId(json: String) {
        // nothing
    }

}
