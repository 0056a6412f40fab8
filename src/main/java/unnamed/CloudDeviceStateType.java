/*
 * Gson TypeToken subclass that captures the full generic type ServiceResult2<CloudInfo> for
 * deserialization; the constructor ignores its argument.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public class CloudDeviceStateType extends TypeToken<ServiceResult2<CloudInfo>>{

    public CloudDeviceStateType(CloudApiClient cloudApiClient) {
    }

}
