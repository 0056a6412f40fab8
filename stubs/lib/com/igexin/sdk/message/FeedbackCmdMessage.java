// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk.message;

/** The outcome of a feedback message (action 10006). */
public class FeedbackCmdMessage extends GTCmdMessage {
    private final String actionId, result;
    private final long timeStamp;

    public FeedbackCmdMessage(String appid, String taskId, String pkgName, String clientId, String actionId, String result, long timeStamp) {
        super(10006, appid, taskId, pkgName, clientId);
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getActionId() { return actionId; }

    public String getResult() { return result; }

    public long getTimeStamp() { return timeStamp; }
}
