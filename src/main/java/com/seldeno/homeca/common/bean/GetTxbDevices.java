/*
 * Serializable bean of agent id, user id and DenSn strings, each null until set, exposed through
 * final getters and setters that a subclass cannot override.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GetTxbDevices implements Serializable {
    public String AgentId;

    public String DenSn;

    public String UserCelId;

    public final String getAgentId() {
        return this.AgentId;
    }

    public final String getDenSn() {
        return this.DenSn;
    }

    public final String getUserCelId() {
        return this.UserCelId;
    }

    public final void setAgentId(String agentId) {
        this.AgentId = agentId;
    }

    public final void setDenSn(String denSn) {
        this.DenSn = denSn;
    }

    public final void setUserCelId(String userCelId) {
        this.UserCelId = userCelId;
    }
}
