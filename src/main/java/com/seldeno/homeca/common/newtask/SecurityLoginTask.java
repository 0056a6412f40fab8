/*
 * Background task that calls a caller-supplied URL with the current user's session, user name,
 * password and agent id appended as query parameters. It reports SECURITYLOGIN_FAILED when the GET
 * returns null or encoding fails. A successful call adds nothing to the bundle, so the absence of
 * RESULT means success.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.User;
import unnamed.NetworkUtil;
import com.seldeno.homeca.common.util.WebServiceHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SecurityLoginTask extends GenericTask {

	private static final String TAG = "SecurityLoginTask";

	private String url;

	public SecurityLoginTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) 
	{
		if(NetworkUtil.isConnect(context))
		{
			url = (String) delegateParams.get("url");
			
			try {
				// The parameters are appended starting with &, so url must already carry a query
				// string. Only the password is URL-encoded, as UTF-8; the other values are
				// appended as they are.
				User user=HomecaApplication.instance.getUser_2();				
				//&session={@session}&userid={@userid}&pwd={@pwd}&agentid={@agentid}
				url += ("&session=" + user.getSessionid() + "&userid=" + user.getUsername() + "&pwd="
						+ URLEncoder.encode(user.getPassword(), "utf-8") + "&agentid=" + user.getAgentid());
				String resultStr = WebServiceHelper.httpGet(url, null);
				if (resultStr == null)
				{
					taskResult.putSerializable("RESULT", TaskResult.SECURITYLOGIN_FAILED);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				taskResult.putSerializable("RESULT", TaskResult.SECURITYLOGIN_FAILED);
			}			
		}
		else
		{
			taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}

}
