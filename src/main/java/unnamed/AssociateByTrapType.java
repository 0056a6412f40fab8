package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic type ServiceResult2<List<String>> at runtime for Gson.
 */
public final class AssociateByTrapType extends TypeToken<ServiceResult2<List<String>>> {
}
