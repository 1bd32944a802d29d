/*
 * Tests text for JSON and turns arrays into a list or a set for the editors.
 */
package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** JSON text parsed, or null when it is not JSON. */
object JsonUtil {
    @JvmStatic
    fun parseOrNull(text: String?): JsonElement? = try {
        // Text that parses to a number, string or literal also gives null, and a caught syntax
        // error gives null too.
        text?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject || it.isJsonArray }
    } catch (e: Exception) {
        null
    }
}

/** Collection helpers as the editors name them. */
object ListHelper {
    @JvmStatic
    fun toList(items: Array<*>): List<*> = items.toList()

    @JvmStatic
    fun <T> setOf(items: Array<T>): Set<T> = items.toSet()
}
