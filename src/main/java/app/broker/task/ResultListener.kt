/*
 * Callback that receives a RequestHolder through onResult, the same shape as ErrorListener.
 */
package app.broker.task

interface ResultListener {

    fun onResult(holder: RequestHolder)
}
