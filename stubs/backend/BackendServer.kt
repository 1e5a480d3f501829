// Stands in for the app's own backend (the Retrofit and OkHttp calls to api.*.example and the
// like): a small server on okhttp's MockWebServer that answers the paths the app calls from
// in-memory data. Any host is served by path. start() sets the system property backend.url, which
// BackendUrl reads in the app's HTTP client to send its requests here.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/**
 * Serves the app's backend routes from one in-memory account and a few flags, and answers any
 * route not matched in answer with a 404 JSON error. start() installs a dispatcher that handles
 * each request under a lock on this server, so handlers read and write account, accessToken and
 * the consent flags one request at a time; it then publishes the server's base URL in the
 * backend.url property, which shutdown() clears before stopping. Sign-in accepts the account's
 * email or mobile with either its password or its fixed otp, and then mints a new random access
 * token. validate_token and refresh_token succeed only while a request's access-token header
 * equals that token, and sign_out clears it. Session responses carry access-token, client, uid and
 * token-type headers, and the client id stays the same for the server's lifetime. Profile and
 * password updates overwrite account fields only for keys sent as JSON primitives, and only when
 * the request body is a JSON object.
 */
class BackendServer {

    /** The one customer account the server knows, with its sign-in secrets. */
    class Account(
        var id: Int = 1,
        var uid: String = "user-1",
        var email: String = "user@example.com",
        var mobile: String = "9000000000",
        var password: String = "password",
        var firstname: String = "Test",
        var lastname: String = "User",
        var gender: String = "Female",
        var dob: String? = null,
        var city: String? = null,
        var otp: String = "1234"
    )

    val account = Account()
    val genders = mutableListOf("Female", "Male", "Non-binary", "Prefer not to say")
    val pronouns = mutableListOf("She/Her", "He/Him", "They/Them")
    val cities = mutableListOf("Bengaluru", "Delhi", "Mumbai", "Pune", "Chennai")
    val identity = JsonObject().apply { add("file", null); add("filename", null) }

    /** Whether the customer has acknowledged the privacy policy. */
    var privacyPolicyConsented = false

    /** Whether the customer has confirmed being eighteen or older, and accepted the terms. */
    var eighteenPlus = false
    var tncAccepted = false

    /** The access token of the signed-in session; null when signed out. */
    var accessToken: String? = null
    val client: String = UUID.randomUUID().toString()

    private val gson = Gson()
    private val server = MockWebServer()

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendServer) { answer(request) }
        }
        server.start()
        val url = server.url("/").toString()
        System.setProperty(PROPERTY, url)
        return url
    }

    fun shutdown() {
        System.clearProperty(PROPERTY)
        server.shutdown()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
        val path = url.encodedPath.trimEnd('/')
        return when ("${request.method} $path") {
            "GET /v1/customers/profiles" -> ok(json("data" to JsonArray(), "meta" to json("is_multi_profile_user" to false), "status" to status(200, "OK")))
            "GET /v1/list_genders" -> ok(json("data" to json("pronouns" to array(pronouns), "gender" to array(genders)), "status" to status(200, "OK")))
            "GET /v1/getcities_v2" -> {
                val name = url.queryParameter("name").orEmpty()
                val list = cities.withIndex().filter { it.value.startsWith(name, ignoreCase = true) }
                    .map { json("id" to it.index + 1, "name" to it.value, "slug" to it.value.lowercase(), "country" to "India") }
                ok(json("list" to JsonArray().apply { list.forEach(::add) }, "meta" to json("total" to list.size), "filters" to json("name" to name)))
            }
            "POST /v1/verification_status", "POST /v1/verification_status_v2" -> {
                val exists = text(body, "email") == account.email || text(body, "mobile") == account.mobile
                ok(json("data" to json("account_exists" to exists, "is_new_to_b2b" to false, "masked_email" to mask(account.email), "masked_number" to mask(account.mobile), "first_name" to account.firstname, "last_name" to account.lastname), "status" to json("message" to "OK")))
            }
            "POST /v1/get_otp", "POST /v1/send_email_otp", "POST /v1/send_whatsapp_otp",
            "POST /v1/client/send_otp_for_email_verification", "POST /v1/client/send_otp_for_phone_verification_v2" ->
                ok(json("success" to true, "status" to status(200, "OTP sent")))
            "POST /v1/verify_otp" ->
                if (text(body, "otp") == account.otp) ok(json("success" to true, "status" to status(200, "OTP verified")))
                else failure(422, "Invalid OTP")
            "POST /v1/customers/authenticate/sign_in" -> signIn(body)
            "GET /v1/authenticate/validate_token" ->
                if (signedIn(request)) withSession(ok(json("success" to true, "data" to user()))) else failure(401, "Invalid login credentials")
            "POST /v1/refresh_token" ->
                if (signedIn(request)) withSession(ok(json("success" to true))) else failure(401, "Invalid login credentials")
            "DELETE /v1/authenticate/sign_out", "POST /v1/authenticate/sign_out" -> {
                accessToken = null
                ok(json("success" to true))
            }
            "PUT /v1/authenticate/password" -> {
                text(body, "password")?.let { account.password = it }
                ok(json("success" to true, "status" to status(200, "Password updated")))
            }
            "PATCH /v1/customers/update_profile_info_v2" -> {
                for (part in listOf("user", "user_metainfo")) {
                    val fields = body?.get(part)?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                    text(fields, "firstname")?.let { account.firstname = it }
                    text(fields, "lastname")?.let { account.lastname = it }
                    text(fields, "gender")?.let { account.gender = it }
                    text(fields, "dob")?.let { account.dob = it }
                    text(fields, "city")?.let { account.city = it }
                }
                ok(json("success" to true, "status" to status(200, "Profile updated")))
            }
            "GET /v1/customers/privacy_policy_consent_status_v2" -> ok(json("data" to json(
                "privacy_policy_consent_status" to privacyPolicyConsented, "policy_type" to "privacy_policy",
                "modal_info" to json("mobile_body" to "Please read and accept the <policy>.", "mobile_variables" to json("policy" to "privacy policy"))
            )))
            "POST /v1/customers/acknowledge_privacy_policy_v2" -> {
                privacyPolicyConsented = true
                ok(json("success" to true, "status" to status(200, "OK")))
            }
            "GET /v1/customers/customers/get_identity" -> ok(identity)
            "POST /v1/customers/customers/mark_eighteen_plus" -> {
                eighteenPlus = true
                ok(json("success" to true, "status" to status(200, "OK")))
            }
            "POST /v1/customers/customers/mark_tnc_and_pp" -> {
                tncAccepted = true
                privacyPolicyConsented = true
                ok(json("success" to true, "status" to status(200, "OK")))
            }
            "GET /v1/customers/customers/tnc_and_pp_status" ->
                ok(json("data" to json("is_tnc_checked" to tncAccepted, "is_privacy_policy_checked" to privacyPolicyConsented), "status" to status(200, "OK")))
            "GET /v1/sso_domain_exists" -> MockResponse().setResponseCode(422).setHeader("Content-Type", "application/json")
                .setBody(json("message" to "This domain is not registered for SSO.").toString())
            "GET /saml/auth/sign_in_v2" -> MockResponse().setResponseCode(422).setHeader("Content-Type", "application/json")
                .setBody(json("errors" to "This domain is not registered for SSO.").toString())
            "GET /v1/deeplinkinit" -> ok(json("socialEnabled" to true, "branding" to false))
            "GET /v1/customers/profiles/sessions" -> ok(json("data" to JsonArray().apply {
                add(json("device_name" to "Robolectric", "last_used_at" to "2024-01-01T00:00:00Z", "operating_system" to "Android", "application_name" to "b2b", "is_current_device" to true))
            }))
            else -> failure(404, "No route for ${request.method} $path")
        }
    }

    private fun signIn(body: JsonObject?): MockResponse {
        val email = text(body, "email")
        val mobile = text(body, "mobile")
        val password = text(body, "password")
        val otp = text(body, "otp")
        val known = email == account.email || mobile == account.mobile
        if (!known || (password != account.password && otp != account.otp)) {
            return failure(401, "Invalid login credentials. Please try again.")
        }
        accessToken = UUID.randomUUID().toString()
        return withSession(ok(json("data" to user())))
    }

    private fun signedIn(request: RecordedRequest) = accessToken != null && request.getHeader("access-token") == accessToken

    private fun withSession(response: MockResponse) = response
        .addHeader("access-token", accessToken!!)
        .addHeader("client", client)
        .addHeader("uid", account.uid)
        .addHeader("token-type", "Bearer")

    private fun user() = json(
        "id" to account.id, "uid" to account.uid, "email" to account.email, "mobile" to account.mobile,
        "name" to "${account.firstname} ${account.lastname}", "firstname" to account.firstname,
        "lastname" to account.lastname, "gender" to account.gender, "dob" to account.dob, "provider" to "email"
    )

    private fun text(fields: JsonObject?, key: String): String? =
        fields?.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun mask(value: String) = value.take(2) + "*".repeat((value.length - 4).coerceAtLeast(0)) + value.takeLast(2)

    private fun status(code: Int, message: String) = json("code" to code, "message" to message)

    private fun array(values: List<String>) = JsonArray().apply { values.forEach(::add) }

    private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((key, value) in pairs) add(key, value as? JsonElement ?: gson.toJsonTree(value))
    }

    private fun ok(body: JsonElement) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun failure(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json("success" to false, "errors" to array(listOf(message)), "status" to status(code, message)).toString())

    companion object {
        const val PROPERTY = "backend.url"
    }
}
