/*
 * Three levels whose ordinals rise in declaration order: LOW, MIDDLE, HIGH.
 */
package app.broker.task

enum class Priority {

    LOW, MIDDLE, HIGH
}
