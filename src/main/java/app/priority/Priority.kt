/*
 * Declares one priority level, URGENT, and no other constants.
 */
package app.priority

enum class Priority {
    URGENT
}
