/*
 * Lists, per UTM field, the keys that InterceptorResult's parsers try in order: the utm_-prefixed
 * name first, then its bare form, such as source.
 */
package app.logs

internal object UtmKeys {
    val sourceKeys: List<String> = listOf("utm_source" , "source")

    val campaignKeys: List<String> =
        listOf("utm_campaign" , "campaign")

    val mediumKeys: List<String> = listOf("utm_medium" , "medium")

    val idKeys: List<String> = listOf("utm_id" , "id")

    val contentKeys: List<String> = listOf("utm_content" , "content")

    val termKeys: List<String> = listOf("utm_term" , "term")
}
