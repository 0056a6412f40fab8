/*
 * Sets Wi-Fi through the base task's SDK. It reads the name, password, auth type and encryption
 * type from the input map, then calls setwifi under the SDK read lock when isReady() holds. A
 * result of zero or less stores ERRSETWIFI under RESULT; success sleeps two seconds while holding
 * the lock.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class WifiSetTask extends BaseWifiTask {
	public String wifiPassword;
	public String wifiName;
	public int authType;
	public int encType;
	public WifiSetTask(Context context, ApiRequest request, AppConfig config, Map<String, Object> inputValue) {
		super(context, request, config, inputValue);
		this.sdkRequired = true;
	}

	@Override
	public void applyWifiSettings(Map<String, Object> inputValue) throws InterruptedException {
		this.wifiName = (String) inputValue.get("wifiName");
		this.wifiPassword = (String) inputValue.get("wifiPwd");
		// Unboxing throws if authType or encType is missing or not an Integer.
		this.authType = (Integer) inputValue.get("authType");
		this.encType = (Integer) inputValue.get("encType");
		this.wifiSdk.lock.readLock().lock();
		try {
			if (this.isReady()) {
				int ret = this.wifiSdk.wifiApi.setwifi(wifiName, wifiPassword, 1, 0, authType, encType);
				if (ret <= 0) {
					resultBundle.putSerializable("RESULT", TaskResult.ERRSETWIFI);
					return;
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}
		} finally {
			this.wifiSdk.lock.readLock().unlock();
		}
	}
}
