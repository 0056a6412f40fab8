/*
 * Per-agent contract for changing a device. setAgent binds the agent, and changeDevice reports
 * through the given TaskManager and TaskListener instead of returning a value.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;

public interface IChangeDevice {
    void setAgent(Agent agent);

    void changeDevice(Context context, TaskManager callback, TaskListener callback2, ChangeDevice changeDevice);

}
