/*
 * Bean of a camera id, a DevSn string and an Enabled flag, read and written through final getters
 * and setters.
 */
package com.seldeno.homeca.common.bean;

public class GetTxbBindResult {
    public String CameraIn;

    public String DevSn;

    /**
     * A primitive boolean, so a new instance reports false until setEnabled(true) is called.
     */
    public boolean Enabled;

    public final String getCameraIn() {
        return this.CameraIn;
    }

    public final String getDevSn() {
        return this.DevSn;
    }

    public final boolean getEnabled() {
        return this.Enabled;
    }

    public final void setCameraIn(String cameraIn) {
        this.CameraIn = cameraIn;
    }

    public final void setDevSn(String devSn) {
        this.DevSn = devSn;
    }

    public final void setEnabled(boolean enabled) {
        this.Enabled = enabled;
    }
}
