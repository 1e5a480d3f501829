package com.dorrino.b2b.utils

/**
 * App-wide switches and the names of the main courses as shown to the user.
 */
object Constants {

    /**
     * Whether logEvent sends events on to Firebase Analytics.
     */
    const val ANALYTICS_SEND = true

    /**
     * Whether the HTTP client logs requests and responses (header, body and network log
     * interceptors); off, only the header interceptor is added.
     */
    const val LOG_NETWORK = false

    /**
     * The title of a main course by its key ("worry" is shown as "Beating Anxiety"); any other
     * name is returned as it is, null as "".
     */
    fun getCourseDisplayName(courseName: String?): String = when (courseName) {
        "sleep" -> "Sleeping Better"
        "stress" -> "Tackling Stress"
        "worry" -> "Beating Anxiety"
        "depression" -> "Overcoming Depression"
        "anger" -> "Managing Anger"
        "happiness" -> "Living Happier"
        else -> courseName ?: ""
    }

    /**
     * The goal catalogue by goalId, for the text a goal shows on the dashboard. No catalogue ships
     * with the app, so the map is empty and every goal shows its own name.
     */
    fun getGoalsHashMap(): HashMap<String, com.dorrino.b2b.components.goals.model.GoalCatalogueItem> = HashMap()

    /**
     * The dataTypeKeys of goals whose logs are template results ("result_1" ... "result_31", one
     * for each result the template screens save or check, and the list results 17 to 19), the
     * goals whose latest log the saved items show.
     */
    fun getResultLogSlugs(): List<String> =
        listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 25, 26, 27, 28, 30, 31)
            .map { "result_$it" } + listOf("list_result_17", "list_result_18", "list_result_19")
}
