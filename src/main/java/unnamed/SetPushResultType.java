/*
 * Captures the generic type ServiceResult2<String> so Gson can deserialize into it.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public final class SetPushResultType
		extends TypeToken<ServiceResult2<String>> {}
