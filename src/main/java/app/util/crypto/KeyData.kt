package app.util.crypto

import org.json.JSONArray

/**
 * The key server's "data" field as KeyInfro reads it: a JSON array of key entries. The routine
 * that turns the real server's protected list into that array is not part of this source, so
 * only a list that already comes as a plain JSON array is taken (the server stand-in serves it so);
 * anything else throws, and KeyInfro takes its own failure branch (error()).
 */
object KeyData {
    @JvmStatic
    fun read(data: String): String {
        JSONArray(data)
        return data
    }
}
