/*
 * Shows the channels of one playback device and opens playback for the channel the user taps.
 * launch packs the device bean into the intent, and initView reads it back, sets up the list and
 * fills the shared channelNames list. Which brand the bean names decides two things: whether
 * channels come from the device database or are fixed placeholders, and which screen a tap opens.
 */
package com.lanrirex.kosapp.ui.playback

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.basic.G
import com.blankj.utilcode.util.ToastUtils
import com.lanrirex.kosapp.R
import com.lanrirex.kosapp.adapter.DevListAdapter
import com.lanrirex.kosapp.base.BaseActivity
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean
import com.lanrirex.kosapp.ijkplayer.HKIjkPlayerActivity
import com.manager.db.DevDataCenter
import com.gyf.immersionbar.ImmersionBar
import app.util.ColorResolver

class DevListActivity : BaseActivity() {
    private var bean: JsPlayBackBean? = null
    private val channelNames = ArrayList<String>()
    private var adapter: DevListAdapter? = null

    companion object {
        fun launch(context: Context, bean: JsPlayBackBean) {
            context.startActivity(Intent(context, DevListActivity::class.java).apply {
                putExtra("bean", bean)
            })
        }
    }

    override fun getContentLayout(): Int = R.layout.appplay_activity_dev_list

    override fun initView() {
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.appplay_title_bar)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            init()
        }
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.appplay_title_bar))


        // Callers must start this screen through launch, because a missing extra makes this
        // non-null cast throw.
        bean = intent.getSerializableExtra("bean") as JsPlayBackBean

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@DevListActivity)
            // The adapter is also kept in the field so that both loaders and the click listener
            // can reach it, which is why this runs before loading.
            adapter = DevListAdapter().also { this@DevListActivity.adapter = it }
        }

        // 根据品牌加载通道
        if (bean!!.brand == "雄迈") {
            loadDeviceChannels()
        } else {
            loadDefaultChannels()
        }

        // 设置点击事件
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (bean!!.brand == "雄迈") {
                PlayBackActivity.launch(
                    this,
                    bean,
                    this.adapter!!.getItem(position),
                    position
                )
            } else {
                // Rows are 0-based but channels are 1-based, so tapping row 4 sets channel "5".
                bean!!.channel = "${position + 1}"
                HKIjkPlayerActivity.launch(this, bean!!)
            }
        }
    }

    // XM特有的通道加载逻辑（含异常处理）
    fun loadDeviceChannels() {
        try {
            val sdbDevInfo = DevDataCenter.getInstance()
                .getDevInfo(bean!!.serialNumber).sdbDevInfo
            val channels = sdbDevInfo.channel

            channelNames.clear()
            // A null title gets a numbered name, so list positions stay channel numbers.
            for (i in 0 until channels.nChnCount) {
                channels.st_channelTitle[i]?.let {
                    channelNames.add(G.ToString(it))
                } ?: channelNames.add("通道${i + 1}")
            }
            // The adapter is handed the channelNames list itself, so it shows whatever this method
            // built.
            adapter!!.setNewInstance(channelNames)
        } catch (e: ArrayIndexOutOfBoundsException) {
            ToastUtils.showShort(getString(R.string.defaultStr))
            finish()
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.defaultStr))
            finish()
        }
    }

    // 通用设备加载默认通道
    fun loadDefaultChannels() {
        channelNames.clear()
        // Other brands always get 32 numbered channels, whatever the device really has.
        for (i in 1..32) {
            channelNames.add("通道$i")
        }
        adapter!!.setNewInstance(channelNames)
    }
}
