/*
 * Builds a flat, sorted list of device abilities for a view by fetching the device's
 * SystemFunction configuration and reading the parsed bean by reflection. setDevId must run before
 * updateDevAbility, because it binds the configManager that sends the request. On success the list
 * is rebuilt and sorted, and the view is told true. getAbilityCount and getAbilityEnable then read
 * that list by index. On failure the view is told false and sees either a password dialog that can
 * retry or an error message.
 */
package app.ability.presenter;

import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.config.PwdErrorManager;
import com.xm.activity.base.XMBasePresenter;
import com.xm.activity.device.devset.ability.contract.XMDevAbilityContract;
import com.xm.ui.dialog.XMPromptDlg;

import app.ability.model.AbilityItem;

import com.lanrirex.kosapp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备能力/特性获取
 */
public class AbilityPresenter extends XMBasePresenter<DeviceManager> implements XMDevAbilityContract.IXMDevAbilityPresenter {
    public XMDevAbilityContract.IXMDevAbilityView view;
    public DevConfigManager configManager;
    /**
     * Last parsed SystemFunction bean; a successful update replaces it.
     */
    public SystemFunctionBean systemFunction;
    /**
     * Shared between the request callback that fills it and the index getters the view reads; each
     * successful update clears it and refills it.
     */
    public List<AbilityItem> abilities;


    public AbilityPresenter(XMDevAbilityContract.IXMDevAbilityView iXMDevAbilityView){
        view = iXMDevAbilityView;
        abilities = new ArrayList<AbilityItem>();
    }

    @Override
    public int getAbilityCount() {
        return abilities == null?0:abilities.size();
    }

    @Override
    public AbilityItem getAbilityEnable(int index) {
        // Gives null when index is at or past the size, e.g. index 4 with 4 abilities.
        if(abilities != null && index < abilities.size()){
            return abilities.get(index);
        }else{
            return null;
        }
    }

    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
        // configManager stays null until this runs, so updateDevAbility must be called after it.
        configManager = manager.getDevConfigManager(devId);
    }

    //更新设备能力
    @Override
    public void updateDevAbility() {
        DevConfigInfo info = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int msgId, Object data) {
                String systemJson = (String)data;
                // An empty string, or JSON that fails to parse, leaves the list as it was and
                // sends nothing to the view.
                if(!StringUtils.isStringNULL(systemJson)){
                    HandleConfigData<SystemFunctionBean> config = new HandleConfigData<SystemFunctionBean>();
                    if(config.getDataObj(systemJson,SystemFunctionBean.class)) {
                        systemFunction = config.getObj();
                        // A refresh lists the abilities again instead of adding them to the old list.
                        abilities.clear();
                        // Each declared field of the bean is taken as one ability group. A field
                        // that can't be read throws IllegalAccessException, is logged and skipped,
                        // and a null group adds nothing.
                        Class<?> beanClass = systemFunction.getClass();
                        Field[] classFields = beanClass.getDeclaredFields();
                        for(Field field : classFields){
                            try {
                                Object group = field.get(systemFunction);
                                if(group != null){
                                    System.out.println("name:" + group.getClass().getSimpleName());
                                    // Every public field of a group becomes one item, named after
                                    // the field and tagged with the group class's simple name. The
                                    // value is cast to boolean, so these fields are expected to
                                    // hold booleans.
                                    for(Field abilityField : group.getClass().getFields()){
                                        Object value = abilityField.get(group);
                                        AbilityItem ability = new AbilityItem();
                                        ability.setGroupName(group.getClass().getSimpleName());
                                        ability.setAbilityName(abilityField.getName());
                                        ability.setEnabled((boolean)value);
                                        abilities.add(ability);
                                    }

                                }

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        //按名字排序
                        Collections.sort(abilities, new Comparator<AbilityItem>() {
                            @Override
                            public int compare(AbilityItem o1, AbilityItem o2) {
                                // Compares names only, so items from different groups interleave.
                                // The comparison is case-sensitive: "Zoom" sorts before "audio"
                                // because 'Z' (90) is lower than 'a' (97).
                                return o1.getAbilityName().compareTo(o2.getAbilityName());
                            }
                        });

                        view.onUpdateDevAbilityResult(true);
                    }
                }
            }

            @Override
            public void onFailed(final String devId, final int nSeq, String json, int errorId) {
                view.onUpdateDevAbilityResult(false);
                // A password error opens a dialog whose retry callback runs updateDevAbility
                // again, which re-sends the whole request. If the device info or its SDB info is
                // missing, no dialog appears.
                if (errorId == FunSDK.EE_DVR_PASSWORD_NOT_VALID) {
                    XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(getDevId());
                    if (xmDevInfo != null) {
                        SDBDeviceInfo sdbDevInfo = xmDevInfo.getSdbDevInfo();
                        if (sdbDevInfo != null) {
                            XMPromptDlg.onShowPasswordErrorDialog(view.getActivity(),
                                    sdbDevInfo, nSeq, new PwdErrorManager.OnRepeatSendMsgListener() {
                                        @Override
                                        public void onSendMsg(int type) {
                                            updateDevAbility();
                                        }
                                    });
                        }
                    }
                } else {
                    String strMessage = view.getActivity().getString(R.string.operation_failed);
                    // The error id follows a colon, so error 42 shows as the failure text followed
                    // by ":42".
                    strMessage = strMessage + ":" + errorId;
                    XMPromptDlg.onShow(view.getActivity(), strMessage, null);
                }
            }
        });
        // Requests the SystemFunction config; the listener above handles the reply.
        info.setJsonName("SystemFunction");
        info.setChnId(-1);
        configManager.getDevConfig(info);
    }

    @Override
    public DeviceManager getManager() {
        return DeviceManager.getInstance();
    }
}
