/*
 * Carries a camera's cloud plan state: strategy, free count and order state as int codes, plus UID
 * and UserID strings, with plain accessors. The codes are stored as given without range checks,
 * and any that are never set read as 0.
 */
package com.seldeno.homeca.common.bean;

public class CloudCamera {
    public int CameraStrategy;
    public int FreeCount;
    public int OrderState;
    public String UID;
    public String UserID;
    public int getCameraStrategy() {
        return CameraStrategy;
    }
    public int getFreeCount() {
        return FreeCount;
    }
    public int getOrderState() {
        return OrderState;
    }
    public String getUID() {
        return UID;
    }
    public String getUserID() {
        return UserID;
    }
    
    public void setCameraStrategy(int cameraStrategy) {
        CameraStrategy = cameraStrategy;
    }
    public void setFreeCount(int freeCount) {
        FreeCount = freeCount;
    }
    public void setOrderState(int orderState) {
        OrderState = orderState;
    }
    public void setUID(String uID) {
        UID = uID;
    }
    public void setUserID(String userID) {
        UserID = userID;
    }
    
}
