/*
 * Finishes the payment activity each time the view model's finishEvents flow emits; observe
 * suspends for as long as its coroutine lives, since a shared flow never completes.
 */
package com.quarera.mpos.qrcode.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveViewModelCoroutine(private val activity: QrCodePaymentActivity) {

    suspend fun observe() {
        activity.viewModel.finishEvents.collect(ActivityFinisher(activity))
    }

    class ActivityFinisher(private val activity: QrCodePaymentActivity) :
        FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            activity.finish()
        }
    }
}
