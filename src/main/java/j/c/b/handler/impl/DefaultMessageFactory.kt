/*
 * Concrete MessageFactory that maps each creator to one concrete handler or use case, constructing
 * a new object on every call and keeping no state of its own. Message creators hand the
 * RideMessage2 straight to the handler's constructor. Most action creators pass only action.name.
 * createDirectAction passes the whole Action, and createWrongPassenger passes a fixed ActionName
 * constant. createMessageHandler is inherited from BaseMessageFactory, and the class is open so
 * subclasses can replace single mappings. The pairing between creator and handler is fixed only by
 * the lines below, so read them rather than inferring it from method names.
 */
package j.c.b.handler.impl

import app.action.impl.ReturnUseCase
import app.action.impl.WrongPassengerUseCase
import app.action.impl.handler.ArrivalAction
import app.action.impl.handler.AvailableAction
import app.action.impl.handler.DepartureAction
import app.action.impl.handler.OfferAction
import app.action.impl.handler.RideAction
import app.action.impl.handler.SessionCheckAction
import app.action.impl.handler.TripCompletedUseCase
import app.action.impl.handler.TripRequestedUseCase
import app.core.usecase.Task
import app.driver.message.handler.AdvancedBookingHandler
import app.driver.message.handler.CancelMessageHandler
import app.driver.message.handler.DropoffMessageHandler
import app.driver.message.handler.InfoMessageHandler
import app.action.impl.NoneActionUseCase
import app.driver.message.handler.OfferMessageHandler
import app.driver.message.handler.OptionDetailsHandler
import app.driver.message.handler.OptionsMessageHandler
import app.driver.message.handler.ParamMessageHandler
import app.driver.message.handler.PassengerMessageHandler
import app.driver.message.handler.PendingActionHandler
import app.driver.message.handler.QueuedActionHandler
import app.driver.message.handler.RemoteCancelMessageHandler
import app.driver.message.handler.RideCompletedHandler
import app.driver.message.handler.TimeoutMessageHandler
import app.driver.message.handler.TripCompletedHandler
import app.driver.message.handler.TripDetailsHandler
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.UnlockMeterUseCase
import app.message.validation.DefaultMessageValidator
import app.message.validation.MessageFilter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName

open class DefaultMessageFactory : BaseMessageFactory() {

    /**
     * A fresh validator is built per call; this factory caches no filter instance.
     */
    override fun createRepository(): MessageFilter<RideMessage2> = DefaultMessageValidator()
    /**
     * The return type is inferred as UnlockMeterUseCase, matching the type the interface declares
     * for this creator.
     */
    override fun createHandlerRegistry() = UnlockMeterUseCase()
    /**
     * Initialization messages go to a new PassengerMessageHandler that holds the given message.
     */
    override fun createInitialization(message: RideMessage2): AbstractMessageUseCase = PassengerMessageHandler(message)

    // Get handler from messages
    override fun createAuthorization(message: RideMessage2): AbstractMessageUseCase = RideCompletedHandler(message)
    /**
     * The only message creator that passes an extra argument: a fixed int placed before the
     * message, whose meaning is handled inside ChatMessageUseCase.
     */
    override fun createCodedMessage(message: RideMessage2): AbstractMessageUseCase = ChatMessageUseCase(-10101010, message)
    override fun createCancel(message: RideMessage2): AbstractMessageUseCase = RemoteCancelMessageHandler(message)
    override fun createEnd(message: RideMessage2): AbstractMessageUseCase = InfoMessageHandler(message)
    override fun createDisplay(message: RideMessage2): AbstractMessageUseCase = OptionDetailsHandler(message)
    override fun createFinish(message: RideMessage2): AbstractMessageUseCase = OfferMessageHandler(message)
    override fun createReceipt(message: RideMessage2): AbstractMessageUseCase = PendingActionHandler(message)
    override fun createPrint(message: RideMessage2): AbstractMessageUseCase = OptionsMessageHandler(message)
    override fun createRetry(message: RideMessage2): AbstractMessageUseCase = CancelMessageHandler(message)
    override fun createSetup(message: RideMessage2): AbstractMessageUseCase = QueuedActionHandler(message)
    override fun createStart(message: RideMessage2): AbstractMessageUseCase = AdvancedBookingHandler(message)
    override fun createStatus(message: RideMessage2): AbstractMessageUseCase = DropoffMessageHandler(message)
    override fun createStop(message: RideMessage2): AbstractMessageUseCase = TripDetailsHandler(message)
    override fun createTimeout(message: RideMessage2): AbstractMessageUseCase = ParamMessageHandler(message)

    /**
     * Only action.name reaches TripCompletedHandler, so two Actions with the same name yield
     * equivalent tasks here.
     */
    override fun createActionOnly(action: Action): Task<ActionValue, Task.EmptyResponse> = TripCompletedHandler(action.name)
    /**
     * The task is always built with ActionName.WRONG_PASSENGER, whatever action.name holds;
     * neither argument reaches the constructor.
     */
    override fun createWrongPassenger(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = WrongPassengerUseCase(ActionName.WRONG_PASSENGER)
    /**
     * The only creator that gives its task the whole Action, so TripRequestedUseCase receives
     * every field of it, not just the name.
     */
    override fun createDirectAction(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = TripRequestedUseCase(action)
    /**
     * TripCompletedUseCase is built with no arguments, so nothing from this message or action is
     * passed to its constructor.
     */
    override fun createSkip(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = TripCompletedUseCase()
    /**
     * These six creators follow one pattern: each wraps action.name in a different action class.
     * The same Action therefore yields a different task depending on which creator the caller
     * picks. For example, a name routed through createNamedProcess becomes an ArrivalAction, while
     * the same name routed through createNamedCheck becomes an OfferAction.
     */
    override fun createNamedHandler(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = SessionCheckAction(action.name)
    override fun createNamedProcess(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = ArrivalAction(action.name)
    override fun createNamedActionAlt(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = RideAction(action.name)
    override fun createNamedNotify(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = DepartureAction(action.name)
    override fun createNamedVerify(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = AvailableAction(action.name)
    override fun createNamedCheck(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> =  OfferAction(action.name)
    /**
     * The idle task is a NoneActionUseCase built without arguments; its request type is still
     * ActionValue.
     */
    override fun createIdle(): Task<ActionValue, Task.EmptyResponse> = NoneActionUseCase()
    /**
     * The request type is Task.EmptyRequestValue, so TimeoutMessageHandler never receives an
     * ActionValue.
     */
    override fun createEmptyAction(): Task<Task.EmptyRequestValue, Task.EmptyResponse> = TimeoutMessageHandler()
    /**
     * ReturnUseCase is built without arguments and, unlike the task from createEmptyAction,
     * expects an ActionValue request.
     */
    override fun createWait(): Task<ActionValue, Task.EmptyResponse> = ReturnUseCase()
    override fun createUnimplementedA(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = TODO("not implemented")
    override fun createUnimplementedB(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = TODO("not implemented")
    override fun createUnimplementedC(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse> = TODO("not implemented")
}
