/*
 * Declares a broker contract for registering, scheduling, listing and clearing stored tasks, and
 * rebuilds persisted tasks through the nested TaskResolver. A StoreModel carries an integer type
 * code and a body, and resolve picks a builder by that code, drawing on the broker's factory and
 * store. Message-style codes decode the body with AbstractMessageUseCase.serializer, and
 * action-style codes decode it with UserAction.converter. Screen codes either take the body as a
 * parent message id or ignore it. The broker passed to resolve must already expose factory and
 * store, because most codes build their task from one of them.
 */
package app.broker.task

import app.action.impl.UserAction
import j.c.b.handler.MessageFactory
import j.c.b.handler.ScreenFactory
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.core.usecase.Task.EmptyRequestValue
import app.core.usecase.Task.EmptyResponse
import app.core.usecase.Task.RequestValue
import app.core.usecase.Task.ResponseValue
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.DropoffUpdateUseCase
import app.message.usecase.UnlockMeterUseCase
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.MeterTollsContainer

interface TaskBroker {

    /**
     * Builds the tasks for code -13, codes -12 to -10 and every covered code from 5 to 29; resolve
     * uses it for each of these.
     */
    val factory: MessageFactory

    /**
     * Supplies the screen tasks for codes -108, -107, -106, -105, -103, -102 and -101; code -100
     * in the same range bypasses it.
     */
    val store: ScreenFactory

    fun <Q : RequestValue, P : ResponseValue> register(task: StoredTask<Q, P>)

    /**
     * Takes a StoredTask of any request and response type, the same parameter shape register
     * accepts.
     */
    fun <Q : RequestValue, P : ResponseValue> schedule(task: StoredTask<Q, P>)

    fun clear()

    /**
     * Returns tasks typed at the base RequestValue and ResponseValue, the same widened type that
     * TaskResolver.resolve returns, so resolved tasks fit this list without another cast.
     */
    suspend fun getPendingTasks(): List<Task<RequestValue, ResponseValue>>

    /**
     * Builds a request value of type T from a name string.
     */
    interface Creator<T: RequestValue> {

        fun create(name: String): T
    }

    // Rebuilds a stored task from its persisted type code and body
    object TaskResolver {

        /**
         * Every code without its own branch throws IllegalStateException rather than returning
         * null. Inside a covered range that includes gaps: -104, 7 to 9, 13, 18, 27 and 28.
         * Outside the ranges it includes 0 to 4 and -9 to -1. Each code builds the task whose own
         * taskType it is, so a stored task comes back as the same kind of task.
         */
        fun resolve(broker: TaskBroker, model: StoredTask.StoreModel): Task<RequestValue, ResponseValue> {
            // Declared without a value: each inner branch assigns it exactly once or throws, which
            // Kotlin's definite-assignment check requires before the return at the end.
            val task: Task<RequestValue, ResponseValue>
            // Two-level dispatch: the outer when picks a range, then an inner when matches the
            // exact code. For example, type 16 falls in 5..29, then matches the inner 16 branch
            // and builds a createNamedActionAlt task.
            when (model.type) {
                -13 -> {
                    // The body is decoded with UnlockMeterUseCase's own serializer. Because
                    // createHandlerRegistry takes no arguments, requestValue is the only way the
                    // decoded body reaches the task.
                    val container = UnlockMeterUseCase.serializer
                        .create(model.body)
                    // Type arguments are erased at runtime, so this cast checks only that the
                    // object is a Task; the same holds for every similar cast below.
                    task = broker.factory.createHandlerRegistry() as Task<RequestValue, ResponseValue>
                    task.requestValue = container
                }
                in -108..-100 -> {
                    // Each branch here matches one distinct constant, so the order of the branches
                    // does not change which one runs.
                    when (model.type) {
                        -108 -> {
                            // For this code and for -107, -103 and -106, the body is stored as the
                            // parent message id instead of being decoded, and requestValue is left
                            // unset. The cast to StoredTask is what gives access to
                            // setParentMessageId, and the same object is also kept as task.
                            val stored = broker.store.getDisplayScreen() as StoredTask<MeterContainer, EmptyResponse>
                            task = stored as Task<RequestValue, ResponseValue>
                            stored.setParentMessageId(model.body)
                        }
                        -107 -> {
                            val stored = broker.store.getErrorScreen() as StoredTask<MeterContainer, EmptyResponse>
                            task = stored as Task<RequestValue, ResponseValue>
                            stored.setParentMessageId(model.body)
                        }
                        -102 -> {
                            // For this code and for -101 and -105, the body is ignored and the
                            // task gets a fresh EmptyRequestValue.
                            task = broker.store.getConfirmScreen() as Task<RequestValue, ResponseValue>
                            task.requestValue = EmptyRequestValue()
                        }
                        -101 -> {
                            task = broker.store.getInputScreen() as Task<RequestValue, ResponseValue>
                            task.requestValue = EmptyRequestValue()
                        }
                        -100 -> {
                            // The task is built directly rather than through factory or store. It
                            // receives container.message in its constructor and also gets the
                            // whole container as requestValue.
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = DropoffUpdateUseCase(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        -103 -> {
                            val stored = broker.store.getSummaryScreen() as StoredTask<MeterContainer, EmptyResponse>
                            task = stored as Task<RequestValue, ResponseValue>
                            stored.setParentMessageId(model.body)
                        }
                        -106 -> {
                            // This is the only screen cast typed with MeterTollsContainer; the
                            // other parent-id screens are cast with MeterContainer.
                            val stored = broker.store.getWaitScreen() as StoredTask<MeterTollsContainer, EmptyResponse>
                            task = stored as Task<RequestValue, ResponseValue>
                            stored.setParentMessageId(model.body)
                        }
                        -105 -> {
                            task = broker.store.getHandlers() as Task<RequestValue, ResponseValue>
                            task.requestValue = EmptyRequestValue()
                        }
                        else -> throw IllegalStateException("Can't restore this type of message")
                    }
                }
                in -12..-10 -> {
                    // Every code in this range decodes the body with UserAction.converter. Codes
                    // -10 and -11 call factory methods that take no arguments, so the decoded
                    // value reaches those tasks only through requestValue.
                    when (model.type) {
                        -10 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createIdle() as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        -11 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createWait() as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        -12 -> {
                            val value = UserAction.converter.create(model.body)
                            // The decoded message and action go to the factory, and the same value
                            // is also set as requestValue.
                            task = broker.factory.createWrongPassenger(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        else -> throw IllegalStateException("Can't restore this type of message")
                    }
                }
                in 5..29 -> {
                    // Codes 5, 6, 10, 11, 12, 14, 15, 17 and 19 decode with
                    // AbstractMessageUseCase.serializer and pass container.message to the factory.
                    // Codes 16, 20 to 26 and 29 decode with UserAction.converter and pass
                    // value.message and value.action.
                    when (model.type) {
                        5 -> {
                            // The decoded container supplies the message for the factory call and
                            // then becomes requestValue as a whole; the other serializer branches
                            // below follow the same two steps.
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createFinish(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        6 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createStop(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        10 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createRetry(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        11 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createCancel(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        12 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createInitialization(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        14 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createStatus(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        15 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createStart(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        16 -> {
                            val value = UserAction.converter.create(model.body)
                            // Codes 16 and 21 call the same factory method, createNamedActionAlt,
                            // with the same arguments.
                            task = broker.factory.createNamedActionAlt(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        17 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createAuthorization(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        19 -> {
                            val container = AbstractMessageUseCase.serializer
                                .create(model.body)
                            task = broker.factory.createTimeout(container.message) as Task<RequestValue, ResponseValue>
                            task.requestValue = container
                        }
                        20 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedCheck(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        21 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedActionAlt(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        22 -> {
                            val value = UserAction.converter.create(model.body)
                            // Only value.action goes to the factory, so the message reaches this
                            // task solely through requestValue.
                            task = broker.factory.createActionOnly(value.action) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        23 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedHandler(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        24 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedVerify(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        25 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedProcess(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        26 -> {
                            val value = UserAction.converter.create(model.body)
                            task = broker.factory.createNamedNotify(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        29 -> {
                            val value = UserAction.converter.create(model.body)
                            // Code 29 is the highest code handled; the outer range ends at 29.
                            task = broker.factory.createSkip(
                                value.message, value.action
                            ) as Task<RequestValue, ResponseValue>
                            task.requestValue = value
                        }
                        else -> throw IllegalStateException("Can't restore this type of message")
                    }
                }
                else -> throw IllegalStateException("Can't restore this type of message")
            }
            // This line is reached only when a branch has assigned task, because every unmatched
            // code throws before getting here.
            return task
        }
    }
}
