/*
 * Lists one page of play records for a channel and hands the chosen record's start time back to
 * the player that opened it. start packs the request code, the playback bean and the channel into
 * the intent, and initView reads them back. initView then wires the list and its click handler and
 * asks AppData for records keyed by channel and NVR serial. The reply is parsed with GsonUtils
 * into the adapter, and the title switches to a warning text when the list stays empty. The
 * loading overlay shown before the request is removed in onCompleted, whether the call succeeded
 * or failed.
 */
package com.lanrirex.kosapp.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.playback.HistoryBean;
import com.lanrirex.kosapp.bean.playback.HistoryListBean;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.GsonUtils;

import app.util.DateUtils;
import app.util.ErrorHandler;

/**
 * The play records of one NVR channel, from the server. A pick returns to the player that asked:
 * result code = its request code, extra "time" = the record's start in epoch seconds.
 */
public class DevHistoryListActivity extends BaseActivity {
    /**
     * Only page 1 is requested, so at most this many records are ever listed.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Read from the intent so the click handler can send it back as the result code; it defaults
     * to 0 when the extra is missing.
     */
    private int requestCode;
    private final BaseQuickAdapter<HistoryListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<HistoryListBean, BaseViewHolder>(R.layout.appplay_item_play_record) {
                @Override
                protected void convert(BaseViewHolder holder, HistoryListBean item) {
                    // A positive epoch-second start is formatted locally as yyyy-MM-dd HH:mm:ss.
                    // Zero or a negative value falls back to the server's raw start text.
                    holder.setText(R.id.tvTime, item.getStartTimeInt() > 0
                            ? DateUtils.formatSeconds(item.getStartTimeInt(), "yyyy-MM-dd HH:mm:ss") : item.getStartTime());
                    holder.setText(R.id.tvChannel, "通道" + item.getAisleId());
                }
            };

    public static void start(Activity activity, int requestCode, JsPlayBackBean bean, String channel) {
        Intent intent = new Intent(activity, DevHistoryListActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("bean", bean);
        intent.putExtra("channel", channel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayout() {
        return R.layout.appplay_activity_dev_history_list;
    }

    @Override
    public void initView() {
        requestCode = getIntent().getIntExtra("requestCode", 0);
        JsPlayBackBean bean = (JsPlayBackBean) getIntent().getSerializableExtra("bean");
        String channel = getIntent().getStringExtra("channel");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent data = new Intent();
            data.putExtra("time", adapter.getItem(position).getStartTimeInt());
            // The result code is the caller's own request code rather than RESULT_OK, so a player
            // with several requests learns which one answered from the result code alone.
            setResult(requestCode, data);
            finish();
        });
        // records are saved under the NVR's serial number (empty for NVRs reached by IP)
        String nvrId = bean == null || bean.getSerialNumber() == null ? "" : bean.getSerialNumber();
        showLoading();
        new AppData().getPlayRecordList(channel, nvrId, 1, PAGE_SIZE, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String data) {
                HistoryBean history = GsonUtils.parseJSON(data, HistoryBean.class);
                // A failed parse or a missing list leaves the adapter as it was, which is empty on
                // first load, so the warning title below still shows.
                if (history != null && history.getList() != null) adapter.setNewInstance(history.getList());
                ((TextView) findViewById(R.id.tvDevHistoryTitle)).setText(adapter.getData().isEmpty()
                        ? getString(R.string.kt_play_history_warn) : getString(R.string.kt_play_back_history));
            }

            @Override
            public void onFailure(int code, String msg) {
                ErrorHandler.INSTANCE.handleError(DevHistoryListActivity.this, code, msg);
            }

            @Override
            public void onCompleted() {
                cancelLoading();
            }
        });
    }
}
