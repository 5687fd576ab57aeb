/*
 * Callback that receives a RequestHolder through onError; TaskSlot.attach accepts one.
 */
package app.broker.task

interface ErrorListener {

    fun onError(holder: RequestHolder)
}
