/*
 * Runnable that starts the gateway login: without a network connection it sends code -71001 to the
 * activity at once, otherwise it starts AuthClient authentication, whose outcome
 * GatewayLoginCallback handles.
 */
package cn.com.chinatelecom.account.lib.ui;

import cn.com.chinatelecom.account.lib.network.AuthClient;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;

public class GatewayLoginTask implements Runnable {

	public final AuthActivity.JSKitOnClient bridge;

	public GatewayLoginTask(AuthActivity.JSKitOnClient jsKitOnClient) {
		this.bridge = jsKitOnClient;
	}

	@Override
	public void run() {
		if (!NetworkUtil.isNetworkAvailable(bridge.activity.context)) {
			bridge.activity.sendGatewayCallback(-71001);
		} else {
			AuthClient client = new AuthClient();
			client.authWithCallback(bridge.activity, bridge.activity.appId,
					bridge.activity.appSecret, new GatewayLoginCallback(this));
		}
	}
}
