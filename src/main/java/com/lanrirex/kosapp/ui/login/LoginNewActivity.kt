/*
 * Phone-number login screen: the user picks an area code, types a number and must tick the privacy
 * checkbox before submitting. Submit asks the server to check the number, caches the phone and
 * code, requests an SMS code, then opens VerifyCodeActivity with both. At start it may request
 * READ_PHONE_STATE to build an RSA-encrypted device identifier in KTApplication.IMEI, falling back
 * to a UUID or a timestamp-plus-random value. Area codes are fetched once into areaCodeBean and
 * listed in a dropdown popup that is built once and reused. The shared areaCode field is set from
 * the cache or a popup selection and is sent with both server requests.
 */
package com.lanrirex.kosapp.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lanrirex.kosapp.R
import com.lanrirex.kosapp.adapter.AreaCityAdapter
import com.lanrirex.kosapp.app.KTApplication
import com.lanrirex.kosapp.base.BaseActivity
import com.lanrirex.kosapp.bean.AreaCodeBean
import com.lanrirex.kosapp.data.AppData
import com.lanrirex.kosapp.data.InfoCache
import com.lanrirex.kosapp.retrofit.CallBackAdapter
import com.lanrirex.kosapp.retrofit.GsonUtils
import com.lanrirex.kosapp.ui.webview.WebviewActivity
import app.util.ColorResolver
import app.util.CodeValidator
import app.util.ErrorHandler
import app.util.PopupPositionUtils
import app.util.RsaUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import java.util.Random

class LoginNewActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only by the checkbox listener; submit goes ahead only while it is true.
     */
    private var privacyChecked = false
    private var areaCodeBean: AreaCodeBean? = null
    private var areaCodePopup: PopupWindow? = null
    private var topText: SpannableStringBuilder? = null
    private var warnPopup: PopupWindow? = null
    /**
     * Defaults to "86" and is replaced by the cached code in initView or by a popup selection.
     */
    private var areaCode = "86"
    /**
     * Views are looked up on first access and asserted non-null, so a missing id in the layout
     * throws at that point.
     */
    private val tvTop by lazy { findViewById<TextView>(R.id.tvTop)!! }
    private val etAccount by lazy { findViewById<EditText>(R.id.etAccount)!! }
    private val tvAreaCode by lazy { findViewById<TextView>(R.id.tvAreaCode)!! }
    private val btnSubmit by lazy { findViewById<Button>(R.id.btnSubmit)!! }
    private val tvPrivacy by lazy { findViewById<TextView>(R.id.tvPrivacy)!! }
    private val cbPrivacy by lazy { findViewById<CheckBox>(R.id.cbPrivacy)!! }
    override fun getContentLayout() = R.layout.activity_login_new
    override fun initView() {
        KTApplication.addTempActivity(this)
        // Runtime permission requests exist only from Android M, so older devices skip identifier
        // loading here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPhonePermission()
        // The flag is cleared first, so versionUpdate runs only on the first launch.
        if (InfoCache.getIsFirstOpen()) {
            InfoCache.putIsFirstOpen(false)
            versionUpdate()
        }
        checkNotify()
        setToolbarLeftButton(-1, EmptyToolbarClickListener)
        title = getString(R.string.login)
        topText = SpanUtils().append(getString(R.string.text_welcome)).setFontSize(28, true)
            .setForegroundColor(ColorResolver.getColor(R.color.blue_main))
            .append("\n")
            .append(getString(R.string.text_welcome_to_use) + AppUtils.getAppName())
            .setFontSize(20, true)
            .setForegroundColor(ColorResolver.getColor(R.color.blue_main)).create()
        tvTop.text = topText
        btnSubmit.setOnClickListener(this)
        tvAreaCode.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)

        if (InfoCache.getPhone() != null && InfoCache.getPhone().isNotEmpty()) {
            etAccount.setText(InfoCache.getPhone())
            //将光标移至文字末尾
            etAccount.setSelection(etAccount.text!!.length)
        }
        // Must run before the label is set below, otherwise it would show the default code.
        if (InfoCache.getCode() != null && InfoCache.getCode().isNotEmpty()) {
            areaCode = InfoCache.getCode()
        }
        tvAreaCode.text = areaCode
        loadAreaCodes()
        // The watcher added next fires only on later edits, so a number prefilled from the cache
        // needs this to enable the button.
        btnSubmit.isEnabled = etAccount.text.toString().trim().isNotEmpty()
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnSubmit.isEnabled =
                    s.toString().trim().isNotEmpty()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        cbPrivacy.setOnCheckedChangeListener { buttonView, isChecked ->
            privacyChecked = isChecked
            // Ticking the box closes a warning popup left open; dismissing one that is already
            // closed does nothing.
            if (isChecked && warnPopup != null) {
                warnPopup!!.dismiss()
            }
        }
    }

    /**
     * 加载地区码
     */
    private fun loadAreaCodes() {
        AppData().getMobileAreaCode(object : CallBackAdapter<String>() {
            override fun onSuccess(result: String) {
                // Until this arrives, or if the request fails, the area code popup shows an empty
                // list.
                areaCodeBean = GsonUtils.parseJSON(result, AreaCodeBean::class.java)
            }

            override fun onCompleted() {
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                ErrorHandler.handleError(this@LoginNewActivity, errorCode, errorMsg)
            }
        })
    }

    override fun onClick(v: View) {
        // Drops every leading and trailing char at or below a space, control characters included.
        val sAccount = etAccount.text.toString().trim { it <= ' ' }
        when (v.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.tvAreaCode -> {
                // The dropdown is anchored under the toolbar, not under the tapped label.
                showAreaCodePopup(toolbar)
            }

            R.id.tvPrivacy -> {
                WebviewActivity.start(this, KTApplication.privacyAgreementUrl, false)
            }

            R.id.btnSubmit -> {
                if (privacyChecked)
                    verifyPhone(sAccount)
                else {
                    // Any open warning is closed before a fresh one is shown against the checkbox.
                    warnPopup?.dismiss()
                    showWarnPopup(cbPrivacy)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2 is the request code used in checkPhonePermission; granted reads the real IMEI, denied
        // goes straight to the generated identifier.
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDeviceImei()
            } else {
                getOrCreateImei()
            }
        }
    }

    /**
     * 获取设备唯一标识，并存进全局变量
     */
    private fun loadDeviceImei(): String {
        // An empty encrypted result is replaced with a UUID; if encryption throws, IMEI keeps its
        // earlier value.
        try {
            KTApplication.IMEI = RsaUtils.encryptWithPublicKey(PhoneUtils.getIMEI())
            LogUtils.e("手机 IMEI：${KTApplication.IMEI}")
            if (KTApplication.IMEI == "") {
                KTApplication.IMEI = CodeValidator.generateUuid()
                LogUtils.e("手机 UUID当IMEI：${KTApplication.IMEI}")
            }
        } catch (e: Exception) {
            LogUtils.e("RSAIMEIException")
            e.printStackTrace()
        }
        // Generates an identifier only if IMEI is still empty after the steps above.
        return getOrCreateImei()
    }

    /**
     * 尚无标识时，由当前时间戳加随机数生成，加密后存进全局变量
     */
    private fun getOrCreateImei(): String {
        // Only fills an empty identifier. Example: nextInt(99) returns 0 to 98; if it returns 42,
        // then 42 % 100 = 42 and + 0 = 42, so result is the current millis plus 42.
        if (KTApplication.IMEI == "") {
            val timeStamp: Long = TimeUtils.getNowMills()
            val minRandom = 0
            val maxRandom = 99
            val random = Random()
            val result: Long = timeStamp + (random.nextInt(maxRandom) % (maxRandom - minRandom + 1) + minRandom) // 随机数
            try {
                // If encryption throws, IMEI stays empty and the empty string is returned.
                val unique = RsaUtils.encryptWithPublicKey("$result")
                KTApplication.IMEI = unique
                LogUtils.e("随机IMEI：${KTApplication.IMEI}")
            } catch (e: Exception) {
                LogUtils.e("RSAIMEIException")
                e.printStackTrace()
            }
        }
        return KTApplication.IMEI
    }

    /**
     * 获取验证码
     * @param phone String
     */
    private fun requestVerifyCode(phone: String) {
        // Loading is cleared in onCompleted, whatever the outcome.
        showLoading()
        AppData().getCode(phone, areaCode, object : CallBackAdapter<String>() {
            override fun onSuccess(result: String) {
                KTApplication.showToast(getString(R.string.sendOk))
                // Passes the label text rather than areaCode; both are set together in initView
                // and on selection, so they match.
                VerifyCodeActivity.start(
                    this@LoginNewActivity, phone, tvAreaCode.text
                        .toString().trim { it <= ' ' }
                )
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                ErrorHandler.handleError(this@LoginNewActivity, errorCode, errorMsg)
            }

            override fun onCompleted() {
                cancelLoading()
            }
        })
    }

    /**
     * 显示地区码弹窗
     * @param view View?
     */
    private fun showAreaCodePopup(view: View?) {
        // A second tap while the dropdown is open does nothing.
        if (areaCodePopup != null && areaCodePopup!!.isShowing) return
        // The window keeps the view it was made with, so that view is bound again on each open.
        val popupView = areaCodePopup?.contentView ?: LayoutInflater.from(this).inflate(R.layout.popup_area_code, null)
        if (areaCodePopup == null) {
            areaCodePopup = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        areaCodePopup!!.run {
            // A background together with outside-touchable lets taps outside the window close it.
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            isOutsideTouchable = true
            animationStyle = R.style.popupWindow_style
            showAsDropDown(view)
        }
        val rv = popupView.findViewById<RecyclerView>(R.id.recyclerViewPop)
        rv.layoutManager = LinearLayoutManager(this)
        // A new adapter is made on each open, and the item listener below is bound to it.
        val areaCityAdapter = AreaCityAdapter()
        rv.adapter = areaCityAdapter
        // With no list yet, for example before loadAreaCodes returns, the adapter stays empty.
        if (areaCodeBean != null && areaCodeBean!!.list.isNotEmpty()) {
            areaCityAdapter.setNewInstance(areaCodeBean!!.list)
        }
        popupView.findViewById<View>(R.id.view_blank).setOnClickListener { areaCodePopup!!.dismiss() }
        popupView.findViewById<View>(R.id.ll_area).setOnClickListener(EmptyViewClickListener)
        areaCityAdapter.setOnItemClickListener { adapter, view, position ->
            areaCodePopup!!.dismiss()
            // Updates the field and the label together; the choice is cached only after
            // verifyPhone succeeds.
            areaCode = areaCityAdapter.getItem(position)!!.areaCode
            tvAreaCode.text = areaCode
        }
    }

    /**
     * 显示协议警告框
     * @param view View
     */
    @SuppressLint("InflateParams")
    private fun showWarnPopup(view: View) {
        // Widths below are read from this freshly inflated view's layout params; the window is
        // created only the first time.
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_privacy_warn, null)
        val tvWarn = popupView.findViewById<TextView>(R.id.tvWarn)
        val iv_triangle = popupView.findViewById<ImageView>(R.id.imgNorUsing)
        if (warnPopup == null) {
            warnPopup = PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        }
        warnPopup!!.run {
            setBackgroundDrawable(ColorDrawable())
            // Neither focusable nor outside-touchable, so it stays up until the checkbox is ticked
            // or submit is pressed again.
            isFocusable = false
            isOutsideTouchable = false
        }
        val location = PopupPositionUtils.calculatePosition(view, popupView)
        // Only the vertical coordinate is used; x comes from the anchor's position in the window.
        var y = location[1]
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        val x: Int = loc[0]
        val w: Int = tvWarn.layoutParams.width
        val triangleWidth: Int = iv_triangle.layoutParams.width
        // Integer math. Example: w = 236 and triangleWidth = 20 give 35 - 10 + 1 = 26, so the
        // popup starts 26 px left of the anchor.
        val xOff = w * 35 / 236 - triangleWidth / 2 + 1
        // Drawn 25 px below the computed y.
        warnPopup!!.showAtLocation(view, Gravity.START or Gravity.TOP, x - xOff, y + 25)
        warnPopup!!.setOnDismissListener(EmptyDismissListener)
    }

    /**
     * Holds one permission; checkPhonePermission reads index 0 and requests the whole array.
     */
    private val permissions = arrayOf<String>(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 用户手机权限，用于获取IMEI
     */
    private fun checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(
                applicationContext, permissions[0])
            == PackageManager.PERMISSION_GRANTED) {
            loadDeviceImei()
        } else ActivityCompat.requestPermissions(this, permissions, 2)
    }

    /**
     * 校验电话号码
     * @param phone String
     */
    private fun verifyPhone(phone: String) {
        // Disabled to block repeat submits; onCompleted enables it again after success or failure.
        btnSubmit.isEnabled = false
        showLoading()
        AppData().checkPhone(phone, areaCode, object : CallBackAdapter<String>() {
            override fun onSuccess(result: String) {
                // Cached only once the server accepts the number, so the next launch prefills the
                // number and code.
                InfoCache.putPhone(phone)
                InfoCache.putCode(areaCode)
                // On success the SMS code request follows straight on, with its own loading
                // indicator.
                requestVerifyCode(phone)
            }
            override fun onCompleted() {
                cancelLoading()
                btnSubmit.isEnabled = true
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                ErrorHandler.handleError(this@LoginNewActivity, errorCode, errorMsg)
            }
        })
    }

    companion object {
        fun launch(context: Context) {
            // Starts the screen with no extras; initView rebuilds its state from the cache.
            val intent = Intent(context, LoginNewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
