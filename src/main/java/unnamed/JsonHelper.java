package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

/**
 * Moves the public fields of a bean to and from JSON (keys = field names).
 */
public class JsonHelper {
	/**
	 * Fills obj from the JSON text; fields the text does not name keep their values.
	 */
	public static void loadJSON(final Object obj, String json) {
		// The creator returns obj itself, so Gson fills the given object instead of building a new
		// one. Only obj's own class gets this creator, and nested objects are built new.
		new GsonBuilder().registerTypeAdapter(obj.getClass(), new InstanceCreator<Object>() {
			@Override
			public Object createInstance(Type type) {
				return obj;
			}
		}).create().fromJson(json, obj.getClass());
	}

	/**
	 * With serializeNulls, null fields are written as null instead of being left out.
	 */
	public static String toJSON(Object obj, boolean serializeNulls) {
		GsonBuilder builder = new GsonBuilder();
		if (serializeNulls)
			builder.serializeNulls();
		return builder.create().toJson(obj);
	}
}
