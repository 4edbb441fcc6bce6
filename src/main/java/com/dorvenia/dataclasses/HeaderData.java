/*
 * Gathers header values as strings: visit and tagging-store counts and id lists, auditor and
 * device identity, IP address, device clock time and app version. It also holds storage status,
 * phone details, RAM and network type. Every field, counts included, is a String, so callers
 * convert numbers themselves; the class only stores and returns them.
 */
package com.dorvenia.dataclasses;

public class HeaderData {
	/**
	 * Fields are package-private and unannotated, so any class in this package can reach them
	 * directly. Gson, if used, would take these field names as the JSON keys.
	 */
	String VisitsCount;
	String TotalTaggingStoreCount;
	String TaggingStoreIds;
	String FooterCompletedVisitIds;
	String HeaderCompletedVisitIds;
	String TotalVisitIds;
	String AuditorId;
	String IMEI;
	String IPAddress;
	String MobileCurrentDateTime;
	String AppVersion;
	String StartStorageStatus;
	String PhoneDetails;
    String RamMemory;
	String NetworkType;

    public String getFooterCompletedVisitIds() {
        return FooterCompletedVisitIds;
    }

    public void setFooterCompletedVisitIds(String footerCompletedVisitIds) {
        FooterCompletedVisitIds = footerCompletedVisitIds;
    }

    public String getHeaderCompletedVisitIds() {
        return HeaderCompletedVisitIds;
    }

    public void setHeaderCompletedVisitIds(String headerCompletedVisitIds) {
        HeaderCompletedVisitIds = headerCompletedVisitIds;
    }

    public String getTotalVisitIds() {
        return TotalVisitIds;
    }

    public void setTotalVisitIds(String totalVisitIds) {
        TotalVisitIds = totalVisitIds;
    }

    public String getRamMemory() {
        return RamMemory;
    }

    public void setRamMemory(String ramMemory) {
        RamMemory = ramMemory;
    }

    public String getAuditorId() {
		return AuditorId;
	}

	public void setAuditorId(String auditorId) {
		AuditorId = auditorId;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String imei) {
		IMEI = imei;
	}

	/**
	 * Backed by IPAddress, not by a field named after the accessor.
	 */
	public String getIpAddress() {
		return IPAddress;
	}

	public void setIpAddress(String ipAddress) {
		IPAddress = ipAddress;
	}

	/**
	 * Backed by MobileCurrentDateTime; the string is stored as given, with no format check.
	 */
	public String getDateTime() {
		return MobileCurrentDateTime;
	}

	public void setDateTime(String dateTime) {
		MobileCurrentDateTime = dateTime;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getStartStorageStatus() {
		return StartStorageStatus;
	}

	public void setStartStorageStatus(String startStorageStatus) {
		StartStorageStatus = startStorageStatus;
	}

	public String getPhoneDetails() {
		return PhoneDetails;
	}

	public void setPhoneDetails(String phoneDetails) {
		PhoneDetails = phoneDetails;
	}

	public String getNetworkType() {
		return NetworkType;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}

	public String getVisitsCount() {
		return VisitsCount;
	}

	public void setVisitsCount(String visitsCount) {
		VisitsCount = visitsCount;
	}

	/**
	 * Backed by TotalTaggingStoreCount, so the accessor and field names must be changed together.
	 */
	public String getTaggingStoreCount() {
		return TotalTaggingStoreCount;
	}

	public void setTaggingStoreCount(String taggingStoreCount) {
		TotalTaggingStoreCount = taggingStoreCount;
	}

	public String getTaggingStoreIds() {
		return TaggingStoreIds;
	}

	public void setTaggingStoreIds(String taggingStoreIds) {
		TaggingStoreIds = taggingStoreIds;
	}
}
