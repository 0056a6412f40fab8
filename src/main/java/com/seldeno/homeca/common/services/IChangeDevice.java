package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangeDevice;

import unnamed.TaskCallback2;
import unnamed.TaskHandler;

/**
 * Device change for one agent. The result is delivered through the callbacks, not returned.
 */
public interface IChangeDevice {
    void setAgent(Agent agent);

    void changeDevice(Context context, TaskCallback2 callback, TaskHandler callback2, ChangeDevice changeDevice);

}
