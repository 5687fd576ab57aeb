package app.driver.onboarding.util

/**
 * Shows a stored phone number the way PhoneNumberEditText formats input: ten digits become
 * "(415) 555-1234", after dropping a leading country code 1. Anything else is shown as stored.
 */
object PhoneFormatter {

    fun format(phone: String?): String {
        if (phone == null) return ""
        var digits = phone.filter { it.isDigit() }
        if (digits.length == 11 && digits.startsWith("1")) {
            digits = digits.substring(1)
        }
        if (digits.length != 10) return phone
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6)
    }
}
