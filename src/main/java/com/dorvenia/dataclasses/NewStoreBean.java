/*
 * Holds an app store id and a store name as plain fields with getters and setters, without Gson
 * annotations.
 */
package com.dorvenia.dataclasses;

/**
 * "AppStoreId":0,
 * "StoreName":"NewStore1"
 */

public class NewStoreBean {
	private int AppStoreId;

	public int getAppStoreId() {
		return AppStoreId;
	}

	public void setAppStoreId(int appStoreId) {
		AppStoreId = appStoreId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	private String StoreName;
}
