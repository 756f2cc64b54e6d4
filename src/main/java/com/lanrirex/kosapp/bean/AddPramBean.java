/*
 * Event-tracking payload that reportNotify fills with a project id, the notification state as the
 * event id, the cached lot and user ids, and a nested CustPrarmBean that holds the phone type. The
 * fields are public and can also be reached through plain getters and setters.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;

public class AddPramBean implements Serializable {
    public String projectId;
    public String eventId;
    public String lotId;
    public String userId;
    public CustPrarmBean custPrarm;

    public AddPramBean(String projectId, String eventId, String lotId, String userId, CustPrarmBean custPrarm) {
        this.projectId = projectId;
        this.eventId = eventId;
        this.lotId = lotId;
        this.userId = userId;
        this.custPrarm = custPrarm;
    }

    public CustPrarmBean getCustPrarm() {
        return custPrarm;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLotId() {
        return lotId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustPrarm(CustPrarmBean custPrarm) {
        this.custPrarm = custPrarm;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class CustPrarmBean {

        public String cust01;

        public CustPrarmBean(String cust01) {
            this.cust01 = cust01;
        }

        public String getCust01() {
            return cust01;
        }

        public void setCust01(String cust01) {
            this.cust01 = cust01;
        }

        @Override
        public String toString() {
            // cust01 is wrapped in quotes, so a null value prints as {"cust01":"null"}.
            return "{\"cust01\":\"" + cust01 + "\"}";
        }
    }

    @Override
    public String toString() {
        // Values are inserted as they are, without quotes or escaping. For example, projectId
        // "p1", eventId "Notification_ON", lotId "7", userId "42" and cust01 "M X1" print as
        // {"projectId":p1, "eventId":Notification_ON, "lotId":7, "userId":42,
        // "custPrarm":{"cust01":"M X1"}}.
        return "{\"projectId\":" + projectId + ", \"eventId\":" + eventId + ", \"lotId\":" + lotId + ", \"userId\":" + userId + ", \"custPrarm\":" + custPrarm + '}';
    }
}
