/*
 * Supplies the application's task handler from AppServices each time it is invoked as a function.
 */
package com.solralio.curb.ui.payment.cash.summary

import app.core.AppServices
import app.core.UseCaseHandler

/**
 * Implementing the function type lets this object be passed wherever a handler supplier is
 * expected.
 */
internal object PaymentServiceFactory : () -> UseCaseHandler {
    override fun invoke(): UseCaseHandler {
        return AppServices.taskHandler
    }
}
