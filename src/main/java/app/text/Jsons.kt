package app.text

/** Checks on JSON text kept in preferences. */
object Jsons {

    /** True when [json] holds no text to parse: null, empty or only whitespace. */
    @JvmStatic
    fun isEmpty(json: String?): Boolean = json == null || json.isBlank()
}
