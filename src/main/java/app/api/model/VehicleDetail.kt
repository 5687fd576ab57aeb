/*
 * Read-only vehicle record whose fields are filled only by deserialization.
 */
package app.api.model

class VehicleDetail {
    val cabNumber: String? = null
    val color: String? = null
    val imsi: String? = null
    val plate: String? = null
    val state: String? = null
    val vehicleId: String? = null
    val vin: String? = null

    /**
     * Prints only plate and imsi, with null shown as null, for example Detail{plate='X1',
     * imsi='null'}.
     */
    override fun toString(): String {
        return "Detail{" +
                "plate='" + plate + '\''.toString() +
                ", imsi='" + imsi + '\''.toString() +
                '}'.toString()
    }
}
