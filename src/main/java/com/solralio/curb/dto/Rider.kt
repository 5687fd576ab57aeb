/*
 * Holds a rider's name, email and phone, any of which may be null.
 */
package com.solralio.curb.dto

data class Rider (
    var name:String?,
    var email:String?,
    var phone:String?
)
