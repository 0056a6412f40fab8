/*
 * Fetches a list of GaodeCamera objects from GaodeCameraService for the gcp entry and returns the
 * list under INFO and the service message under MSG, without checking the network first.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.GaodeCamera;
import com.seldeno.homeca.common.bean.GaodeCameraParam;
import com.seldeno.homeca.common.services.GaodeCameraService;
import com.seldeno.homeca.common.services.ServiceResult2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GaodeCamerasTask extends GenericTask {
	GaodeCameraParam gcp;

	public GaodeCamerasTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		gcp = (GaodeCameraParam) delegateParams.get("gcp");

		ServiceResult2<List<GaodeCamera>> infoList = GaodeCameraService
				.getGaodeCameras(gcp);
		// Only code 100 keeps the OK preset by GenericTask; any other code, such as 0 or 101, sets
		// FAILED, yet MSG and INFO are still filled below.
		if (infoList.getCode() != 100) {
			taskResult.putSerializable(RESULT, TaskResult.FAILED);
		}
		taskResult.putString(MSG, infoList.getMsg());

		taskResult.putSerializable(INFO, (Serializable) infoList
				.getData());

		return taskResult;

	}
}
