/*
 * RecyclerView adapter that shows a list of strings, one per row, and passes row taps on to an
 * AdapterView.OnItemClickListener.
 */
package com.xm.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    public List<String> items;
    public AdapterView.OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public void setData(List<String> values) {
        // Only the reference is stored and no change is signalled, so the caller has to notify the
        // adapter to redraw.
        this.items = values;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListAdapter.ItemViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @NonNull
    @Override
    public ItemListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the item's root are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.funsdk_adapter_dlg_item_list, null);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The parent is passed as null and the id as 0. getAdapterPosition()
                        // returns NO_POSITION (-1) if the row has been removed but not yet laid
                        // out again.
                        itemClickListener.onItemClick(null, textView, getAdapterPosition(), 0);
                    }
                }
            });
        }
    }
}
