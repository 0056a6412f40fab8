/*
 * Captures the generic type ServiceResult2<CloudInfoAll> in a Gson TypeToken, so the element type
 * survives erasure during deserialization.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CloudInfoAll;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public class CloudStateType extends TypeToken<ServiceResult2<CloudInfoAll>> {

    public CloudStateType(CloudApiClient cloudApiClient) {
    }

}
