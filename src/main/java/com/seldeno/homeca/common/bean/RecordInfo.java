/*
 * Describes one recording: where its source lives (one of three RecordType values), its path,
 * start and end times, a label, duration, size and an alarm flag. Only plain accessors are
 * provided, with no checks or derived values.
 */
package com.seldeno.homeca.common.bean;

import java.util.Date;

public class RecordInfo {

    /** 视频源类型 */
    public static enum RecordType {
        /** 本地录像 */
        Local,
        /** 设备存储录像 */
        Device,
        /**
         * The third source kind, beside Local and Device; like them, it carries no data of its
         * own.
         */
        Cloud
    }

    /**
     * Null until set, so code that switches on it must handle a missing type.
     */
    public RecordType  type;
    public String      path;
    public Date        bgTime;
    public Date        edTime;
    public String      label;
    /**
     * Stored separately and not computed from bgTime and edTime here, so the two can disagree
     * unless whoever fills the object keeps them in step.
     */
    public long        duration;
    public long        size;
    /**
     * Defaults to false, so records are non-alarm unless marked.
     */
    public boolean     isAlarm;





    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getBgTime() {
        return bgTime;
    }

    public void setBgTime(Date bgTime) {
        this.bgTime = bgTime;
    }

    public Date getEdTime() {
        return edTime;
    }

    public void setEdTime(Date edTime) {
        this.edTime = edTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }
}
