/*
 * Binds a camera to a user, or swaps one camera for another, through the agent web service. Each
 * operation first looks the camera up with queryCameraInfo and returns that result untouched if it
 * is not OK. On success it copies the camera server URL onto the request, wraps the request as XML
 * with DeviceXmlBuilder and sends it with callService under the operation's code. It then maps the
 * reply's string code onto the same ServiceResult. The two codes set in the constructor are also
 * registered in getCodeAgentMap.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.bean.AWSXMLResult;
import com.seldeno.homeca.common.bean.BindDevice;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

public class DeviceService extends AgentWebServiceImpl {
    public DeviceService(){
        // These inherited fields decide which remote operation bindDevice and changeDevice call,
        // and which keys getCodeAgentMap adds.
        bindDeviceCode="01W27";
        changeDeviceCode = "01W26";
    }

    @Override
    public Map<String, String> getCodeAgentMap() {
        // Starts from the superclass map and maps both device codes to the current agent's id,
        // which replaces any existing entry for either code.
        Map<String, String> codeAgentMap = super.getCodeAgentMap();
        codeAgentMap.put(bindDeviceCode, agent.getmAgentId());
        codeAgentMap.put(changeDeviceCode, agent.getmAgentId());
        return codeAgentMap;
    }

    @Override
    public ServiceResult bindDevice(Context ctx,Device camera){
        // The lookup result is also the return value: on failure it is returned as it is, and on
        // success its code and message are overwritten below.
        ServiceResult result = this.queryCameraInfo(ctx, new QueryCameraInfo(camera.getCameraIn()));
        if (result.getResultCode()==TaskResult.OK) {
            // The lookup data is cast to WrapCameraInfo, and its server URL is stored on the
            // Device as ddns.
            camera.setDdns(((WrapCameraInfo)result.getReturnData()).getCameraserverurl());
            BindDevice bind=new BindDevice();
            bind.camerain=camera.getCameraIn();
            bind.usercelid=camera.getUserCelId();
            bind.cameranickname=camera.getCameraNickName();
            bind.access_code=camera.getAccessCode();
            bind.crmproductid=camera.getCrmproductid();
            String xml = DeviceXmlBuilder.wrapvioViolation(bind);
            AWSXMLResult awsResult = this.callService(bindDeviceCode, xml);

            // The service message is kept for every reply code, except that 103 and 104 replace it
            // with a formatted text.
            result.setMsg(awsResult.message);
            // Several codes share an outcome: 101 and 201 both give NOUSER, 102 and 203 both give
            // NOCAMERA, and 105 and 205 both give BINDED. For example, a reply of "105" yields
            // BINDED with the service's own message.
            if ("1".equals(awsResult.code)){
                result.setResultCode(TaskResult.OK);
            }else if ("201".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOUSER);
            }else if ("202".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOTSUITABLEAGENT);
            }else if ("203".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOCAMERA);
            }else if ("204".equals(awsResult.code)){
                result.setResultCode(TaskResult.AGENTNOTSUITCAMERA);
            }else if ("205".equals(awsResult.code)){
                result.setResultCode(TaskResult.BINDED);
            }else if ("101".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOUSER);
            }else if ("102".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOCAMERA);
            }else if ("103".equals(awsResult.code)){
                result.setResultCode(TaskResult.FAILED);
                // The agent's bindname info is put into the localized format string.
                result.setMsg(String.format(ctx.getResources().getString(R.string.bindinvalidformat), agent.getAgentInfo(ctx,"bindname")));
            }else if ("104".equals(awsResult.code)){
                result.setResultCode(TaskResult.FAILED);
                result.setMsg(String.format(ctx.getResources().getString(R.string.bindusedforamt), agent.getAgentInfo(ctx,"bindname")));
            }else if ("105".equals(awsResult.code)){
                result.setResultCode(TaskResult.BINDED);
            }else{
                result.setResultCode(TaskResult.UNKNOWERROR);
            }
        }
        return result;
    }

    @Override
    public ServiceResult changeDevice(Context ctx,ChangeDevice camera){
        // The swap is sent only if the lookup of the new camera's identifier succeeds.
        ServiceResult result = this.queryCameraInfo(ctx, new QueryCameraInfo(camera.getCamerainnew()));
        if (result.getResultCode() == TaskResult.OK) {
            camera.setServerurl(((WrapCameraInfo)result.getReturnData()).getCameraserverurl());
            String xml = DeviceXmlBuilder.wrapWriteCondition(camera);
            AWSXMLResult awsResult = this.callService(changeDeviceCode, xml);

            result.setMsg(awsResult.message);
            // Codes 201 to 204 map as in bindDevice, but 205 here means CHANGEDEVICE_OLDNOTEXIST
            // rather than BINDED. The 1xx codes are not recognised here and fall through to
            // UNKNOWERROR.
            if ("1".equals(awsResult.code)){
                result.setResultCode(TaskResult.OK);
            }else if ("201".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOUSER);
            }else if ("202".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOTSUITABLEAGENT);
            }else if ("203".equals(awsResult.code)){
                result.setResultCode(TaskResult.NOCAMERA);
            }else if ("204".equals(awsResult.code)){
                result.setResultCode(TaskResult.AGENTNOTSUITCAMERA);
            }else if ("205".equals(awsResult.code)){
                result.setResultCode(TaskResult.CHANGEDEVICE_OLDNOTEXIST);
            }else if ("301".equals(awsResult.code)){
                // Code 301 reuses the bindinvalidformat message from bindDevice's 103 case.
                result.setResultCode(TaskResult.FAILED);
                result.setMsg(String.format(ctx.getResources().getString(R.string.bindinvalidformat), agent.getAgentInfo(ctx,"bindname")));
            }else{
                result.setResultCode(TaskResult.UNKNOWERROR);
            }
        }
        return result;
    }

}
