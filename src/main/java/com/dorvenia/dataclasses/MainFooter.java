/*
 * Gathers footer values tied to a main header id: completed visit ids and count, completed
 * tagging-store ids and count, and end storage status, all as strings with plain accessors.
 */
package com.dorvenia.dataclasses;

public class MainFooter {
	/**
	 * Package-private and unannotated, so other classes in this package can set these directly;
	 * the counts are strings, so callers parse them.
	 */
	String MainHeaderId;
	String FooterCompletedVisitIds;
	String CompletedVisitCount;
	String EndStorageStatus;
	String CompletedTaggingStoreIds;
	String CompletedTaggingStoreCount;

    public String getMainHeaderId() {
        return MainHeaderId;
    }

    public void setMainHeaderId(String mainHeaderId) {
        MainHeaderId = mainHeaderId;
    }

    public String getEndStorageStatus() {
		return EndStorageStatus;
	}

	public void setEndStorageStatus(String endStorageStatus) {
		EndStorageStatus = endStorageStatus;
	}

	public String getCompletedVisitCount() {
		return CompletedVisitCount;
	}

	public void setCompletedVisitCount(String completedVisitCount) {
		CompletedVisitCount = completedVisitCount;
	}

	/**
	 * Shares its field name with HeaderData, but no code here copies values between the two.
	 */
	public String getFooterCompletedVisitIds() {
		return FooterCompletedVisitIds;
	}

	public void setFooterCompletedVisitIds(String footerCompletedVisitIds) {
		FooterCompletedVisitIds = footerCompletedVisitIds;
	}

	public String getCompletedTaggingStoreIds() {
		return CompletedTaggingStoreIds;
	}

	public void setCompletedTaggingStoreIds(String completedTaggingStoreIds) {
		CompletedTaggingStoreIds = completedTaggingStoreIds;
	}

	public String getCompletedTaggingStoreCount() {
		return CompletedTaggingStoreCount;
	}

	public void setCompletedTaggingStoreCount(String completedTaggingStoreCount) {
		CompletedTaggingStoreCount = completedTaggingStoreCount;
	}
}
