/*
 * Carries an untyped payload together with a visit id and a channel name, all changeable through
 * setters; receivers must cast the payload themselves.
 */
package com.dorvenia.customclasses;

public class MessageEvent {

    /** Any type of object, it can be a cast from anywhere **/
    Object object;

    String visitId;

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    String channelName;

    /**
     * No argument is checked, so any field may be null.
     */
    public MessageEvent(Object object, String visitId, String channelName) {
        this.object = object;
        this.visitId = visitId;
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
