/*
 * Hosts four web-view tabs under a bottom navigation bar, switching between them by hiding and
 * showing fragments and swapping the tab icons to match. It routes push notifications, which
 * arrive either as intent extras or as EventBus events, either to the service tab or to a web
 * page, and keeps an unread badge on the service tab. `initView` must build `mFragments` before
 * any tab is selected, and `onStart` registers for EventBus, so sticky push events posted earlier
 * are delivered then. On setup it also reports the push token and notification state and starts a
 * local login on the XM cloud SDK, whose results come back through the account-listener callbacks.
 */
package com.lanrirex.kosapp.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrirex.kosapp.R
import com.lanrirex.kosapp.app.KTApplication
import com.lanrirex.kosapp.base.BaseActivity
import com.lanrirex.kosapp.bean.evenbus.HomeTabServiceNumEvent
import com.lanrirex.kosapp.bean.evenbus.HomeTabVisibleEvent
import com.lanrirex.kosapp.bean.evenbus.UmengPushBean
import com.lanrirex.kosapp.bean.evenbus.UmengPushHomeBean
import com.lanrirex.kosapp.bean.evenbus.UmengPushWebBean
import com.lanrirex.kosapp.data.AppData
import com.lanrirex.kosapp.data.InfoCache
import com.lanrirex.kosapp.retrofit.CallBackAdapter
import com.lanrirex.kosapp.ui.login.LoginNewActivity
import com.lanrirex.kosapp.ui.notice.NotifySystemChannelActivity
import com.lanrirex.kosapp.ui.webfragment.SmartRefreshWebFragment
import com.lanrirex.kosapp.ui.webview.WebviewActivity
import app.util.ErrorHandler
import com.lib.MsgContent
import com.manager.XMFunSDKManager
import com.manager.account.AccountManager
import com.manager.account.BaseAccountManager
import com.utils.XUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MainActivity : BaseActivity(), BaseAccountManager.OnAccountManagerListener {

    /**
     * Maps each menu item id to its tab fragment. It is `lateinit`, so `selectTab` or
     * `openServiceLot` called before `initFragments` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mFragments: Map<Int, Fragment>

    /**
     * Null until the first `onStart`, so a `HomeTabServiceNumEvent` arriving before then is
     * ignored.
     */
    private var badge: BadgeDrawable? = null
    /**
     * True for 2000 ms after a first back press, during which a second press closes the activity.
     */
    private var exitPending = false
    /**
     * Asset paths of the animated tab icons, keyed by menu id. They are used only above API 22.
     */
    private val lottieIcons = mapOf(
        R.id.home to "lottie/main_tab_home.json",
        R.id.service to "lottie/main_tab_service.json",
        R.id.application to "lottie/main_tab_application.json",
        R.id.mine to "lottie/main_tab_mine.json"
    )
    /**
     * Push routing extras, read on creation and again in `onNewIntent`.
     */
    private var pushType: String? = null
    private var lotId: String? = null
    private val mHandler = Handler()
    /**
     * Looked up with `findViewById` on every access rather than cached.
     */
    private val bnvMain: BottomNavigationView get() = findViewById(R.id.bnvMain)
    override fun getContentLayout(): Int = R.layout.activity_main_home
    override fun bindLayout(): Int = 0

    /**
     * Registration is guarded because `onStart` runs each time the activity comes back to the
     * foreground, and EventBus throws if the same subscriber registers twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (badge == null) {
            badge = bnvMain.getOrCreateBadge(R.id.service)
            styleBadge(this@MainActivity)
            // The badge stays hidden until an event carries a count in range.
            badge?.isVisible = false
        }
    }

    /**
     * Devices on API 22 and below get static filled and outline drawables instead of Lottie
     * animations.
     */
    fun selectTab(menuId: Int) {
        showFragment(menuId)

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            updateNavIcons(bnvMain, menuId)
        } else {
            setLottieIcons(lottieIcons, menuId)  // Lottie 版本
        }
    }

    private fun showFragment(menuId: Int) {
        // Only a shown fragment that is one of the four tab fragments is hidden, so any other
        // fragment in the manager keeps its state. A tab restored shown has no view yet, so
        // isHidden tells it, not isVisible.
        val currentFragment = supportFragmentManager.fragments.firstOrNull { !it.isHidden && mFragments.values.contains(it) }
        val targetFragment = mFragments[menuId]

        supportFragmentManager.beginTransaction().apply {
            if (currentFragment != null) hide(currentFragment)
            if (targetFragment != null) {
                // The first visit adds the fragment, tagged with its menu id, and later visits
                // only show it. The tag is what lets `initFragments` find the fragment again after
                // the activity is recreated.
                if (targetFragment.isAdded) show(targetFragment)
                else add(R.id.fragment_container, targetFragment, "$menuId")
            }
            // `commitAllowingStateLoss` lets a tab switch run after state is saved, for example
            // from a push in `onNewIntent`, without throwing. The change may then be lost if the
            // activity is later restored.
            commitAllowingStateLoss()
        }
    }

    private fun initFragments() {
        // Tabs the manager restored with a recreated activity are taken back by their tag, so no
        // second copy is added over them.
        fun tab(menuId: Int, index: Int) =
            supportFragmentManager.findFragmentByTag("$menuId") ?: SmartRefreshWebFragment.newInstance(index)
        // Each index passed to `newInstance` follows the menu order: 0 home, 1 service, 2
        // application, 3 mine.
        mFragments = mapOf(
            R.id.home to tab(R.id.home, 0),
            R.id.service to tab(R.id.service, 1),
            R.id.application to tab(R.id.application, 2),
            R.id.mine to tab(R.id.mine, 3)
        )
    }

    /**
     * Builds a fresh `LottieDrawable` for every item on each call, loading its composition
     * synchronously from assets on the calling thread. Only the selected item's animation is
     * played, so the other items stay unplayed.
     */
    private fun setLottieIcons(items: Map<Int, String>, selectedId: Int) {
        bnvMain.menu.forEach { menuItem ->
            val item = menuItem.itemId
            menuItem.icon = LottieDrawable().apply {
                setComposition(
                    LottieCompositionFactory.fromAssetSync(
                        KTApplication.getInstance(),
                        items[item]
                    ).value
                )
            }
            if (menuItem.itemId == selectedId) (menuItem.icon as LottieDrawable).playAnimation()
        }
    }

    /**
     * The selected item gets its filled drawable and every other item its outline drawable. An
     * item whose id is not one of the four keeps its current icon.
     */
    private fun updateNavIcons(bottomNavView: BottomNavigationView, selectedItem: Int) {
        val menu = bottomNavView.menu

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            when (menuItem.itemId) {
                R.id.home -> {
                    // 根据是否选中设置对应的图标
                    if (selectedItem == R.id.home) {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_home_fill_nav_ic)
                    } else {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_home_nav_ic)
                    }
                }
                R.id.service -> {
                    if (selectedItem == R.id.service) {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_service_fill_nav_ic)
                    } else {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_service_nav_ic)
                    }
                }
                R.id.application -> {
                    if (selectedItem == R.id.application) {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_application_fill_nav_ic)
                    } else {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_application_nav_ic)
                    }
                }
                R.id.mine -> {
                    if (selectedItem == R.id.mine) {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_mine_fill_nav_ic)
                    } else {
                        menuItem.icon = ContextCompat.getDrawable(this, R.drawable.tab_mine_nav_ic)
                    }
                }
            }
        }
    }

    /**
     * Returns true to report the long press as handled, so the item view's default long-press
     * handling does not run.
     */
    object LongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return true
        }
    }

    override fun initView() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()

        // Registers this activity with the application so other code can reach it through
        // `KTApplication`.
        KTApplication.setMainActivity(this)
        if (InfoCache.isLogin()) {
            reportDeviceToken()
        }
        setLongClickListeners()
        // This must run before `selectTab` below, which reads `mFragments`.
        initFragments()

        selectTab(R.id.home)
        pushType = intent.getStringExtra(getString(R.string.push_type))
        lotId = intent.getStringExtra("lotId")
        // On a cold start from a "serviceDynamic" push, the service tab opens; a missing `lotId`
        // is passed as an empty string.
        if ("serviceDynamic" == pushType) openServiceLot(lotId ?: "")

        // Returning true marks the tapped item as selected. When the user is not logged in, the
        // login screen is launched and this activity finishes, but `selectTab` still runs first.
        bnvMain.setOnNavigationItemSelectedListener {
            if (!InfoCache.isLogin()) {
                LoginNewActivity.launch(this@MainActivity)
                finish()
            }
            selectTab(it.itemId)

            true
        }

        // 如果第一次打开程序，进行版本检测
        if (InfoCache.getIsFirstOpen()) {
            InfoCache.putIsFirstOpen(false)
            versionUpdate()
        }

        checkNotify()
        checkFirstInstallNotify()

        // 按天上报通知权限
        val sharedPrefs: SPUtils = KTApplication.getInstance().getSharedPrefs()
        // The default of 0 is not today, so a user who has never reported gets a report on this
        // launch. After that, a report is sent at most once per calendar day, and only for a
        // non-empty user id.
        val lastReportTime = sharedPrefs.getLong(getString(R.string.is_report_3_day), 0)
        val userId = InfoCache.getUserId()
        if (userId.isNotEmpty() && !TimeUtils.isToday(lastReportTime)) {
            reportNotify()
        }

        //  掌界云
        XMFunSDKManager.getInstance().initXMCloudPlatform(this)
        XMFunSDKManager.getInstance().initLog()
        // The login runs against a database file in the app's media path. Because this activity is
        // passed as the listener, its outcome arrives in `onSuccess`, `onFailed` or
        // `onFunSDKResult`.
        AccountManager.getInstance().localLogin(XUtils.getMediaPath(this) + File.separator + "CSFile.db", this)
    }

    override fun onSuccess(msgId: Int) {
        LogUtils.e("雄迈登录onSuccess:" + msgId)
    }

    /**
     * Any login failure is shown to the user as a network-error toast, whatever the error id.
     */
    override fun onFailed(msgId: Int, errorId: Int) {

        LogUtils.e("雄迈登录onFailed:" + msgId)
        KTApplication.showToast(getString(R.string.not_network))
    }

    /**
     * For example: a press at 0 ms sets the flag and shows a toast, and a second press at 1500 ms
     * finishes the activity. A second press at 2500 ms instead finds the flag already reset, so it
     * starts the cycle again. Back is consumed either way, so the default back handling never
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KEYCODE_BACK == keyCode) {
            if (exitPending) {
                finish()
            } else {
                exitPending = true
                KTApplication.showToast("再次点击退出" + AppUtils.getAppName())
                mHandler.postDelayed(
                    {
                        exitPending = false
                    },
                    2000
                )
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HomeTabVisibleEvent) {
        if (event.visible) {
            bnvMain.visibility = View.VISIBLE
        } else {
            bnvMain.visibility = View.GONE
        }
    }

    /**
     * `setIntent` is needed so the reads below see the new extras and not the ones the activity
     * was first started with. Nothing is routed when `push_type` is absent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        pushType = this.intent.getStringExtra(getString(R.string.push_type))
        lotId = this.intent.getStringExtra("lotId")
        if (pushType != null) {
            handleServiceDynamic()
        }
    }

    /**
     * The sticky event is removed once handled; otherwise the next registration in `onStart` would
     * deliver it again and reopen the service tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UmengPushBean?) {
        LogUtils.e("友盟进入UmengPushBean")
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            val lotId = event.lotId
            openServiceLot(lotId)
        }
    }

    /**
     * Unlike the other two push handlers, this one does not remove its sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UmengPushHomeBean) {
        LogUtils.e("进入UmengPushHomeBean")
        goHome()
    }

    /**
     * Caches the event's `lotId`, then opens the pushed URL in a web-view activity. The sticky
     * event is removed first so it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: UmengPushWebBean?) {
        LogUtils.e("友盟进入UmengPushWebBean")
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean)
            setLotCache(bean.lotId)
            WebviewActivity.start(this@MainActivity, bean.url, false)
        }
    }

    /**
     * Closes other activities, so this one is left on top, and then selects the home tab.
     */
    private fun goHome() {
        LogUtils.e("走了这里0")
        KTApplication.finishSecondaryActivities()
        selectTab(R.id.home)
    }

    /**
     * Pairs with the registration in `onStart`, so no events are delivered to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the token from the default `SPUtils` instance, not from
     * `KTApplication.getSharedPrefs()`, which is used for the notification report. Success is
     * ignored, and failures go to `ErrorHandler`.
     */
    private fun reportDeviceToken() {
        val sharedPrefs: SPUtils = SPUtils.getInstance()
        val deviceToken: String = sharedPrefs.getString(getString(R.string.push_device_token))
        AppData().deviceToken(deviceToken, object : CallBackAdapter<String>() {
            override fun onSuccess(t: String) {}
            override fun onFailure(errorCode: Int, message: String) {
                ErrorHandler.handleError(this@MainActivity, errorCode, message)
            }

            override fun onCompleted() {}
        })
    }

    private fun checkFirstInstallNotify() {
        // 首次安装，跳转到系统通知界面
        if (InfoCache.getIsFirstInstall()) {
            // The manufacturer is matched case-insensitively by substring, so "HUAWEI" becomes
            // "huawei" and matches.
            val manufacturer = DeviceUtils.getManufacturer()
            if (manufacturer != null && manufacturer.isNotEmpty()) {
                val manufacturerLowerCase = manufacturer.lowercase()
                if (manufacturerLowerCase.contains("huawei")
                    || manufacturerLowerCase.contains("xiaomi")
                    || manufacturerLowerCase.contains("vivo")
                    || manufacturerLowerCase.contains("oppo")
                ) {
                    NotifySystemChannelActivity.start(this)
                    // The first-install flag is cleared only when a listed manufacturer matches,
                    // so on other devices this check runs again on every launch.
                    InfoCache.putIsFirstInstall(false)
                }
            }
        }
    }

    private fun handleServiceDynamic() {
        // Posting from the main thread to a MAIN-mode subscriber runs
        // `onMessageEvent(UmengPushBean)` at once. Any other push type just selects home.
        if ("serviceDynamic" == pushType) {
            val event = UmengPushBean(lotId)
            EventBus.getDefault().post(event)
        } else {
            selectTab(R.id.home)
        }
    }

    private fun openServiceLot(lotId: String) {
        KTApplication.finishSecondaryActivities()
        setLotCache(lotId)
        // On a cold start home is not on screen yet, so selectTab can't hide it: hide it here.
        supportFragmentManager.beginTransaction().hide(mFragments.getValue(R.id.home)).commitAllowingStateLoss()
        selectTab(R.id.service)
    }

    /**
     * Relies on each navigation item view carrying the id of its menu item, so `findViewById` with
     * that id finds the view.
     */
    fun setLongClickListeners() {
        // 禁用导航栏各个标签的长按
        val menu = bnvMain.menu
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val navView =
                findViewById<BottomNavigationItemView>(menuItem.itemId)
            navView.setOnLongClickListener(LongClickListener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HomeTabServiceNumEvent) {
        if (badge != null) {
            // The badge shows only for counts from 1 to 10; 0, negatives and 11 or more all hide
            // it.
            if (event.num !in 1..10) {
                badge?.isVisible = false
            } else {
                badge?.isVisible = true
                badge?.number = event.num
            }
        }
    }

    private fun styleBadge(context: Context) {
        // Two characters allow one digit plus the overflow mark, so a count of 10 is drawn as
        // "9+".
        badge?.maxCharacterCount = 2
        badge?.backgroundColor = ContextCompat.getColor(context, R.color.badge_bg_color)
        // These offsets move the badge away from its default anchor on the service item.
        badge?.horizontalOffset = 10
        badge?.verticalOffset = 15
    }

    companion object {

        /**
         * Starts the activity with a plain intent carrying no extras, so no push routing happens.
         */
        fun launch(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * The SDK result is only logged here; nothing else reacts to it.
     */
    override fun onFunSDKResult(message: Message, msgContent: MsgContent) {
        LogUtils.e("雄迈登录onFunSDKResult:" + message)

    }
}
