/*
 * Holds a user's contact and identity fields; every field is nullable and starts as null.
 */
package app.chat.model

class UserProfile {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var userType: String? = null
    var phoneNumber: String? = null
    var driverCode: String? = null
    var masterDriverId: String? = null
}
