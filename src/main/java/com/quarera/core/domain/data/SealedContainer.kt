/*
 * Empty sealed base class, so its subclasses fall under Kotlin's sealed-class rules.
 */
package com.quarera.core.domain.data

sealed class SealedContainer
