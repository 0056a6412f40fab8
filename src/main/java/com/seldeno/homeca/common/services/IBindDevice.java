/*
 * Per-agent binding contract. getCrmList comes in two forms: one reports through a TaskManager and
 * TaskListener, the other returns a ServiceResult. bindDevice has only the callback form.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;

public interface IBindDevice {
    void setAgent(Agent agent);

    boolean hasCrmBind(Context context);

    String getBindName(Context context);

    void getCrmList(Context context, TaskManager callback, TaskListener callback2);

    ServiceResult getCrmList();

    void bindDevice(Context context, TaskManager callback, TaskListener callback2, Device device);

}
