/*
 * Runs the home screen: four tab buttons and a title bar, with the device list shown in a shared
 * content area. onCreate inflates the layout, wires each tab button and the title bar's right
 * action, then gets the fragment manager and selects tab 0. Each tab change goes through
 * switchTab, which clears all button values, builds one transaction animated by the direction of
 * travel, hides the device list, marks the chosen button and commits. The button values (1
 * selected, 0 not) and currentTab together hold the selection, so fragmentManager must be set
 * before the first switchTab.
 */
package com.xm.activity.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xm.activity.base.XMBaseActivity;
import com.xm.activity.base.XMBasePresenter;
import com.xm.activity.device.router.view.SetDevToRouterByQrCodeActivity;
import com.xm.activity.main.devlist.view.XMDeviceListFragment;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;

import com.lanrirex.kosapp.R;

/**
 * @function: 首页Activity
 */
public class XMMainActivity extends XMBaseActivity {

    /**
     * Index of the tab last committed by switchTab, from 0 to 3; it starts at 0 and is compared
     * with the new index to pick the slide direction.
     */
    public int currentTab;

    public ButtonCheck deviceListButton;
    public ButtonCheck mediaButton;
    public ButtonCheck cloudServerButton;
    public ButtonCheck personalButton;
    public XTitleBar titleBar;

    public FragmentManager fragmentManager;
    /**
     * Created the first time tab 0 is chosen and then kept, so later visits show the same instance
     * instead of adding another.
     */
    public Fragment deviceListFragment;//设备列表Fragment


    @Override
    public XMBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_xm_activity_main);
        initView();
        initTitleBarListener();
        // Must run after initView, since switchTab reads and writes the button values found there.
        initFragments();
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        deviceListButton = findViewById(R.id.devicelist);
        mediaButton = findViewById(R.id.media);
        cloudServerButton = findViewById(R.id.cloudserver);
        personalButton = findViewById(R.id.personal);
        titleBar = findViewById(R.id.xb_main_title);
        // switchTab sets the buttons' values itself, so a tap on a tab goes straight to it.
        ButtonCheck[] tabs = {deviceListButton, mediaButton, cloudServerButton, personalButton};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each lambda keeps its own index (0 device list, 1
            // media, 2 cloud, 3 personal) rather than the loop variable.
            final int tab = i;
            tabs[i].setOnClickListener(v -> switchTab(tab));
        }
    }

    /**
     * 注册顶部标题栏的回调函数
     */
    public final void initTitleBarListener() {
        titleBar.setRightTvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The add action: a device joins the phone's Wi-Fi from a QR code.
                turnToActivity(SetDevToRouterByQrCodeActivity.class);
            }
        });
    }

    /**
     * 初始化Fragment
     */
    public final void initFragments() {
        // Set before switchTab(0) because createTransaction calls beginTransaction on it.
        fragmentManager = getSupportFragmentManager();
        //默认选中首页设备列表
        switchTab(0);
    }

    public final void resetButtons() {
        deviceListButton.setBtnValue(0);
        mediaButton.setBtnValue(0);
        cloudServerButton.setBtnValue(0);
        personalButton.setBtnValue(0);
    }

    /**
     * 创建事务
     */
    public final FragmentTransaction createTransaction(int oldTab, int newTab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A higher target index slides in from the right, e.g. 0 to 2 uses quick_right_in; an
        // equal or lower index slides from the left, including the first call, where both indexes
        // are 0.
        if (oldTab < newTab) {
            transaction.setCustomAnimations(R.anim.quick_right_in, R.anim.quick_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.quick_left_in, R.anim.quick_right_out);
        }
        return transaction;
    }

    /**
     * 隐藏所有Fragment
     */
    public final void hideCurrentFragment(FragmentTransaction transaction) {
        if (deviceListFragment != null){
            transaction.hide(deviceListFragment);
        }

    }

    /**
     * 切换Tab
     */
    public final void switchTab(final int tabIndex) {
        //已选中则不重复切换
        if (tabIndex == 0 && deviceListButton.getBtnValue() == 1) return;
        if (tabIndex == 1 && mediaButton.getBtnValue() == 1) return;
        if (tabIndex == 2 && cloudServerButton.getBtnValue() == 1) return;
        if (tabIndex == 3 && personalButton.getBtnValue() == 1) return;
        //重置所有按钮状态
        resetButtons();
        //创建FragmentTransaction
        FragmentTransaction transaction = createTransaction(currentTab, tabIndex);
        //隐藏当前Fragment
        hideCurrentFragment(transaction);
        // resetButtons already set every value to 0, so each branch sets only its own button to 1,
        // leaving exactly one tab marked.
        switch (tabIndex) {
            case 0:
                deviceListButton.setBtnValue(1);
                if (deviceListFragment == null) {
                    deviceListFragment = new XMDeviceListFragment();
                    transaction.add(R.id.content, deviceListFragment);
                } else {
                    // The hide added earlier in this same transaction is followed by this show, so
                    // the fragment ends up visible.
                    transaction.show(deviceListFragment);
                }
                break;
            case 1:
                mediaButton.setBtnValue(1);
                break;
            case 2:
                cloudServerButton.setBtnValue(1);
                break;
            case 3:
                personalButton.setBtnValue(1);
                break;
        }
        transaction.commit();
        // Updated after commit so the next call compares against this tab for its animation
        // direction.
        currentTab = tabIndex;
    }


}
