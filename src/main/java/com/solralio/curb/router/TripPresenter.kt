/*
 * Actions a trip screen sends: set passengers, confirm, set rate.
 */
package com.solralio.curb.router

interface TripPresenter {
    fun setPassengers(passengers: Int)
    fun confirm()
    fun setRate(rate: Int)
}
