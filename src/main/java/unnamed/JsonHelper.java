/*
 * Parses JSON text into an object of the given class, using one shared Gson instance created when
 * the class loads.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** The app's JSON helper over Gson. */
public final class JsonHelper {
    private static final Gson gson = new Gson();

    private JsonHelper() {
    }

    /** The object the JSON text describes, or null when the text is not JSON of that shape. */
    public static <T> T fromJson(Class<T> type, String json) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
