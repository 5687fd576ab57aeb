/*
 * Carries a vehicle-list result that Gson fills from the Count, vehicles and Error keys; toString
 * prints all three.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

class VehicleResult {

    @SerializedName("Count")
    var count = 0
        /**
         * Private setters leave these fields writable only from within this class.
         */
        private set

    @SerializedName("vehicles")
    var detailList: List<VehicleDetail>? = null
        private set

    @SerializedName("Error")
    var error: String? = null
        private set
    override fun toString(): String {
        return "VehicleResult{" +
                "count=" + count +
                ", error='" + error + '\'' +
                ", detailList=" + detailList +
                '}'
    }
}
