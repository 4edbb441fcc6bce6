/*
 * Holds one error-log entry as plain fields behind getters and setters: id, auditor, type,
 * reference code, content, details, added-on time and app version. It also defines int constants
 * for the type and reference values. There are no JSON annotations, so any serializer sees the raw
 * field names.
 */
package com.dorvenia.dataclasses;

public class ErrorLogBean {
    private int ErrorLogId, AuditorId;
    /**
     * Values meant for ErrorType, but setErrorType accepts any int, so nothing here keeps the
     * field to these two.
     */
    public static final int TYPE_ERROR = 0;
    public static final int TYPE_WARNING = 1;

    public int getErrorLogId() {
        return ErrorLogId;
    }

    public void setErrorLogId(int errorLogId) {
        ErrorLogId = errorLogId;
    }

    public int getAuditorId() {
        return AuditorId;
    }

    public void setAuditorId(int auditorId) {
        AuditorId = auditorId;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public int getErrorReference() {
        return ErrorReference;
    }

    public void setErrorReference(int errorReference) {
        ErrorReference = errorReference;
    }

    public String getErrorContent() {
        return ErrorContent;
    }

    public void setErrorContent(String errorContent) {
        ErrorContent = errorContent;
    }

    public String getErrorDetails() {
        return ErrorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        ErrorDetails = errorDetails;
    }

    public String getErrorAddedOn() {
        return ErrorAddedOn;
    }

    public void setErrorAddedOn(String errorAddedOn) {
        ErrorAddedOn = errorAddedOn;
    }

    private int ErrorType;  //0 for Error , 1 warning

    //Error reference
    public static final int APPLICATION_ERROR = 1;


    /**
     * Meant to take codes such as APPLICATION_ERROR; no range check is made on set.
     */
    private int ErrorReference;
    private String ErrorContent;
    private String ErrorDetails;
    private String ErrorAddedOn;
    private String AppVersion;

    /**
     * Reads and writes the AppVersion field, so the accessor and field names differ. A
     * reflection-based serializer such as Gson would emit AppVersion, not VersionNumber.
     */
    public String getVersionNumber() {
        return AppVersion;
    }

    public void setVersionNumber(String versionNumber) {
        this.AppVersion = versionNumber;
    }
}
