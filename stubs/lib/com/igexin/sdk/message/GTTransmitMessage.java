// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk.message;

/** A pass-through message: the payload is the app's own data. */
public class GTTransmitMessage extends GTPushMessage {
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName, String clientId, byte[] payload) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.payload = payload;
    }

    public byte[] getPayload() { return payload; }
}
