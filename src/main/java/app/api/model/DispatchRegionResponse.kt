/*
 * Maps the dispatch region lookup reply: a list of regions, each with labels, codes and service
 * types.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

class DispatchRegionResponse {

    /**
     * The JSON key GetDispatchRegionResult fills this list; it stays null when the key is absent.
     */
    @SerializedName("GetDispatchRegionResult")
    val dispatchRegionResult: List<DispatchRegion>? = null

    inner class DispatchRegion {
        val dispatchRegionId: Int = 0
        val driverLoginIdLabel: String? = null
        val plateLabel: String? = null
        val regionCode: String? = null
        val regionName: String? = null
        /**
         * Each service type carries integer flags with a default of 0.
         */
        val serviceTypes: List<ServiceType>? = null
    }

    inner class ServiceType {
        val clients: List<Any>? = null
        val driverReadOnly: Int = 0
        val groupId: Int = 0
        val regulated: Int = 0
        val serviceTypeName: String? = null
        val vehicleClass: Int = 0
        val vehicleReadOnly: Int = 0
    }
}
