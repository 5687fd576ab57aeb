package app.ride

/**
 * Interface for objects that can be refreshed
 */
interface Refreshable {
    /**
     * It is not declared as a fun interface, so Kotlin lambdas cannot implement it directly.
     */
    fun refresh()
}
