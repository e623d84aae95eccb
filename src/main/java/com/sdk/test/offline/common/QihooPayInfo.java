/*
 * Carries one pay request as nine independent string fields, each written by its setter and read
 * back by its getter with no validation, conversion or default, so a field never set stays null
 * and the last value set wins.
 */
package com.sdk.test.offline.common;

/** The pay request that BallShoot fills and hands to the 360 pay SDK. */
public class QihooPayInfo {
	/**
	 * The amount is kept as text: nothing here checks that it is numeric or positive, or that it
	 * fits mExchangeRate.
	 */
	private String mMoneyAmount;
	private String mExchangeRate;
	private String mProductName;
	private String mProductId;
	private String mAppName;
	private String mAppUserName;
	private String mAppUserId;
	/**
	 * mAppExt1 and mAppExt2 are opaque extras; this class stores any string it is given, empty or
	 * null included.
	 */
	private String mAppExt1;
	private String mAppExt2;

	public String getMoneyAmount() {
		return mMoneyAmount;
	}

	public void setMoneyAmount(String value) {
		mMoneyAmount = value;
	}

	public String getExchangeRate() {
		return mExchangeRate;
	}

	public void setExchangeRate(String value) {
		mExchangeRate = value;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String value) {
		mProductName = value;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String value) {
		mProductId = value;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String value) {
		mAppName = value;
	}

	public String getAppUserName() {
		return mAppUserName;
	}

	public void setAppUserName(String value) {
		mAppUserName = value;
	}

	public String getAppUserId() {
		return mAppUserId;
	}

	public void setAppUserId(String value) {
		mAppUserId = value;
	}

	public String getAppExt1() {
		return mAppExt1;
	}

	public void setAppExt1(String value) {
		mAppExt1 = value;
	}

	public String getAppExt2() {
		return mAppExt2;
	}

	public void setAppExt2(String value) {
		mAppExt2 = value;
	}
}
