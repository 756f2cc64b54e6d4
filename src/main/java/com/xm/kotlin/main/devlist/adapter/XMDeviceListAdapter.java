/*
 * Lists device ids as rows in a RecyclerView and forwards row taps to the device-list view. Each
 * bind looks the id up in DevDataCenter and shows the device name, id and online state. A tap
 * sends the view the id and current position through onDevItemClick. devList has no initial value,
 * so setData must supply a list before the RecyclerView asks for getItemCount.
 */
package com.xm.kotlin.main.devlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.xm.kotlin.main.devlist.contract.XMDeviceListContract;
import com.xm.ui.widget.ListSelectItem;

import com.lanrirex.kosapp.R;

import java.util.List;

public final class XMDeviceListAdapter extends RecyclerView.Adapter<XMDeviceListAdapter.ViewHolder> {

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListSelectItem<?, ?> lsiDevInfo;
        public final ListSelectItem<?, ?> getLsiDevInfo() {
            return this.lsiDevInfo;
        }
        public final void setLsiDevInfo(ListSelectItem<?, ?> lsiDevInfo) {
            this.lsiDevInfo = lsiDevInfo;
        }
        public ViewHolder(final View itemView) {
            super(itemView);
            this.lsiDevInfo = itemView.findViewById(R.id.lsi_dev_info);
            this.lsiDevInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read at click time, not bind time, so the id follows the
                    // row's current place in the list. Between setData and the next layout there
                    // is no position, and the tap is ignored.
                    if (XMDeviceListAdapter.ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String devId = devList.get(XMDeviceListAdapter.ViewHolder.this.getAdapterPosition());
                    // The position passed on is the adapter position at tap time, the same one
                    // used to pick devId.
                    listView.onDevItemClick(view, devId, XMDeviceListAdapter.ViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
    public final void setData(List<String> devList) {
        this.devList = devList;
        // The list is kept by reference, so later changes to it appear when rows are rebound; this
        // call rebinds every row.
        this.notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String devId = this.devList.get(position);
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        // When DevDataCenter has no record for the id, the row's texts are left as they were.
        if(devInfo != null) {
            holder.getLsiDevInfo().setTitle(devInfo.getDevName());
            holder.getLsiDevInfo().setTip(devInfo.getDevId());
            // The state value is shown unformatted after a fixed label.
            holder.getLsiDevInfo().setRightText("在线状态:" + devInfo.getDevState());
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still gives the root its layout params.
        View itemView  = inflater.inflate(R.layout.funsdk_xm_adapter_dev_list, parentView, false);
        return new ViewHolder(itemView);
    }
    @Override
    public  int getItemCount() {
        return this.devList.size();
    }

    public XMDeviceListAdapter(XMDeviceListContract.IXMDeviceListView ixmDeviceListView) {
        super();
        this.listView = ixmDeviceListView;
    }

    /**
     * Receives every row tap.
     */
    public final XMDeviceListContract.IXMDeviceListView listView;
    public List<String> devList;
}
