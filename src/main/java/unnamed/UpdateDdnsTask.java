/*
 * Background task that runs only when the network is connected. It appends the logged-in user's
 * session, username, URL-encoded password and agent id to the "url" argument and sends an HTTP
 * GET. Failures are recorded under "RESULT" in the task's result bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UpdateDdnsTask extends GenericTask {
	public String url;
	public UpdateDdnsTask(Context context, TaskManager callback, TaskListener listener, Map<String, Object> args) {
		super(context, callback, listener, args);
	}

	@Override
	public Bundle _doInBackground(Map<String, Object> args) {
		// The task writes into the inherited taskResult bundle. On success it adds nothing, so
		// "RESULT" keeps whatever the bundle already held.
		Bundle resultBundle = taskResult;
		if(NetworkUtil.isConnect(context)){
			url=(String)args.get("url");
			try{
				User user= HomecaApplication.instance.getUser_2();
				// A null password is encoded as an empty string.
				url+="&session="+user.getSessionid()+"&userid="+user.getUsername()+"&pwd="+URLEncoder.encode(null==user.getPassword()?"":user.getPassword(),"utf-8")+"&agentid="+user.getAgentid();
				String v=HttpUtil.httpGet(url, null);
				// A null response body counts as a failed login.
				if(null==v){
					resultBundle.putSerializable("RESULT", TaskResult.SECURITYLOGIN_FAILED);
				}
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
				resultBundle.putSerializable("RESULT", TaskResult.SECURITYLOGIN_FAILED);
			}
		}else{
			resultBundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return resultBundle;
	}
}
