/*
 * Applies MessageValidator's checks unchanged and adds nothing of its own.
 */
package app.message.validation

open class DefaultMessageValidator : MessageValidator()
