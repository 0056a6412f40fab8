/*
 * Gson type token that captures ServiceResult2<String>, so the full generic type is available at
 * runtime for deserialization.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public final class ServiceResultStringToken extends
        TypeToken<ServiceResult2<String>> {
}
