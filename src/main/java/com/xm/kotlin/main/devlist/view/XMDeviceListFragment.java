/*
 * Screen fragment that lists the account's devices and opens a device's ability screen when a row
 * is tapped. onCreateView inflates the root layout, then findRecyclerView, then initAdapter; that
 * order is needed because initAdapter uses recyclerView. initAdapter fills the adapter from the
 * presenter, shows a loading dialog and asks for a state refresh. The presenter answers through
 * onUpdateDevStateResult, which closes the dialog and rebinds rows.
 */
package com.xm.kotlin.main.devlist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.kotlin.base.XMBaseFragment;
import com.xm.kotlin.device.devset.ability.view.XMDevAbilityActivity;
import com.xm.kotlin.main.devlist.adapter.XMDeviceListAdapter;
import com.xm.kotlin.main.devlist.contract.XMDeviceListContract;
import com.xm.kotlin.main.devlist.presenter.XMDeviceListPresenter;

import com.lanrirex.kosapp.R;

import java.util.HashMap;

public final class XMDeviceListFragment extends XMBaseFragment<XMDeviceListPresenter> implements XMDeviceListContract.IXMDeviceListView {
    public RecyclerView recyclerView;
    public XMDeviceListAdapter adapter;
    /**
     * Raw map from view id to its found View, filled lazily by _$_findCachedViewById.
     */
    public HashMap viewCache;

    public final void initAdapter() {
        adapter = new XMDeviceListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list object the presenter holds.
        adapter.setData(getPresenter().getDevList());
        showLoadingDlg();
        getPresenter().updateDevState();
    }

    public final void findRecyclerView() {
        View rootLayout = this.getRootLayout();
        recyclerView = rootLayout.findViewById(R.id.rv_dev_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and stored as the root layout before super.onCreateView, which
        // supplies the returned view.
        this.setRootLayout(inflater.inflate(R.layout.funsdk_xm_fragment_dev_list, null));
        this.findRecyclerView();
        this.initAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onDevItemClick( View view,  String devId,  int position) {
        // The id is given to the presenter before the ability screen is opened.
        this.getPresenter().setDevId(devId);
        this.turnToActivity(XMDevAbilityActivity.class);
    }

    @Override
    public void onUpdateDevStateResult() {
        hideLoadingDlg();
        // Rebinds every row, so each one reads its device info from DevDataCenter again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public XMDeviceListPresenter createPresenter() {
        return new XMDeviceListPresenter(this);
    }

    /**
     * Returns null without caching when the fragment has no view yet. A stored null reads back as
     * null, so a missing id is looked up again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View)this.viewCache.get(id);
        if (v == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            v = rootView.findViewById(id);
            this.viewCache.put(id, v);
        }

        return v;
    }

    /**
     * Called from onDestroyView so views from a destroyed hierarchy are not returned after the
     * view is recreated.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
