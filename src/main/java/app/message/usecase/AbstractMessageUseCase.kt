/*
 * Base task for ride messages: a stored task whose request is a Container holding one
 * RideMessage2. Validation requires a non-null container and message, then returns whatever the
 * repository from the task strategy decides about the message. Processing plays the message's
 * sound when that is enabled. toModel writes the container as JSON, and setParentMessageId reads
 * it back through the companion serializer, so both sides rely on the same "message" key.
 */
package app.message.usecase

import app.core.AppServices
import app.core.CoreLogger
import app.broker.task.TaskBroker.Creator
import app.core.usecase.StoredTask
import app.core.usecase.Task.EmptyResponse
import app.core.usecase.Task.RequestValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2

abstract class AbstractMessageUseCase(
    id: Int,
    message: RideMessage2
) : StoredTask<AbstractMessageUseCase.Container, EmptyResponse>(id, message.toString()) {

    /**
     * Subclasses override this with false to skip sound playback in process.
     */
    open val isSoundEnabled = true

    private val soundPlayer by lazy { AppServices.soundController }

    protected val manager by lazy { AppServices.taskStrategy }

    override fun process(container: Container?) {
        if (isSoundEnabled && container != null) {
            // The current sound is stopped first, then the message's own sound is played with its
            // repeat value.
            soundPlayer.stop()
            soundPlayer.playSound(container.message.soundName, container.message.soundRepeatValue)
        }
    }

    override fun isValid(container: Container?): Boolean {
        CoreLogger.requireNonNullWithMessage(container, "Request can't be null")
        CoreLogger.requireNonNullWithMessage(container!!.message, "Message can't be null")
        // A repository is created on every call, and its accept result is the validity result.
        return manager.createRepository().accept(container.message)
    }

    /**
     * The model is keyed by the message id, which must be non-null or !! throws; with no request,
     * a placeholder model with empty strings and type -10101010 is returned.
     */
    override fun toModel() = if (requestValue != null) StoreModel(
        requestValue!!.message.id!!,
        taskType,
        AppServices.gson.toJson(requestValue),
        createdTime
    ) else StoreModel("", -10101010, "", createdTime)

    override fun setParentMessageId(json: String) {
        // The argument is parsed as the JSON stored by toModel, and the result replaces
        // requestValue.
        requestValue = serializer.create(json)
    }

    data class Container(val message: RideMessage2)
        : RequestValue

    companion object {

        private const val NAME = "AbstractMessageUseCase"

        val serializer = object : Creator<Container> {
            override fun create(json: String): Container {
                CoreLogger.logVerbose(name, "Try to restore action from: $json")
                // stored JSON is read as a chat message and wrapped into a new container
                val holder = AppServices.gson.fromJson(json, MessageHolder::class.java)
                // Container takes a RideMessage2, so the restored ChatMessage is passed in as that
                // supertype.
                return Container(holder.message)
            }
        }

        val name: String
            get() {
                return NAME
            }

        /**
         * Gson fills this single field from the "message" key that toModel wrote.
         */
        class MessageHolder {
            lateinit var message: ChatMessage
        }

    }

}
