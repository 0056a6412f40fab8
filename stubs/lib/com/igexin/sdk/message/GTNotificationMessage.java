// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk.message;

/** A notification the push service showed or that was clicked. */
public class GTNotificationMessage extends GTPushMessage {
    private final String title, content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId, String title, String content) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
