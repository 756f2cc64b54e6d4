/*
 * Runs the live view of one device on two monitor players, a main and an extra window sharing one
 * stream type, and routes their callbacks back to the view. Pinch zoom flows through setScale,
 * which moves between lens 0 and lens 1 around the maxScale boundary through SensorManager. Frame
 * info from the main player reports which lens leads and reapplies the zoom. Snapshots reserve an
 * album entry in capture and fill it when the play state reaches 19. setDevId must run before
 * playback or zoom, and initMonitorPlayer before any start, pause, stop or destroy call.
 */
package app.monitor;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SensorInfoBean;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.db.DevDataCenter;
import com.manager.device.DeviceManager;
import com.manager.device.config.PwdErrorManager;
import com.manager.device.config.SensorManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.utils.PathUtils;
import com.xm.activity.base.XMBasePresenter;
import com.xm.activity.device.monitor.contract.XMMonitorContract;
import com.xm.ui.dialog.XMPromptDlg;

import com.lanrirex.kosapp.R;

import ui.gesture.GestureListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** 实时预览页面的逻辑
 * 1.播放视频
 * 2.截图
 * 3.镜头切换
 * */
public class MonitorPresenter extends XMBasePresenter<DeviceManager> implements XMMonitorContract.IXMMonitorPresenter, MediaManager.OnMediaManagerListener, MediaManager.OnFrameInfoListener, SensorManager.OnSensorChangeListener {

    public XMMonitorContract.IXMMonitorView view;

    /**
     * 主码流播放控制管理类
     */
    public MonitorManager mainPlayer;

    /**
     * 子码流播放控制管理类
     */
    public MonitorManager subPlayer;

    /**
     * 播放模式
     */
    public int                                  streamType            = 1;
    /**
     * 当前镜头类型
     */
    public int                                  sensorMode            = -1;

    /**
     * 是否准备好了镜头类型
     */
    public boolean                              sensorPrepared        = false;
    /**
     * 镜头管理类
     */
    public SensorManager                     sensorManager;

    //帧数据中返回的主镜头
    public int                               mainSensor;
    /**
     * Last zoom value handed to setScale; it starts at 0, so the first positive value counts as
     * zooming in.
     */
    public float                             scale;
    /**
     * A zoom at or above this value selects lens 1, and one below it selects lens 0. It is also
     * the modulus that maps a zoom onto the player scale, so 2.0 becomes 2.0 % 1.6 + 1 = 1.4.
     */
    public float                             maxScale              = 1.6f;
    /**
     * The album entry that the last capture made; the picture is written into it when the capture
     * lands (state 19).
     */
    public Uri                               captureUri;

    public MonitorPresenter(XMMonitorContract.IXMMonitorView view) {
        this.view = view;
    }

    /**
     * 关闭播放(停止播放 + 结束播放)
     */
    @Override
    public void destroyMonitor() {
        // Both players are released, so initMonitorPlayer must have run first; both fields stay
        // null until then.
        mainPlayer.destroyPlay();
        subPlayer.destroyPlay();
    }

    /**
     * 初始化1和2两个播放窗口
     *
     * @param mainView  屏幕窗口1
     * @param extraView 屏幕窗口2
     */
    @Override
    public void initMonitorPlayer(ViewGroup mainView, ViewGroup extraView) {
        // Both players share the device id and streamType, and this presenter receives media-state
        // callbacks from each. Only the main player reports frame info, so lens and zoom logic
        // follow the main window alone.
        mainPlayer = manager.createMonitorPlayer(mainView, getDevId());
        mainPlayer.setStreamType(streamType);
        mainPlayer.setOnMediaManagerListener(this);
        mainPlayer.setOnFrameInfoListener(this);
        mainPlayer.setOnPlayViewTouchListener(new GestureListener() {
            @Override
            public void onTouchMove(float x, float y, View view, MotionEvent event) {

            }

            @Override
            public void onStateChange(boolean first, boolean second) {

            }

            @Override
            public void onScroll(float x, float y) {

            }
        });

        subPlayer = manager.createMonitorPlayer(extraView, getDevId());
        subPlayer.setStreamType(streamType);
        subPlayer.setOnMediaManagerListener(this);
    }

    /**
     * 播放失败回调
     *
     * @param attribute 播放信息
     * @param msgId     操作标识
     * @param errorId   错误码
     */
    @Override
    public void onFailed(PlayerAttribute attribute, int msgId, final int errorId) {
        // Only a wrong device password is handled, and other error codes produce no action here.
        // The dialog's retry goes through startMonitor, which restarts only the main player.
        if (errorId == FunSDK.EE_DVR_PASSWORD_NOT_VALID) {
            //设备密码错误
            SDBDeviceInfo sdbDevInfo = DevDataCenter.getInstance().getDevInfo(getDevId()).getSdbDevInfo();
            XMPromptDlg.onShowPasswordErrorDialog(view.getActivity(), sdbDevInfo, msgId, new PwdErrorManager.OnRepeatSendMsgListener() {
                @Override
                public void onSendMsg(int msgId) {
                    startMonitor();
                }
            });
        }
    }

    /**
     * 获取帧数据回调
     *
     * @param attribute 播放信息
     * @param frame     帧数据,这里只关注`MultiLensParam`类型
     */
    @Override
    public void onFrameInfo(PlayerAttribute attribute, SDK_FishEyeFrame frame) {
        if (attribute.getStreamType() != streamType) {
            //过滤其他播放模式
            return;
        }
        // Only multi-lens frames carry the leading lens index; other frame types pass through
        // without effect.
        if (frame instanceof MultiLensParam) {
            mainSensor = ((MultiLensParam) frame).st_1_sensorMain;

            // A sensorMode of -1 means the lens is not yet known. The first matching frame adopts
            // the reported lens and sends the view maxScale * lens as the zoom base, so lens 0
            // gives 0 and lens 1 gives 1.6. It then returns without touching the player scale.
            if (sensorMode == -1) {
                sensorMode = mainSensor;

                if (view != null)
                    view.onVideoScaleResult(maxScale * sensorMode);
                return;
            }

            // After the lens is known, each frame whose leading lens matches sensorMode reapplies
            // to the main player the same zoom mapping that setScale uses.
            if (mainSensor == sensorMode) {
                mainPlayer.setScale((scale % maxScale) + 1);
            }
        }
    }

    /**
     * 播放状态回调
     *
     * @param attribute 播放信息
     * @param viewState 播放状态
     */
    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int viewState) {
        // Every state from either player reaches the view before the special cases below are
        // checked.
        view.onPlayState(viewState);

        if (viewState == 19) {
            //显示临时保存的图片
            View tempView = LayoutInflater.from(view.getActivity()).inflate(R.layout.funsdk_view_test, null);
            ImageView tempImage = tempView.findViewById(R.id.iv_test);

            Bitmap bmp = BitmapFactory.decodeFile(attribute.getTempSaveImagePath());
            if (bmp != null) {
                tempImage.setImageBitmap(bmp);
                XMPromptDlg.onShow(view.getActivity(), tempView);
            }
            // The temporary file's bytes go into the album entry reserved by capture. captureUri
            // is cleared afterwards, even when the write fails, so a later state 19 cannot write
            // into the same entry again. An IOException is only printed.
            if (captureUri != null) {
                try (OutputStream out = view.getActivity().getContentResolver().openOutputStream(captureUri)) {
                    out.write(Files.readAllBytes(new File(attribute.getTempSaveImagePath()).toPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                captureUri = null;
            }
        } else if (viewState == 0) {
            // State 0 triggers a lens query for this device on the current stream type; the answer
            // comes back through the SensorManager listener methods below.
            sensorManager.getSensor(attribute.getDevId(), streamType);
        }
    }

    /**
     * 播放速度回调
     *
     * @param attribute 播放信息
     * @param show      是否显示
     * @param rate      播放速度
     * @param time      时间
     */
    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean show, String rate, String time) {

    }

    /**
     * 视频缓冲区结束回调
     *
     * @param attribute 播放信息
     * @param msgContent 数据信息
     */
    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent msgContent) {

    }

    /**
     * 暂停播放
     */
    @Override
    public void pauseMonitor() {
        mainPlayer.pausePlay();
        subPlayer.pausePlay();
    }

    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
        // sensorManager is created here with this presenter as its listener, so setScale and the
        // state-0 lens query depend on setDevId having been called.
        sensorManager = SensorManager.getInstance(this);
    }

    /**
     * 设置缩放
     *
     * @param value 缩放比例
     */
    @Override
    public void setScale(float value) {
        //左右镜头变化
        if (value > scale) {
            // When zooming in, crossing maxScale switches to lens 1 once. Below that boundary the
            // current lens is only prepared, and sensorPrepared records this so the later switch
            // skips a second prepare. For example, going from 1.0 to 1.2 prepares the lens; going
            // from 1.2 to 2.0 then sets lens 1 and switches without preparing again.
            scale = value;
            if (scale >= maxScale) {
                if (sensorMode != 1) {
                    sensorMode = 1;

                    if (!sensorPrepared) {
                        sensorManager.prepareSensor(getDevId(), sensorMode, streamType, false);
                    }
                    sensorManager.switchSensor(getDevId(), sensorMode, streamType);
                    // Cleared after each switch so the next crossing prepares its new lens before
                    // switching.
                    sensorPrepared = false;
                }
            } else {
                sensorManager.prepareSensor(getDevId(), sensorMode, streamType, false);
                sensorPrepared = true;
            }
        } else if (value < scale) {
            // Zooming out mirrors the branch above with lens 0. A value equal to scale skips both
            // branches and goes straight to the check below.
            scale = value;
            if (scale < maxScale) {
                if (sensorMode != 0) {
                    sensorMode = 0;

                    if (!sensorPrepared) {
                        sensorManager.prepareSensor(getDevId(), sensorMode, streamType, false);
                    }
                    sensorManager.switchSensor(getDevId(), sensorMode, streamType);
                    sensorPrepared = false;
                }
            } else {
                sensorManager.prepareSensor(getDevId(), sensorMode, streamType, false);
                sensorPrepared = true;
            }
        }

        //如果当前镜头 == 帧数据返回的主镜头
        if (mainSensor == sensorMode) {
            // For example, scale 2.0 with lens 1 leading gives a player scale of 0.4 + 1 = 1.4,
            // and scale 1.2 with lens 0 leading gives 2.2. switchSensor is called again on every
            // such step, even when the lens did not change.
            mainPlayer.setScale((scale % maxScale) + 1);
            sensorManager.switchSensor(getDevId(), sensorMode, streamType);
        }
    }

    /**
     * 开启播放
     */
    @Override
    public void startMonitor() {
        // Only the main player is started here, while pause, stop and destroy act on both players.
        mainPlayer.startMonitor();
    }

    /**
     * 截图
     */
    @Override
    public void capture() {
        // 判断外部存储是否挂载
        String state  = Environment.getExternalStorageState();
        // A JPEG album entry under Pictures/img is reserved before the shot. It goes to external
        // media when storage is mounted and to internal media otherwise.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/img");
        if(state.equals(Environment.MEDIA_MOUNTED)){
            captureUri = view.getActivity()
                    .getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }else{
            captureUri = view.getActivity()
                    .getContentResolver()
                    .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

        // The player writes the snapshot under the app path. onMediaPlayState copies it into
        // captureUri when state 19 arrives.
        mainPlayer.capture(PathUtils.getAndroidPath(view.getActivity()) + File.separator);
    }

    //============================================= 镜头切换相关(start) ==================================================================================
    @Override
    public void onGetSensorResult(String devId, SensorInfoBean info) {

    }

    @Override
    public void onSetSensorResult(String devId, boolean result) {

    }

    @Override
    public void onSetScaleResult(String devId, float value, boolean result) {

    }

    @Override
    public void onInitSensor(String devId, ArrayList<Float> scale) {

    }
    //============================================= 镜头切换相关(end) ==================================================================================

    /**
     * 停止播放
     */
    @Override
    public void stopMonitor() {
        mainPlayer.stopPlay();
        subPlayer.stopPlay();
    }

    @Override
    public DeviceManager getManager() {
        return DeviceManager.getInstance();
    }


}
