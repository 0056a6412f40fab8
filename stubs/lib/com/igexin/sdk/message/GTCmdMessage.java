// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk.message;

/** The outcome of a command; the action code tells which. */
public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action, String appid, String taskId, String pkgName, String clientId) {
        super(appid, taskId, null, pkgName, clientId);
        this.action = action;
    }

    public int getAction() { return action; }
}
