package com.solralio.curb.efleet.cab

/**
 * The cab's meter state as reported by eFleet.
 */
enum class CabState {
    HIRED,
    VACANT
}
