package com.dorrino.b2b.components.libraryExperiment.model

import com.google.firebase.firestore.PropertyName
import java.io.Serializable

/**
 * A mini course as the library lists it (a document of the "mini_courses" collection): slug is the
 * domain of the user's course it describes, domains its topics, chips the library chips it is
 * shown under, libraryRank its order in the list, libraryContent the banner, tag, description and
 * call-to-action texts keyed by name.
 */
data class TorleLorMetadata(
    var id: String? = null,
    var slug: String? = null,
    var name: String = "",
    @get:PropertyName("isFree")
    @set:PropertyName("isFree")
    var isFree: Boolean? = null,
    var domains: List<String>? = null,
    var chips: List<String>? = null,
    var libraryRank: Int? = null,
    var libraryContent: HashMap<String, Any>? = null
) : Serializable
