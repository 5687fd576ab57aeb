/*
 * Models a driver's registration profile, adding payment details, picture statuses, vehicles and a
 * registration step to the fields of DriverProfile2. There are three constructors: an empty
 * instance, one that takes id and demographics from another driver with a chosen step, and one
 * that builds fresh demographics from a name and address. PaymentInfo compares by account and
 * routing numbers only. PictureInfo keeps a raw status code next to a status enum.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

open class DriverProfile : DriverProfile2 {
    var companion: Int = 0

    var driverLoginId: String? = null

    private var mposElig: Int = 0

    var payment: PaymentInfo? = null

    var pictures: List<PictureInfo>? = null

    var processors: List<Any>? = null

    var regStep: Int? = null

    var status: Int? = null

    var vehicles: List<Vehicle>? = null

    /**
     * True only when companion is exactly 1; for example 2 gives false.
     */
    val isCompanion: Boolean
        get() = companion == 1

    /**
     * mposElig is private with no setter here, so this reads 0 unless the field is filled some
     * other way.
     */
    val isMpos: Boolean
        get() = mposElig == 1

    constructor() {}

    /**
     * Only id and demographic are taken from driver; payment, pictures, vehicles and the rest keep
     * their defaults.
     */
    constructor(driver: DriverProfile2, step: Int) {
        id = driver.id
        demographic = driver.demographic
        regStep = step
    }

    /**
     * Replaces any demographics with a new Demographics before setting names and address, so a
     * null address is stored as null.
     */
    constructor(firstName: String?, lastName: String?, address: DriverProfile2.Address?) {
        demographic = DriverProfile2.Demographics()
        demographic.firstName = firstName
        demographic.lastName = lastName
        demographic.address = address
    }

    class CardInfo2(var cardN: String?, var expDate: String?) {
        constructor() : this(null, null)
    }

    class PaymentInfo {
        var accountNumber: String? = null

        @SerializedName("dCard")
        var debitCard: CardInfo2? = null
            /**
             * Only PaymentInfo itself can assign debitCard, and nothing in it does.
             */
            private set

        var frequency: String? = null

        var paymentType: String? = null

        var prepaidCardId: String? = null

        var prepaidCardType: Int = 0

        var routingNumber: String? = null

        var ssn: String? = null

        /**
         * Only account and routing numbers count: two instances with the same numbers but
         * different paymentType or ssn are equal. The javaClass check keeps a subclass from
         * equalling a PaymentInfo.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val that = other as PaymentInfo?

            return if (accountNumber != that!!.accountNumber) {
                false
            } else routingNumber == that.routingNumber
        }

        /**
         * Hashes the same two fields that equals compares, with null counting as 0, so both null
         * gives 0.
         */
        override fun hashCode(): Int {
            var result = if (accountNumber != null) accountNumber!!.hashCode() else 0
            result = 31 * result + if (routingNumber != null) routingNumber!!.hashCode() else 0
            return result
        }
    }

    class PictureInfo {

        enum class PictureStatus private constructor(var value: Int) {
            MISSING(0),
            PENDING(1),
            APPROVED(2),
            REJECTED(3)
        }

        /**
         * The enum values run 0 to 3; nothing here converts this Int to PictureStatus.
         */
        var pictureStatus: Int = 0
        var type: String? = null
    }
}
