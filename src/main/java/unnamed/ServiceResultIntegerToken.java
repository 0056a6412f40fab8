/*
 * Captures the full generic type ServiceResult2<Integer> for Gson despite erasure.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public final class ServiceResultIntegerToken extends TypeToken<ServiceResult2<Integer>> {
}
