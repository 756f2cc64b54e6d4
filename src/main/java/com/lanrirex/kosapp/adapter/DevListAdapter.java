/*
 * Each string in the adapter's data becomes one appplay_item_channel row, shown unchanged in
 * tvChannelName.
 */
package com.lanrirex.kosapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrirex.kosapp.R;

/** The channels of an NVR, one name a row. */
public class DevListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DevListAdapter() {
        super(R.layout.appplay_item_channel);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvChannelName, item);
    }
}
