/*
 * Per-agent message contract: whether the service exists, and leaving a subscription by namespace.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

public interface IMessageService {

    void setAgent(Agent agent);

    boolean hasService();

    void quitSubscription(Context context, String namespace);
}
