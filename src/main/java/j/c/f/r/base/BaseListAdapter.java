/*
 * Abstract RecyclerView adapter that shows each item of a fixed list as one text row, with the
 * text supplied by the subclass through getLabel. The items are copied at construction, so later
 * changes to the caller's list do not appear. One click listener is shared by all rows, and each
 * row's text view is tagged with its item so the listener can read the clicked item from the
 * view's tag.
 */
package j.c.f.r.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fleet.driver.LayoutIds;
import app.core2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.TextViewHolder> {

    private List<T> items = new ArrayList<>();
    private View.OnClickListener clickListener;

    public BaseListAdapter(List<T> items, View.OnClickListener clickListener) {
        this.items.clear();
        this.items.addAll(items);
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        T item = items.get(position);
        holder.textView.setText(getLabel(item));
        // Without a listener, rows get neither a tag nor a click handler.
        if (clickListener != null) {
            holder.textView.setTag(item);
            holder.textView.setOnClickListener(clickListener);
        }
    }

    public abstract String getLabel(T item);

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.LIST_ITEM, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.ITEM_TEXT);
        }
    }
}
