/*
 * Declares the abstract factory that callers use to get one handler object per kind of
 * RideMessage2 or Action. Its creators fall into three groups. Message creators take a
 * RideMessage2 and return an AbstractMessageUseCase bound to it. Action creators return a Task
 * whose request is an ActionValue. A few parameterless creators return ready-built tasks. In the
 * shown implementations, BaseMessageFactory supplies createMessageHandler and
 * DefaultMessageFactory supplies the rest, building a new object on every call.
 */
package j.c.b.handler

import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.UnlockMeterUseCase
import app.core.usecase.Task
import app.message.validation.MessageFilter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

/**
 * Base interface for the abstract factory that creates the different message and action handlers.
 */
interface MessageFactory {

    /**
     * Yields the filter applied to RideMessage2 values, with RideMessage2 as the filter's type
     * argument.
     */
    fun createRepository(): MessageFilter<RideMessage2>
    fun createInitialization(message: RideMessage2): AbstractMessageUseCase
    /**
     * Unlike the other use case creators, this one takes no message and returns the concrete
     * UnlockMeterUseCase type rather than AbstractMessageUseCase.
     */
    fun createHandlerRegistry(): UnlockMeterUseCase

    // Get handler from messages
    fun createMessageHandler(message: RideMessage2): AbstractMessageUseCase
    /**
     * Each message creator receives the message so the returned use case can be bound to it at
     * construction; the default implementation passes it straight to the handler's constructor.
     */
    fun createEnd(message: RideMessage2): AbstractMessageUseCase
    fun createAuthorization(message: RideMessage2): AbstractMessageUseCase
    fun createCancel(message: RideMessage2): AbstractMessageUseCase
    fun createCodedMessage(message: RideMessage2): AbstractMessageUseCase
    fun createDisplay(message: RideMessage2): AbstractMessageUseCase
    fun createFinish(message: RideMessage2): AbstractMessageUseCase
    fun createReceipt(message: RideMessage2): AbstractMessageUseCase
    fun createPrint(message: RideMessage2): AbstractMessageUseCase
    fun createRetry(message: RideMessage2): AbstractMessageUseCase
    fun createSetup(message: RideMessage2): AbstractMessageUseCase
    fun createStart(message: RideMessage2): AbstractMessageUseCase
    fun createStatus(message: RideMessage2): AbstractMessageUseCase
    fun createStop(message: RideMessage2): AbstractMessageUseCase
    fun createTimeout(message: RideMessage2): AbstractMessageUseCase

    /**
     * The only action creator that takes no RideMessage2; the default builds its task from
     * action.name alone.
     */
    fun createActionOnly(action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createWrongPassenger(message: RideMessage2, action: Action ): Task<ActionValue, Task.EmptyResponse>
    fun createDirectAction(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createSkip(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedHandler(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedProcess(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedActionAlt(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedNotify(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedVerify(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createNamedCheck(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>

    /**
     * In this parameterless group only createEmptyAction produces a task typed on
     * Task.EmptyRequestValue; the other two expect an ActionValue request.
     */
    fun createIdle(): Task<ActionValue, Task.EmptyResponse>
    fun createEmptyAction(): Task<Task.EmptyRequestValue, Task.EmptyResponse>
    fun createWait(): Task<ActionValue, Task.EmptyResponse>
    fun createUnimplementedA(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createUnimplementedB(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
    fun createUnimplementedC(message: RideMessage2, action: Action): Task<ActionValue, Task.EmptyResponse>
}
