/*
 * Three modes, two regulated (read-only or editable) and one unregulated.
 */
package app.core2

enum class RegulationMode {
    REGULATED_READ_ONLY,
    REGULATED_EDITABLE,
    UNREGULATED
}
