/*
 * Base fragment that gives each subclass a presenter and keeps that presenter's lifeCycle flag in
 * step with the fragment's own callbacks. It also offers helpers for loading dialogs, toasts, text
 * translation and launching activities. The presenter is set up at construction from
 * createPresenter, with a DeviceManager-backed fallback when that returns null, so later lifecycle
 * methods dereference it with !!. When the host is an XMBaseActivity, the loading dialog, toasts
 * and keyed navigation are handed to that activity; otherwise the fragment does the work itself.
 */
package com.xm.kotlin.base

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lib.FunSDK
import com.manager.XMFunSDKManager
import com.manager.device.DeviceManager
import com.utils.StatusBarUtils
import com.utils.XUtils
import com.lanrirex.kosapp.R.color as ColorRes
import com.lanrirex.kosapp.R.string as ResStrings
import com.xm.ui.widget.dialog.LoadingDialog
import com.xm.ui.widget.icseelogoview.animcontroller.ICSeeLogoAnimController
import pl.droidsonroids.gif.GifImageView

abstract class XMBaseFragment<T : XMBasePresenter<*>> : Fragment() {
    var presenter: T? = null
    var rootLayout: View? = null
    private var loadingDialog: LoadingDialog? = null
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Returning null here selects the built-in DeviceManager presenter instead.
     */
    abstract fun createPresenter(): T?
    private fun initPresenter() {
        // Fallback presenter used when the subclass does not supply one
        class SimplePresenter : XMBasePresenter<DeviceManager>() {
            override fun createManager(): DeviceManager {
                return DeviceManager.getInstance()
            }
        }

        // The construction-time call always leaves a presenter set, so the later call from
        // onAttach only acts if presenter has been cleared in between.
        if (presenter == null) {
            presenter = createPresenter()
            if (presenter == null) {
                presenter = SimplePresenter() as T
            }
        }
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        try {
            // On API 23 and above the status bar is made transparent with light-mode icons; older
            // versions get a plain black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(activity, true)
                StatusBarUtils.transparentStatusBar(activity)
            } else {
                StatusBarUtils.setStatusBarColor(activity, ColorRes.black)
            }
            StatusBarUtils.setRootView(rootLayout as ViewGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenWidth = XUtils.getScreenWidth(activity)
        screenHeight = XUtils.getScreenHeight(activity)
        // Lifecycle mapping: onCreate sets CREATE, onResume sets START, onPause and onStop both
        // set STOP, and onDestroy sets DESTROY.
        presenter!!.lifeCycle = XMBasePresenter.LIFE_CYCLE.CREATE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subclasses must assign rootLayout to a ViewGroup before calling this, because it is cast
        // here outside any try block and returned as the fragment's view.
        if (XMFunSDKManager.instance.isXMStatusBar) initStatusBar()
        XUtils.translateLayoutLanguage(rootLayout as ViewGroup)
        return rootLayout
    }

    override fun onResume() {
        super.onResume()
        presenter!!.lifeCycle = XMBasePresenter.LIFE_CYCLE.START
    }

    override fun onPause() {
        super.onPause()
        presenter!!.lifeCycle = XMBasePresenter.LIFE_CYCLE.STOP
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.lifeCycle = XMBasePresenter.LIFE_CYCLE.DESTROY
    }

    fun hideLoadingDlg() {
        if (activity is XMBaseActivity<*>) {
            (activity as XMBaseActivity<*>).hideWaitDialog()
        } else {
            // A fragment-owned dialog exists only if showLoadingDlg ran while the host was not an
            // XMBaseActivity.
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        }
    }

    fun showLoadingDlg() {
        if (activity !is XMBaseActivity<*>) {
            try {
                val icon = GifImageView(context)
                ICSeeLogoAnimController().createAnim(icon)
                loadingDialog = LoadingDialog.getInstance(context)
                loadingDialog!!.setPromptTextColor(resources.getColor(ColorRes.default_normal_text_color))
                loadingDialog!!.setCancelable(true)
                loadingDialog!!.show(activity!!.getString(ResStrings.waiting))
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            }
        } else {
            (activity as XMBaseActivity<*>).showWaitDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter!!.lifeCycle = XMBasePresenter.LIFE_CYCLE.STOP
        // Hiding here means a loading dialog never stays up after the fragment stops.
        hideLoadingDlg()
    }

    fun showToast(content: String, duration: Int) {
        if (activity is XMBaseActivity<*>) {
            (activity as XMBaseActivity<*>).showToast(content, duration)
        } else if (context != null) {
            // With no context, for example once detached, the toast is dropped silently.
            Toast.makeText(context, content, duration).show()
        }
    }

    fun translation(content: String): String {
        if (activity is XMBaseActivity<*>) {
            (activity as XMBaseActivity<*>).translation(content)
        }
        // The returned text always comes from FunSDK.TS, whatever the host activity is.
        return FunSDK.TS(content)
    }

    fun turnToActivity(target: Class<*>, sharedImage: View?) {
        val i = Intent(context, target)
        presenter?.let {
            i.putExtra("devId", it.devId)
        }
        if (sharedImage != null) {
            // The view's transition name and the name passed to makeSceneTransitionAnimation are
            // both the target's simple name, so the started activity must give its shared view
            // that same name.
            sharedImage.transitionName = target.simpleName
            val bundle = ActivityOptions.makeSceneTransitionAnimation(
                activity,
                sharedImage,
                target.simpleName
            ).toBundle()
            startActivity(i, bundle)
        } else {
            startActivity(i)
        }
    }

    fun turnToActivity(target: Class<*>) {
        val i = Intent(context, target)
        presenter?.let {
            i.putExtra("devId", it.devId)
        }
        startActivity(i)
    }

    fun turnToActivity(target: Class<*>, data: Bundle) {
        val i = Intent(context, target)
        i.putExtras(data)
        // devId is added after putExtras, so it overwrites any "devId" already in data.
        presenter?.let {
            i.putExtra("devId", it.devId)
        }
        startActivity(i)
    }

    fun turnToActivity(target: Class<*>, key: String, data: Bundle) {
        if (activity is XMBaseActivity<*>) {
            (activity as XMBaseActivity<*>).turnToActivity(target, key, data)
        } else {
            val i = Intent(context, target)
            // The whole bundle is nested under key rather than merged into the intent's top-level
            // extras.
            i.putExtra(key, data)
            presenter?.let {
                i.putExtra("devId", it.devId)
            }
            startActivity(i)
        }
    }

    /**
     * @param extras 额外的参数
     */
    fun turnToActivity(target: Class<*>, extras: Array<Array<Any?>>?) {
        val i = Intent(activity, target)
        if (extras != null) {
            // Each inner array is a [key, value] pair; for example arrayOf(arrayOf("ch", 1),
            // arrayOf("name", "a")) adds Int extra ch=1 and String extra name="a". Values of other
            // types, including null, are skipped.
            for (i1 in extras.indices) {
                if (extras[i1][1] is Int) {
                    i.putExtra(extras[i1][0] as String, extras[i1][1] as Int)
                } else if (extras[i1][1] is String) {
                    i.putExtra(extras[i1][0] as String, extras[i1][1] as String)
                } else if (extras[i1][1] is Boolean) {
                    i.putExtra(extras[i1][0] as String, extras[i1][1] as Boolean)
                } else if (extras[i1][1] is Double) {
                    i.putExtra(extras[i1][0] as String, extras[i1][1] as Double)
                } else if (extras[i1][1] is Float) {
                    i.putExtra(extras[i1][0] as String, extras[i1][1] as Float)
                }
            }
        }
        presenter?.let {
            i.putExtra("devId", it.devId)
        }
        startActivity(i)
    }

    init {
        initPresenter()
    }
}
