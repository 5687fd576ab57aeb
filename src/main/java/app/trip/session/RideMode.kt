/*
 * Three ride modes: two regulated variants and one unregulated.
 */
package app.trip.session

enum class RideMode {
    REGULATED_READ_ONLY,
    REGULATED_EDITABLE,
    UNREGULATED
}
