package app.curb.core.usecase.message.base.data

/**
 * The log tag of a class: its simple name.
 */
fun Any.logTag(): String = javaClass.simpleName
