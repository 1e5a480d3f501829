package app.login.repository

import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

/** Reads the server's "message" from an error body, or null when there is none to read. */
internal fun errorMessageOf(response: Response<JsonObject>): String? = try {
    response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let { body ->
        JSONObject(body).optString("message").takeIf { it.isNotBlank() }
    }
} catch (e: Exception) {
    null
}
