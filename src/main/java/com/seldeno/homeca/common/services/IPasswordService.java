/*
 * Per-agent password contract. Both reset-code and change requests report through a TaskManager
 * and TaskListener pair rather than returning a result.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;

public interface IPasswordService {
    void setAgent(Agent agent);

    void getResetCode(Context context, TaskManager callback, TaskListener callback2, String account);

    void changePassword(Context context, TaskManager callback, TaskListener callback2, ChangePassword changePassword);
}
