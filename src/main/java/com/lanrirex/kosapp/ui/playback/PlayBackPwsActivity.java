/*
 * Collects the login details of one or more NVRs and hands the chosen one to DevListActivity.
 * initView parses the JSON string passed by Companion.launch into playBackBeans and shows either a
 * picker (several NVRs) or a text field (one NVR). bindBeanToViews fills the form from
 * currentBean. onClick then branches on brand. The brand compared against the literal in onClick
 * goes through the device SDK: bindDevice adds the device, refreshDevStates reports back in
 * onUpdateCompleted, and loadChannelInfo checks the device before launching. Every other brand is
 * checked as an IP and launched at once. currentBean, msgSent and listExpanded are shared across
 * these callbacks.
 */
package com.lanrirex.kosapp.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorResolver;

import com.basic.G;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.adapter.NvrListAdapter;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.GsonUtils;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.PwdErrorManager;
import com.utils.XUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayBackPwsActivity extends BaseActivity implements View.OnClickListener, BaseAccountManager.OnDevStateListener, PwdErrorManager.OnRepeatSendMsgListener {
  /**
   * Entry point used by other screens; it packs the JSON under the extra key that initView reads
   * back.
   */
  public static final Companion companion = new Companion();
  /**
   * Assigned lazily in bindBeanToViews, and only for the SDK-handled brand; bindDevice,
   * refreshDevStates and onUpdateCompleted all dereference it.
   */
  public AccountManager accountManager;
  /**
   * The NVR the form edits: the first parsed bean at start, replaced on a picker click, and
   * overwritten with the typed address, user and password on confirm.
   */
  public JsPlayBackBean currentBean;
  public NvrListAdapter nvrListAdapter;
  /**
   * Help page opened from the tvWarn link, which is only visible for the SDK-handled brand.
   */
  public String operationUrl = KTApplication.baseUrl + "tcyfront/#/Other/NVROperation";
  /**
   * Its size selects the mode: more than one bean shows the dropdown picker, otherwise the
   * editable address field is used.
   */
  public List<JsPlayBackBean> playBackBeans = new ArrayList();
  /**
   * One-shot retry guard: reset to false before each attempt and set by onSendMsg, so a second
   * password rejection shows a toast instead of retrying again.
   */
  public boolean msgSent;
  /**
   * Whether the dropdown list is showing; toggled by tvSerialNumber clicks and reset when an item
   * is picked.
   */
  public boolean listExpanded;
  /**
   * View id to view, filled by _$_findCachedViewById.
   */
  public HashMap viewCache;
  
  @Override
  public int getContentLayout() {
    return R.layout.appplay_activity_play_back_pws;
  }

  @Override
  public void initView() {
    ImmersionBar immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarColor(R.color.appplay_title_bar);
    immersionBar.statusBarDarkFont(true);
    immersionBar.fitsSystemWindows(true);
    immersionBar.init();
    toolbar.setBackgroundColor(ColorResolver.getColor(R.color.appplay_title_bar));
    // Set by Companion.launch; either a JSON object or a JSON array of beans.
    String stringExtra = getIntent().getStringExtra("str");

    try {
      // A JSON array carries several NVRs, otherwise a single one
      if (stringExtra.startsWith("[")) {
        Type listType = new TypeToken<List<? extends JsPlayBackBean>>() {}.getType();
        // Gson returns a new list, so the initial ArrayList is dropped in this branch.
        this.playBackBeans = new Gson().fromJson(stringExtra, listType);
      } else {
        JsPlayBackBean jsPlayBackBean = GsonUtils.parseJSON(stringExtra, JsPlayBackBean.class);
        this.playBackBeans.clear();
        this.playBackBeans.add(jsPlayBackBean);
      }
    } catch (Exception unused) {
      ToastUtils.showShort("数据异常~");
      return;
    }
    // In picker mode the address comes from the tvSerialNumber label, so the EditText is hidden
    // but still filled by bindBeanToViews.
    if (this.playBackBeans.size() > 1) {
      TextView textView = (TextView) _$_findCachedViewById(R.id.tvSerialNumber);
      textView.setVisibility(View.VISIBLE);
      EditText editText = (EditText) _$_findCachedViewById(R.id.etSerialNumberOrIp);
      editText.setVisibility(View.INVISIBLE);
      RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewNvr);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      this.nvrListAdapter = new NvrListAdapter();

      ((RecyclerView)_$_findCachedViewById(R.id.recyclerViewNvr)).setAdapter(nvrListAdapter);

      // The adapter shows the same list instance that onClick checks by size.
      nvrListAdapter.setNewInstance(playBackBeans);

      nvrListAdapter.setOnItemClickListener(new OnItemClickListener() {
          @Override
          public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
              RecyclerView recyclerViewNvr = (RecyclerView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.recyclerViewNvr);
              recyclerViewNvr.setVisibility(View.GONE);
              // Collapsing here keeps listExpanded in step, so the next label click expands the
              // list again.
              listExpanded = false;
              ((TextView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.tvSerialNumber)).setCompoundDrawablesWithIntrinsicBounds(null, null, ColorResolver.getDrawable(PlayBackPwsActivity.this, R.mipmap.appplay_arrow_down), null);
              currentBean = nvrListAdapter.getItem(position);
              // With several beans the auto-refresh inside bindBeanToViews is skipped, because it
              // only runs for a single bean.
              PlayBackPwsActivity.this.bindBeanToViews();
          }
      });
    } else {
      TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvSerialNumber);
      textView2.setVisibility(View.INVISIBLE);
      EditText editText2 = (EditText) _$_findCachedViewById(R.id.etSerialNumberOrIp);
      editText2.setVisibility(View.VISIBLE);
    }
    // An empty JSON array leaves currentBean null, which onClick reports with a toast.
    if (this.playBackBeans.size() > 0) {
      this.currentBean = this.playBackBeans.get(0);
      bindBeanToViews();
    }
    ((EditText)_$_findCachedViewById(R.id.etSerialNumberOrIp)).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView sureButton = (TextView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.btnSure);
        boolean isEnabled = false;
        if (String.valueOf(s).length() > 0) {
          EditText userEdit = (EditText)PlayBackPwsActivity.this._$_findCachedViewById(R.id.etUser);
          if (userEdit.getText().toString().length() > 0) {
            isEnabled = true;
          }
        }

        sureButton.setEnabled(isEnabled);
      }
    });
    ((EditText)_$_findCachedViewById(R.id.etUser)).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView sureButton = (TextView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.btnSure);
        boolean isEnabled = false;
        if (String.valueOf(s).length() > 0) {
          EditText addressEdit = (EditText)PlayBackPwsActivity.this._$_findCachedViewById(R.id.etSerialNumberOrIp);
          if (addressEdit.getText().toString().length() > 0) {
            isEnabled = true;
          }
        }

        sureButton.setEnabled(isEnabled);
      }
    });
    ((TextView)_$_findCachedViewById(R.id.btnSure)).setOnClickListener(this);
    ((TextView)_$_findCachedViewById(R.id.tvWarn)).setOnClickListener(this);
    ((TextView)_$_findCachedViewById(R.id.tvSerialNumber)).setOnClickListener(this);
  }

@Override
public void onClick(View v) {
  switch (v.getId()) {
    case R.id.btnSure:
      String serialNumberOrIp;
      // In picker mode the label text set by bindBeanToViews is submitted, not the hidden
      // EditText.
      if (this.playBackBeans.size() > 1) {
        TextView textView = (TextView)this._$_findCachedViewById(R.id.tvSerialNumber);
        serialNumberOrIp = textView.getText().toString();
      } else {
        EditText editText = (EditText)this._$_findCachedViewById(R.id.etSerialNumberOrIp);
        serialNumberOrIp = editText.getText().toString();
      }

      EditText editText = (EditText)this._$_findCachedViewById(R.id.etPws);
      String pws = editText.getText().toString();
      editText = (EditText)this._$_findCachedViewById(R.id.etUser);
      String user = editText.getText().toString();
      // An empty list leaves no NVR whose brand the form could be saved for.
      if (this.currentBean == null) {
        ToastUtils.showShort("数据异常~");
      } else if ("雄迈".equals(this.currentBean.getBrand())) {
        // The SDK-handled brand is addressed by serial number, so only an input accepted by isSn
        // goes on to binding.
        if (XUtils.isSn(serialNumberOrIp)) {
          this.currentBean.setSerialNumber(serialNumberOrIp);
          this.currentBean.setPassword(pws);
          this.currentBean.setUser(user);
          // Clearing the guard allows exactly one automatic password retry for this submission.
          this.msgSent = false;
          this.bindDevice(serialNumberOrIp, user, pws);
        } else {
          ToastUtils.showShort(this.getString(R.string.kt_play_back_nvr_error));
        }
      }else{
        // Other brands need a plain IP; the bean's stored port is reused, and a non-empty port
        // makes saveNvrConfig store the input as nvrIp.
        if (RegexUtils.isIP(serialNumberOrIp)) {
          this.currentBean.setNvrIp(serialNumberOrIp);
          this.currentBean.setPassword(pws);
          this.currentBean.setUser(user);
          String nvrPort = currentBean.getNvrPort();
          // The save is not awaited, so DevListActivity opens before the server has answered.
          this.saveNvrConfig(serialNumberOrIp, nvrPort, pws, user);
          DevListActivity.Companion.launch(this, currentBean);
          // With several NVRs this screen stays open so another one can be configured after
          // returning.
          if (this.playBackBeans.size() == 1) {
            this.finish();
           }
        } else {
          ToastUtils.showShort(this.getString(R.string.kt_play_back_nvr_error));
        }

      }
      break;
    case R.id.tvSerialNumber:
      // Flipping the flag first means the branch below shows the state just entered: expanded
      // shows the list with an up arrow.
      this.listExpanded=!listExpanded;
      if (listExpanded){
        TextView tvSerialNumber =(TextView)_$_findCachedViewById(R.id.tvSerialNumber);
        tvSerialNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorResolver.getDrawable(this,R.mipmap.appplay_arrow_up), null);
        RecyclerView recyclerViewNvr=(RecyclerView)_$_findCachedViewById(R.id.recyclerViewNvr);
        recyclerViewNvr.setVisibility(View.VISIBLE);
      }else{
        TextView tvSerialNumber =(TextView)_$_findCachedViewById(R.id.tvSerialNumber);
        tvSerialNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorResolver.getDrawable(this,R.mipmap.appplay_arrow_down), null);
        RecyclerView recyclerViewNvr=(RecyclerView)_$_findCachedViewById(R.id.recyclerViewNvr);
        recyclerViewNvr.setVisibility(View.GONE);
      }
      break;
    case R.id.tvWarn:
      if (operationUrl.length()>0) {
        WebviewActivity.start(this, operationUrl, false);
      }
  }
}

  @Override
  public void onSendMsg(int type) {
    this.msgSent = true;
    this.showLoading();
    this.loadChannelInfo();
  }

  @Override
  public void onUpdateCompleted() {
    this.cancelLoading();
    TextView btnSure = (TextView)this._$_findCachedViewById(R.id.btnSure);
    btnSure.setEnabled(true);
    LogUtils.e(new Object[]{"雄迈 刷新完成"});
    for (String devSn : this.accountManager.getDevList()) {
      if (TextUtils.equals(devSn, this.currentBean.getSerialNumber())) {
        LogUtils.e(new Object[]{"雄迈 设备状态1在线0离线：" + this.accountManager.getDevState(devSn)});
        if (this.accountManager.getDevState(devSn) == 1) {
          loadChannelInfo();
        } else {
          KTApplication.showToast(getString(R.string.kt_play_back_unline));
        }
      }
    }
  }

    @Override
    public void onUpdateDevState(String sn) {
        this.cancelLoading();
    }

  /**
   * Confirm stays disabled while the request runs, and both callbacks enable it again so the user
   * can resubmit.
   */
  public final void loadChannelInfo() {
    this.showLoading();
    TextView btnSure = (TextView)this._$_findCachedViewById(R.id.btnSure);
    btnSure.setEnabled(false);
    DeviceManager.getInstance().getChannelInfo(currentBean.getSerialNumber(), new DeviceManager.OnDevManagerListener<SDK_ChannelNameConfigAll>() {
      @Override
      public void onSuccess(String devId, int commandId, SDK_ChannelNameConfigAll data) {
        LogUtils.e(new Object[]{"雄迈 获取通道列表onSuccess：" + data});
        PlayBackPwsActivity.this.cancelLoading();
        TextView sureButton = (TextView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.btnSure);
        sureButton.setEnabled(true);
        PlayBackPwsActivity activity = PlayBackPwsActivity.this;
        String serialNumber = activity.currentBean.getSerialNumber();
        String password = activity.currentBean.getPassword();
        String user = activity.currentBean.getUser();
        // An empty port makes saveNvrConfig store the value as serialNumber with nvrIp "".
        activity.saveNvrConfig(serialNumber, "", password, user);
        DevListActivity.Companion.launch(activity, activity.currentBean);
        if (PlayBackPwsActivity.this.playBackBeans.size() == 1) {
          PlayBackPwsActivity.this.finish();
        }

      }

      @Override
      public void onFailed(String devId, int commandId, String jsonName, int errCode) {
        LogUtils.e(new Object[]{"雄迈 获取通道列表onFailed：" + errCode});
        PlayBackPwsActivity.this.cancelLoading();
        TextView sureButton = (TextView)PlayBackPwsActivity.this._$_findCachedViewById(R.id.btnSure);
        sureButton.setEnabled(true);
        // Codes -11301 and -11302 trigger one retry with the typed password and a toast on the
        // second rejection. -11307 has its own message. Any other negative code shows the generic
        // message with the code appended. Non-negative codes show nothing.
        if (errCode != -11301 && errCode != -11302) {
          if (errCode == -11307) {
            ToastUtils.showShort(PlayBackPwsActivity.this.getString(R.string.kt_play_back_dev_error));
          } else if (errCode < 0) {
            ToastUtils.showShort(PlayBackPwsActivity.this.getString(R.string.xm_login_dev_failed) + errCode);
          }
        } else if (PlayBackPwsActivity.this.msgSent) {
          ToastUtils.showShort(PlayBackPwsActivity.this.getString(R.string.kt_play_back_pws_error));
        } else {
          // The typed credentials are stored locally before the retry so that the repeated request
          // can use them.
          PlayBackPwsActivity.this.setDevLocalPwd();
          PlayBackPwsActivity.this.onSendMsg(commandId);
        }

      }
    });
  }

  /**
   * Confirm is disabled until onUpdateCompleted enables it; the whole account list is refreshed,
   * not just currentBean's device.
   */
  public final void refreshDevStates() {
    TextView btnSure = (TextView)this._$_findCachedViewById(R.id.btnSure);
    btnSure.setEnabled(false);
    this.showLoading();
    List devList = this.accountManager.getDevList();
    this.accountManager.updateAllDevStateFromServer(devList, this);
    LogUtils.e(new Object[]{"雄迈 设备列表：" + devList});
  }

  /**
   * Nulls in password and user become empty fields. The address shows the serial number unless it
   * is empty, in which case nvrIp is used; for example, serial "" with a stored IP shows that IP
   * in both the field and the label.
   */
  public final void bindBeanToViews() {
    EditText etPws = (EditText)this._$_findCachedViewById(R.id.etPws);
    String password;
    if (currentBean.getPassword() == null) {
      password = "";
    } else {
      password = currentBean.getPassword();
    }
    etPws.setText(password);
    EditText etUser = (EditText)this._$_findCachedViewById(R.id.etUser);
    String user = "";
    if (currentBean.getUser() != null) {
      user = currentBean.getUser();
    }
    etUser.setText(user);
    EditText etSerialNumberOrIp = (EditText)this._$_findCachedViewById(R.id.etSerialNumberOrIp);
    String serialNumberOrIp;
    if (currentBean.getSerialNumber().length() == 0) {
      serialNumberOrIp = this.currentBean.getNvrIp();
    } else {
      serialNumberOrIp = this.currentBean.getSerialNumber();
    }

    etSerialNumberOrIp.setText(serialNumberOrIp);
    TextView textView = (TextView)this._$_findCachedViewById(R.id.tvSerialNumber);
    String shownNumber;
    if (currentBean.getSerialNumber().length() == 0) {
      shownNumber = this.currentBean.getNvrIp();
    } else {
      shownNumber = this.currentBean.getSerialNumber();
    }

    textView.setText(shownNumber);
    // For the SDK-handled brand the help link is shown and the account manager is fetched. A
    // single bean whose device is already known starts the state refresh at once, which can launch
    // DevListActivity without a confirm press.
    if ("雄迈".equals(this.currentBean.getBrand())) {
      textView = (TextView)this._$_findCachedViewById(R.id.tvWarn);
      textView.setVisibility(View.VISIBLE);
      textView = (TextView)this._$_findCachedViewById(R.id.tvSerialNumber);
      textView.setHint(this.getString(R.string.kt_play_back_serial_number));
      if (this.accountManager == null) {
        this.accountManager = AccountManager.getInstance();
      }

      DevDataCenter devDataCenter = DevDataCenter.getInstance();
      if (devDataCenter.isDevExist(this.currentBean.getSerialNumber())) {
        if (this.playBackBeans.size() == 1) {
          LogUtils.e(new Object[]{"雄迈 包含此设备"});
          this.msgSent = false;
          this.refreshDevStates();
        }
      }
    } else {
      // Other brands hide the help link and ask for an IP instead of a serial number.
      textView = (TextView)this._$_findCachedViewById(R.id.tvWarn);
      textView.setVisibility(View.INVISIBLE);
      textView = (TextView)this._$_findCachedViewById(R.id.tvSerialNumber);
      textView.setHint(this.getString(R.string.kt_play_back_hk_input_ip));
    }

  }

  /**
   * For a known device, the typed user and password are stored under the value in its st_0_Devmac
   * field, which bindDevice fills with the serial. Otherwise the typed password is stored under a
   * fixed fallback address and a default user.
   */
  public final void setDevLocalPwd() {
    DevDataCenter devDataCenter = DevDataCenter.getInstance();
    XMDevInfo devInfo = devDataCenter.getDevInfo(this.currentBean.getSerialNumber());
    if (devInfo != null) {
      String devMac = G.ToString(devInfo.getSdbDevInfo().st_0_Devmac);
      EditText etUser = (EditText)this._$_findCachedViewById(R.id.etUser);
      String user = etUser.getText().toString();
      EditText etPws = (EditText)this._$_findCachedViewById(R.id.etPws);
      FunSDK.DevSetLocalPwd(devMac, user, etPws.getText().toString());
    } else {
      EditText etPws = (EditText)this._$_findCachedViewById(R.id.etPws);
      FunSDK.DevSetLocalPwd("192.168.10.1", "admin", etPws.getText().toString());
    }
  }

  /**
   * A device already known to DevDataCenter only needs a state refresh. An unknown one is first
   * added to the account with the serial, password and user, and the refresh follows on success.
   */
  public final void bindDevice(String sn, String user, String pwd) {
    if (DevDataCenter.getInstance().isDevExist(sn)) {
      LogUtils.e(new Object[]{"雄迈 包含此设备"});
      this.msgSent = false;
      this.refreshDevStates();
    } else {
      LogUtils.e(new Object[]{"雄迈 不包含此设备"});
      SDBDeviceInfo sdbDeviceInfo = new SDBDeviceInfo();
      G.SetValue(sdbDeviceInfo.st_0_Devmac, sn);
      G.SetValue(sdbDeviceInfo.st_5_loginPsw, pwd);
      // An empty user name is replaced by the default "admin".
      G.SetValue(sdbDeviceInfo.st_4_loginName, user.length() != 0?user:"admin");
      XMDevInfo xMDevInfo = new XMDevInfo();
      xMDevInfo.sdbDevInfoToXMDevInfo(sdbDeviceInfo);
      this.accountManager.addDev(xMDevInfo, new BaseAccountManager.OnAccountManagerListener() {
        @Override
        public void onSuccess(int msgId) {
          LogUtils.e(new Object[]{"雄迈 添加设备onSuccess：" + msgId});
          PlayBackPwsActivity.this.setDevLocalPwd();
          // The refresh reports back through onUpdateCompleted, which then runs loadChannelInfo if
          // the device is online.
          PlayBackPwsActivity.this.refreshDevStates();
        }

        @Override
        public void onFailed(int msgId, int errorId) {
          LogUtils.e(new Object[]{"雄迈 添加设备onFailed：" + msgId});
          ToastUtils.showShort(PlayBackPwsActivity.this.getString(R.string.kt_play_back_nvr_error));
        }

        @Override
        public void onFunSDKResult(Message message, MsgContent ex) {
          LogUtils.e(new Object[]{"雄迈 添加设备onFunSDKResult：" + message});
        }
      });
    }

  }

  /**
   * The save runs without waiting, and all of its results are ignored. With nvrPort "8000" the
   * value is stored as nvrIp and serialNumber is ""; with nvrPort "" it is stored as serialNumber
   * and nvrIp is ""; a null nvrPort counts as an IP without port.
   */
  public final void saveNvrConfig(String serialNumberOrIp, String nvrPort, String pwd, String user) {
    AppData appData = new AppData();
    // Without a port the address is a serial number, otherwise an IP
    String serialNumber = nvrPort != null && nvrPort.length() == 0 ? serialNumberOrIp : "";
    String nvrIp = nvrPort != null && nvrPort.length() == 0 ? "" : serialNumberOrIp;
    appData.saveNvrConfig(serialNumber, nvrIp, nvrPort == null ? "" : nvrPort, pwd, user, this.currentBean.getBrand(), new CallBackAdapter<String>() {
      @Override
      public void onSuccess(String result) {
      }

      @Override
      public void onFailure(int code, String result) {
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  /**
   * The cache is never cleared, so entries stay valid only while this content view is set. A null
   * lookup is stored as null and retried on the next call.
   */
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final class Companion {
    public Companion() {
    }

    /**
     * data must be a JSON object or JSON array of JsPlayBackBean, because initView toasts and
     * stops on anything it cannot parse.
     */
    public final void launch(Context context, String data) {
      Intent intent = new Intent(context, PlayBackPwsActivity.class);
      intent.putExtra("str", data);
      context.startActivity(intent);
    }
  }
}
