/*
 * TypeToken that keeps ServiceResult2<String> at runtime for Gson.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public final class AddShareResultType extends TypeToken<ServiceResult2<String>> {
}
