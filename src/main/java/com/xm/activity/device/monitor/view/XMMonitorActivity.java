package com.xm.activity.device.monitor.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import app.monitor.MonitorPresenter;

import com.xm.activity.base.XMBaseActivity;
import com.xm.activity.device.devset.ability.view.XMDevAbilityActivity;
import com.xm.activity.device.monitor.contract.XMMonitorContract;
import com.xm.ui.media.MultiWinLayout;
import com.xm.ui.widget.XMSeekBar;
import com.xm.ui.widget.XTitleBar;

import com.lanrirex.kosapp.R;

// AT the View layer, for Example XM - Activity / XM - Fragment
// View层（示例：XM-Activity / XM-Fragment）
public class XMMonitorActivity extends XMBaseActivity<MonitorPresenter> implements XMMonitorContract.IXMMonitorView {

    public XTitleBar titleBar;
    public MultiWinLayout multiWinLayout;
    public ViewGroup extraSurface;

    public XMSeekBar seekBar;
    private final Handler startHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_xm_activity_monitor);
        initView();
        setupPlayer();
    }

    // Initialize the view here
    // 初始化View
    public final void initView() {
        titleBar = findViewById(R.id.xb_monitor_title);
        multiWinLayout = findViewById(R.id.fl_monitor_surface);
        multiWinLayout.setOnMultiWndListener(new MultiWinLayout.OnMultiWndKeyListener() {

            // Ignore
            // 忽略
            @Override
            public boolean onSelectedWnd(int surfaceIndex, boolean isSelected) {
                return false;
            }

            // Ignore
            // 忽略
            @Override
            public boolean onKey(int keyCode, KeyEvent event, boolean isLongPress) {
                return false;
            }

            // Ignore
            // 忽略
            @Override
            public void onLongPress(View v, MotionEvent event) {

            }

            // Ignore
            // 忽略
            @Override
            public boolean onDoubleTap(View v, MotionEvent event) {
                return false;
            }

            /**
             * If it is a single tap and not double-tap-upon-confirmation
             * 单击, 后确认是单击非双击
             */
            @Override
            public boolean onSingleTapConfirmed(int surfaceIndex, boolean isFullWnd) {
                return false;
            }

            /**
             * If it is a full-screen single click, it triggers when a single click is released.
             * 全屏单击,单击弹起触发
             *
             * @param surfaceIndex The position of the window
             *                     窗口位置
             * @param isFullWnd whether the window is full screen
             */
            @Override
            public boolean onSingleWnd(int surfaceIndex, boolean isFullWnd) {
                return false;
            }

            /**
             * Click to pop up triggers
             * 单击弹起触发
             * @param isFullWnd 是否是全屏
             */
            @Override
            public boolean onSingleTapUp(int surfaceIndex, boolean isFullWnd) {
                return false;
            }

            // Ignore
            // 忽略
            @Override
            public boolean onTouchEvent(int surfaceIndex, MotionEvent event) {
                return false;
            }


            /**
             * Whether changing the window size is disabled
             * 是否禁止切换窗口大小
             *
             * @param surfaceIndex the index of surface in the surfacelist
             * @return true or false
             */
            @Override
            public boolean isDisableToChangeWndSize(int surfaceIndex) {
                return false;
            }
        });
        // One window only. setupPlayer takes getWnd(0), so this must run before it.
        multiWinLayout.setViewCount(1);
        extraSurface = findViewById(R.id.fl_extra_surface);
        titleBar.setLeftClick(this);

        // To adjust the display of the seekBar, set the length, color, etc
        // 对于需要处理的seekBar的显示，如长度、颜色等
        seekBar = findViewById(R.id.xm_seekbar);
        seekBar.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to scale at 0.4 per step. For example, progress 5 gives
                // scale 2.0.
                presenter.setScale(seekBar.getProgress() * 0.4f);
                // The indicator shows the raw progress value, not the scale.
                XMMonitorActivity.this.seekBar.getSeekBar().moveIndicator(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This listener stays registered. Once the indicator shows, showIndicator returns at once,
        // so later layout passes leave it where the zoom moved it.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                seekBar.getSeekBar().showIndicator(0, getResources().getColor(R.color.transparent));
            }
        });
    }

    /**
     * Callback for the play state
     * 播放状态的回调
     *
     * @param playState The play state
     */
    @Override
    public void onPlayState(int playState) {
        // Any play state hides the wait dialog. The state value itself is not checked.
        hideWaitDialog();
    }

    /**
     * {@link XMMonitorContract.IXMMonitorView#onVideoScaleResult(float)}
     *
     * @param scale scale
     */
    @Override
    public void onVideoScaleResult(float scale) {
        // This is the inverse of the 0.4 mapping, truncated toward zero. Scale 2.0 gives progress
        // 5, and scale 1.0 gives 2.5, which becomes 2.
        seekBar.setProgress((int) (scale / 0.4f));
    }

    // Ignored
    // 忽略
    public void onExtraSensor1(View v) {

    }

    // Ignored
    // 忽略
    public void onExtraSensor2(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting is posted 500 ms after every resume; onPause removes it if it has not run yet.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.startMonitor();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        startHandler.removeCallbacksAndMessages(null);
        // This pairs with the start in onResume, so playback stops while the screen is hidden and
        // starts again on return.
        presenter.stopMonitor();
    }

    // First create the playerencapsulation in the presenter, introducing the view.
    // 初始化monitor，首先在present中创建播放器封装，引入view
    public final void setupPlayer() {
        // The first step is to adjust it as needed
        // 第一步、视自身需要调整，本示例中为16：9
        ViewGroup.LayoutParams layoutParams = multiWinLayout.getLayoutParams();
        if (layoutParams != null) {
            // Keeps a 16:9 frame. Multiplying before dividing limits integer truncation: a width
            // of 1080 gives 9720 / 16 = 607. The params object is changed before the first layout,
            // so the new height takes effect then.
            layoutParams.height = 9 * screenWidth / 16;
        }
        // 第二步 start init player
        presenter.initMonitorPlayer(multiWinLayout.getWnd(0), extraSurface);
        // 第三步 设置界面数据
        titleBar.setTitleText(presenter.getDevId());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's destroy runs after the base class has finished its own teardown.
        presenter.destroyMonitor();
    }

    // Get the example of the presenter related to the monitor
    // 获取MonitorPresenter的实例
    @Override
    public MonitorPresenter getPresenter() {
        // Each call creates a new presenter bound to this view.
        return new MonitorPresenter(this);
    }


    // Here will be implemented when the screencapture function is clicked,
    // This will call the screenshot interface in the presenter
    // 此处为截屏功能被点击时实现，在此处将调用Presenter中MonitorPresenter的截屏接口
    public void onCapture(View v) {
        // Call the screenshot operation
        // 调用截屏操作
        presenter.capture();
    }

    // Here will be implemented when the reading DevAbility function is clicked,
    // This will open the capability coll-related view. Details can be found in XMDevAbilityActivity
    // 此处为读取DevAbility功能被点击时实现，在此处将开设能力集相关view，详见 XMDevAbilityActivity
    public void onGetDevAbility(View v) {
        // This opens the list of the device's abilities. That screen loads them through its own
        // presenter.
        turnToActivity(XMDevAbilityActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
