/*
 * Shows a QR code that puts a device on a router and reports the outcome with toasts. On create it
 * finds the title bar and image view, makes the back arrow finish the activity, then asks the
 * presenter to start the setup and hand back the code bitmap. A null bitmap shows the failure
 * toast at once. The later result arrives through onSetDevTouRouterResult, which shows a success
 * or failure toast.
 */
package com.xm.activity.device.router.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import app.router.SetDevToRouterPresenter;

import com.manager.db.XMDevInfo;
import com.xm.activity.base.XMBaseActivity;
import com.xm.activity.device.router.contract.SetDevToRouterByQrCodeContract;
import com.xm.ui.widget.XTitleBar;

import com.lanrirex.kosapp.R;

// AT the View layer, for Example XM - Activity / XM - Fragment
// View层（示例：XM-Activity / XM-Fragment）
public class SetDevToRouterByQrCodeActivity extends XMBaseActivity<SetDevToRouterPresenter> implements SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView {
    public XTitleBar titleBar;
    public ImageView qrCodeView;

    public final void setupQrCode(){
        // One call both starts the setup and returns the image, so the setup starts once for each
        // onCreate.
        Bitmap qrCode = presenter.startSetDevToRouterByQrCode();
        if (qrCode !=null){
            qrCodeView.setImageBitmap(qrCode);
        }else {
            // The code could not be made, so the failure toast is shown without waiting for a
            // result callback.
            showToast(getString(R.string.set_dev_to_router_f),Toast.LENGTH_LONG);
        }
    }

    public final void initTitleBar() {
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    public final void initView() {
        titleBar = findViewById(R.id.xb_set_dev_to_router);
        qrCodeView = findViewById(R.id.iv_qr_code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_xm_activity_dev_to_router_by_qr_code);
        initView();
        initTitleBar();
        // This must come after initView, because setupQrCode writes into qrCodeView, which is null
        // until initView finds it.
        setupQrCode();
    }

    // 设备连接到路由器的结果回调
    @Override
    public void onSetDevTouRouterResult(boolean success, XMDevInfo devInfo) {
        // This only shows a toast. The activity stays open and devInfo is not used here.
        if (success) {
            showToast(getString(R.string.set_dev_to_router_s), Toast.LENGTH_LONG);
        } else {
            showToast(getString(R.string.set_dev_to_router_f), Toast.LENGTH_LONG);
        }
    }


    // {@link XMBaseActivity#getPresenter()}

    @Override
    public SetDevToRouterPresenter getPresenter() {
        return new SetDevToRouterPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
