/*
 * Describes a search for alarm records: a target in ActionByData, a time window, a page position
 * and size, and a message type. The no-argument constructor leaves every field but ActionBy and
 * ActionByData null; passing INIT_SEARCH fills the rest with first-page defaults. AlarmInfos
 * builds one per page request.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

import unnamed.JsonHelper;

public class AlarmInfoCondition implements Serializable{

    public Integer ActionBy = 1;
    public String ActionByData = "";
    public String StartTime = null;
    public String EndTime = null;
    public Integer PageIndex = null;
    public Integer PageSize = null;
    public Integer MessageType = null;

    public static final int INIT_SEARCH = 1;
    
    public AlarmInfoCondition(String json) {
        JsonHelper.loadJSON(this, json);
    }
    public AlarmInfoCondition(){};
    
    /**
     * Only INIT_SEARCH (1) changes anything; any other value, such as 0, leaves the same state as
     * the no-argument constructor.
     */
    public AlarmInfoCondition(int searchType){
        switch (searchType) {
        case INIT_SEARCH:
            initSearch();
            break;
        default:
            break;
        }
    }
    
    /**
     * Gives the first page of ten with an empty, not null, time window; AlarmInfos then overwrites
     * PageIndex for later pages.
     */
    private void initSearch(){
        StartTime = "";
        EndTime = "";
        PageIndex = 0;
        PageSize = 10;
        MessageType = 0;
    }
    
    
    public Integer getActionBy() {
        return ActionBy;
    }

    public String getActionByData() {
        return ActionByData;
    }

    public String getEndTime() {
        return EndTime;
    }

    public Integer getMessageType() {
        return MessageType;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setActionBy(Integer actionBy) {
        ActionBy = actionBy;
    }

    public void setActionByData(String actionByData) {
        ActionByData = actionByData;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setMessageType(Integer messageType) {
        MessageType = messageType;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }


}
