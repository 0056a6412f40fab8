/*
 * Binds a device through the agent web service in two calls. A camera info query first supplies
 * the server URL, which is stored on the device as its DDNS. The device is then sent as XML under
 * the bind code, and the reply code is mapped to a TaskResult.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.bean.AWSXMLResult;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

public class AgentBindTask extends AgentWebServiceImpl {

    /**
     * These base-class codes select the operations, and getCodeAgentMap routes both of them to
     * this agent's id.
     */
    public AgentBindTask() {
        bindDeviceCode = "01W24";
        changeDeviceCode = "01W23";
    }

    @Override
    public Map<String, String> getCodeAgentMap() {
        Map<String, String> codetoagentMap = super.getCodeAgentMap();
        codetoagentMap.put(bindDeviceCode, agent.getmAgentId());
        codetoagentMap.put(changeDeviceCode, agent.getmAgentId());
        return codetoagentMap;
    }

    @Override
    public ServiceResult bindDevice(Context context, Device device) {
        ServiceResult result = queryCameraInfo(context, new QueryCameraInfo(device.getCameraIn()));
        TaskResult resultcode = result.getResultCode();
        // If the camera query did not return OK, its result is passed back unchanged and no bind
        // call is made.
        if (resultcode == TaskResult.OK) {
            WrapCameraInfo cameraInfo = (WrapCameraInfo) result.getReturnData();
            device.setDdns(cameraInfo.getCameraserverurl());

            String postData = DeviceXmlBuilder.wrapvioViolation(device);
            AWSXMLResult xmlResult = callService(bindDeviceCode, postData);
            result.setMsg(xmlResult.message);
            // Reply codes: 0 is OK, 101 NOUSER, 102 NOCAMERA, and 103 and 104 FAILED with a
            // message formatted from the agent's bindname. Anything else, null included, is
            // UNKNOWERROR. Only 103 and 104 replace the service message.
            if ("0".equals(xmlResult.code)) {
                result.setResultCode(TaskResult.OK);
            } else if ("101".equals(xmlResult.code)) {
                result.setResultCode(TaskResult.NOUSER);
            } else if ("102".equals(xmlResult.code)) {
                result.setResultCode(TaskResult.NOCAMERA);
            } else if ("103".equals(xmlResult.code)) {
                result.setResultCode(TaskResult.FAILED);
                result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), agent.getAgentInfo(context, "bindname")));
            } else if ("104".equals(xmlResult.code)) {
                result.setResultCode(TaskResult.FAILED);
                result.setMsg(String.format(context.getResources().getString(R.string.bindusedforamt), agent.getAgentInfo(context, "bindname")));
            } else {
                result.setResultCode(TaskResult.UNKNOWERROR);
            }
        }
        return result;
    }
}
