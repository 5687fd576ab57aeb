/*
 * Pairs a RequestHolder with a way to attach an ErrorListener.
 */
package app.broker.task

interface TaskSlot {

    fun attach(listener: ErrorListener)

    val holder: RequestHolder
}
