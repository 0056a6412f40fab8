/*
 * Serializable bean of a camera id, a nickname and two coordinates, all public fields.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GaodeCameraUpdateParam implements Serializable {
    public String CameraIN;
    public String CameraNickName;
    public double Latitude;
    public double longitude;
}
