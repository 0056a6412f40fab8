/*
 * getLogs sends the product id as productid in a GET to the service URL plus getsmokelogs. GSON
 * parses the reply, and its Date adapter reads UTC times written with milliseconds and a trailing
 * Z.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.seldeno.homeca.common.bean.SmokeLog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Client of the smoke detectors' side of the cloud service: a detector's log, a JSON list of
 * SmokeLog, dates as the push's UpdatedAt.
 */
public class SmokeApiClient {
	static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
		public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			// A new SimpleDateFormat is made on each call because that class is not thread-safe
			// and GSON is shared.
			SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				return utc.parse(json.getAsString());
			} catch (ParseException e) {
				// A date in any other form fails the whole parse as JsonParseException, which
				// getLogs catches as a RuntimeException.
				throw new JsonParseException(e);
			}
		}
	}).create();

	public static List<SmokeLog> getLogs(int productId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productid", productId);
		try {
			List<SmokeLog> logs = GSON.fromJson(HttpUtil.httpGet(CloudApiClient.serviceUrl + "getsmokelogs", params),
					new SmokeLogListType().getType());
			// A null result or any RuntimeException from the request or the parse ends in a new
			// empty list, so callers get no null.
			if (logs != null)
				return logs;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return new ArrayList<SmokeLog>();
	}
}
