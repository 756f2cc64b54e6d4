/*
 * Plain holder for an account's profile fields, with a nested holder for two extra boolean flags.
 * Each field has a getter and a setter and no checks or defaults.
 */
package com.manager.db;

public class XMUserInfo {
	public String userId;
	public String userName;
	public String email;
	public String phoneNo;
	public String company;
	public int sex;
	public OtherInfo otherInfo;// 其他信息

	public String getCompany() {
		return company;
	}
	public String getEmail() {
		return email;
	}
	public OtherInfo getOtherInfo() {
		return otherInfo;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public int getSex() {
		return sex;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setOtherInfo(OtherInfo otherInfo) {
		this.otherInfo = otherInfo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Nested holder for the two flags carried in otherInfo; both default to false, and otherInfo
	 * itself stays null until set.
	 */
	public static class OtherInfo {
		public boolean wxbind;
		public boolean wxpms;

		public boolean isWxbind() {
			return wxbind;
		}
		public boolean isWxpms() {
			return wxpms;
		}
		public void setWxbind(boolean wxbind) {
			this.wxbind = wxbind;
		}
		public void setWxpms(boolean wxpms) {
			this.wxpms = wxpms;
		}
	}
}
