/*
 * Default ScreenFactory that returns a newly constructed meter task from each getter and holds no
 * state, so repeated calls never share an instance.
 */
package j.c.b.handler.impl

import j.c.b.handler.ScreenFactory
import app.core.usecase.Task
import app.meter.trip.usecase.MeterOffFareDetailsUseCase
import app.meter.trip.usecase.MeterProvidedTollsTask
import app.meter.trip.usecase.MeterStartStreetHailUseCase
import app.meter.trip.usecase.MeterStopStreetHailUseCase
import app.meter.trip.usecase.MeterTripAcceptedUseCase
import app.meter.trip.usecase.MeterTripFareDetails
import app.meter.trip.usecase.RegularMeterOffUseCase
import app.meter.trip.usecase.TollsTaskBase
import com.quarera.core.domain.data.MeterContainer

open class DefaultScreenFactory : ScreenFactory {

    override fun getHandlers(): TollsTaskBase = MeterStartStreetHailUseCase()
    override fun getDisplayScreen(): Task<MeterContainer, Task.EmptyResponse>
        = MeterOffFareDetailsUseCase()
    /**
     * Kotlin allows this narrower return type only because MeterProvidedTollsTask is a subtype of
     * Task<MeterTollsContainer, Task.EmptyResponse>. Callers typed on DefaultScreenFactory
     * therefore get the concrete task type.
     */
    override fun getWaitScreen(): MeterProvidedTollsTask
        = MeterProvidedTollsTask()
    override fun getErrorScreen(): Task<MeterContainer, Task.EmptyResponse>
        = RegularMeterOffUseCase()
    override fun getInputScreen(): TollsTaskBase
        =  MeterStopStreetHailUseCase()
    /**
     * The return type is likewise narrowed from TollsTaskBase to MeterTripAcceptedUseCase, which
     * must remain a subtype of it to compile.
     */
    override fun getConfirmScreen(): MeterTripAcceptedUseCase
        =  MeterTripAcceptedUseCase()
    override fun getSummaryScreen(): Task<MeterContainer, Task.EmptyResponse>
        =  MeterTripFareDetails()
}
