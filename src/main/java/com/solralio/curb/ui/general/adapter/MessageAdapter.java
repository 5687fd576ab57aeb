/*
 * Shows inbox messages in a RecyclerView, drawing read messages in a muted colour and unread ones
 * in black. setMessages replaces the shown list with a copy of the given one. Tapping a row marks
 * its message read and redraws the list. Long-pressing asks for confirmation and, on yes, removes
 * the message from the inbox and from the local list before redrawing.
 */
package com.solralio.curb.ui.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.leanplum.LeanplumInboxMessage;
import com.solralio.curb.driver.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Static, so one default-locale formatter serves every adapter instance, showing delivery time
     * as year-month-day then 24-hour time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private List<LeanplumInboxMessage> messages = new ArrayList<>();
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire and
     * mark the message read.
     */
    private boolean confirmDelete(LeanplumInboxMessage message, View v) {

        BaseDialogHelper.showTwoButtonDialog(context, "Delete message?",
                context.getString(R.string.yes), (dialog, which) -> {
                    removeMessage(message, dialog, which);
                }, context.getString(R.string.cancel), null);

        return true;
    }

    /**
     * Removes the message from the inbox first, then from the local list (List.remove matches by
     * equals), then redraws everything, since the removed position is not tracked.
     */
    private void removeMessage(LeanplumInboxMessage message, MaterialDialog dialog, DialogAction which) {
        message.remove();
        messages.remove(message);
        notifyDataSetChanged();
    }

    private void markRead(LeanplumInboxMessage message, View v) {
        message.read();
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        MessageViewHolder vh = new MessageViewHolder(v);
        return vh;
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list do not show until it
     * is set again.
     */
    public void setMessages(List<LeanplumInboxMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        LeanplumInboxMessage message = messages.get(position);

        int color;

        if (message.isRead()) {
            color = ContextCompat.getColor(context, R.color.enrollment_title_step);
        } else {
            color = ContextCompat.getColor(context, R.color.black);
        }

        holder.title.setTextColor(color);
        holder.subtitle.setTextColor(color);
        holder.date.setTextColor(color);

        holder.title.setText(message.getTitle());
        holder.subtitle.setText(message.getSubtitle());

        holder.date.setText(dateFormat.format(message.getDeliveryTimestamp()));

        // Listeners are reattached on every bind because holders are recycled. The lambdas capture
        // the message rather than the position, so they act on the right item even after the list
        // changes.
        holder.root.setOnClickListener(view -> markRead(message, view));
        holder.root.setOnLongClickListener(view -> confirmDelete(message, view));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView date;
        public View root;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.root);
            this.title = (TextView) itemView.findViewById(R.id.tvTitle);
            this.subtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            this.date = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }
}
