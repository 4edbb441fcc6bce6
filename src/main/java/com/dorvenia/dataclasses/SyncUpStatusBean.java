/*
 * Records the sync-up result for one visit: its string visit id, a status and an error status, all
 * set by the only constructor.
 */
package com.dorvenia.dataclasses;

public class SyncUpStatusBean {
    String visitId;
    int status,errorStatus;
    /**
     * These constants sit alongside errorStatus, but neither the constructor nor setErrorStatus
     * limits it to 0 or 1.
     */
    public static final int FAILED_VISIT = 0;
    public static final int FAILED_STORE = 1;

    public SyncUpStatusBean(String visitId, int status,int errorStatus) {
        this.visitId = visitId;
        this.status = status;
        this.errorStatus =errorStatus;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }
}
