/*
 * Serves the device list to its view and refreshes device online states. The constructor takes the
 * list from XMAccountManager.getDevList and keeps that reference, which the fragment also hands to
 * the adapter. updateDevState asks the manager to update every listed device from the server, then
 * tells the view once, after all updates finish.
 */
package com.xm.kotlin.main.devlist.presenter;

import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.xm.kotlin.base.XMBasePresenter;
import com.xm.kotlin.main.devlist.contract.XMDeviceListContract;

import java.util.List;

public final class XMDeviceListPresenter extends XMBasePresenter<XMAccountManager> implements XMDeviceListContract.IXMDeviceListPresenter {
    public final List<String> devList;
    /**
     * Create manager
     **/
    @Override
    public XMAccountManager createManager() {
        return XMAccountManager.getInstance();
    }

    public final XMDeviceListContract.IXMDeviceListView getIxmDeviceListView() {
        return listView;
    }

    @Override
    public void updateDevState() {
        this.getManager().updateAllDevStateFromServer(this.getDevList(), new BaseAccountManager.OnDevStateListener() {
            @Override
            public void onUpdateDevState(String devId) {
            }
            @Override
            public void onUpdateCompleted() {
                // This is the single signal the view uses to close its loading dialog and rebind
                // rows.
                listView.onUpdateDevStateResult();
            }
        });
    }
    @Override
    public List<String> getDevList() {
        return this.devList;
    }
    public XMDeviceListPresenter(final XMDeviceListContract.IXMDeviceListView ixmDeviceListView) {
        super();
        this.devList = this.getManager().getDevList();
        this.listView = ixmDeviceListView;
    }

    public final XMDeviceListContract.IXMDeviceListView listView;
}
