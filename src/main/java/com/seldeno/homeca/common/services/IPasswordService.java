package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangePassword;

import unnamed.TaskCallback2;
import unnamed.TaskHandler;

/**
 * Password reset and change per agent. Results are delivered through the callbacks.
 */
public interface IPasswordService {
    void setAgent(Agent agent);

    void getResetCode(Context context, TaskCallback2 callback, TaskHandler callback2, String account);

    void changePassword(Context context, TaskCallback2 callback, TaskHandler callback2, ChangePassword changePassword);
}
