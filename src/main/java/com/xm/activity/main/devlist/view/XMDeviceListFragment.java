/*
 * Shows the device list as the view half of a presenter pair: the presenter supplies device IDs
 * and refreshes their states, and the adapter draws them. onCreateView inflates the layout, fills
 * the list with the presenter's current IDs, shows a loading dialog and asks for a state update.
 * onUpdateDevStateResult then hides the dialog and redraws the rows. A row tap stores the chosen
 * ID in the presenter before opening the monitor screen.
 */
package com.xm.activity.main.devlist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.activity.base.XMBaseFragment;
import com.xm.activity.device.monitor.view.XMMonitorActivity;
import com.xm.activity.main.devlist.adapter.XMDeviceListAdapter;
import com.xm.activity.main.devlist.contract.XMDeviceListContract;

import app.devlist.DevListPresenter;

import com.lanrirex.kosapp.R;

/**
 * @function: 设备列表Fragment
 */
public class XMDeviceListFragment extends XMBaseFragment<DevListPresenter>
implements XMDeviceListContract.IXMDeviceListView{

    public RecyclerView recyclerView; //设备列表RecyclerView

    public XMDeviceListAdapter  adapter; //设备列表适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned first because findViews looks up the list inside it.
        rootLayout = inflater.inflate(R.layout.funsdk_xm_fragment_dev_list, null);
        findViews();
        setupList();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void findViews() {
        recyclerView = rootLayout.findViewById(R.id.rv_dev_list);
    }

    public final void setupList() {
        adapter = new XMDeviceListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Filled with the IDs known now; their states arrive later through onUpdateDevStateResult.
        adapter.setData(presenter.getDevList());

        //显示等待对话框
        showLoadingDlg();
        //更新设备状态
        presenter.updateDevState();
    }

    /**
     * 设备列表子Item点击事件
     */
    @Override
    public void onDevItemClick(View view, String devId, int position) {
        // The chosen ID is handed to the presenter; nothing is put into the launch itself.
        presenter.setDevId(devId);
        //跳转监控页面
        turnToActivity(XMMonitorActivity.class);
    }

    /**
     * 设备状态更新结果
     */
    @Override
    public void onUpdateDevStateResult() {
        //隐藏等待对话框
        hideLoadingDlg();
        //更新设备列表适配器
        adapter.notifyDataSetChanged();
    }


    @Override
    public DevListPresenter getPresenter() {
        // Builds a new presenter bound to this view on each call.
        return new DevListPresenter(this);
    }
}
