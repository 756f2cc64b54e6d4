/*
 * Update dialog screen that lists changes from an UpdateInfo passed in the "bean" extra and offers
 * download, progress and install. bindData picks the optional or forced button layout, then, if
 * downId names a known download, resumes polling or offers install based on its DownloadManager
 * status. An optional update enqueues the download and returns the bean with its new downId as
 * RESULT_OK. A forced one stays open, polls progress every 200 ms on a background thread and
 * switches the confirm button to install on success. Back is ignored, so the buttons are the only
 * way out.
 */
package com.lanrirex.kosapp.ui.setting;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;

import app.util.ColorResolver;
import app.download.DownloadBean;
import app.download.DownloadHelper;
import app.core.common.util.download.InstallHelper;
import app.core.common.util.download.UpdateInfo;
import com.gyf.immersionbar.ImmersionBar;

public class UpdateActivity extends Activity {

  /**
   * Update data from the intent. Its downId is written once a download is enqueued.
   */
  public UpdateInfo bean;
  public Button cancelButton;
  public Button confirmButton;
  public View divider;
  public RecyclerView recyclerView;
  public UpdateActivity.ChangeListAdapter adapter;
  public DownloadHelper downloader;
  public Thread downloadThread;
  /**
   * Keeps the polling loop alive. It is volatile because the background thread reads it while the
   * UI thread clears it.
   */
  public volatile boolean downloading = false;

  public final void bindData() {
    // A new helper is created on every bind, including rebinds from onNewIntent.
    downloader = new DownloadHelper();
    adapter.setNewInstance(bean.changeList);
    // A force value of 1 selects the layout with no cancel button.
    if (bean.force != 1) {
      showUpdateButton();
    } else {
      showForceUpdateButton();
    }
    long id = bean.downId;
    // Zero means nothing was enqueued yet. Paused, pending and failed downloads leave the buttons
    // just set up.
    if (id != 0) {
      DownloadBean download = downloader.queryDownload(this, id);
      // A missing download record leaves the update buttons in place.
      if (download == null) return;
      switch (download.status) {
        case DownloadManager.STATUS_PAUSED:
          break;
        case DownloadManager.STATUS_PENDING:
          break;
        case DownloadManager.STATUS_RUNNING:
          startDownload();
          break;
        case DownloadManager.STATUS_SUCCESSFUL:
          showInstallButton(download.localUrl);
          break;
        case DownloadManager.STATUS_FAILED:
          break;
      }
    }
  }

  public final void showInstallButton(final String path) {
    confirmButton.setEnabled(true);
    confirmButton.setText(R.string.hyenaInstall);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InstallHelper.install(getApplicationContext(), path.replaceAll("file://", ""), getString(R.string.hyenaFileProvider));
      }
    });
  }

  public static void start(Activity mActivity, UpdateInfo bean, boolean isToast,boolean isVersionName, int requestCode) {
    Intent intent = new Intent(mActivity, UpdateActivity.class);
    intent.putExtra("bean", bean);
    intent.putExtra("isToast",isToast);
    intent.putExtra("isVersionName",isVersionName);
    mActivity.startActivityForResult(intent, requestCode);
    // Suppresses the open animation, matching finish.
    mActivity.overridePendingTransition(0, 0);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) return;
    UpdateInfo bean = intent.getParcelableExtra("bean");
    if (bean != null) {
      this.bean = bean;
      bindData();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    KTApplication.addMainActivity(this);
    // Without a bean there is nothing to show, so the screen closes before any view is set up.
    bean = getIntent().getParcelableExtra("bean");
    if (bean == null) {
      finish();
      return;
    }
    // 初始化状态栏和导航栏
    setContentView(R.layout.activity_update);
    ImmersionBar statusBar = ImmersionBar.with(this);
    // Transparent status bar with light icons and no padding lets the layout draw behind it.
    statusBar.transparentStatusBar();
    statusBar.statusBarDarkFont(false);
    statusBar.fitsSystemWindows(false);
    statusBar.init();

    // 初始化视图
    divider = findViewById(R.id.line1);
    cancelButton = findViewById(R.id.tvCancel);
    confirmButton = findViewById(R.id.tvConfirm);
    recyclerView = findViewById(R.id.list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new UpdateActivity.ChangeListAdapter();
    recyclerView.setAdapter(adapter);
    bindData();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  public final void showUpdateButton() {
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
      }
    });
    confirmButton.setText(getString(R.string.update));
    confirmButton.setBackground(ColorResolver.getDrawable(this, R.drawable.update_btn_bg_two));
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KTApplication.showToast(getString(R.string.update_start));
        // Stores the download id in the bean and returns it inside the launching intent as result
        // data, so the caller can track the download.
        bean.downId = downloader.enqueueDownload(UpdateActivity.this, bean.url, bean.title, bean.info);
        getIntent().putExtra("bean", bean);
        setResult(RESULT_OK, getIntent());
        finish();
      }
    });
  }

  public final void showForceUpdateButton() {
    cancelButton.setVisibility(View.GONE);
    divider.setVisibility(View.GONE);
    confirmButton.setBackground(ColorResolver.getDrawable(this, R.drawable.update_btn_bg_single));
    confirmButton.setText(R.string.updateNow);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The forced path keeps the screen open and shows progress in place.
        bean.downId = downloader.enqueueDownload(UpdateActivity.this, bean.url, bean.title, bean.info);
        startDownload();
      }
    });
  }

  public final void startDownload() {
    confirmButton.setEnabled(false);
    // Allows only one polling thread per activity. Later calls only disable the button again.
    if (downloadThread == null) {
      downloadThread = new Thread() {
        @Override
        public void run() {
          super.run();
          downloading = true;
          while (downloading) {
            try {
              // An interruption is only logged, and the loop goes on until downloading is false.
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            // Queries off the UI thread and posts every view change through runOnUiThread.
            final DownloadBean download = downloader.queryDownload(UpdateActivity.this, bean.downId);
            if (download != null) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  int percent = download.getPercent();
                  // A percentage above 100 shows the reload text and re-enables the button with
                  // its current listener while polling continues.
                  if (percent > 100) {
                    confirmButton.setText(R.string.update_reload);
                    confirmButton.setEnabled(true);
                  } else {
                    confirmButton.setText(percent + "%");
                    if (download.status == DownloadManager.STATUS_SUCCESSFUL) {
                      showInstallButton(download.localUrl);
                      // Clearing the flag ends the loop after its next sleep and query.
                      downloading = false;
                    }
                  }
                }
              });
            }
          }
        }
      };
      downloadThread.start();
    }
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 停止下载进度轮询
    downloading = false;
  }

  /**
   * Binds each change-list string to txtContent, one row per entry.
   */
  public class ChangeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChangeListAdapter() {
      super(R.layout.item_change_list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
      helper.setText(R.id.txtContent, item);
    }
  }
}
