package com.seldeno.homeca.common.services;

import com.seldeno.homeca.common.newtask.TaskResult;

/**
 * Outcome of an agent service call: a result code, the server's message and the call's data.
 */
public class ServiceResult {
	public TaskResult resultCode;
	public String msg;
	/**
	 * returnData is untyped. Callers cast it to what their call produces, and it may be null.
	 */
	public Object returnData;

	public TaskResult getResultCode() {
		return resultCode;
	}

	public void setResultCode(TaskResult resultCode) {
		this.resultCode = resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getReturnData() {
		return returnData;
	}

	public void setReturnData(Object returnData) {
		this.returnData = returnData;
	}
}
