/*
 * Task request value carrying a single string.
 */
package com.quarera.core.domain.data

import app.core.usecase.Task

data class StringValue(val value: String) : Task.RequestValue
