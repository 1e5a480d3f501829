package com.dorrino.b2b.components.dashboard.experiment.model

import java.io.Serializable

/**
 * An activity suggested to the user: the library content it opens (content_id), the symptom it
 * was suggested for, whether the user has completed or favourited it and when they used it.
 */
data class SuggestedActivityModel(
    var content_id: String? = null,
    var symptom: String? = null,
    var isCompleted: Boolean = false,
    var isFavorite: Boolean = false,
    /** When the user first opened it and last used it, in milliseconds; 0 when never. */
    var start_date: Long = 0L,
    var last_accessed_date: Long = 0L,
    var content_label: String? = null,
    var isFree: Boolean = false,
) : Serializable
