package com.dorrino.b2b.components.dashboard.experiment.model

import java.io.Serializable

/**
 * An activity suggested to the user: the library content it opens (content_id), the symptom it
 * was suggested for and whether the user has completed it.
 */
data class SuggestedActivityModel(
    var content_id: String? = null,
    var symptom: String? = null,
    var isCompleted: Boolean = false
) : Serializable
