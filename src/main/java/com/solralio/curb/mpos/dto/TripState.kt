/*
 * Lists the five states a trip can be in; new trips start VACANT.
 */
package com.solralio.curb.mpos.dto

enum class TripState {
    IDLE,
    VACANT,
    HIRED,
    PAYMENT,
    ERROR
}
