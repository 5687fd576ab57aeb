/*
 * Declares getters for meter tasks: three return TollsTaskBase, three return tasks taking a
 * MeterContainer, and one returns a task taking a MeterTollsContainer.
 */
package j.c.b.handler

import app.core.usecase.Task
import app.meter.trip.usecase.TollsTaskBase
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.MeterTollsContainer

interface ScreenFactory {

    fun getHandlers(): TollsTaskBase
    fun getDisplayScreen(): Task<MeterContainer, Task.EmptyResponse>
    fun getWaitScreen(): Task<MeterTollsContainer, Task.EmptyResponse>
    fun getErrorScreen(): Task<MeterContainer, Task.EmptyResponse>
    fun getInputScreen(): TollsTaskBase
    fun getConfirmScreen(): TollsTaskBase
    fun getSummaryScreen(): Task<MeterContainer, Task.EmptyResponse>
}
