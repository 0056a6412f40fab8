// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk.message;

/** What every push message carries. */
public class GTPushMessage {
    private final String appid, taskId, messageId, pkgName, clientId;

    public GTPushMessage(String appid, String taskId, String messageId, String pkgName, String clientId) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppid() { return appid; }

    public String getTaskId() { return taskId; }

    public String getMessageId() { return messageId; }

    public String getPkgName() { return pkgName; }

    public String getClientId() { return clientId; }
}
