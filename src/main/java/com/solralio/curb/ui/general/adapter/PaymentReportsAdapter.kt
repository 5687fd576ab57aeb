/*
 * Drives an expandable list in which each group row is one payment report, showing its date,
 * transaction count and total. Every group has exactly one child, and that child row is inflated
 * from its layout but given no data. setGroups replaces the whole backing list and triggers a full
 * redraw. IDs are all zero and not stable, so the list view cannot track rows across data changes.
 */
package com.solralio.curb.ui.general.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solralio.curb.dto.PaymentReport
import com.solralio.curb.driver.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

internal class PaymentReportsAdapter(private val context: Context) : BaseExpandableListAdapter() {

    private val groups = mutableListOf<PaymentReport>()
    private val inflater = LayoutInflater.from(context)
    /**
     * The symbol of the US dollar, so every total is shown in dollars whatever the report holds.
     */
    private val currencySymbol = Currency.getInstance(Locale.US).symbol

    /**
     * The pattern has no locale argument, so month names follow the device's default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: DateFormat = SimpleDateFormat("MMM d yyyy")

    /**
     * The child has no data of its own; it returns the parent group's report for any
     * childPosition.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): PaymentReport {
        return groups[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: SeparatorViewHolder
        val view: View

        // A recycled view is reused only if it carries this holder in its tag, so a view of
        // another type is never rebound as a group.
        if (convertView != null && convertView.tag is SeparatorViewHolder) {
            view = convertView
            holder = view.tag as SeparatorViewHolder
        } else {
            val root = inflater.inflate(R.layout.list_item_reports_separator, parent, false)
            view = root
            holder = SeparatorViewHolder(root)
            root.tag = holder
        }


        val group = getGroup(groupPosition)
        holder.dayView.text = dateFormat.format(group.receiptDate)
        // A missing count shows as "0" rather than "null".
        holder.transactionCountView.text = "${group.transactionCount ?: 0}"
        // With a symbol of "$" and a total of 12.5, this gives "$12.50"; the decimal separator
        // follows the default locale.
        val total = String.format("%s%.2f", currencySymbol, group.total)
        holder.totalFareView.text = total
        // The arrow and the background both switch on isExpanded, so a group's look follows its
        // open state on every rebind.
        holder.arrowView.setImageResource(if (isExpanded) R.drawable.arrow_expanded else R.drawable.arrow)
        val backgroundColorResId = if (isExpanded) R.color.expanded_reports_bg else R.color.collapsed_reports_bg
        holder.rootView.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))

        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A recycled child view is returned unchanged, since the child layout has nothing to bind.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_report_child, parent, false)
        }
        return view!!
    }

    /**
     * Fixed at one, which matches getChild, since getChild ignores childPosition.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): PaymentReport {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0;
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true;
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    fun setGroups(list: List<PaymentReport>?) {
        groups.clear()

        if (list != null) {
            groups.addAll(list)
        }

        notifyDataSetChanged()
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    /**
     * Plain holder kept in the view's tag, because this adapter is not RecyclerView-based.
     */
    internal class SeparatorViewHolder(view: View) {
        val rootView: View = view.findViewById(R.id.root)
        val arrowView: ImageView = view.findViewById(R.id.ivArrow)
        val dayView: TextView = view.findViewById(R.id.tvDay)
        val transactionCountView: TextView = view.findViewById(R.id.tvNumberOfTransactions)
        val totalFareView: TextView = view.findViewById(R.id.tvTotalFare)
    }
}
