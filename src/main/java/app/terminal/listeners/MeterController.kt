/*
 * Declares the contract for a meter terminal controller. It covers a typed request with string
 * parameters, a readiness query, and customer, text, prompt and receipt calls. The rest are
 * argument-free lifecycle and output calls, plus currency setting.
 */
package app.terminal.listeners

import app.auth.credentials.Credentials
import app.callback.BooleanCallback
import com.quarera.core.domain.data.RideMessage2

interface MeterController {
    fun sendRequest(type: String, arg: Map<String, String>)

    fun isReady(): Boolean

    fun updateCustomer(arg: RideMessage2)

    fun showText(arg: String)

    fun handleReceipt(job:BooleanCallback)
    fun showPrompt(type: String, params: Credentials)

    fun open()
    fun resume()
    fun close()

    fun clear()
    fun start()
    fun stop()
    fun pause()
    fun reset()
    fun cancel()
    fun dismiss()
    fun beep()
    fun setCurrency(arg: String)
    fun flush()
    fun printFooter()


}
