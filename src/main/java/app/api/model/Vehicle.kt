package app.api.model

import java.io.Serializable

class Vehicle: Serializable {
    var cabNumber: String? = null
    var color: String? = null
    var dispatchClient: DispatchClient? = null
    var fleet: Fleet? = null
        private set
    var imsi: String? = null
    var make: String? = null
    var model: String? = null
    var picture: Picture? = null
    var plate: String? = null
    var state: String? = null
    var status = 0
    var vin: String? = null
    var wavEnabled = 0
    var year = 0

    // Two vehicles are the same when plate and state match
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val vehicle: Vehicle = o as Vehicle
        return plate == vehicle.plate && state == vehicle.state
    }

    /**
     * Hashes the same fields that equals compares, so equal vehicles hash alike. A null
     * plate or state hashes as zero.
     */
    override fun hashCode(): Int {
        var result: Int = plate?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    /**
     * These inner classes hold a reference to their enclosing Vehicle, which is serialized along
     * with them.
     */
    inner class DispatchClient : Serializable {
        private val dispatchId: Int? = 0
        private val name: String? = null
        private val dispatchKey: String? = null
    }

    inner class Fleet : Serializable {
        private val dispatchId: Int? = 0
        val name: String? = null
        private val dispatchKey: String? = null
    }

    inner class Picture : Serializable {
        var pictureStatus = 0
    }

}
