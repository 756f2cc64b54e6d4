/*
 * Plays back recorded video from one recorder channel at a chosen moment, with a countdown that
 * pauses playback after a set number of seconds. initView reads the launch bean, then sets the
 * player options and listeners, the date picker and the time bar, in that order. Every (re)start
 * goes through startPlayer, which asks AppData for a stream URL for selectDate and then starts the
 * player. Player states arrive through VideoStateListener and are kept in statePlayer. They drive
 * the loading overlay, the error and end panels, the countdown in headerDuration and
 * timerCountDown, and the play-record upload.
 */
package com.lanrirex.kosapp.ijkplayer

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ColorResolver
import app.util.DateUtils
import app.util.ErrorHandler
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrirex.kosapp.R
import com.lanrirex.kosapp.app.KTApplication
import com.lanrirex.kosapp.base.BaseActivity
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean
import com.lanrirex.kosapp.data.AppData
import com.lanrirex.kosapp.retrofit.CallBackAdapter
import com.lanrirex.kosapp.ui.playback.DevHistoryListActivity
import com.lanrirex.kosapp.widget.HKTimeBarView
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.util.ArrayList
import java.util.Calendar

/**
 * 回放播放
 */
class HKIjkPlayerActivity : BaseActivity(),View.OnClickListener {

    /**
     * URL from the last successful getVideoUrl call; empty until then, and also sent by
     * savePlayRecord.
     */
    private var playerUrl : String = ""
    /**
     * Assigned in init(); onBackPressed, onDestroy and the state listener read it, so init must
     * run first.
     */
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Set false when a countdown starts and true only in its onFinish.
     */
    private var isEnd = false

    /**
     * Follows selectDate wherever selectDate is replaced or stepped; selectDate is the moment
     * whose seconds are sent to the server.
     */
    private var searchTime: Calendar?= null       //选中的时间
    private var selectDate: Calendar?= null       //记录选中的时间
    /**
     * Lower and upper bounds of the date picker, built in initTimePickerBuilder; endDate also
     * places the time bar at start-up.
     */
    private var startDate: Calendar?= null
    private var endDate: Calendar?= null

    /**
     * Built in initTimePickerBuilder; the time bar callback dereferences it with !!, so the picker
     * must be built before the bar is used.
     */
    private var pvTime: TimePickerView? = null
    private var selectDateOriginal: Calendar? =         //记录原始选中的时间
        Calendar.getInstance()

    //启动时传入的数据：channel、nvrIp、nvrPort、user、password、brand、timeout
    private var mBean: JsPlayBackBean? = null

    /**
     * True after landscapeScreen, false after verticalScreen.
     */
    private var isFull = false              //全屏开启
    /**
     * When false, the next PLAYING state skips savePlayRecord once and then resets this to true;
     * only a history-list result sets it false.
     */
    private var isHistorySave: Boolean = true

    /**
     * Countdown length in seconds, replaced by the bean's timeout in initView; it is parsed with
     * toInt, so it must be a decimal integer string.
     */
    private var timeOut  ="10"

    /**
     * Last state code from VideoStateListener; the pause/start buttons compare it with
     * CURRENT_STATE_PLAYING.
     */
    private var statePlayer = 0
    /**
     * Set by onPause. While true, the next PLAYING state keeps the remaining headerDuration
     * instead of resetting it, so the countdown goes on from where it stopped; that PLAYING state
     * then clears it.
     */
    private var isHistoryPause = false
    private var isPause = true
    /**
     * Hides the overlay that showKtLoading shows; each non-playing and playing state calls it
     * first.
     */
    private fun dismissLoading() {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    }

    /**
     * Shows the loading dialog, then asks for a stream URL using the bean's channel and connection
     * fields, timeOut, and selectDate in whole seconds (90,500 ms gives 90). The URL comes back
     * through the callback. Needs mBean and selectDate set, so it cannot run before initView and
     * initTimePickerBuilder.
     */
    private fun requestVideoUrl() {
        showLoading()

        val data = AppData()
        data.getVideoUrl(
            mBean!!.channel,
            mBean!!.nvrIp,
            mBean!!.nvrPort,
            mBean!!.user,
            mBean!!.password,
            mBean!!.brand,
            timeOut,
            selectDate!!.timeInMillis / 1000,
            object : CallBackAdapter<String>() {
                // s!! throws on a null result. An empty string shows a toast and returns without
                // touching the player, so the previous playerUrl stays.
                override fun onSuccess(s: String?) {
                    LogUtils.e("监控回放--返回播放链接-------$s")
                    if (s!!.isEmpty()){
                        ToastUtils.showShort("播放链接异常")
                        return
                    }
                    playerUrl = s

                    LogUtils.e("监控回放--实际播放链接-------${playerUrl}")

                    // The new URL replaces any current one; state changes after startPlayLogic
                    // come back through VideoStateListener, not through this callback.
                    findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setUp(
                        playerUrl,
                        true,
                        ""
                    )

                    findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).startPlayLogic()
                }

                // Failures go to the shared ErrorHandler; the player is not touched and no
                // countdown starts.
                override fun onFailure(errorCode: Int, msg: String) {
                    ErrorHandler.handleError(this@HKIjkPlayerActivity, errorCode, msg)
                }

                // Removes the dialog opened by showLoading at the start of the request.
                override fun onCompleted() {
                    cancelLoading()
                }
            })
    }

    /**
     * Sets up the player and its listeners. The options list must be set before any playback
     * starts. The listeners tie player events back to startPlayer and the countdown.
     */
    private fun init() {
        orientationUtils = OrientationUtils(this,
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer))
        //创建配置
        val videoOptionModel = VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "rtsp_transport", "tcp")
        // This list replaces the manager's whole option list; options not added here are not
        // passed on.
        val list: MutableList<VideoOptionModel> = ArrayList()
        list.add(videoOptionModel)
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "rtsp_flags", "prefer_tcp"))
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "allowed_media_types", "video"))
        //设置超时，单位微秒
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,"timeout",20000))
        //设置缓冲大小
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,"buffer_size",1316))
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,"infbuf",1)) //无限读
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "analyzemaxduration", 100))
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "probesize", 10240))
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1))
        list.add(VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0))

        // GSYVideoManager.instance() is shared, so these options apply to playback through the
        // manager from here on, not only to this view.
        GSYVideoManager.instance().optionModelList = list
        //集成需要的播放控制
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).titleTextView.visibility =
            View.GONE


        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).backButton.visibility =
            View.GONE

        // Both fullscreen buttons start hidden; the state listener shows the built-in one only
        // while playing.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
            View.INVISIBLE
        findViewById<ImageView>(R.id.ktFullscreen).visibility =
            View.INVISIBLE
        // Both fullscreen controls lead to landscapeScreen; the way back is verticalScreen,
        // reached from onBackPressed.
        findViewById<ImageView>(R.id.ktFullscreen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                landscapeScreen()
            }
        })
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                landscapeScreen()
            }
        })

        // Replaces the player's own start handling: each tap fetches a fresh URL for selectDate
        // rather than replaying the old one. Taps are ignored while mBean is null.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).startButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mBean != null){
                    startPlayer()
                }
            }
        })
        // Most callbacks only log; onClickStartError, onClickStop and onClickResume change
        // behaviour.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(object : VideoAllCallBack{
            override fun onStartPrepared(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onStartPrepared")
            }

            override fun onPrepared(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onPrepared")

            }

            override fun onClickStartIcon(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickStartIcon:$url")
            }

            // A failed start is retried by requesting a new URL.
            override fun onClickStartError(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickStartError:$url")
                if (mBean != null){
                    startPlayer()
                }
            }

            // Cancels the countdown but keeps the reference, so headerDuration keeps its remaining
            // seconds.
            override fun onClickStop(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickStop:$url")
                if (timerCountDown!= null){
                    timerCountDown!!.cancel()
                }
            }

            override fun onClickStopFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickStopFullscreen")
            }

            // Resuming fetches a new URL at the current selectDate instead of continuing the old
            // stream.
            override fun onClickResume(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickResume")
                if (mBean != null){
                    startPlayer()
                }
            }

            override fun onClickResumeFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickResumeFullscreen")
            }

            override fun onClickSeekbar(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickSeekbar")
            }

            override fun onClickSeekbarFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickSeekbarFullscreen")
            }

            override fun onAutoComplete(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onAutoComplete")
            }

            override fun onEnterFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onEnterFullscreen")
            }

            override fun onQuitFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onQuitFullscreen")
            }

            override fun onEnterSmallWidget(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onEnterSmallWidget")
            }

            override fun onQuitSmallWidget(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onQuitSmallWidget")
            }

            override fun onTouchScreenSeekVolume(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekVolume")
            }

            override fun onTouchScreenSeekPosition(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekPosition")
            }

            override fun onTouchScreenSeekLight(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekLight")
            }

            override fun onPlayError(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onPlayError")
            }

            override fun onClickStartThumb(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickStartThumb")
            }

            override fun onClickBlank(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickBlank")
            }

            override fun onClickBlankFullscreen(url: String, vararg objects: Any) {
                LogUtils.e("VideoAllCallBack onClickBlankFullscreen")
            }
        })
        // Central state handler: any state other than PLAYING stops the countdown and updates the
        // panels. PLAYING restarts the countdown and may save a play record.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoStateListener(object : KTStandardGSYVideoPlayer.VideoStateListener{
            override fun getVideoStateListener(state: Int) {
                LogUtils.e("状态接收："+state)
                statePlayer = state
                if (state != GSYVideoView.CURRENT_STATE_PLAYING){
                    dismissLoading()
                    findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                        View.INVISIBLE
                    // Completion or pause, including the pause from an expired countdown, shows
                    // the rlTimeEnd panel with last, replay and next.
                    if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE || state == GSYVideoView.CURRENT_STATE_PAUSE){
                        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                            View.GONE
                        findViewById<TextView>(R.id.tvErrorWarn).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlTimeEnd).visibility = View.VISIBLE
                    }
                    // Buffering or preparing shows the animated loading overlay with the loading
                    // text.
                    if (state == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START || state == GSYVideoView.CURRENT_STATE_PREPAREING){
                        findViewById<TextView>(R.id.tvErrorWarn).visibility = View.GONE
                        showKtLoading(getString(R.string.loadingPlayer),true)
                    }
                    // Shows tvErrorWarn, whose click handler requests the URL again.
                    if (state == GSYVideoView.CURRENT_STATE_ERROR){
                        findViewById<TextView>(R.id.tvErrorWarn).visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.tvCountDownTime)!!.visibility = View.GONE
                    // A null timer means none has run yet or the last one finished, because
                    // onFinish nulls it, so the next countdown gets the full timeOut. Otherwise
                    // the remaining seconds stay, e.g. 4 of 10 after a pause.
                    if (timerCountDown==null){
                        headerDuration = timeOut.toInt().toLong()
                    }
                    if (timerCountDown != null){
                        timerCountDown!!.cancel()
                    }
                }else{
                    // 播放中：开始倒计时并保存播放记录
                    dismissLoading()

                    findViewById<TextView>(R.id.tvErrorWarn).visibility = View.GONE
                    findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTimeEnd).visibility = View.GONE
                    // Except after onPause, each PLAYING state restarts the countdown from the
                    // full timeOut, e.g. "10" gives 10 seconds.
                    if (!isHistoryPause){
                        headerDuration = timeOut.toInt().toLong()
                    }else{
                        isHistoryPause = false
                    }

                    // Each PLAYING state creates a new timer and overwrites timerCountDown.
                    startTimerCountDown()
                    if (isHistorySave){
                        savePlayRecord()
                    }
                    isHistorySave = true
                    // In landscape the built-in fullscreen button stays hidden even while playing.
                    if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                            View.GONE
                    }
                }
            }

            override fun onSurfaceUpdatedStop(state: Boolean) {
                LogUtils.e("计数")

            }
        })

    }
    /**
     * Sends channel, an empty string, selectDate in seconds, the bean's timeout and playerUrl.
     * Success is ignored; failures go to ErrorHandler.
     */
    private fun savePlayRecord() {
        val data = AppData()
        data.savePlayRecord(mBean!!.channel,"",DateUtils.toSeconds(selectDate),mBean!!.timeout,playerUrl,object : CallBackAdapter<Any>(){
            override fun onSuccess(`object`: Any) {
            }

            override fun onFailure(errorCode: Int, msg: String) {
                ErrorHandler.handleError(this@HKIjkPlayerActivity,errorCode,msg)
            }

            override fun onCompleted() {

            }
        })
    }
    /**
     * Places the time bar at endDate, one hour before start-up time. A picked time replaces
     * selectDate, updates the label and the picker, and starts playback at once.
     */
    private fun initTimeBarView() {
        findViewById<HKTimeBarView>(R.id.timeRule).setCurrentTime(
            endDate!!.timeInMillis)

        // Only onTimePickedCallback acts; moving, scaling and dragging are ignored.
        findViewById<HKTimeBarView>(R.id.timeRule).setTimeBarCallback(object :HKTimeBarView.TimePickedCallBack{
            override fun onTimePickedCallback(time: Long) {
                LogUtils.e("刻度尺onTimePickedCallback："+time)

                findViewById<TextView>(R.id.tvSelectDate).text = DateUtils.formatMillis(
                    time, "")
                selectDate = DateUtils.millisToCalendar(time)
                searchTime = selectDate

                pvTime!!.setDate(selectDate)
                startPlayer()

            }

            override fun onMoveTimeCallback(time: Long) {

            }

            override fun onMaxScale() {

            }

            override fun onMinScale() {

            }

            override fun onBarMoving(time: Long) {

            }


        })
    }
    /**
     * Builds the picker range and the first selectDate; all four Calendars start at the current
     * time.
     */
    private fun initTimePickerBuilder() {
        searchTime = Calendar.getInstance()
        selectDate = Calendar.getInstance()
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()

        // Calendar is lenient here, so at 00:30 hour 0 minus 1 becomes 23:30 of the previous day.
        endDate!!.set(Calendar.HOUR_OF_DAY,endDate!!.get(Calendar.HOUR_OF_DAY)-1)

        // Sets only year, month and day, so startDate is 1 January of last year at the current
        // time of day.
        startDate!!.set(
            startDate!!.get(Calendar.YEAR) - 1,
            Calendar.JANUARY,
            1
        )

        // Writes back its own year, month and day; the hour, minute and second from the one-hour
        // shift are kept.
        endDate!!.set(endDate!!.get(Calendar.YEAR),endDate!!.get(Calendar.MONTH),endDate!!.get(Calendar.DAY_OF_MONTH))


        // selectDate now refers to the same Calendar object as endDate, so in-place changes to
        // selectDate (tvLast, tvNext) also move endDate.
        selectDate = endDate

        findViewById<TextView>(R.id.tvSelectDate).text = DateUtils.formatCalendar(selectDate, "yyyy-MM-dd HH:mm:ss")

        // A picked date is accepted only when DateUtils.isExpired returns true. It then replaces
        // selectDate, updates the label and time bar, and starts playback; otherwise a toast asks
        // for another choice.
        pvTime = TimePickerBuilder(
            this
        ) { date, v -> //选中事件回调
            if (DateUtils.isExpired(date)) {
                selectDateOriginal = selectDate
                selectDate = DateUtils.toCalendar(date)
                searchTime = selectDate

                findViewById<TextView>(R.id.tvSelectDate).text = DateUtils.formatDate(
                    date, "yyyy-MM-dd HH:mm:ss")
                findViewById<HKTimeBarView>(R.id.timeRule).setCurrentTime(
                    searchTime!!.timeInMillis)
                startPlayer()
            } else {
                KTApplication.showToast("当前选择时间无效，请重新选择")
            }
        }.apply {
            // The last flag is false, so the seconds wheel is hidden.
            setType(booleanArrayOf(true, true, true, true, true, false)) //年月日时分秒
            setCancelText(getString(R.string.m2))
            setSubmitText(getString(R.string.m91))
            setContentTextSize(13)
            setTitleText("")
            setOutSideCancelable(true)
            isCyclic(false)
            setSubmitColor(ColorResolver.getColor(R.color.zt))
            setCancelColor(ColorResolver.getColor(R.color.colorItemTime))
            setTitleBgColor(ColorResolver.getColor(R.color.white))
            setBgColor(ColorResolver.getColor(R.color.white))
            setDate(selectDate)
            // The picker only offers dates between startDate and endDate as they were when the
            // picker was built.
            setRangDate(startDate, endDate) //起始终止年月日设定
            setLabel("年", "月", "日", "时", "分", "秒")
            isCenterLabel(false)
            isDialog(false)
        }.build()
    }

    /**
     * Field initialisers run in order, so this reads the default "10" before initView replaces
     * timeOut; the state listener later resets it from the bean's value.
     */
    private var headerDuration: Long = timeOut.toInt().toLong()

    /**
     * Null before the first PLAYING state and after a countdown finishes; the state listener uses
     * that null to choose a full reset.
     */
    private var timerCountDown: CountDownTimer? = null
    /**
     * Counts headerDuration seconds in one-second ticks. onTick stores the whole seconds left and
     * shows one more: 9,400 ms left stores 9 and shows "停止播放10s".
     */
    private fun startTimerCountDown(){
        isEnd = false
        timerCountDown = object : CountDownTimer(
            headerDuration * 1000,
            1000){
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvCountDownTime).visibility = View.VISIBLE
                headerDuration = millisUntilFinished / 1000
                val secondsLeft = (headerDuration + 1)
                findViewById<TextView>(R.id.tvCountDownTime).text =
                    "停止播放${secondsLeft}s"
            }

            // Nulls the timer so the next non-playing state resets headerDuration to the full
            // timeOut. It then pauses the player, which brings up rlTimeEnd.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvCountDownTime).visibility = View.GONE
                if (timerCountDown != null){
                    timerCountDown!!.cancel()
                }
                timerCountDown = null
                isEnd = true

                stopPlay()
            }
        }
        timerCountDown!!.start()
    }

    /**
     * Pauses rather than releases, so the end panel's buttons can start a new request on the same
     * view.
     */
    private fun stopPlay() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
    }

    /**
     * Once init has set its listener, performClick runs landscapeScreen, which calls
     * orientationUtils.resolveByClick. The lines below then overwrite the show type, size and
     * visibilities it set. At start-up, when it runs before init, the player's own click handling
     * applies.
     */
    private fun verticalScreen() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.performClick()

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9)
        // Height is 9/16 of the width in integer maths: a width of 1080 gives 607.
        findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams =
            LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 9/16
            )

        isFull = false
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
            View.VISIBLE
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setImageResource(
            R.mipmap.ic_zdz9)
        findViewById<RelativeLayout>(R.id.rlTitleTop).visibility =View.VISIBLE
        findViewById<ImageView>(R.id.imgFullBack).visibility =View.GONE
    }

    /**
     * Switches orientation through orientationUtils, stretches the player to the whole screen, and
     * swaps the title bar for imgFullBack.
     */
    private fun landscapeScreen() {

        orientationUtils.resolveByClick()

        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)

        findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams =
            LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()
            )

        findViewById<ImageView>(R.id.ktFullscreen).visibility = View.GONE
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
            View.GONE
        isFull = true

        findViewById<RelativeLayout>(R.id.rlTitleTop).visibility =View.GONE
        findViewById<ImageView>(R.id.imgFullBack).visibility =View.VISIBLE
    }
    /**
     * Chooses the icon from statePlayer: the start icon while playing, the stop icon otherwise.
     */
    private fun setButtonPauseStartStyle(){
        if (statePlayer == GSYVideoView.CURRENT_STATE_PLAYING){
            findViewById<ImageView>(R.id.imgStopStart).setImageResource(R.mipmap.start)

        }else{
            findViewById<ImageView>(R.id.imgStopStart).setImageResource(R.mipmap.stop)

        }
    }
    /**
     * Same choice for the fullscreen control, also switching the label text.
     */
    private fun setButtonPauseStartFullStyle(){
        if (statePlayer == GSYVideoView.CURRENT_STATE_PLAYING){
            findViewById<ImageView>(R.id.imgStopStartFull).setImageResource(R.mipmap.start)
            findViewById<TextView>(R.id.tvStopStart).text =
                getString(R.string.m235)

        }else{
            findViewById<ImageView>(R.id.imgStopStartFull).setImageResource(R.mipmap.stop)
            findViewById<TextView>(R.id.tvStopStart).text =
                getString(R.string.m234)

        }
    }
    /**
     * While playing, pauses; a PAUSE state keeps the countdown's remaining seconds, but the next
     * PLAYING state resets them unless onPause ran. Otherwise it requests a fresh URL at
     * selectDate.
     */
    private fun buttonPauseStart(){
        if (statePlayer == GSYVideoView.CURRENT_STATE_PLAYING){
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()

        }else{
            startPlayer()

        }

    }
    /**
     * Same toggle for the fullscreen control.
     */
    private fun buttonPauseStartFull(){
        if (statePlayer == GSYVideoView.CURRENT_STATE_PLAYING){
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()

        }else{
            startPlayer()

        }

    }
    /**
     * Single entry for every start, retry, seek and step; each call fetches a new URL and never
     * resumes the old one.
     */
    private fun startPlayer() {
        requestVideoUrl()
    }
    /**
     * Step size in minutes for tvLast and tvNext.
     */
    private var minuteCount = 1

    override fun bindLayout(): Int {
        return 0
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_history_player
    }

    /**
     * Shows the overlay with text; with isAnimation it loads the load drawable into imgLoading
     * through Glide, otherwise it hides the image.
     */
    private fun showKtLoading(text: String,isAnimation:Boolean){

        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvLoadingContent).text = text
        if (isAnimation){
            findViewById<ImageView>(R.id.imgLoading).visibility = View.VISIBLE
            Glide.with(this@HKIjkPlayerActivity)
                .load(R.drawable.load)
                .into(findViewById<ImageView>(R.id.imgLoading))
        }else{
            findViewById<ImageView>(R.id.imgLoading).visibility = View.GONE
        }
    }

    /**
     * Order matters: mBean and timeOut come first, verticalScreen runs before init sets its
     * fullscreen listener, and the picker is built before the time bar needs pvTime.
     */
    override fun initView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ImmersionBar
            .with(this@HKIjkPlayerActivity)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .fullScreen(false)
            .keyboardEnable(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        // The cast throws if the "bean" extra is missing, so the activity must be started through
        // launch or with that extra.
        mBean = intent.getSerializableExtra("bean") as JsPlayBackBean
        // Only later countdowns use this value; headerDuration already holds the default and is
        // reset at the first PLAYING state.
        timeOut = mBean!!.timeout
        verticalScreen()
        init()
        initTimePickerBuilder()
        initTimeBarView()

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        findViewById<TextView>(R.id.tvLast).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRePlay).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgFullBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSelectDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvHistoryList).setOnClickListener(this)
        findViewById<TextView>(R.id.tvErrorWarn).setOnClickListener(this)

        findViewById<ImageView>(R.id.imgStopStart).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlStopStartFull).setOnClickListener(this)

    }

    /**
     * The history list must finish with DEV_HISTORY_CODE_HIK as its result code. Its "time" extra
     * is read as seconds (0 if absent), and playback starts there without saving a new record.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DEV_HISTORY_CODE_HIK && resultCode == DEV_HISTORY_CODE_HIK ){
            if (data != null)
            {
                isHistorySave = false
                val time = data.getLongExtra("time", 0)
                selectDate =
                    DateUtils.secondsToCalendar(time)

                searchTime = selectDate
                startPlayer()
            }
        }
    }

    /**
     * Every end-panel action hides rlTimeEnd before requesting a new URL, so the panel does not
     * stay over the new stream.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack->{
                onBackPressed()
            }
            R.id.imgFullBack->{
                onBackPressed()
            }
            R.id.tvLast->{
                findViewById<RelativeLayout>(R.id.rlTimeEnd).visibility = View.GONE
                // Moves selectDate back in place by minuteCount; a lenient Calendar turns 10:00
                // into 09:59.
                selectDate!!.set(Calendar.MINUTE,selectDate!!.get(Calendar.MINUTE)-minuteCount)
                searchTime = selectDate
                startPlayer()
            }
            R.id.tvRePlay->{
                findViewById<RelativeLayout>(R.id.rlTimeEnd).visibility = View.GONE
                // Replays from the same selectDate with a new URL.
                searchTime = selectDate
                startPlayer()
            }
            R.id.tvNext->{
                findViewById<RelativeLayout>(R.id.rlTimeEnd).visibility = View.GONE
                selectDateOriginal = selectDate
                // Moves forward by minuteCount; 09:59 becomes 10:00.
                selectDate!!.set(Calendar.MINUTE,selectDate!!.get(Calendar.MINUTE)+minuteCount)
                searchTime = selectDate
                startPlayer()
            }
            R.id.tvSelectDate->{
                if (pvTime != null){
                    pvTime!!.show()
                }
            }
            R.id.tvErrorWarn->{
                if (mBean != null){
                    startPlayer()
                }
            }
            R.id.tvHistoryList->{
                // Opens the history list with request code 11; the chosen time comes back through
                // onActivityResult.
                DevHistoryListActivity.start(this,DEV_HISTORY_CODE_HIK,mBean!!,mBean!!.channel)
            }
            R.id.imgStopStart->{
                buttonPauseStart()

            }
            R.id.rlStopStartFull->{
                buttonPauseStartFull()
            }
        }
    }
    /**
     * In landscape, back only returns to portrait; a second press leaves.
     */
    override fun onBackPressed() {

        if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            verticalScreen()
            return
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo()
        }
        // If GSYVideoManager.backFromWindowFull takes the back press, nothing is released and the activity stays.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        //释放所有
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        super.onBackPressed()
    }

    /**
     * Releases all players and the orientation listener, also when the activity ends without
     * onBackPressed.
     */
    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }
        super.onDestroy()
    }

    /**
     * Pauses playback and flags the pause so the countdown later goes on from its remaining
     * seconds rather than restarting.
     */
    override fun onPause() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
        isHistoryPause = true

        super.onPause()
    }

    /**
     * Resumes the same player instance.
     */
    override fun onResume() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoResume()
        super.onResume()
    }

    companion object{
        /**
         * Passes the bean under "bean", the key initView reads.
         */
        fun launch(context: Context, bean: JsPlayBackBean) {
            val intent = Intent(context, HKIjkPlayerActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
        /**
         * Used as both request code and expected result code for the history list.
         */
        const val DEV_HISTORY_CODE_HIK = 11

    }
}
