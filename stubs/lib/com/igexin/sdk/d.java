// Stand-in for the push SDK, which no registry serves: only the members this app calls.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * The push manager (kept under the name its callers use). No push server here: the client id made on
 * initialize goes to the registered intent service; tests deliver messages.
 */
public class d {
    public static final d a = new d();
    /** Assigned on initialize. */
    public String clientId;
    public Class<?> pushService;
    public Class<? extends GTIntentService> intentService;

    public void initialize(Context context, Class<?> pushServiceClass) {
        pushService = pushServiceClass;
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        handOnClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        handOnClientId(context);
    }

    /** Once a client id exists and an intent service is registered, the service receives the id. */
    private void handOnClientId(Context context) {
        if (clientId == null || intentService == null) return;
        try {
            deliver(context, clientId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This stub sends nothing and only reports whether a client id exists. The SDK sends the
     * feedback to its server.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null;
    }

    /**
     * Hands a message to a new instance of the registered intent service, as the push service
     * does: a String is the client id, else a transmit, notification or command message.
     */
    public GTIntentService deliver(Context context, Object message) throws ReflectiveOperationException {
        GTIntentService service = intentService.newInstance();
        service.attach(context);
        if (message instanceof String) service.onReceiveClientId(context, (String) message);
        else if (message instanceof GTTransmitMessage) service.onReceiveMessageData(context, (GTTransmitMessage) message);
        else if (message instanceof GTNotificationMessage) service.onNotificationMessageArrived(context, (GTNotificationMessage) message);
        else service.onReceiveCommandResult(context, (GTCmdMessage) message);
        return service;
    }
}
