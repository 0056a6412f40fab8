/*
 * Serializable bean of four public string fields with capitalised names, exposed through getters
 * and setters.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class DeleteTxbBind implements Serializable {
    public String AgentId;

    public String UserCelId;

    public String CameraIn;

    public String DevSn;

    /**
     * The accessors are final, so a subclass cannot override them, although the public fields can
     * still be written directly.
     */
    public final String getAgentId() {
        return this.AgentId;
    }

    public final String getCameraIn() {
        return this.CameraIn;
    }

    public final String getDevSn() {
        return this.DevSn;
    }

    public final String getUserCelId() {
        return this.UserCelId;
    }

    public final void setAgentId(String agentId) {
        this.AgentId = agentId;
    }

    public final void setCameraIn(String cameraIn) {
        this.CameraIn = cameraIn;
    }

    public final void setDevSn(String devSn) {
        this.DevSn = devSn;
    }

    public final void setUserCelId(String userCelId) {
        this.UserCelId = userCelId;
    }
}
