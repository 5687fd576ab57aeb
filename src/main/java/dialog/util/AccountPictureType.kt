/*
 * Kinds of account pictures, from licences and vehicle to identity and address proofs.
 */
package dialog.util

enum class AccountPictureType {
    DRIVER_LICENSE,
    TAXI_LICENSE,
    VEHICLE,
    VOIDED_CHECK,
    PROFILE,
    ID_PROOF,
    ADDRESS_PROOF
}
