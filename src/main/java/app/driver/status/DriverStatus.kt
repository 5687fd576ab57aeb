/*
 * Lists four driver states, two of them transitions between online and offline.
 */
package app.driver.status

enum class DriverStatus {
    ONLINE,
    OFFLINE,
    GOING_ONLINE,
    GOING_OFFLINE
}
