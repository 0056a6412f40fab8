package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.bean.SigninPushItems2;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type ServiceResult2<SigninPushItems2> at runtime for Gson.
 */
public final class TrapRecordPushV2Type extends TypeToken<ServiceResult2<SigninPushItems2>> {
}
