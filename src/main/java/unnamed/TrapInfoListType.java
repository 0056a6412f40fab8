/*
 * A Gson TypeToken subclass that captures ServiceResult2<List<TrapInfo>>, so the full generic type
 * is still available at runtime for deserialization.
 */
package unnamed;

import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TrapInfoListType extends TypeToken<ServiceResult2<List<TrapInfo>>> {
}
