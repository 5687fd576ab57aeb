/*
 * Shows payment device types as tappable rows, each labelled with its device name. Callers replace
 * the whole list through submitList and register one click listener. Each view holder receives
 * both the item and the current listener when it binds, so a tap reports the tapped entry back to
 * that listener.
 */
package com.solralio.curb.ui.device.selection.add

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solralio.curb.databinding.ItemSelectPaymentMethodBinding
import com.solralio.curb.payment.device.PaymentDeviceType

class PaymentMethodAdapter :
    RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Holds the adapter's own copy of the items, filled by submitList, so later changes to the
     * caller's list do not show here.
     */
    private var paymentDeviceTypes = mutableListOf<PaymentDeviceType<*>>()
    private var onItemClick: ((PaymentDeviceType<*>) -> Unit)? = null

    /**
     * Clears and refills the copy, then redraws every row; an empty input leaves zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(paymentDeviceTypeList: List<PaymentDeviceType<*>>) {
        paymentDeviceTypes.clear()
        paymentDeviceTypes.addAll(paymentDeviceTypeList)
        notifyDataSetChanged()
    }

    /**
     * The listener is read only at bind time, so rows already bound keep the old one until they
     * are rebound; null makes taps do nothing.
     */
    fun setOnItemClick(listener: ((PaymentDeviceType<*>) -> Unit)?) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding = ItemSelectPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentMethodViewHolder(binding)
    }

    override fun getItemCount() = paymentDeviceTypes.size

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(paymentDeviceTypes[position], onItemClick)
    }

    class PaymentMethodViewHolder(private val binding: ItemSelectPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            paymentDeviceType: PaymentDeviceType<*>,
            onItemClick: ((PaymentDeviceType<*>) -> Unit)?
        ) {
            binding.tvSelectPaymentMethodName.text = paymentDeviceType.deviceName
            binding.root.setOnClickListener { onItemClick?.invoke(paymentDeviceType) }
        }
    }
}
