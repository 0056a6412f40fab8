package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.bean.SigninPushItems;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type ServiceResult2<SigninPushItems> at runtime for Gson.
 */
public final class TrapRecordPushType extends TypeToken<ServiceResult2<SigninPushItems>> {
}
