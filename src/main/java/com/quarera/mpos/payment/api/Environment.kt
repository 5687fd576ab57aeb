/*
 * Backend environments a configuration can target; PROD is the only value.
 */
package com.quarera.mpos.payment.api

enum class Environment {
    PROD
}
