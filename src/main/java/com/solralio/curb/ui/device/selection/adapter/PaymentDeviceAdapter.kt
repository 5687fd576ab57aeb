/*
 * Shows payment devices in a RecyclerView, one row per PaymentDeviceSelection, marking each row's
 * selected state and an optional settings icon. The adapter keeps its own copy of the list, which
 * setPaymentDevices replaces wholesale. It also holds two nullable callbacks that take a device
 * id. Each bind passes the callbacks current at that moment into click listeners built for that
 * row, so a callback set after a row is bound reaches that row only when it is bound again.
 */
package com.solralio.curb.ui.device.selection.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solralio.curb.devices.PaymentDeviceSelection
import com.solralio.curb.driver.R

class PaymentDeviceAdapter : RecyclerView.Adapter<PaymentDeviceAdapter.PaymentDeviceViewHolder>() {

    /**
     * Private and only changed through setPaymentDevices.
     */
    private var paymentDevices: MutableList<PaymentDeviceSelection> = mutableListOf()
    private var onSettingsClickListener: ((Int) -> Unit)? = null
    private var onItemClickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(
        holder: PaymentDeviceViewHolder,
        position: Int
    ) {
        // RecyclerView supplies positions from 0 up to getItemCount() minus one, so the lookup
        // stays in range.
        holder.bind(paymentDevices[position], onSettingsClickListener, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentDeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_payment_device, parent, false)

        return PaymentDeviceViewHolder(
            view
        )
    }

    override fun getItemCount(): Int = paymentDevices.size

    fun setOnSettingsClickListener(onSettingsClickListener: ((Int) -> Unit)?) {
        this.onSettingsClickListener = onSettingsClickListener
    }

    fun setOnItemClickListener(onItemClickListener: ((Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setPaymentDevices(paymentDeviceSelectionList: List<PaymentDeviceSelection>) {
        // Copies the caller's list instead of keeping it, so later changes to that list do not
        // reach the adapter until it is passed in again.
        paymentDevices.clear()
        paymentDevices.addAll(paymentDeviceSelectionList)
        // Redraws every row, since no per-item difference is worked out.
        notifyDataSetChanged()
    }

    class PaymentDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            paymentDeviceSelection: PaymentDeviceSelection,
            onSettingsClickListener: ((Int) -> Unit)?,
            onItemClickListener: ((Int) -> Unit)?
        ) {
            // Views are looked up on each bind rather than cached in the holder.
            val tvPaymentMethodName: TextView = itemView.findViewById(R.id.tv_select_payment_method_name)
            tvPaymentMethodName.text = paymentDeviceSelection.name

            val ivPaymentDeviceSettings: ImageView =
                itemView.findViewById(R.id.iv_select_payment_device_settings)

            // Both flags must be true for the icon to show. For example, a selected device without
            // connection-test support gets GONE, which also frees the icon's space.
            ivPaymentDeviceSettings.visibility =
                if (paymentDeviceSelection.selected && paymentDeviceSelection.connectionTestSupported)
                    View.VISIBLE
                else
                    View.GONE

            ivPaymentDeviceSettings.setOnClickListener(
                SettingsClickListener(
                    paymentDeviceSelection,
                    onItemClickListener
                )
            )

            // Drives any selected-state drawables on the row.
            itemView.isSelected = paymentDeviceSelection.selected
            itemView.setOnClickListener(
                ItemClickListener(
                    onSettingsClickListener,
                    paymentDeviceSelection
                )
            )
        }

        /**
         * Captures the row's device at bind time, so a click reports that device's id until the
         * row is bound again.
         */
        class SettingsClickListener(
            private val paymentDeviceSelection: PaymentDeviceSelection,
            private val listener: ((Int) -> Unit)?
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // A null callback makes the click do nothing.
                listener?.invoke(paymentDeviceSelection.deviceId)
            }
        }

        class ItemClickListener(
            private val listener: ((Int) -> Unit)?,
            private val paymentDeviceSelection: PaymentDeviceSelection
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.invoke(paymentDeviceSelection.deviceId)
            }
        }
    }

}
