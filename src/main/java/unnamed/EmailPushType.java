package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.bean.SigninEmailPushItems;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type ServiceResult2<SigninEmailPushItems> at runtime for Gson.
 */
public final class EmailPushType extends TypeToken<ServiceResult2<SigninEmailPushItems>> {
}
