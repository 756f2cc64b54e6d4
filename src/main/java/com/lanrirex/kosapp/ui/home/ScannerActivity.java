/*
 * Full-screen QR scanner with two sources. Live camera decoding runs through a CaptureManager
 * bound to the decorated barcode view, and this activity forwards its lifecycle callbacks to it.
 * The gallery path asks for storage read permission, picks an image and resolves its file path. It
 * decodes the image with ZXing and retries once with ZBar when ZXing yields null, then returns the
 * text to the caller under the "result" extra with result code 111. A torch button toggles the
 * flashlight and is relabelled through the torch callbacks. Views are looked up through a small id
 * cache.
 */
package com.lanrirex.kosapp.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import app.ui.LoadingDialog2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public final class ScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener,
        QRCodeView.Delegate,
        EasyPermissions.PermissionCallbacks{
    /**
     * Created in onCreate and needed by the resume, pause, destroy and save-state forwards that
     * follow.
     */
    public CaptureManager captureManager;
    public LoadingDialog2 progressDialog;
    /**
     * Path of the last picked image, kept so the ZBar retry can decode the same file.
     */
    public String imagePath = "";
    /**
     * Set once the ZBar fallback has run for the current image. startPickImage resets it so each
     * new pick gets exactly one retry.
     */
    public boolean zbarRetried;
    /**
     * Raw map from view id to view, filled lazily by findViewCached.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onTorchOn() {
        // The button label set here is what the click handler reads to decide whether to turn the
        // torch on or off next.
        TextView switchFlashlightButton = (TextView) this.findViewCached(R.id.switch_flashlight);
        switchFlashlightButton.setText(this.getResources().getString(R.string.TurnOffTheLight));
    }

    @Override
    public void onTorchOff() {
        TextView switchFlashlightButton = (TextView) this.findViewCached(R.id.switch_flashlight);
        switchFlashlightButton.setText(this.getResources().getString(R.string.TurnOnTheLight));
    }

    public final void pickImageIfPermitted() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 1 ties this request to the checks in onPermissionsGranted and
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            this.startPickImage();
        } else {
            EasyPermissions.requestPermissions(this, this.getString(R.string.permissionWriteWarn), 1, perms);
        }

    }

    public final void startPickImage() {
        this.zbarRetried = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 666 matches the check in onActivityResult.
        this.startActivityForResult(intent, 666);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String rationale;
        switch (requestCode) {
            case 1:
                rationale = this.getString(R.string.permissionWriteWarn);
                break;
            default:
                rationale = "";
        }

        // Only a permanent denial opens the settings dialog. An ordinary denial does nothing, so
        // the user can tap the album again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle("");
            builder.setRationale(rationale);
            builder.setPositiveButton(getString(R.string.permissionSetting));
            AppSettingsDialog settingsDialog = builder.build();
            settingsDialog.show();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            // Calling pickImageIfPermitted again rechecks the permission before picking.
            this.pickImageIfPermitted();
        }

    }

    public final void showProgress() {
        // Stops a second dialog from stacking on one that is already showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new LoadingDialog2(this, R.style.LoadingDialogStyle);
        progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showProgress creates a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image-pick request carrying data goes on. The result code itself is not
        // checked.
        if (requestCode == 666 && data != null) {
            this.showProgress();
            Uri uri = data.getData();
            // The decode result comes back later, in onScanQRCodeSuccess.
            this.imagePath = this.getPathFromUri(uri);
            ((ZXingView) this.findViewCached(R.id.zxingview)).decodeQRCode(this.imagePath);
        }
    }

    /**
     * Turns a content Uri into a file path by querying its _data column and reading the first row.
     * getColumnIndexOrThrow throws if that column is missing.
     */
    public final String getPathFromUri(Uri uri) {
        String path = "";
        String[] projection = new String[]{"_data"};
        Cursor cursor = this.managedQuery(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        path = cursor.getString(columnIndex);

        return path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scanner);
        KTApplication.addSecondaryActivity(this);
        KTApplication.addActivity(this);
        //沉浸式
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false).init();

        ZBarView zBarView = (ZBarView)this.findViewCached(R.id.zbarview);
        zBarView.setDelegate(this);

        ZXingView zxingView = (ZXingView) this.findViewCached(R.id.zxingview);
        zxingView.setDelegate(this);

        DecoratedBarcodeView view = (DecoratedBarcodeView) this.findViewCached(R.id.zxing_barcode_scanner);
        view.setTorchListener(this);
        TextView titleView = (TextView)this.findViewCached(R.id.tvTitle);
        titleView.setText(this.getResources().getString(R.string.scannerBar));
        TextView switchFlashlightButton = (TextView)this.findViewCached(R.id.switch_flashlight);
        switchFlashlightButton.setText(this.getResources().getString(R.string.TurnOnTheLight));
        // On devices without a camera flash, the torch button is hidden.
        if (!this.hasFlash()) {
            switchFlashlightButton = (TextView)this.findViewCached(R.id.switch_flashlight);
            switchFlashlightButton.setVisibility(View.GONE);
        }

        this.captureManager = new CaptureManager(this, (DecoratedBarcodeView)this.findViewCached(R.id.zxing_barcode_scanner));

        // initializeFromIntent reads scan settings from the launching intent and restores state
        // from the bundle. decode then starts camera decoding.
        this.captureManager.initializeFromIntent(this.getIntent(), savedInstanceState);
        this.captureManager.decode();

        ((TextView)this.findViewCached(R.id.switch_flashlight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String turnOnLabel = ScannerActivity.this.getResources().getString(R.string.TurnOnTheLight);
                TextView switchFlashlightButton = (TextView)ScannerActivity.this.findViewCached(R.id.switch_flashlight);
                // The label decides the action. If it does not read the turn-on text, the torch is
                // taken as on and switched off. The torch callbacks then flip the label.
                if (!turnOnLabel.equals(switchFlashlightButton.getText())) {
                    DecoratedBarcodeView view = (DecoratedBarcodeView)ScannerActivity.this.findViewCached(R.id.zxing_barcode_scanner);
                    view.setTorchOff();
                } else {
                    DecoratedBarcodeView view = (DecoratedBarcodeView)ScannerActivity.this.findViewCached(R.id.zxing_barcode_scanner);
                    view.setTorchOn();
                }

            }
        });
        this.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScannerActivity.this.finish();
            }
        });
        this.findViewById(R.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScannerActivity.this.pickImageIfPermitted();
            }
        });
    }

    public final boolean hasFlash() {
        Context context = this.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera manager and both decoder views are released here, once the activity goes
        // away.
        this.captureManager.onDestroy();
        ((ZXingView) this.findViewCached(R.id.zxingview)).onDestroy();
        ((ZBarView) this.findViewCached(R.id.zbarview)).onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DecoratedBarcodeView view = (DecoratedBarcodeView)this.findViewCached(R.id.zxing_barcode_scanner);
        // Keys that the barcode view consumes stop here; all other keys fall through to the
        // default handling.
        return view.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Trace: ZXing returns null and the flag is false, so ZBar decodes the same path. If ZBar
        // also returns null, the flag is now true, so the spinner hides and a failure toast is
        // shown.
        if (result == null && !this.zbarRetried) {
            // ZXing could not decode the picked image, retry once with ZBar
            this.zbarRetried = true;
            ((ZBarView)this.findViewCached(R.id.zbarview)).decodeQRCode(this.imagePath);
        } else {
            if (result != null) {
                LogUtils.e("识别结果："+result);
                this.hideProgress();
                Intent data = new Intent();
                data.putExtra("result", result);
                // Setting the result with finish hands the decoded text back to the screen that
                // launched this one.
                this.setResult(111, data);
                this.finish();
            } else {
                this.hideProgress();
                KTApplication.showToast(this.getString(R.string.kt_scanner_fail));            }
        }
    }

    /**
     * Lazy per-id cache: the first lookup calls findViewById and stores the view. A stored null
     * counts as absent, so a missed id is looked up again on the next call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    static {
        new ScannerActivity.Companion((DefaultConstructorMarker)null);
    }
}
