package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.Device;

import unnamed.TaskCallback2;
import unnamed.TaskHandler;

/**
 * Device binding for one agent. The callback overloads run asynchronously, while the no-argument
 * getCrmList returns its result directly.
 */
public interface IBindDevice {
    void setAgent(Agent agent);

    boolean hasCrmBind(Context context);

    String getBindName(Context context);

    void getCrmList(Context context, TaskCallback2 callback, TaskHandler callback2);

    ServiceResult getCrmList();

    void bindDevice(Context context, TaskCallback2 callback, TaskHandler callback2, Device device);

}
