/*
 * Holds three int security ability values behind accessors whose names drop the m prefix.
 */
package com.lib.sdk.bean;

public class GetSafetyAbility {
	public int mQuestion;
	public int mVerifyQRCode;

	/**
	 * Starts at -1 rather than 0, so an unset value differs from a stored 0.
	 */
	public int mSetResetUser = -1;
	public int getQuestion() {
		return mQuestion;
	}
	public int getVerifyQRCode() {
		return mVerifyQRCode;
	}
	public void setQuestion(int mQuestion) {
		this.mQuestion = mQuestion;
	}
	public void setVerifyQRCode(int mVerifyQRCode) {
		this.mVerifyQRCode = mVerifyQRCode;
	}
	public void setSetResetUser(int setResetUser){
		mSetResetUser = setResetUser;
	}
	//获取是否需要设置重置用户的安全邮箱
	  public int getSetResetUser(){
		  return 	mSetResetUser ;
	  }
}
