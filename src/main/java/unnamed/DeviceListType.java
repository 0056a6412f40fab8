/*
 * Captures the generic type List<SmokeDevice> so Gson can deserialize a JSON array into it.
 */
package unnamed;

import com.seldeno.homeca.common.bean.SmokeDevice;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DeviceListType extends TypeToken<List<SmokeDevice>> {
}
