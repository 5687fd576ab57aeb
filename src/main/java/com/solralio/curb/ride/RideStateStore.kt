/*
 * Acts as a Controller over the stored vehicle list and the sign-in state. isActive is true when a
 * stored list has a non-null vehicles field or trip info exists. setItems replaces the stored
 * list, and addItem starts VehicleListTask to load it. removeItem opens the general navigation
 * screen, and showLock signs the driver out and returns to the launcher.
 */
package com.solralio.curb.ride

import android.content.Intent
import app.core2.DriverPrefs
import app.enrollment.repository.EnrollmentRepository
import app.jwt.JwtManager
import com.quarera.onboarding.ui.auth.LauncherActivity
import curb.common.dispatch.config.VehicleStore
import app.vehicle.model.VehicleModel
import app.core2.Controller
import j.c.f.r.base.BaseActivity
import app.core.AppServices
import com.quarera.core.domain.data.Vehicle
import com.quarera.core.domain.data.VehiclesList
import com.solralio.curb.sync.vehicles.tasks.VehicleListTask
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity

class RideStateStore : Controller  {

    override fun isActive() = VehicleStore.getVehiclesList()?.vehicles != null || AppServices.settings.tripInfo != null

    override fun setItems(detailList: List<VehicleModel>) {
        val list : MutableList<Vehicle> = mutableListOf()
        detailList.forEach {
            list += Vehicle(it.vehicleId,it.plate)
        }
        // Each call replaces the whole stored list, so an empty detailList stores an empty but
        // non-null list and isActive then returns true.
        VehicleStore.saveVehiclesList(VehiclesList(list))
    }

    override fun addItem(activity: BaseActivity) {
        VehicleListTask(activity).execute()
    }

    override fun removeItem(activity: BaseActivity) {
        NavigationGeneralActivity.start(activity)
    }

    /**
     * Clears the stored credentials and the driver as AuthManager does before the sign-in form,
     * then starts the launcher afresh, which shows the form.
     */
    override fun showLock(activity: BaseActivity) {
        // The prefs, enrollment and token are cleared before the launcher starts, so it finds no
        // session and shows the sign-in form.
        DriverPrefs.clearDriverPrefs()
        EnrollmentRepository.getInstance().clear()
        JwtManager.clearToken()
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot return to screens
        // that were open before sign-out.
        activity.startActivity(Intent(activity, LauncherActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

}
