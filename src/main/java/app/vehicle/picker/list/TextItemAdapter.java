/*
 * Shows a list of vehicles as one text row each, displaying the plate. The adapter stores the
 * caller's list reference rather than a copy, so getItemCount and binding read it live. The caller
 * must notify the adapter after changing that list.
 */
package app.vehicle.picker.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app2.DialogLayoutRes;
import app2.ItemIds;
import app.vehicle.model.VehicleModel;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {
    private List<VehicleModel> items;

    private View.OnClickListener clickListener;

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ItemIds.titleViewId);
        }
    }

    public TextItemAdapter(List<VehicleModel> items, View.OnClickListener clickListener) {
        super();
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int i) {
        VehicleModel item = items.get(i);
        holder.titleView.setText(item.getPlate());
        // The bound VehicleModel goes into the view's tag, so one shared listener can call
        // view.getTag() to tell which vehicle was clicked. With a null listener, neither the tag
        // nor the listener is set.
        if (clickListener != null) {
            holder.titleView.setTag(item);
            holder.titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(DialogLayoutRes.layoutRiderItem, viewGroup, false);
        TextViewHolder holder = new TextViewHolder(itemView);
        return  holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
