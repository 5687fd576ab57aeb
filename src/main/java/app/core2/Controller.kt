package app.core2

import j.c.f.r.base.BaseActivity
import app.vehicle.model.VehicleModel

interface Controller {
    fun isActive(): Boolean

    /**
     * This takes vehicle models, while addItem and removeItem take activities.
     */
    fun setItems(items: List<VehicleModel>)

    fun addItem(baseActivity: BaseActivity)

    fun removeItem(baseActivity: BaseActivity)

    /** Signs the driver out and shows the sign-in form. */
    fun showLock(baseActivity: BaseActivity)
}
