/*
 * Binds a list of device IDs to rows in a RecyclerView, looking up each device's name, ID and
 * online state in DevDataCenter when a row is bound. setData replaces the list and redraws all
 * rows, and a row tap passes the device ID at that row and its position to the listener.
 */
package com.xm.activity.main.devlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.xm.activity.main.devlist.contract.XMDeviceListContract;
import com.xm.ui.widget.ListSelectItem;

import com.lanrirex.kosapp.R;

import java.util.List;

public class XMDeviceListAdapter extends RecyclerView.Adapter<XMDeviceListAdapter.ViewHolder> {

    /**
     * Held by reference as given; null gives zero rows through getItemCount.
     */
    public List<String> devIds;

    public XMDeviceListContract.IXMDeviceListView listener;

    public XMDeviceListAdapter(XMDeviceListContract.IXMDeviceListView listener) {
       this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ListSelectItem listItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listItem = itemView.findViewById(R.id.lsi_dev_info);
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so a recycled
                    // holder reports the row it shows now. Between setData and the next layout
                    // there is no position, and the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Indexes the current list, so after setData a tap maps to the new contents.
                    String devId = devIds.get(getAdapterPosition());
                    listener.onDevItemClick(v, devId, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return devIds == null ? 0: devIds.size();
    }

    public void setData(List<String> devIds){
        this.devIds = devIds;
        // Redraws every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.funsdk_xm_adapter_dev_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String devId = devIds.get(position);
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        // A row is filled only when the data center returns info for its ID.
        if (devInfo != null){
            holder.listItem.setTitle(devInfo.getDevName());
            holder.listItem.setTip(devInfo.getDevId());
            // The label reads 在线状态 (online state) followed by the raw value from getDevState.
            holder.listItem.setRightText("在线状态:"+devInfo.getDevState());
        }
    }
}
