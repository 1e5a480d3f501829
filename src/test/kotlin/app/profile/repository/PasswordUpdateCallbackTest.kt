/*
 * Drives PasswordUpdateCallback by calling its onResponse and onFailure by hand, and captures the
 * Result that the bound Continuation is resumed with. A dynamic proxy implements Call, and each
 * reply case is checked against the Success or Error value it should produce.
 */
package app.profile.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Result
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The password change reply: "success" succeeds, the server's message or the generic one otherwise, and a failed call keeps its cause. */
@RunWith(RobolectricTestRunner::class)
class PasswordUpdateCallbackTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Suppress("UNCHECKED_CAST")
    private val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, method, _ ->
        if (method.name == "request") Request.Builder().url("https://example.test/password").build() else null
    } as Call<JsonElement>

    /**
     * Runs send against a new callback whose continuation stores the resumed value. getOrThrow
     * rethrows if the callback resumed with an exception, and result!! fails if it never resumed.
     */
    private fun answer(send: (PasswordUpdateCallback) -> Unit): Result<String?> {
        var result: Result<String?>? = null
        send(PasswordUpdateCallback(Continuation(EmptyCoroutineContext) { result = it.getOrThrow() }, context))
        return result!!
    }

    /**
     * Parses the JSON into a JsonElement and delivers it as a successful response.
     */
    private fun reply(json: String) = answer { it.onResponse(call, Response.success(JsonParser.parseString(json))) }

    @Test
    fun eachReplyGivesItsResult() {
        val generic = context.getString(R.string.somethingWentWrongHeadline)
        // A body of {"success": true} yields Success holding an empty string.
        assertEquals(Result.Success(""), reply("""{"success": true}"""))
        // With no success field, the server's message becomes the Error message.
        assertEquals(Result.Error(message = "Old password is wrong"), reply("""{"message": "Old password is wrong"}"""))
        // A body with neither success nor message falls back to the generic headline string.
        assertEquals(Result.Error(message = generic), reply("""{"status": 1}"""))
        // An HTTP 400 error response also gives the generic message.
        assertEquals(Result.Error(message = generic), answer { it.onResponse(call, Response.error(400, "{}".toResponseBody())) })
        val cause = IOException("offline")
        // A failed call keeps the exception itself as the Error's cause, with no message built
        // from it.
        assertEquals(Result.Error(cause), answer { it.onFailure(call, cause) })
    }
}
