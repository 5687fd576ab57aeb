/*
 * Task urgency levels, ordered by declaration so HIGH compares greatest.
 */
package app.task.model

enum class Priority {
    LOW, MIDDLE, HIGH
}
