/*
 * Carries a check-in record: camera IN, file name, id, user id and a latitude/longitude pair.
 * Coordinates that are never set read as 0.0.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class CheckInInfo implements Serializable {
    public String CameraIN;
    public String FileName;
    public String ID;
    public double Latitude;
    public double Longitude;
    public String UserID;
}
