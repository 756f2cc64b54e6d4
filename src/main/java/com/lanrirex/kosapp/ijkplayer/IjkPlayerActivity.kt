/*
 * Plays a monitoring video stream in a GSY/ijk player in one of two modes picked by the "ijkType"
 * extra: "开闸" shows one PlayerWebListBean device with an open button that sends a remark, and any
 * other value shows a PlayerWebBean device list that previous/next buttons step through. initView
 * reads the extras, lays out portrait, sets player options and callbacks, then initPlayerData
 * calls initData, which asks monitorInfo for playerUrl, passes the non-WiFi check in showAgreed4G
 * and calls startPlayer. Once the state listener reports playing, onPlay runs a countdown of
 * headerDuration seconds that pauses the video at zero. Play errors retry up to three times after
 * a 3-second wait. The methods share indexMedia, playerUrl, timerCountDown, headerDuration, isFull
 * and isAgreed4G.
 */
package com.lanrirex.kosapp.ijkplayer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanrirex.kosapp.R
import com.lanrirex.kosapp.app.KTApplication
import com.lanrirex.kosapp.base.BaseActivity
import com.lanrirex.kosapp.bean.player.InfoBean
import com.lanrirex.kosapp.bean.player.PlayerWebBean
import com.lanrirex.kosapp.bean.player.PlayerWebListBean
import com.lanrirex.kosapp.data.AppData
import com.lanrirex.kosapp.retrofit.CallBackAdapter
import com.lanrirex.kosapp.retrofit.GsonUtils
import com.lanrirex.kosapp.widget.DialogRemarkInput
import com.lanrirex.kosapp.widget.SelectDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import app.util.CodeValidator
import app.util.ErrorHandler

class IjkPlayerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only in "开闸" mode, from the "jsBean" extra; the imgPause and btnOpen paths dereference
     * it with !!.
     */
    var playerWebListBean: PlayerWebListBean? = null
    /**
     * Set only when ijkType is not "开闸"; its list holds the devices and its index gives the first
     * one shown.
     */
    var jsBean: PlayerWebBean? = null
    /**
     * Last parsed monitorInfo reply; playerUrl and the heartbeat uuid come from it.
     */
    var infoBean: InfoBean? = null
    /**
     * Assigned in init(), which initView calls after verticalScreen; onBackPressed, onDestroy and
     * the state listener read it.
     */
    lateinit var orientationUtils: OrientationUtils
    /**
     * True after landscapeScreen and false after verticalScreen; initData reads it to choose
     * whether the portrait or the full-screen refresh/previous/next buttons are disabled during a
     * request.
     */
    var isFull: Boolean = false
    /**
     * Captured once in initView while portrait is requested; on API 31 and up the player layout
     * sizes are built from these two values.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Holds the last state the player's state listener reported.
     */
    var statePlayer = 0
    /**
     * The playback countdown. Null means none exists, either never started or run out, and then
     * headerDuration is reset to timeOut; a cancelled but non-null timer keeps the remaining
     * seconds for the next play.
     */
    var timerCountDown: CountDownTimer? = null
    /**
     * Stays empty until monitorInfo returns a monitorUrl. While it is empty, the start-error and
     * resume callbacks fetch the stream info again instead of playing.
     */
    var playerUrl = ""
    /**
     * Seconds left on the countdown, rewritten on each tick. Because it is reset only when
     * timerCountDown is null, a countdown paused at 45 s restarts from 45 s on the next play, not
     * from 120.
     */
    var headerDuration: Long? = 10
    /**
     * Countdown length in seconds; it is parsed with toInt() at every reset, so a non-numeric
     * value would throw NumberFormatException.
     */
    var timeOut = "120"
    /**
     * Position of the shown device in jsBean.list; it starts at jsBean.index and moves by one per
     * previous/next click.
     */
    var indexMedia = 0
    /**
     * Overwritten in initView by the required extra; "开闸" selects single-device mode and any other
     * value selects list mode.
     */
    var ijkType = "实时"
    /**
     * Counts play errors since the stream last reached the playing state; onErrorLoading retries
     * while it is 3 or less.
     */
    var errorCountDownNum = 0
    /**
     * Set once the user accepts playing without WiFi, so the dialog is not shown again for this
     * activity instance.
     */
    var isAgreed4G = false

    companion object {
        /**
         * Both overloads store the bean under the same "jsBean" key. initView casts it by ijkType,
         * so "开闸" must come with a PlayerWebListBean and any other type with a PlayerWebBean, or
         * the cast throws ClassCastException.
         */
        fun launch(context: Context, ijkType: String, jsBean: PlayerWebBean) {
            val intent = Intent(context, IjkPlayerActivity::class.java)
            intent.putExtra("ijkType", ijkType)
            intent.putExtra("jsBean", jsBean)
            context.startActivity(intent)
        }

        fun launch(context: Context, ijkType: String, jsBean: PlayerWebListBean) {
            val intent = Intent(context, IjkPlayerActivity::class.java)
            intent.putExtra("ijkType", ijkType)
            intent.putExtra("jsBean", jsBean)
            context.startActivity(intent)
        }
    }

    override fun bindLayout(): Int {
        return 0
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_ijk_player
    }

    /**
     * Order matters here: the extras are read before verticalScreen and initPlayerData, which
     * branch on ijkType. init() sets the player options and callbacks before initPlayerData can
     * trigger any playback.
     */
    override fun initView() {
        //设置成竖屏
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //透明状态栏
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .fullScreen(false)
            .keyboardEnable(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        viewContent = findViewById<ViewGroup>(R.id.vg_content)
        // The !! makes a launch without the "ijkType" extra fail here.
        ijkType = intent.getStringExtra("ijkType")!!
        if ("开闸" == ijkType) {
            playerWebListBean =
                intent.getSerializableExtra("jsBean") as PlayerWebListBean
            findViewById<TextView>(R.id.titleTop).text = getString(R.string.ctrl_gate)
        } else {
            findViewById<TextView>(R.id.titleTop).text = getString(R.string.realtime)
            jsBean = intent.getSerializableExtra("jsBean") as PlayerWebBean
        }

        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        // At this point init() has not yet attached the landscapeScreen listener, so the
        // performClick inside verticalScreen reaches whatever listener the player view already
        // has.
        verticalScreen()
        init()
        initPlayerData()

        // imgLast/imgNext get their listeners from setImgAbout and the previous/next methods,
        // because a disabled arrow is one whose listener is null.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgFullBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgRefresh).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgRefreshFull).setOnClickListener(this)
        findViewById<Button>(R.id.btnOpen).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgPause).setOnClickListener(this)
    }

    //初始化界面
    private fun init() {
        orientationUtils = OrientationUtils(this, findViewById(R.id.videoPlayer))

        // These options go to GSYVideoManager's shared instance, so they apply to every player
        // that manager starts. They favour a quick, low-latency live stream: RTSP over TCP, a
        // small probesize and analyzemaxduration to shorten stream probing, and packet-buffering 0
        // on the player category.
        val list: MutableList<VideoOptionModel?> = ArrayList()
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp"))
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp"))
        list.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "allowed_media_types",
                "video"
            )
        ) //根据媒体类型来配置

        list.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "timeout",
                2000
            )
        ) //设置超时断开连接

        //设置最大buffer大小
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316))
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1))
        list.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration",
                100
            )
        )
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240))
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1))
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", -1))
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1))

        list.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport",
                "tcp"
            )
        )
        list.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0))

        // This must be set before setUp/startPlayLogic; startPlayer relies on it having run in
        // init().
        GSYVideoManager.instance().optionModelList = list

        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).titleTextView.visibility = GONE
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).backButton.visibility = GONE

        // The player's built-in WiFi tip is turned off; showAgreed4G performs the mobile-data
        // check instead.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setNeedShowWifiTip(false)

        // Replaces the player's own full-screen handling: the button rotates the activity and
        // resizes rlPlayer through landscapeScreen.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    landscapeScreen()
                }
            })

        // Most callbacks only log. Start-error and resume either fetch the stream info again or
        // replay the known URL, and play-error schedules a retry and pauses.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(object :
            VideoAllCallBack {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onStartPrepared")
            }


            override fun onPrepared(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onPrepared")
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickStartIcon")
            }

            // Retries a failed start: with no URL yet it re-fetches the current device (the single
            // bean in "开闸" mode, jsBean.list[indexMedia] otherwise); otherwise it replays
            // playerUrl. If both beans are null, nothing happens.
            override fun onClickStartError(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickStartError:$playerUrl")
                //重试
                if (jsBean != null || playerWebListBean != null) {
                    if (playerUrl.length == 0) {
                        if ("开闸" == ijkType) {
                            initData(
                                playerWebListBean!!.id,
                                playerWebListBean!!.monitorIp,
                                playerWebListBean!!.monitorPort
                            )
                        } else {
                            initData(
                                jsBean!!.list.get(
                                    indexMedia
                                ).id,
                                jsBean!!.list.get(indexMedia).monitorIp,
                                jsBean!!.list.get(indexMedia).monitorPort
                            )
                        }
                    } else {
                        startPlayer()
                    }
                }
            }

            // The timer is cancelled but not nulled, so headerDuration keeps the remaining seconds
            // for the next onPlay.
            override fun onClickStop(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickStop")
                if (timerCountDown != null) {
                    timerCountDown!!.cancel()
                }
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickStopFullscreen")
            }

            // Same branch as start-error: resuming before any URL is known triggers a fresh
            // monitorInfo request rather than replaying an empty URL.
            override fun onClickResume(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickResume:$playerUrl")
                if (jsBean != null || playerWebListBean != null) {
                    if (playerUrl.length == 0) {
                        if ("开闸" == ijkType) {
                            initData(
                                playerWebListBean!!.id,
                                playerWebListBean!!.monitorIp,
                                playerWebListBean!!.monitorPort
                            )
                        } else {
                            initData(
                                jsBean!!.list.get(
                                    indexMedia
                                ).id,
                                jsBean!!.list.get(indexMedia).monitorIp,
                                jsBean!!.list.get(indexMedia).monitorPort
                            )
                        }
                    } else {
                        startPlayer()
                    }
                }
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickResumeFullscreen")
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickSeekbar")
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickSeekbarFullscreen")
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onAutoComplete")
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onEnterFullscreen")
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onQuitFullscreen")
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onQuitSmallWidget")
            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onEnterSmallWidget")
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekVolume")
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekPosition")
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onTouchScreenSeekLight")
            }

            // onErrorLoading runs first so the retry timer is scheduled; onError then pauses and
            // cancels the countdown. That retry timer is not held in timerCountDown, so onError
            // does not cancel it.
            override fun onPlayError(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onPlayError")
                onErrorLoading()//重新加载
                onError()//关闭计时器
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickStartThumb")
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickBlank")
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
                LogUtils.e("VideoAllCallBack onClickBlankFullscreen")
            }
        })

        // Runs on every state change. Any non-playing state hides the loading overlay and the
        // countdown label and stops the countdown; the playing state starts or resumes the
        // countdown and clears the error count.
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoStateListener(object :
            KTStandardGSYVideoPlayer.VideoStateListener {
            override fun getVideoStateListener(state: Int) {
                LogUtils.e("状态接收：$state")
                statePlayer = state
                // "开闸" mode never uses landscape, so the full-screen button is hidden again after
                // each state change the player reports.
                if ("开闸" == ijkType) {
                    findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                        GONE
                }
                //2就是开始播放状态了
                if (state != GSYVideoView.CURRENT_STATE_PLAYING) {
                    //非播放状态时关闭计时器
                    if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE || state == GSYVideoView.CURRENT_STATE_PAUSE) {
                        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                            GONE
                    }
                    dismissLoading()
                    findViewById<TextView>(R.id.tvCountDownTime).visibility = GONE
                    // Example: a 120 s countdown paused after 75 s leaves a non-null timer and
                    // headerDuration 45, so nothing is reset and the next onPlay counts from 45;
                    // after onFinish nulls the timer, the value returns to 120.
                    if (timerCountDown == null) {
                        headerDuration = timeOut.toInt().toLong()
                    }
                    if (timerCountDown != null) {
                        timerCountDown!!.cancel()
                    }
                } else {
                    //播放
                    onPlay()
                    // Reaching playback restores the full three retries for the next failure.
                    errorCountDownNum = 0
                    findViewById<ImageView>(R.id.imgPause).visibility = GONE
                    // In landscape the only way back is the back key, which calls verticalScreen,
                    // so the enlarge button stays hidden.
                    if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                            GONE
                    }
                }
            }

            override fun onSurfaceUpdatedStop(stop: Boolean) {
                LogUtils.e("计数")
            }
        })

    }

    //计数
    private fun onPlay() {
        // Any running countdown is cancelled first, so at most one timer ticks at a time.
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
        }

        if (timerCountDown == null) {
            headerDuration = timeOut.toInt().toLong()
        }

        // Counts down headerDuration seconds with one-second ticks; with timeOut "120" the timer
        // runs 120000 ms.
        timerCountDown = object : CountDownTimer(
            headerDuration!! * 1000,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvCountDownTime).visibility = VISIBLE
                // Integer division drops the fraction, so 119400 ms gives 119 and the label shows
                // 120 s; the +1 keeps the first tick at the full length.
                headerDuration = millisUntilFinished / 1000
                val secondsLeft = headerDuration!! + 1
                findViewById<TextView>(R.id.tvCountDownTime).text =
                    "停止播放 $secondsLeft s"
            }

            // Nulling the timer makes the next play start again from timeOut, and pausing the
            // player stops the stream when time runs out.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvCountDownTime).visibility = GONE
                timerCountDown!!.cancel()
                timerCountDown = null

                findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
            }
        }
        timerCountDown!!.start()
    }

    //播放出错
    private fun onError() {
        findViewById<TextView>(R.id.tvCountDownTime).visibility = GONE
        if (timerCountDown == null) {
            headerDuration = timeOut.toInt().toLong()
        }
        if (findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer) != null) {
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
        }
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
        }
    }

    //加载失败后，再尝试3次
    private fun onErrorLoading() {
        // The count is reset only when playback reaches the playing state. Example: errors one to
        // three each show the loading overlay and replay after 3 s; the fourth hides the overlay
        // and gives up.
        errorCountDownNum = errorCountDownNum + 1
        if (errorCountDownNum <= 3) {
            showLoading(getString(R.string.loadingPlayer), true)
        } else {
            dismissLoading()
            return
        }

        // An anonymous, unstored timer: after 3 s it hides the overlay and calls startPlayer with
        // the current playerUrl, without a new monitorInfo request.
        object : CountDownTimer(3 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                dismissLoading()
                startPlayer()
            }
        }.start()
    }

    //显示加载
    private fun showLoading(text: String, showImage: Boolean) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = VISIBLE
        findViewById<TextView>(R.id.tvLoadingContent).text = text

        if (showImage) {
            findViewById<ImageView>(R.id.imgLoading).visibility = VISIBLE
            Glide.with(this)
                .load(R.drawable.load49)
                .into(findViewById<ImageView>(R.id.imgLoading))
        } else {
            findViewById<ImageView>(R.id.imgLoading).visibility = GONE
        }

    }

    //取消加载
    private fun dismissLoading() {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = GONE
    }

    //根据类型初始化播放数据
    private fun initPlayerData() {
        if ("开闸" == ijkType && playerWebListBean != null) {
            findViewById<Button>(R.id.btnOpen).visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.rlRealTimeBtn).visibility = GONE

            findViewById<TextView>(R.id.tvPlayerContent).text = playerWebListBean!!.deviceName

            findViewById<ImageView>(R.id.imgPause).visibility = VISIBLE
        } else {
            if (jsBean != null) {
                findViewById<Button>(R.id.btnOpen).visibility = GONE
                findViewById<RelativeLayout>(R.id.rlRealTimeBtn).visibility = VISIBLE
                indexMedia = jsBean!!.index
                // Only the labels and arrows are guarded by this size check; the initData call
                // below always reads list[indexMedia].
                if (jsBean!!.list.size > indexMedia) {
                    findViewById<TextView>(R.id.tvPlayerContent).text =
                        jsBean!!.list[indexMedia].deviceName
                    findViewById<TextView>(R.id.tvPlayerContentFull).text =
                        jsBean!!.list[indexMedia].deviceName

                    setImgAbout()
                }
                LogUtils.e("indexMedia init:$indexMedia")
                initData(jsBean!!.list.get(
                    indexMedia
                ).id, jsBean!!.list.get(indexMedia).monitorIp, jsBean!!.list.get(indexMedia).monitorPort)
            }
        }
    }

    //获取监控播放信息
    private fun initData(id: String?, monitorIp: String?, monitorPort: String) {
        if (isFull) {
            findViewById<ImageView>(R.id.imgRefreshFull).isEnabled = false
            findViewById<ImageView>(R.id.imgLastFull).isEnabled = false
            findViewById<ImageView>(R.id.imgNextFull).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.imgRefresh).isEnabled = false
            findViewById<ImageView>(R.id.imgLast).isEnabled = false
            findViewById<ImageView>(R.id.imgNext).isEnabled = false
        }

        showLoading(getString(R.string.loadingPlayer), true)
        AppData().monitorInfo(
            id,
            monitorIp,
            monitorPort,
            object : CallBackAdapter<String?>() {
                override fun onSuccess(result: String?) {
                    infoBean = GsonUtils.parseJSON(
                        result, InfoBean::class.java
                    )
                    if (infoBean != null) {
                        playerUrl = infoBean!!.monitorUrl
                        // An empty monitorUrl leaves the overlay showing the playerNull text
                        // without the spinner, and playback is not started.
                        if (playerUrl.length==0) {
                            showLoading(getString(R.string.playerNull), false)
                        } else {
                            LogUtils.e("播放链接:$playerUrl")
                            showAgreed4G()
                        }
                        // The heartbeat is sent whenever the reply parsed, including when the URL
                        // is empty.
                        heartbeat(infoBean!!.uuid)
                    }
                }

                override fun onCompleted() {
                    if (isFull) {
                        findViewById<ImageView>(R.id.imgRefreshFull).isEnabled = true
                        findViewById<ImageView>(R.id.imgLastFull).isEnabled = true
                        findViewById<ImageView>(R.id.imgNextFull).isEnabled = true
                    } else {
                        findViewById<ImageView>(R.id.imgRefresh).isEnabled = true
                        findViewById<ImageView>(R.id.imgLast).isEnabled = true
                        findViewById<ImageView>(R.id.imgNext).isEnabled = true
                    }
                }

                // The overlay is hidden first; errorDetail may then show it again with error text
                // for codes 400 and 5000.
                override fun onFailure(code: Int, message: String) {
                    dismissLoading()
                    errorDetail(code, message)
                }
            })
    }

    /**
     * Starts playback at once if the user already agreed or the device is on WiFi. Otherwise a
     * dialog asks first: confirming sets isAgreed4G and plays, and cancelling closes the activity.
     */
    private fun showAgreed4G() {
        if (!isAgreed4G) {
            //判断当前网络是否是WiFi，不是则弹出同意提示，同意后才播放
            if (!CodeValidator.isWifi(this@IjkPlayerActivity)) {
                val dialog: Dialog = SelectDialog.Builder(mContext)
                    .setTitleVisible(GONE)
                    .setMessage(getString(R.string.sure_playing))
                    .setPositive(
                        getString(R.string.sure),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, which: Int) {
                                di.dismiss()
                                isAgreed4G = true
                                startPlayer()
                            }
                        })
                    .setNegative(
                        getString(R.string.cancel),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, which: Int) {
                                di.dismiss()
                                finish()
                            }
                        })
                    .create()
                dialog.show()
            } else {
                startPlayer()
            }
        } else {
            startPlayer()
        }
    }

    //特殊错误统一提示
    private fun errorDetail(code: Int, errorDetail: String?) {
        when (code) {
            400 -> {
                val text: String =
                    getString(R.string.errorNet)
                showLoading(text, false)
            }

            103 -> {
                KTApplication.showToast(getString(R.string.http_response_403))
            }

            5000 -> {
                showLoading("" + errorDetail, false)
            }
            else -> {
            }
        }
    }

    /**
     * Previous/next reach this method only while their listener is this activity; the methods
     * below disable an arrow by setting its listener to null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack, R.id.imgFullBack -> {
                onBackPressed()
            }
            // Refresh works only in list mode; with jsBean null, as in "开闸" mode, the click does
            // nothing.
            R.id.imgRefresh, R.id.imgRefreshFull -> {
                if (jsBean != null) {
                    initData(jsBean!!.list.get(
                        indexMedia
                    ).id, jsBean!!.list.get(indexMedia).monitorIp, jsBean!!.list.get(indexMedia).monitorPort)
                }
            }
            R.id.btnOpen -> {
                openDialogRemark()
            }
            // initPlayerData makes imgPause visible only in "开闸" mode, where playerWebListBean is
            // set; it is hidden here and again when playback starts.
            R.id.imgPause -> {
                findViewById<ImageView>(R.id.imgPause).visibility = GONE
                initData(
                    playerWebListBean!!.id,
                    playerWebListBean!!.monitorIp,
                    playerWebListBean!!.monitorPort
                )
            }
            R.id.imgLast, R.id.imgLastFull -> clickLastButtonOrFull() //上一个
            R.id.imgNext, R.id.imgNextFull -> clickNextButtonOrFull() //下一个
            else -> {
            }
        }
    }

    //上一个按键或者上一个全屏按键
    private fun clickLastButtonOrFull() {
        if (indexMedia == jsBean!!.list.size - 1) {
            findViewById<ImageView>(R.id.imgNext).setOnClickListener(this)
            findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(this)
        }

        // At index 0 nothing moves, previous is disabled again, and the same device is fetched
        // again below.
        if (indexMedia > 0) {
            indexMedia--
            LogUtils.e("indexMedia--:$indexMedia")
            if (indexMedia <= 0) {
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last_not_unable)
                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_enable)
            }
            //索引小于size-1,开启右边的，否则右边的禁用
            if (indexMedia < jsBean!!.list.size - 1) {
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next)
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(this)

                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_full)
                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(this)
            } else {
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next_not_able)

                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_not_enable)
            }
        } else {
            findViewById<ImageView>(R.id.imgLast).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last_not_unable)

            findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_enable)
        }

        findViewById<TextView>(R.id.tvPlayerContent).text =
            jsBean!!.list[indexMedia].deviceName
        findViewById<TextView>(R.id.tvPlayerContentFull).text =
            jsBean!!.list[indexMedia].deviceName
        initData(jsBean!!.list.get(indexMedia).id, jsBean!!.list.get(indexMedia).monitorIp, jsBean!!.list.get(indexMedia).monitorPort)
    }

    //下一个按键或者下一个全屏按键
    private fun clickNextButtonOrFull() {
        if (indexMedia == 0) {
            findViewById<ImageView>(R.id.imgLast).setOnClickListener(this)
            findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last)

            findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(this)
            findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_full)
        }
        // At the last index the index does not move; next is disabled and the same device is
        // fetched again below.
        if (indexMedia < jsBean!!.list.size - 1) {
            indexMedia++
            LogUtils.e("indexMedia++:$indexMedia")
            //索引大于等于size-1,禁用右边的
            if (indexMedia >= jsBean!!.list.size - 1) {
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next_not_able)

                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_not_enable)
            }
            //索引小于等于0，禁用左边的，否则左边的开启
            if (indexMedia <= 0) {
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last_not_unable)

                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_enable)
            } else {
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(this)
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last)

                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(this)
                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_full)
            }
        } else {
            findViewById<ImageView>(R.id.imgNext).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next_not_able)

            findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_not_enable)
        }

        findViewById<TextView>(R.id.tvPlayerContent).text =
            jsBean!!.list[indexMedia].deviceName
        findViewById<TextView>(R.id.tvPlayerContentFull).text =
            jsBean!!.list[indexMedia].deviceName
        initData(jsBean!!.list.get(indexMedia).id, jsBean!!.list.get(indexMedia).monitorIp, jsBean!!.list.get(indexMedia).monitorPort)
    }

    //根据索引，判断左右的可用与禁用
    private fun setImgAbout() {
        if (jsBean!!.list.size <= 1) {
            findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last_not_unable)
            findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next_not_able)
            findViewById<ImageView>(R.id.imgLast).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgNext).setOnClickListener(null)

            findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_enable)
            findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_not_enable)
            findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(null)
            findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(null)
        } else {
            if (indexMedia == 0) {
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last_not_unable)
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next)
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(this)

                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_enable)
                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_full)
                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(this)
            } else if (indexMedia == jsBean!!.list.size - 1) {
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last)
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next_not_able)
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(this)

                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_full)
                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_not_enable)
                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(null)
                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(this)
            } else {
                findViewById<ImageView>(R.id.imgLast).setImageResource(R.mipmap.icon_player_last)
                findViewById<ImageView>(R.id.imgNext).setImageResource(R.mipmap.icon_player_next)
                findViewById<ImageView>(R.id.imgLast).setOnClickListener(this)
                findViewById<ImageView>(R.id.imgNext).setOnClickListener(this)

                findViewById<ImageView>(R.id.imgLastFull).setImageResource(R.mipmap.icon_player_last_full)
                findViewById<ImageView>(R.id.imgNextFull).setImageResource(R.mipmap.icon_player_next_full)
                findViewById<ImageView>(R.id.imgLastFull).setOnClickListener(this)
                findViewById<ImageView>(R.id.imgNextFull).setOnClickListener(this)
            }
        }
    }

    //上传心跳
    private fun heartbeat(uuid: String?) {
        AppData().heartbeat(uuid, object : CallBackAdapter<String?>() {
            override fun onSuccess(result: String?) {
            }

            override fun onFailure(code: Int, message: String) {
                errorDetail(code, message)
            }

            override fun onCompleted() {
            }
        })
    }

    //自定义备注弹窗
    private fun openDialogRemark() {
        // The remark EditText comes from this inflated layout and is read only when the positive
        // button is pressed.
        val layout: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_details_formatted_layout, null)
        val etRemark: EditText = layout.findViewById(R.id.etRemark)
        val dialog: Dialog = DialogRemarkInput.Builder(this)
            .setView(layout)
            .setPositive(
                "确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        // trim { it <= ' ' } strips spaces and control characters. An all-blank
                        // remark shows the remark_hint toast and leaves the dialog open; any other
                        // remark is sent and the dialog closes.
                        val remark = etRemark.text.toString().trim { it <= ' ' }
                        if (remark.length == 0) {
                            KTApplication.showToast(getString(R.string.remark_hint))
                        } else {
                            opened(remark)
                            dialogInterface.dismiss()
                        }
                    }
                })
            .create()
        dialog.show()
    }

    //开闸
    private fun opened(remark: String) {
        findViewById<Button>(R.id.btnOpen).isEnabled = false
        showLoading()
        AppData().open(
            playerWebListBean!!.deviceIp,
            playerWebListBean!!.deviceName,
            playerWebListBean!!.id,
            remark,
            object : CallBackAdapter<String?>() {
                override fun onSuccess(result: String?) {
                }

                override fun onCompleted() {
                    cancelLoading()
                    findViewById<Button>(R.id.btnOpen).isEnabled = true
                }

                override fun onFailure(code: Int, errorDetail: String) {
                    ErrorHandler.handleError(
                        this@IjkPlayerActivity,
                        code,
                        errorDetail
                    )
                }
            })
    }

    //全屏显示的设置
    private fun landscapeScreen() {
        orientationUtils.resolveByClick()
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        // On API 31 and up the saved portrait size is used with width and height swapped, e.g.
        // 1080x2340 becomes 2340 wide by 1080 high; older versions ask ScreenUtils again at call
        // time.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.S) {
            findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams =
                RelativeLayout.LayoutParams(screenHeight, screenWidth)
        } else {
            findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams = RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )
        }
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility = GONE
        isFull = true
        findViewById<RelativeLayout>(R.id.rlTitleTop).visibility = GONE
        findViewById<RelativeLayout>(R.id.rlButton).visibility = GONE
        findViewById<RelativeLayout>(R.id.rlTop).visibility = VISIBLE
        findViewById<RelativeLayout>(R.id.rlFullBottom).visibility = VISIBLE
    }

    //竖屏显示的设置
    private fun verticalScreen() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.performClick()
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9)
        // The height is width * 9 / 16 in integer math, so a 1080 px width gives 607 px.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.S) {
            findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams = RelativeLayout.LayoutParams(
                screenWidth,
                screenWidth * 9 / 16
            )
        } else {
            findViewById<RelativeLayout>(R.id.rlPlayer).layoutParams = RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenWidth() * 9 / 16
            )
        }
        // "开闸" mode never offers full screen, so the button stays hidden there.
        if ("开闸" == ijkType) {
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                GONE
        } else {
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.visibility =
                VISIBLE
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setImageResource(
                R.mipmap.video_enlarge
            )
        }
        isFull = false
        findViewById<RelativeLayout>(R.id.rlTitleTop).visibility = VISIBLE
        findViewById<RelativeLayout>(R.id.rlButton).visibility = VISIBLE
        findViewById<RelativeLayout>(R.id.rlTop).visibility = GONE
        findViewById<RelativeLayout>(R.id.rlFullBottom).visibility = GONE
    }

    /**
     * Uses whatever playerUrl holds at call time; it is reached from showAgreed4G, the
     * start-error/resume callbacks and the 3-second error retry.
     */
    private fun startPlayer() {
        LogUtils.e("播放链接$playerUrl")
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setUp(playerUrl, false, "")
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).startPlayLogic()
    }

    /**
     * In landscape the back key only returns to portrait and keeps the activity open.
     */
    override fun onBackPressed() {
        if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            verticalScreen()
            return
        }

        //先返回正常状态
        orientationUtils.backToProtVideo()
        // backFromWindowFull returns true when the manager has closed a full-screen window itself; the
        // activity then stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        //释放所有
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        super.onBackPressed()
    }

    /**
     * Releases the players and the orientation listener, then cancels and clears the countdown so
     * it cannot tick against a destroyed activity.
     */
    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }

        if (timerCountDown != null) {
            timerCountDown!!.cancel()
            timerCountDown = null
        }
        super.onDestroy()
    }

    /**
     * Pausing on the way out also ends the playing state, and the state listener then stops the
     * countdown.
     */
    override fun onPause() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
        super.onPause()
    }

    /**
     * A headerDuration of 1 or less means the countdown had reached its end, so the video resumed
     * here is paused right away.
     */
    override fun onResume() {
        findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoResume()
        if (headerDuration!! <= 1) {
            findViewById<KTStandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
        }
        super.onResume()
    }
}
