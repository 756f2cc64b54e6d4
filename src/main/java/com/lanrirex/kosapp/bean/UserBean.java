/*
 * Response model that user() in BaseActivity parses with GsonUtils. Only currentUserId and
 * currentLotId are read there, and they are copied into InfoCache. The fields are public and
 * mirrored by plain getters and setters. Reference fields, including tempIdList, stay null when
 * not set, and workStatus defaults to 0.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    public String currentUserId;
    public String currentLotId;
    public String currentPlName;
    public String roleName;
    public String spLot;
    public String lotVersion;
    public String visitorModel;
    public int workStatus;
    public String workSchedulePageUrl;
    public String phone;

    public List<String> tempIdList;

    /**
     * Its value becomes InfoCache's lot id, which reportNotify later sends as lotId.
     */
    public String getCurrentLotId() {
        return currentLotId;
    }

    public String getCurrentPlName() {
        return currentPlName;
    }

    /**
     * Its value becomes InfoCache's user id, which reportNotify later sends as userId.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getLotVersion() {
        return lotVersion;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSpLot() {
        return spLot;
    }

    public List<String> getTempIdList() {
        return tempIdList;
    }

    public String getVisitorModel() {
        return visitorModel;
    }

    public String getWorkSchedulePageUrl() {
        return workSchedulePageUrl;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setCurrentLotId(String currentLotId) {
        this.currentLotId = currentLotId;
    }

    public void setCurrentPlName(String currentPlName) {
        this.currentPlName = currentPlName;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setLotVersion(String lotVersion) {
        this.lotVersion = lotVersion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSpLot(String spLot) {
        this.spLot = spLot;
    }

    public void setTempIdList(List<String> tempIdList) {
        this.tempIdList = tempIdList;
    }

    public void setVisitorModel(String visitorModel) {
        this.visitorModel = visitorModel;
    }

    public void setWorkSchedulePageUrl(String workSchedulePageUrl) {
        this.workSchedulePageUrl = workSchedulePageUrl;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
