/*
 * Plays back a device channel's recorded video one day at a time, and lets the user move through
 * it with a horizontal hour axis, a date-time picker, one-step buttons and a history list.
 * initView reads the channel and timeout from the launching intent, creates the record player,
 * builds the picker and starts a file search for playbackCalendar's day; searchResult then fills
 * the axis list, and onShowRateAndTime keeps the axis and time text in step with playback while
 * the user is not touching the axis. Every seek goes through seekToCalendar or
 * scrollToCurrentTime, which store minuteOfDay and secondOfMinute and post seekToTime to the main
 * looper. Each playing state starts a countdown that stops playback when the timeout runs out, and
 * onPlayStateChanged picks the loading, paused or end overlay from the player state and the
 * userInitiated, skipNextScroll and timeoutFinished flags.
 */
package com.lanrirex.kosapp.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.adapter.RecordTimeAxisAdapter;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.widget.XMRuleRecyclerView;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.ScreenOrientationManager;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.attribute.RecordPlayerAttribute;
import com.manager.device.media.playback.CloudRecordManager;
import com.manager.device.media.playback.DevRecordManager;
import com.manager.device.media.playback.RecordManager;
import com.utils.TimeUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.util.ColorResolver;
import app.util.DateUtils;
import app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the record player's callbacks (search results, play states, play time) because
 * createPlayer registers this activity as the player's listener.
 */
public  class PlayBackActivity extends BaseActivity implements View.OnClickListener, MediaManager.OnRecordManagerListener {
    /**
     * Used both as the request code for the history screen and as the result code that
     * onActivityResult expects back.
     */
    public static int REQUEST_CODE_HISTORY = 10;

    public DeviceManager deviceManager;
    public ScreenOrientationManager orientationManager;
    public String serialNumber;
    public String channelName;
    public int channelId;

    public ViewGroup     playerView; //播放插件
    public RelativeLayout playerContainer; //加载播放插件布局

    public ImageView fullScreenButton;
    public ImageView playPauseButton;
    public ImageView resetButton;
    public ImageView exitFullScreenButton;
    public RelativeLayout pausedOverlay;
    public RelativeLayout endOverlay;
    public TextView countdownText;
    public TextView channelNameText;
    public TextView dateText;
    public TextView timeText;
    public TextView resetTimeText;
    public TextView stepBackText;
    public TextView stepForwardText;
    public TextView fullScreenPlayText;
    public ImageView fullScreenPlayButton;

    public RelativeLayout loadingLayout;
    public ImageView loadingIcon;
    public TextView loadingText;
    public RelativeLayout portraitControls;
    public RelativeLayout fullScreenControls;


    public TimePickerView timePicker;
    public XMRuleRecyclerView axisRecyclerView;
    public RecordTimeAxisAdapter   axisAdapter;
    public LinearLayoutManager axisLayoutManager;
    public RecordManager         recordManager;
    /**
     * Read from the "bean" extra in initView; supplies the serial number and the timeout string,
     * and must be non-null there.
     */
    public JsPlayBackBean playBackBean=null;
    /**
     * Kept in a field so searchResult can detach it after a failed search and reattach it after a
     * successful one.
     */
    public View.OnTouchListener axisTouchListener=null;
    /**
     * Guarded by lock; false while a finger is on the axis, so onTimeRangeChanged stops moving the
     * axis under it.
     */
    public boolean canUpdateScroll=true;
    public byte[] lock=new byte[1];


    /**
     * The day whose files are searched and whose midnight is the base for seekToTime; after the
     * first seek it is usually the same object as selectedCalendar, so changing one changes the
     * other.
     */
    public Calendar playbackCalendar;
    /**
     * Last seek target, shown in timeText and in the picker.
     */
    public Calendar selectedCalendar;
    /**
     * Holds the time before a picker or step change, so the handlers can tell whether the day
     * changed and a new search is needed.
     */
    public Calendar seekCalendar = Calendar.getInstance();
    public Calendar minCalendar;
    public Calendar maxCalendar;

    /**
     * With 60 minutes per item, buildRecordTimeList makes 1440 / 60 = 24 hour items.
     */
    public int segmentMinutes=60;  //时间轴每格的分钟数
    /**
     * The scroll math treats each item as axisWidth / columnCount pixels wide; columnCount / 4 = 3
     * blank items pad each end of the list.
     */
    public int columnCount=12;     //时间轴列数
    public List<H264_DVR_FILE_DATA> fileDataList   = new ArrayList<>();
    public List<Map<String, Object>> recordTimeList = new ArrayList<>();
    public Map<String, Object>       currentRecordEntry;

    /**
     * Together with secondOfMinute, holds the pending seek position that the runnables posted by
     * seekToCalendar and scrollToCurrentTime read when they run.
     */
    public int       minuteOfDay; //以分钟为单位的播放位置
    public int       secondOfMinute; //播放位置的秒数

    /**
     * Set by onPause; the next playing state then keeps the remaining countdown instead of
     * restarting the full timeout.
     */
    public boolean skipNextScroll    = false;
    /**
     * When false, the next seekToTime does not save a play record; seekToTime sets it back to true
     * every time.
     */
    public boolean updateTimeOnScroll=true;

    /**
     * Two screen widths, so half of the 12 items, six hours, fit on one screen.
     */
    public int axisWidth  =ScreenUtils.getScreenWidth()*2;   //时间轴总宽度

    /**
     * Set by the pause buttons and cleared at the end of every onPlayStateChanged, so it affects
     * only the next state callback.
     */
    public boolean userInitiated = false;
    /**
     * Set by the pause buttons and cleared when a playing state arrives; seekToTime resumes
     * playback while it is set, and onRestart does not resume.
     */
    public boolean pausedByUser  = false;
    public CountDownTimer stopTimer        = null;
    /**
     * Timeout in seconds as a string; initView replaces it with the bean's value, or "60" when
     * that value is empty.
     */
    public String timeout = "60";
    /**
     * Seconds left on the countdown; onTick overwrites it, and it is reset from timeout when a
     * fresh countdown is wanted.
     */
    public long           timeoutSeconds = Integer.parseInt(timeout);
    /**
     * Set by the countdown's onFinish, so the following stopped state shows the end overlay rather
     * than the paused overlay.
     */
    public boolean        timeoutFinished  = false;
    /**
     * Whole minutes in the timeout, by integer division: "120" gives 2, "90" gives 1, "30" gives
     * 0.
     */
    public int stepMinutes=1;

    @Override
    public int getContentLayout() {
        return R.layout.ac_play_back;
    }

    @Override
    public int bindLayout() {
        return 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The history screen must answer with the same code it was started with, and with a
        // non-null intent.
        if (requestCode == REQUEST_CODE_HISTORY && resultCode == REQUEST_CODE_HISTORY && data != null) {
            // The "time" extra is in seconds, since secondsToCalendar turns it into the new
            // selection.
            long selected = data.getLongExtra("time", 0L);

            // Stops this seek from saving a play record of the position just taken from the
            // history list.
            updateTimeOnScroll=false;
            selectedCalendar= DateUtils.secondsToCalendar(selected);
            playbackCalendar = selectedCalendar;
            // The search must start before the seek, because the chosen entry may be on a
            // different day from the axis now shown.
            searchFilesForDate();
            seekToCalendar(selectedCalendar);
        }
    }

    public final void initTimePickerBuilder() {
        playbackCalendar = Calendar.getInstance();   //当前日期
        selectedCalendar = Calendar.getInstance();   //当前日期
        minCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        // Pulls the picker's maximum back one hour; at 00:30 the lenient Calendar carries this to
        // 23:30 of the previous day.
        maxCalendar.set(Calendar.HOUR_OF_DAY, maxCalendar.get(Calendar.HOUR_OF_DAY) - 1); //时间向前推一个小时。
        // Month 0 is January, so the minimum is 1 January of the previous year, at the current
        // time of day.
        minCalendar.set(minCalendar.get(Calendar.YEAR) - 1, 0, 1);
        // Rewrites year, month and day with the calendar's own values; set(y, m, d) leaves the
        // time-of-day fields as they are.
        maxCalendar.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DATE));
        // A copy, so a step that moves selectedCalendar leaves the picker's maximum in place.
        selectedCalendar=(Calendar) maxCalendar.clone();
       timeText.setText(DateUtils.formatCalendar(selectedCalendar,"yyyy-MM-dd HH:mm:ss"));

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Only a date for which DateUtils.isExpired returns true is applied; any other
                // pick shows a toast and changes nothing.
                boolean valid=DateUtils.isExpired(date);
                if(valid){
                    seekCalendar = selectedCalendar;
                    selectedCalendar = DateUtils.toCalendar(date);
                    playbackCalendar = selectedCalendar;

                    // A search covers one whole day, so it is repeated only when the pick lands on
                    // another day than the previous selection.
                    if (!DateUtils.isSameDay(selectedCalendar, seekCalendar)) {
                        searchFilesForDate();
                    }
                    seekToCalendar(selectedCalendar);
                }else{
                    KTApplication.showToast("当前选择时间无效，请重新选择");
                }
            }
        });


        // Shows year through minute and hides the seconds column, so a picked time has whole
        // minutes.
        pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        // The cancel slot shows the date-select caption instead of a plain cancel label.
        pickerBuilder.setCancelText(getString(R.string.record_date_select));
        pickerBuilder.setSubmitText(getString(R.string.ok));
        pickerBuilder.setContentTextSize(13);
        pickerBuilder.setTitleText("");
        pickerBuilder.setOutSideCancelable(true);
        pickerBuilder.isCyclic(false);
        pickerBuilder.setSubmitColor(ColorResolver.getColor(R.color.text_pink));
        pickerBuilder.setCancelColor(ColorResolver.getColor(R.color.text_grey));
        pickerBuilder.setTitleBgColor(ColorResolver.getColor(R.color.bg_white));
        pickerBuilder.setBgColor(ColorResolver.getColor(R.color.bg_white));
        pickerBuilder.setDate(selectedCalendar);
        pickerBuilder.setRangDate(minCalendar, maxCalendar);
        pickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        pickerBuilder.isCenterLabel(false);
        pickerBuilder.isDialog(false);
        timePicker = pickerBuilder.build();
    }

    @Override
    public void initView() {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();

        Intent intent=getIntent();
        playBackBean = (JsPlayBackBean) getIntent().getSerializableExtra("bean");
        channelName=intent.getStringExtra("chnName");
        channelId=intent.getIntExtra("chnId",0);
        // initView assumes the "bean" extra exists; launch always puts one.
        serialNumber = playBackBean.getSerialNumber();

        // A non-numeric timeout would make parseInt throw here and stop the activity from
        // starting.
        timeout=playBackBean.getTimeout().isEmpty()?"60":playBackBean.getTimeout();
        timeoutSeconds= Integer.parseInt(timeout);
        stepMinutes=Integer.parseInt(timeout)/60;

        viewContent = findViewById(R.id.viewContent);


        channelNameText = findViewById(R.id.channelName);
        axisRecyclerView = findViewById(R.id.axis_record);
        playerContainer = findViewById(R.id.flPlay);
        portraitControls = findViewById(R.id.controlBar);
        dateText = findViewById(R.id.txtDate);
        timeText = findViewById(R.id.txtTime);
        loadingText = findViewById(R.id.txtLoading);
        loadingLayout = findViewById(R.id.playLoading);
        loadingIcon = findViewById(R.id.imgLoading);
        resetButton = findViewById(R.id.btnRePlay);
        exitFullScreenButton = findViewById(R.id.btnClose);
        pausedOverlay = findViewById(R.id.playShade);
        endOverlay = findViewById(R.id.stSec);
        countdownText = findViewById(R.id.stSecTime);
        fullScreenButton = findViewById(R.id.imgZoom);
        playPauseButton = findViewById(R.id.btnPause);
        fullScreenPlayText = findViewById(R.id.txtPauseStart);
        fullScreenPlayButton = findViewById(R.id.btnPauseStart);
        fullScreenControls = findViewById(R.id.controlBarFull);
        resetTimeText = findViewById(R.id.txtReset);
        stepBackText = findViewById(R.id.txtLastStep);
        stepForwardText = findViewById(R.id.txtNextStep);
        channelNameText.setText(channelName);

        playerView= findViewById(R.id.playView);


        deviceManager = DeviceManager.getInstance();
        orientationManager = ScreenOrientationManager.getInstance();

        // The player must exist before verticalScreen, which calls isPlaying, and before
        // searchFilesForDate, which uses recordManager.
        createPlayer(playerView, 1);   // 创建播放器 例如：创建回放播放器

        verticalScreen();

        // Must follow the timeText lookup it writes to, and must come before searchFilesForDate,
        // which reads the playbackCalendar set here.
        initTimePickerBuilder();

        searchFilesForDate();
        axisLayoutManager = new LinearLayoutManager(this);
        axisLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        axisRecyclerView.setLayoutManager(axisLayoutManager);
        // 时间轴触摸监听（拖动时停止跟随播放进度，抬起后按拖动位置跳转播放）
        axisTouchListener=new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Any move or press stops the axis from following playback, so a drag is not
                    // overwritten by onTimeRangeChanged.
                    case MotionEvent.ACTION_MOVE:
                        setInteractive(false);
                   break;
                    case MotionEvent.ACTION_DOWN: // 按下
                        setInteractive(false);
                        break;
                    case MotionEvent.ACTION_UP: // 抬起（开始停止计时）
                    case MotionEvent.ACTION_CANCEL: // 取消（开始计时）
                        // 恢复计时 + 按拖动位置跳转
                        timeoutSeconds = Integer.parseInt(timeout);
                        // Reads the dragged minute while interaction is still off, because
                        // updateTimeFromScroll works only in that state; scrollToCurrentTime then
                        // snaps the axis, turns following back on and seeks.
                        updateTimeFromScroll();
                        scrollToCurrentTime();
                        break;
                }
                // 返回 false（不拦截事件，让 RecyclerView 自身处理滚动）
                return false;
            }
        };
        axisRecyclerView.setOnTouchListener(axisTouchListener);


        // The adapter holds the same list object that buildRecordTimeList refills, so
        // notifyDataSetChanged is enough to redraw it.
        axisAdapter=new RecordTimeAxisAdapter(this,getRecordTimeList(),axisWidth,getColumnCount(),getSegmentMinutes());
        axisRecyclerView.setAdapter(axisAdapter);

        // 设置按钮点击监听
        findViewById(R.id.txtHistory).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fullScreenControls.setOnClickListener(this);
        dateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        exitFullScreenButton.setOnClickListener(this);
        resetTimeText.setOnClickListener(this);
        stepBackText.setOnClickListener(this);
        stepForwardText.setOnClickListener(this);
    }


    
    /**
     * 播放器播放状态改变
     * @param state 播放状态
     * @param flag 播放速度
     */

    public void onPlayStateChanged(int state, int flag) {
        cancelLoading();
        LogUtils.e("状态：" + state);
        // The play/pause icon is refreshed on every state, for whichever control bar the current
        // orientation shows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setButtonPauseStartFullStyle();
        } else {
            setButtonPauseStartStyle();
        }
        // States 0 and 20 count as playing; for 20 the flag is logged as the play speed.
        if (state == 0//播放中
                || state == 20) {
            dismissLoading();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullScreenButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.INVISIBLE);
                fullScreenControls.setVisibility(View.VISIBLE);
            } else {
                fullScreenButton.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                fullScreenControls.setVisibility(View.INVISIBLE);
            }

            pausedOverlay.setVisibility(View.GONE);
            endOverlay.setVisibility(View.GONE);

            // A fresh playing state restarts the full timeout; resuming after onPause or after a
            // user toggle keeps the seconds left from the last tick.
            if (!skipNextScroll && !userInitiated) {
                timeoutSeconds = Integer.parseInt(timeout);
            } else {
                skipNextScroll = false;
            }

            startTimerCountDown();
            if (state == 20) {
                LogUtils.e("播放速度:" + flag);
            }
            pausedByUser = false;
        } else {
            if (!userInitiated) {
                fullScreenButton.setVisibility(View.INVISIBLE);
            }
            // Any non-playing state halts the countdown; timeoutSeconds keeps the remainder for a
            // later resume.
            CountDownTimer timer = stopTimer;
            if (timer != null) {
                timer.cancel();
            }
            // State 4, and state 1 when the user did not cause it, count as stopped; of the rest,
            // 7 and 2 show the loading message, and 17 shows it only when not user-initiated, e.g.
            // 17 after a button press shows nothing.
            if (state != 4 && (state != 1 || userInitiated)) {
                if (state == 7 ||
                        state == 2 ||
                        state == 17 && !userInitiated) {
                    showLoadingMessage(getString(R.string.record_loading), true);
                }
            } else {
                dismissLoading();//隐藏加载中对话框
                // A stop caused by the countdown shows the end overlay; any other stop shows the
                // paused overlay.
                if (timeoutFinished) {
                    pausedOverlay.setVisibility(View.GONE);
                    endOverlay.setVisibility(View.VISIBLE);
                } else {
                    pausedOverlay.setVisibility(View.VISIBLE);
                    endOverlay.setVisibility(View.GONE);
                }
            }
            // After the user's own pause neither overlay covers the picture.
            if (userInitiated) {
                endOverlay.setVisibility(View.GONE);
                pausedOverlay.setVisibility(View.GONE);
            }
        }
        userInitiated = false;

    }

    /**
     * 时间轴拖动后播放视频对应时间节点
     * @param seconds 时间
     */
    public void seekToTime(int seconds) {
        // A seek while paused by the user resumes playback first.
        if (pausedByUser) {
            resumePlayback();
        }
        // MONTH is zero-based, hence the + 1.
        int[] date = {playbackCalendar.get(Calendar.YEAR), playbackCalendar.get(Calendar.MONTH) + 1, playbackCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0};
        // ToTimeType gives the base value for midnight of playbackCalendar's day; seconds = 5400
        // gives 01:30:00 of that day.
        int absSeconds = FunSDK.ToTimeType(date) + seconds;//当天零点加上偏移秒数
        LogUtils.e("雄迈 刻度尺拖动后时间v1："+seconds+"、v2："+absSeconds);
        // The player gets both the offset into the day and the absolute value.
        recordManager.seekToTime(seconds, absSeconds);
        timeText.setText(DateUtils.formatSeconds(absSeconds,"yyyy-MM-dd HH:mm:ss"));
        selectedCalendar= DateUtils.secondsToCalendar(absSeconds);
        // Keeps the picker opening at the position just played.
        timePicker.setDate(selectedCalendar);
        if(updateTimeOnScroll) savePlayRecord(absSeconds);
        updateTimeOnScroll=true;
    }
    /**
     * 录像文件查询
     *
     * @param playerAttribute 播放器属性
     * @param objData         H264_DVR_FILE_DATA[] 或 char[][]
     */
    @Override
    public void searchResult(PlayerAttribute playerAttribute, Object objData) {
        LogUtils.e("录像文件查询：" + playerAttribute+" data:"+objData);
        if (objData == null) {
            axisRecyclerView.setOnTouchListener(null);   //移除掉无效的滚动事件
            ToastUtils.showShort(getString(R.string.search_file_fail));
            stopPlay();
            showLoadingMessage(getString(R.string.search_file_fail), false);
            return;
        }
        axisRecyclerView.setOnTouchListener(axisTouchListener);   //绑定滚动事件
        cancelLoading();
        if (objData != null) {
            // A device search only refreshes fileDataList; the axis is rebuilt only for the
            // char[][] result, which any other non-null result is cast to.
            if (objData instanceof H264_DVR_FILE_DATA[]) {
                fileDataList.clear();
                fileDataList.addAll(((DevRecordManager) recordManager).getFileDataList());
            } else {    //CHAR_DATA
                if (recordManager instanceof CloudRecordManager) {
                    fileDataList.clear();
                    fileDataList.addAll(((CloudRecordManager) recordManager).getCloudMediaFiles().cloudMediaInfoToH264FileData());
                }
                char[][] charData = (char[][]) objData;
                buildRecordTimeList(charData);
                axisAdapter.notifyDataSetChanged();
                // Moves the rebuilt axis to the current selection by a relative scroll.
                scrollAxisToCalendar(selectedCalendar);
            }
        }
    }



    /**
     * 播放时间改变
     * @param playerAttribute 播放器属性
     * @param isCloud         录像类型标记
     * @param startTime       开始时间
     * @param endTime         结束时间
     */
    @Override
    public void onShowRateAndTime(PlayerAttribute playerAttribute, boolean isCloud, String startTime, String endTime) {
        onTimeRangeChanged(startTime, endTime);
    }


    /**
     * 开始时间改变
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void onTimeRangeChanged(String startTime, String endTime) {
        // Skipped while the user touches the axis, and when the player reports no start time.
        if (!StringUtils.isStringNULL(startTime)&&isInteractive()) {
            // 刷新时间轴位置
            Calendar calendar = TimeUtils.getNormalFormatCalender(startTime);
            if (calendar != null) {

                timeText.setText(DateUtils.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"));

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                setSecondOfMinute(calendar.get(Calendar.SECOND));
                int minuteOfDay = hour * 60 + minute;
                // Example with axisWidth 2160 (item width 180): 13:45:30 gives minuteOfDay 825,
                // fPos 13, offset (45 + 0.5) * 180 / 60 = 136 px.
                int fPos = minuteOfDay / getSegmentMinutes();
                int sPos = (int) ((minuteOfDay % getSegmentMinutes() + getSecondOfMinute() / 60f)
                        * (axisWidth / getColumnCount()) / getSegmentMinutes());
                // List entry 13 goes to the left edge, pulled 136 px left; with three blank
                // leading items, the hour-13 item sits three items, half a screen, further right,
                // so the play time lands at mid-screen.
                axisLayoutManager.scrollToPositionWithOffset(fPos, sPos * -1);
            }
        }
    }


    @Override
    public void onMediaPlayState(PlayerAttribute playerAttribute, int state) {
        LogUtils.e("雄迈 播放state："+state);
        ((RecordPlayerAttribute) playerAttribute).getPlaySpeed();
        // Always passes 1 as the flag, so the speed log in onPlayStateChanged prints 1.
        onPlayStateChanged(state, 1);
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute playerAttribute,MsgContent msgContent) {

    }

    /**
     * 播放失败
     */
    @Override
    public void onFailed(PlayerAttribute playerAttribute, int error, int errorMsg) {

    }

    /**
     * 销毁播放器。
     */
    public void destroyPlayer() {

        // Called from onDestroy to release the player that createPlayer made.
        recordManager.destroyPlay();

    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait; only a portrait back press closes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            verticalScreen();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btnBack:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    verticalScreen();
                } else {
                   finish();
                }
                break;
            case R.id.imgZoom:   // 全屏
                landscapeScreen();
                break;
            case R.id.controlBarFull: // 全屏下的开始/暂停
                // pausedByUser is set even when the press resumes playback; the playing state that
                // follows clears it.
                userInitiated = true;
                pausedByUser = true;
                buttonPauseStartFull();
                break;
            case R.id.btnPause:// 竖屏下的开始/暂停
                userInitiated = true;
                pausedByUser = true;
                buttonPauseStart();
                break;
            case R.id.txtLastStep:// 上一步
                seekCalendar = (Calendar) selectedCalendar.clone();
                // seekCalendar keeps the time before the step; this moves
                // selectedCalendar by stepMinutes. Calendar carries an out-of-range minute over
                // into the hour and day.
                selectedCalendar.set(Calendar.MINUTE, selectedCalendar.get(Calendar.MINUTE) - stepMinutes);
                // playbackCalendar becomes the same object as selectedCalendar, so
                // searchFilesForDate and seekToTime use the stepped day.
                playbackCalendar = selectedCalendar;
                // Example: stepping back 1 minute from 00:00:30 gives 23:59:30 of the previous
                // day, so that day is searched before seeking.
                if (!DateUtils.isSameDay(selectedCalendar, seekCalendar)) {
                    searchFilesForDate();
                }
                seekToCalendar(selectedCalendar);
                break;
            case R.id.txtNextStep:// 下一步
                seekCalendar = (Calendar) selectedCalendar.clone();
                // Same as the step back, but forward; 23:59:40 plus 1 minute crosses into the next
                // day and starts a new search.
                selectedCalendar.set(Calendar.MINUTE, selectedCalendar.get(Calendar.MINUTE) + stepMinutes);
                playbackCalendar = selectedCalendar;
                if (!DateUtils.isSameDay(selectedCalendar, seekCalendar)) {
                    searchFilesForDate();
                }
                seekToCalendar(selectedCalendar);
                break;
            case R.id.btnRePlay:// 重新播放
            case R.id.txtReset:
                // Replays from the last selected position, not from the live player time.
                playbackCalendar = selectedCalendar;
                seekToCalendar(playbackCalendar);
                break;
            case R.id.txtHistory: // 历史记录
                // The chosen entry comes back through onActivityResult with the same request code.
                DevHistoryListActivity.start(this,REQUEST_CODE_HISTORY,playBackBean,""+channelId);
                break;
            case R.id.txtTime:// 选择时间
                if (timePicker != null) timePicker.show();
                break;
            case R.id.btnClose:  //关闭视频录像
                // The close button only acts in landscape; in portrait it does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    verticalScreen();
                }
                break;

        }
    }

    //暂停或者开始回放
    public void pausePlayback() {
        recordManager.pausePlay();
    }

    public void resumePlayback() {
        recordManager.rePlay();
    }

    public boolean isPlaying() {
        return recordManager.getPlayState() == 0; //0 为播放中
    }

    //竖屏变横屏(全屏)
    public final void landscapeScreen() {

        orientationManager.landscapeScreen(this, true);
        // The container takes the full screen size while the portrait controls are hidden.
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight()));
        portraitControls.setVisibility(View.GONE);
        exitFullScreenButton.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.INVISIBLE);
        fullScreenControls.setVisibility(View.VISIBLE);
        setButtonPauseStartFullStyle();
    }

    public final void verticalScreen() {
        orientationManager.portraitScreen(this, true);
        int screenWidth = ScreenUtils.getScreenWidth();
        // A 16:9 box in portrait; a width of 1080 gives a height of 1080 * 9 / 16 = 607.
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth,
                screenWidth * 9 / 16
        ));
        portraitControls.setVisibility(View.VISIBLE);
        exitFullScreenButton.setVisibility(View.GONE);
        // The buttons stay visible while playing or while paused by the user, and are hidden while
        // loading or stopped.
        fullScreenButton.setVisibility((pausedByUser||isPlaying())?View.VISIBLE:View.INVISIBLE);
        playPauseButton.setVisibility((pausedByUser||isPlaying())?View.VISIBLE:View.INVISIBLE);
        fullScreenControls.setVisibility(View.INVISIBLE);
        setButtonPauseStartStyle();

    }

    public final void setButtonPauseStartStyle() {
        if (isPlaying()) {
            playPauseButton.setImageResource(R.mipmap.icon_record_pause);
        } else {
            playPauseButton.setImageResource(R.mipmap.icon_record_play);
        }
    }

    public final void setButtonPauseStartFullStyle() {
        if (isPlaying()) {
            fullScreenPlayButton.setImageResource(R.mipmap.icon_record_pause);
            fullScreenPlayText.setText(getString(R.string.record_pause));
        } else {
            fullScreenPlayButton.setImageResource(R.mipmap.icon_record_play);
            fullScreenPlayText.setText(getString(R.string.record_start));
        }
    }

    /**
     * Toggles by asking the player for its state, so the icon is fixed later by onPlayStateChanged
     * rather than here.
     */
    public final void buttonPauseStart() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public final void buttonPauseStartFull() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public final void seekToCalendar(Calendar cal) {

        showLoadingMessage(getString(R.string.record_loading), true);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE );
        int seconds = cal.get(Calendar.SECOND);
        // Holds minutes, not seconds: 14:05:20 gives 845 minutes and 20 seconds, and the posted
        // runnable seeks to 845 * 60 + 20 = 50720.
        int toSec =hour * 60 + minute;
        setMinuteOfDay(toSec);
        setSecondOfMinute(seconds);
        // Posted to the main looper, so the seek runs after the current message ends and reads
        // minuteOfDay and secondOfMinute as they are at that point.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showLoading();
                int playSec = minuteOfDay * 60 + secondOfMinute;
                setSecondOfMinute(playSec % 60);
                LogUtils.e("雄迈 重播时间：" + playSec);
                seekToTime(playSec);
            }
        });
    }

    public final void startTimerCountDown() {

        timeoutFinished = false;
        // A second playing state (e.g. a speed change) replaces the running timer.
        if (stopTimer != null) stopTimer.cancel();
        // Runs for timeoutSeconds seconds, ticking once a second.
        stopTimer = new CountDownTimer(1000 * timeoutSeconds, 1000) {

            @Override
            public void onFinish() {
                // When the countdown ends, playback stops; the stopped state that follows sees
                // timeoutFinished and shows the end overlay.
                countdownText.setVisibility(View.GONE);
                if (stopTimer != null) stopTimer.cancel();
                stopTimer = null;
                timeoutFinished = true;
                stopPlay();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setVisibility(View.VISIBLE);
                // Whole seconds left, rounded down; showing one more makes 59800 ms display as
                // 60s.
                timeoutSeconds = millisUntilFinished / 1000;
                long s = timeoutSeconds + 1;
                countdownText.setText("停止播放" + s + "s");

            }
        };
        stopTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        // Makes the playing state after the return keep the remaining countdown.
        skipNextScroll = true;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes on return only if the user had not paused it.
        if (!pausedByUser) {
            resumePlayback();
        }
    }

    /**
     * showGif must not be null, since it is unboxed in the test below.
     */
    public final void showLoadingMessage(String msg, Boolean showGif) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(msg);
        if (showGif) {
            loadingIcon.setVisibility(View.VISIBLE);
            // Glide loads the loading drawable into the icon each time the message is shown with
            // the icon.
            Glide.with(this).load(R.drawable.loading).into(loadingIcon);
        } else {
            loadingIcon.setVisibility(View.GONE);
        }

    }

    public final void setSecondOfMinute(int secondOfMinute) {
        this.secondOfMinute = secondOfMinute;
    }

    public final void setMinuteOfDay(int minuteOfDay) {
        this.minuteOfDay = minuteOfDay;
    }
    public final void dismissLoading(){
        loadingLayout.setVisibility(View.GONE);
    }


    public void searchFilesForDate() {
        showLoading();
        // The month is zero-based in Calendar, hence + 1; the whole day is searched and the result
        // arrives in searchResult.
        int[] d = {playbackCalendar.get(Calendar.YEAR), playbackCalendar.get(Calendar.MONTH) + 1, playbackCalendar.get(Calendar.DAY_OF_MONTH)};
        recordManager.searchFileByTime(d);
    }

    /**
     * 在播放器中创建录像播放器
     *
     * @param playerView     设备播放控件
     * @param playType       播放类型
     */
    public void createPlayer(ViewGroup playerView, int playType) {
        recordManager = deviceManager.createRecordPlayer(playerView, serialNumber, playType);
        recordManager.setChnId(channelId);
        // Routes all player callbacks into this activity.
        recordManager.setOnMediaManagerListener(this);
    }

    /**
     *
     * 停止播放
     */
    public void stopPlay() {
        recordManager.stopPlay();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPlayer();
    }

    public final void scrollAxisToCalendar(Calendar cal){
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Example with axisWidth 2160: 180 px per hour, 30 px per ten minutes; 13:47 gives 13 *
        // 180 - 1 + 4 * 30 = 2459.
        int hourItemWidth=axisWidth/12;
        int minItemWidth=hourItemWidth/6;
        int toScroll=hour*hourItemWidth-1+  (minute/10) *minItemWidth;
        LogUtils.e("当前小时："+hour+"、总宽："+(hourItemWidth*30)+"、每小时宽："+hourItemWidth+"、每分钟时宽："+minItemWidth+"、滑动："+toScroll);
        // smoothScrollBy is relative, so the result depends on where the axis already is.
        axisRecyclerView.smoothScrollBy(toScroll,0);
    }

    public final void scrollToCurrentTime() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // Example: minuteOfDay 605 and secondOfMinute 45 give 36345 s, fPos 10 and 5.75
                // minutes into the item, 5.75 * 180 / 60 = 17 px with a 180 px item.
                int toSec = minuteOfDay * 60 + secondOfMinute;
                int secondO=toSec%60;
                int minuteO=toSec/60;  //分钟
                setSecondOfMinute(secondO);
                int fPos = minuteO / getSegmentMinutes();
                float  dis = minuteO % getSegmentMinutes() + (getSecondOfMinute() / 60.0f);
                int point = (int)(dis * (axisWidth / getColumnCount()) / getSegmentMinutes());

                axisLayoutManager.scrollToPositionWithOffset(fPos, point * -1);
                // Following resumes before the seek, so the player's next times move the axis
                // again.
                setInteractive(true);
                seekToTime(toSec);
            }
        });
    }
    /*
     * 将录像时间表的文件分成时间段
     * @param chars
     */
    public final void buildRecordTimeList(char[][] chars) {
        recordTimeList.clear();
        // 1440 / 60 = 24 data items; each takes segmentMinutes / 10 = 6 rows of chars, so chars
        // needs at least 144 rows, or the copy below throws ArrayIndexOutOfBoundsException.
        int maxTimeNum = 1440/segmentMinutes;

        int removeTimeNum = segmentMinutes/10;// 每格所取数组个数

        // Three empty maps before and three after the 24 hour items make 30 entries; the empty
        // ones have no "data" or "time" key.
        for (int i = 0; i < columnCount / 4; i++) {//开头的空白占位
            currentRecordEntry = new HashMap<>();
            recordTimeList.add(currentRecordEntry);
        }
        for (int i = 0; i < maxTimeNum; i++) {

            // Labels are built from the minute offsets 0, 60, ..., 1380.
            String time = TimeUtils.formatTimes(segmentMinutes * i);// 显示刻度时间
            System.out.println("time:"+time);
            char[][] birthChar = new char[removeTimeNum][];
            currentRecordEntry = new HashMap<>();
            for (int j = 0; j < removeTimeNum; j++) {
                // Rows are copied by reference, not duplicated; item i takes rows 6i to 6i + 5.
                birthChar[j] = chars[removeTimeNum * i +j];
            }
            currentRecordEntry.put("data", birthChar);
            currentRecordEntry.put("time", time);
            recordTimeList.add(currentRecordEntry);
        }

        for (int i = 0; i < columnCount/4; i++) {//结尾的空白占位
            currentRecordEntry = new HashMap<>();
            recordTimeList.add(currentRecordEntry);
        }

        LogUtils.e("recordTimeList:"+recordTimeList.toString());


    }

    public int getSecondOfMinute() {
        return secondOfMinute;
    }

    public List<Map<String, Object>> getRecordTimeList() {
        return recordTimeList;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getSegmentMinutes() {
        return segmentMinutes;
    }

    public final void savePlayRecord(long seconds){
       // Sends the channel id as a string, the serial number, the position in seconds and the
       // timeout; success is ignored and failures go to ErrorHandler.
       new AppData().savePlayRecord(""+channelId,playBackBean.getSerialNumber(), seconds,playBackBean.getTimeout(),"",
               new CallBackAdapter<Object>() {
                   @Override
                   public void onCompleted() { }

                   @Override
                   public void onSuccess(Object data) { }

                   @Override
                   public void onFailure(int code, String msg) { ErrorHandler.INSTANCE.handleError(PlayBackActivity.this,code,msg); }
               });
    }

    public final boolean isInteractive() {
        // The lock makes the touch listener's writes visible to the code that reads this flag.
        synchronized (lock){
            return canUpdateScroll;
        }

    }

    public final void setInteractive(boolean interactive) {
        synchronized (lock){
            canUpdateScroll=interactive;
        }
    }

    /**
     *
     * 滑动更新时间
     */
    public final void updateTimeFromScroll() {
        // Before the search fills the axis it has no item view to read a time from.
        if (!isInteractive() && axisRecyclerView.getChildCount() > 0) {
            // Takes the position of the first visible item, including the three blank leading
            // items, which is the same convention scrollToCurrentTime uses, so a drag and the snap
            // back agree.
            int fPos = axisLayoutManager.findFirstVisibleItemPosition();
            // getChildAt(0) is the first laid-out child and is taken as the item at fPos.
            View itemView = axisRecyclerView.getChildAt(0);
            int lPos = itemView.getLeft();
            // Seconds scrolled into that item; with axisWidth 2160, a left edge of -45 px gives 45
            // * 12 * 60 * 60 / 2160 = 900.
            int point = lPos * -1 * getColumnCount() * getSegmentMinutes()*60 / axisWidth;
            // fPos 10 and 900 s give 600 + 15 = 615 minutes; the second part is 900 % 60 = 0.
            int dis = fPos * getSegmentMinutes() + point/60 ;      //距离当前00:00的距离
            // On today only a minute that DateUtils.isAfterDeadline accepts is stored.
            // Otherwise minuteOfDay and secondOfMinute keep their old values, and the following
            // scrollToCurrentTime replays the previous position.
            boolean valid=!DateUtils.isSameDay(selectedCalendar, Calendar.getInstance()) || DateUtils.isAfterDeadline(selectedCalendar,dis);
            if(valid){
                setMinuteOfDay(dis);
                setSecondOfMinute(point%60);
            }else{
                KTApplication.showToast("当前选择时间无效，请重新选择");
            }
        }
    }


    /**
     * The extra keys written here are the ones initView reads back.
     */
    public static  void launch(Context context, JsPlayBackBean bean, String chnName,int chnId ) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("bean", bean);  //回放对象
        intent.putExtra("chnName", chnName);//监控点名称
        intent.putExtra("chnId", chnId);//监控点号
        context.startActivity(intent);
    }

}
