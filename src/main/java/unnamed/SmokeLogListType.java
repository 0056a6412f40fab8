/*
 * Captures the generic type List<SmokeLog> for Gson, so a JSON array can be parsed into SmokeLog
 * items.
 */
package unnamed;

import com.seldeno.homeca.common.bean.SmokeLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SmokeLogListType extends TypeToken<List<SmokeLog>> {
}
