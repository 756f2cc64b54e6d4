/*
 * Binds each JsPlayBackBean to one appplay_item_nvr row with a single label.
 */
package com.lanrirex.kosapp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;

/**
 * The NVRs of the playback sign-in page: each row shows the serial number, or the IP when the
 * NVR has none.
 */
public class NvrListAdapter extends BaseQuickAdapter<JsPlayBackBean, BaseViewHolder> {

    public NvrListAdapter() {
        super(R.layout.appplay_item_nvr);
    }

    @Override
    protected void convert(BaseViewHolder holder, JsPlayBackBean item) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the IP; the IP itself
        // is shown without a check.
        holder.setText(R.id.tvNvr, TextUtils.isEmpty(item.getSerialNumber()) ? item.getNvrIp() : item.getSerialNumber());
    }
}
