package unnamed;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public class GsonProvider {
	/**
	 * Gson instances are thread-safe, so one default instance is shared.
	 */
	private static final Gson GSON = new Gson();

	public static Gson getGson() {
		return GSON;
	}
}
