package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.bean.SigninUsers;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type ServiceResult2<SigninUsers> at runtime for Gson.
 */
public final class AllUserInfoType extends TypeToken<ServiceResult2<SigninUsers>> {
}
