/*
 * Binds each area-code entry to one item_area_code row, one row per entry in the adapter's data
 * list.
 */
package com.lanrirex.kosapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.AreaCodeBean;

/**
 * Rows of the area-code list: region name and "+code".
 */
public class AreaCityAdapter extends BaseQuickAdapter<AreaCodeBean.AreaCodeListBean, BaseViewHolder> {

    public AreaCityAdapter() {
        super(R.layout.item_area_code);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaCodeBean.AreaCodeListBean item) {
        holder.setText(R.id.tvAreaName, item.name);
        // The plus sign is added here, so areaCode holds only the digits: 44 shows as "+44".
        holder.setText(R.id.tvAreaNumber, "+" + item.areaCode);
    }
}
