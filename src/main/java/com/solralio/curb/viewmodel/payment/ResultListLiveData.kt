package com.solralio.curb.viewmodel.payment

import com.solralio.curb.model.PeriodDto

/**
 * ResultListLiveData is a live data for a paginated list.
 * Values of each loaded page are accumulated, to display all of them at once.
 */
object ResultListLiveData : ResultLiveData<List<PeriodDto>>() {

    /**
     * Appends the page after the pages already held, in load order. An empty page re-posts the
     * current list as completed.
     */
    fun addResults(result: List<PeriodDto>) {
        val newList = mutableListOf<PeriodDto>()
        value?.value?.let { newList.addAll(it) }
        newList.addAll(result)
        postCompleted(newList)
    }
}
