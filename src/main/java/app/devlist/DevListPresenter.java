/*
 * Presenter for the device list that hands all work to the XMAccountManager singleton supplied by
 * getManager. It returns the manager's device list as is. It refreshes every device's state from
 * the server and tells the view once, when the whole update has finished.
 */
package app.devlist;

import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.xm.activity.base.XMBasePresenter;
import com.xm.activity.main.devlist.contract.XMDeviceListContract;

import java.util.List;

public class DevListPresenter extends XMBasePresenter<XMAccountManager> implements XMDeviceListContract.IXMDeviceListPresenter {

    public XMDeviceListContract.IXMDeviceListView view;

    public DevListPresenter(XMDeviceListContract.IXMDeviceListView view) {
        this.view = view;
    }

    /**
     * 获取设备列表
     *
     * @return 设备列表
     */
    @Override
    public List<String> getDevList() {
        return manager.getDevList();
    }

    /**
     * 更新所有设备状态
     */
    @Override
    public void updateDevState() {
        // The state update covers the same list getDevList returns. Per-device updates are
        // ignored, so the view learns of new states only through onUpdateDevStateResult after the
        // last device is done.
        manager.updateAllDevStateFromServer(manager.getDevList(), new BaseAccountManager.OnDevStateListener() {
            @Override
            public void onUpdateDevState(String devId) {

            }

            @Override
            public void onUpdateCompleted() {
                view.onUpdateDevStateResult();
            }
        });
    }

    @Override
    public XMAccountManager getManager() {
        return XMAccountManager.getInstance();
    }
}
