/*
 * Holds the alarm records of one page, parsed from a JSON object whose Alarms array lists them.
 */
package com.seldeno.homeca.common.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmPage {
    public List<AlarmInfo> la = null;
    
    public AlarmPage(){
        la = new ArrayList<AlarmInfo>();
    } 
    
    public List<AlarmInfo> getAlarmInfoList(){
        return la;
        
    }
    
    public void insertAlarmInfo(AlarmInfo alarmInfo){
        la.add(alarmInfo);
        
    }
    
    /**
     * Appends rather than replaces, and each element is serialized back to text and parsed again
     * by the AlarmInfo constructor. A missing Alarms array or a non-object element stops parsing
     * with a printed stack trace, keeping any records already added.
     */
    public void setPage(String json){
        JSONObject dataJson = null;
        JSONArray array = null;
        JSONObject alarmJson = null;
        AlarmInfo alarmInfo = null;
        try {
            dataJson = new JSONObject(json);
            array = dataJson.getJSONArray("Alarms");
            for (int i = 0; i < array.length(); i++) {
                alarmJson = array.getJSONObject(i);
                alarmInfo = new AlarmInfo(alarmJson.toString());
                insertAlarmInfo(alarmInfo);

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }
}
