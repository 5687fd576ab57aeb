/*
 * Feeds an expandable list of trip history, where each group is a period carrying its trip count
 * and total fare and each child is one trip in that period. setGroups replaces the data and
 * triggers a redraw, and the list then pulls counts, items and views through the adapter
 * callbacks. Header and trip rows inflate their own layouts and cache a holder in the row's tag,
 * so a recycled row is reused only when its tag holds the matching holder type. The formatters,
 * currency symbol and inflater are created once and shared by every row.
 */
package com.solralio.curb.ui.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralio.curb.driver.R;
import com.solralio.curb.model.PeriodDto;
import com.solralio.curb.model.TripDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseExpandableListAdapter {

    private List<PeriodDto> groups = new ArrayList<>();
    private Context context;
    private int selectionMode;
    /**
     * USD symbol as rendered for the default locale, put before every fare, so all amounts display
     * as US dollars.
     */
    private String currencySymbol = Currency.getInstance(Locale.US).getSymbol();
    private LayoutInflater inflater;
    private DateFormat dateFormat = new SimpleDateFormat("MMMM d yyyy");
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public HistoryAdapter(Context context, int selectionMode) {
        this.context = context;
        this.selectionMode = selectionMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sorts the trip list inside each given PeriodDto in place, so the caller's own lists are
     * reordered too, then copies the period references into the adapter's list.
     */
    public void setGroups(List<PeriodDto> groups) {
        this.groups.clear();

        for (PeriodDto periodDto : groups) {
            // Newest trips first
            Collections.sort(periodDto.getItems(), (lhs, rhs) -> {
                // Returns only the sign of the difference instead of casting the long to int,
                // which could drop high bits and flip the order for far-apart times. E.g. lhs at
                // 10:00 and rhs at 09:00 give a negative diff, so lhs sorts first.
                long diff = rhs.getTranDateTimeLocal().getTime() - lhs.getTranDateTimeLocal().getTime();
                if (diff < 0) {
                    return -1;
                } else if (diff > 0) {
                    return 1;
                }
                return 0;
            });
        }

        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public PeriodDto getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public TripDto getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).getCount();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        SeparatorViewHolder viewHolder;

        // Reuses the view only if its tag holds a separator holder; any other view is replaced by
        // a freshly inflated header that stores its new holder in the tag.
        if (convertView != null && convertView.getTag() instanceof SeparatorViewHolder) {
            viewHolder = (SeparatorViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_trip_history_separator, parent, false);
            viewHolder = new SeparatorViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PeriodDto group = getGroup(groupPosition);

        viewHolder.tvDay.setText(dateFormat.format(group.getTimestamp()));
        // The count both selects the plural quantity and is passed as the format argument.
        viewHolder.tvNumberOfRides.setText(context.getResources().getQuantityString(R.plurals.trips, group.getCount(), group.getCount()));
        // The amount arrives as a string and must parse as a number, or parseDouble throws; it is
        // rounded to two decimals, e.g. "42.5" with symbol "$" shows "$42.50".
        viewHolder.tvTotalFare.setText(String.format("%s%.2f", currencySymbol, Double.parseDouble(group.getAmount())));
        viewHolder.ivArrow.setImageResource(isExpanded ? R.drawable.arrow_expanded : R.drawable.arrow);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_trip_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        TripDto child = getChild(groupPosition, childPosition);

        // Both branches set visibility, because a recycled row may still be hidden from an earlier
        // trip with no dropoff.
        if (child.getDropoff() != null) {
            viewHolder.tvDropoffAddress.setText(child.getDropoff().getAddress());
            viewHolder.tvDropoffAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDropoffAddress.setVisibility(View.GONE);
        }

        viewHolder.tvRideTime.setText(timeFormat.format(child.getPickup().getTimestamp()));
        viewHolder.tvCabNumber.setText(child.getCabNumber());
        viewHolder.tvPayType.setText(child.getPaymentType());
        viewHolder.tvPickupAddress.setText(child.getPickup().getAddress());
        // The trip amount is appended as received, without parsing or rounding.
        viewHolder.tvTotalFare.setText(String.format("%s%s", currencySymbol, child.getAmount()));

        String tripStatus = child.getStatus();

        // Zero means no case matched: the status text is then left empty and the colour change is
        // skipped. Resource ids are positive, so the > 0 checks test for a match.
        int textId = 0;
        int color = 0;

        // Matching is exact and case-sensitive, and the status must be non-null, because switching
        // on a null String throws NullPointerException. Each listed case also sets fare
        // visibility, hiding the fare only for cancelled trips.
        switch (tripStatus) {
            case "NOT_PAID":
                viewHolder.tvTotalFare.setVisibility(View.VISIBLE);
                textId = R.string.not_paid;
                color = R.color.history_item_status_text;
                break;
            case "PAID":
                viewHolder.tvTotalFare.setVisibility(View.VISIBLE);
                textId = R.string.paid;
                color = R.color.trip_history_green;
                break;
            case "VOID":
                viewHolder.tvTotalFare.setVisibility(View.VISIBLE);
                textId = R.string.status_void;
                color = R.color.trip_history_red;
                break;
            case "CANCELED":
                viewHolder.tvTotalFare.setVisibility(View.GONE);
                textId = R.string.canceled;
                color = R.color.trip_history_red;
                break;
            case "PENDING REVIEW":
                viewHolder.tvTotalFare.setVisibility(View.VISIBLE);
                textId = R.string.pending_review;
                color = R.color.trip_history_yellow;
                break;
        }

        viewHolder.tvPaymentStatus.setText(textId > 0 ? context.getString(textId) : "");
        if (color > 0) {
            viewHolder.tvPaymentStatus.setTextColor(context.getResources().getColor(color));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports every item as enabled only when the selection mode given at construction allows
        // choices.
        return selectionMode != ExpandableListView.CHOICE_MODE_NONE;
    }

    /**
     * Holds one trip row's text views; ButterKnife.bind fills the annotated fields by id through
     * the generated binding.
     */
    static class ViewHolder {

        @BindView(R.id.tvRideTime)
        protected TextView tvRideTime;

        @BindView(R.id.tvCabNumber)
        protected TextView tvCabNumber;

        @BindView(R.id.tvPayType)
        protected TextView tvPayType;

        @BindView(R.id.tvPickupAddress)
        protected TextView tvPickupAddress;

        @BindView(R.id.tvDropoffAddress)
        protected TextView tvDropoffAddress;

        @BindView(R.id.tvTotalFare)
        protected TextView tvTotalFare;

        @BindView(R.id.tvPaymentStatus)
        protected TextView tvPaymentStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a group header's views, filled the same way as ViewHolder; its tvTotalFare id is
     * looked up in the separator layout, not the trip row.
     */
    static class SeparatorViewHolder {

        @BindView(R.id.tvDay)
        protected TextView tvDay;

        @BindView(R.id.tvNumberOfRides)
        protected TextView tvNumberOfRides;

        @BindView(R.id.tvTotalFare)
        protected TextView tvTotalFare;

        @BindView(R.id.ivArrow)
        protected ImageView ivArrow;

        SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
