package com.dorrino.b2b.model

import java.io.Serializable

/**
 * A badge the user has earned (the keys of the user's badge map, such as "reached50Points"),
 * shown once in the dashboard's badge popup; [id] names it in the popup's analytics.
 */
data class GamificationBadgesModel(
    var id: String? = null,
) : Serializable
