/*
 * Base for tasks that hand themselves to the shared task store after running, and that keep a
 * parent message id in preferences. run2 schedules the task on the store once the base run
 * finishes, even when that run throws. Subclasses supply how they take a parent id and how they
 * turn themselves into a StoreModel record.
 */
package app.core.usecase

import app.broker.task.TaskBroker
import app.core.AppServices
import app.prefs.PrefsManager

abstract class StoredTask<Q : Task.RequestValue, P : Task.ResponseValue>(taskType: Int,
                                                                         taskName: String) : BaseTask<Q, P>(taskType, taskName) {

    /**
     * The get, set and clear helpers all use the one preferences key parent_message_id.
     */
    companion object ParentMessageStore {
        fun getParentMessageId(): String {
            return PrefsManager.getInstance().getString("parent_message_id");
        }

        fun setParentMessageId(parentMessageId: String) {
            PrefsManager.getInstance().putString("parent_message_id", parentMessageId)
        }

        fun clear() {
            PrefsManager.getInstance().remove("parent_message_id")
        }
    }

    private val outbox: TaskBroker by lazy {
        AppServices.tasksStore
    }

    private val taskStore : TaskBroker
        get() = outbox;

    override fun run2() {
        try {
            super.run2()
        } finally {
            taskStore.schedule(this)
        }
    }

    abstract fun setParentMessageId(parentMessageId: String)

    abstract fun toModel(): StoreModel

    data class StoreModel(val id: String, val type: Int, val body: String,
                          val created: Long) {
        override fun toString(): String {
            return "StoreModel(id='$id', type=$type, body='$body', created=$created)"
        }
    }

}
