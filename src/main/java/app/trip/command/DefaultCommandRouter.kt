/*
 * Routes ride messages to use cases. Each branch asks the factory for a use case chosen by action
 * name, action type or numeric command type, then runs it on the handler with a fresh LogCallback.
 * handleAction tries the action name first and falls back to the action type only when no name
 * branch matched. handleCommand picks by type code and has a catch-all branch. Both collaborators
 * are resolved lazily from AppServices, so AppServices must be ready before the first call.
 */
package app.trip.command

import app.DispatchLog
import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import j.c.b.handler.MessageFactory
import app.message.usecase.AbstractMessageUseCase
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName
import com.solralio.curb.ride.payload.ActionType

/**
 * Holds no state apart from the two lazy references, so every caller shares the same handler and
 * factory.
 */
object DefaultCommandRouter : CommandRouter {
    /**
     * Resolved from AppServices.taskHandler on first access and cached after that; every branch
     * hands execute2 the use case, the input and a LogCallback.
     */
    private val eventBus: UseCaseHandler     by lazy { AppServices.taskHandler }
    /**
     * Builds the use case for each branch; resolved from AppServices.taskStrategy on first access
     * and cached after that.
     */
    private val messageRepository: MessageFactory          by lazy { AppServices.taskStrategy }



    /**
     * Always returns true. A matched name returns inside its branch, and every other path reaches
     * the final return. For example, an action named ACCEPTED runs only the createNamedCheck use
     * case and never reaches the type dispatch below.
     */
    override fun handleAction(message: RideMessage2, action: Action): Boolean {
        DispatchLog.debug("onActionPressed: ${action.name}, message: $message")

        // Built once before any dispatch and passed as input by every branch, so each use case
        // receives both the message and the action.
        val actionValue = ActionValue(message, action)
        // The name dispatch runs first, and each matched branch returns at once, so an action with
        // a known name is never dispatched a second time by its type.
        when (action.name) {
            ActionName.CANCELED -> {
                val useCase = messageRepository.createNamedVerify(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.ARRIVED -> {
                val useCase = messageRepository.createNamedHandler(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }


            ActionName.REJECTED -> {
                val useCase = messageRepository.createNamedActionAlt(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.TIMEOUT -> {
                // Unlike the other name branches, this factory call takes only the action, though
                // the use case still gets the message through actionValue.
                val useCase = messageRepository.createActionOnly(action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.ACCEPTED -> {
                val useCase = messageRepository.createNamedCheck(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.RIDER_NO_SHOW -> {
                val useCase = messageRepository.createNamedProcess(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.RIDER_PICKUP -> {
                val useCase = messageRepository.createNamedNotify(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.TRIP_REQUESTED -> {
                val useCase = messageRepository.createDirectAction(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.PASSENGER_COUNT -> {
                val useCase = messageRepository.createUnimplementedA(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.RIDER_DROPOFF -> {
                val useCase = messageRepository.createSkip(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.RESTORE -> {
                val useCase = messageRepository.createUnimplementedB(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            ActionName.TRIP_STARTED -> {
                val useCase = messageRepository.createUnimplementedC(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
                return true
            }

            else -> {}
        }

        // Reached only when the name matched none of the branches above. Types other than DIALOG,
        // NONE and RETURN run no use case at all.
        when(action.type){
            ActionType.DIALOG -> {
                val useCase = messageRepository.createWrongPassenger(message, action)
                eventBus.execute2(useCase, actionValue, LogCallback())
            }

            ActionType.NONE -> {
                // This factory call and createWait below take no arguments, so these use cases see
                // the message and action only through actionValue.
                eventBus.execute2(messageRepository.createIdle(), actionValue, LogCallback())
            }

            ActionType.RETURN -> {
                eventBus.execute2(messageRepository.createWait(), actionValue, LogCallback())
            }

            else -> {}
        }


        // Both a type match and no match at all end here, so the caller cannot tell from the
        // result whether any use case ran.
        return true
    }

    /**
     * Each listed type code maps to the factory method that builds the handler of that type, and the
     * use case input is always a Container wrapping the command.
     */
    override fun handleCommand(command: RideMessage2) {

        // dispatch on the command's type code
        when(command.type.toInt()){
            // The type is converted to Int before matching, so a command whose type is 14 selects
            // createStatus below.
            5 -> {
                eventBus.execute2(messageRepository.createFinish(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            6 -> {
                eventBus.execute2(messageRepository.createStop(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            10 -> {
                eventBus.execute2(messageRepository.createRetry(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            11 -> {
                eventBus.execute2(messageRepository.createCancel(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            12 -> {
                eventBus.execute2(messageRepository.createInitialization(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            14 -> {
                eventBus.execute2(messageRepository.createStatus(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            15 ->{
                eventBus.execute2(messageRepository.createStart(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            17 -> {
                eventBus.execute2(messageRepository.createAuthorization(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            19 -> {
                eventBus.execute2(messageRepository.createTimeout(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            37 -> {
                eventBus.execute2(messageRepository.createPrint(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            38 -> {
                eventBus.execute2(messageRepository.createDisplay(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            39 -> {
                eventBus.execute2(messageRepository.createEnd(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            44 -> {
                eventBus.execute2(messageRepository.createReceipt(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            46 -> {
                eventBus.execute2(messageRepository.createSetup(command), AbstractMessageUseCase.Container(command), LogCallback())
            }

            else -> {
                // Any code not listed above, such as 7 or 20, lands here, so every command runs
                // exactly one use case.
                eventBus.execute2(messageRepository.createCodedMessage(command), AbstractMessageUseCase.Container(command), LogCallback())
            }
        }

    }
}
