package com.dorrino.b2b.components.libraryExperiment.model

import com.google.firebase.firestore.PropertyName
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Two JSON keys are renamed through PropertyName on the getter and setter; the other properties
 * keep their own names as keys.
 */
data class LibraryCollection(
    @get:PropertyName("_id")
    @set:PropertyName("_id")
    var id: String?,
    @get:PropertyName("isFree")
    @set:PropertyName("isFree")
    var isFree: Boolean,
    var collectionType: String,
    var assets: HashMap<String, String>,
    var strings: ArrayList<String>,
    var config: ArrayList<String>,
    var language: String,
    var published: Boolean,
    var position: Int,
    var itemList: ArrayList<LibraryCollectionItem>
) : Serializable {
    /**
     * The no-argument constructor fills every property with an empty or zero value, so id is the
     * only property left null.
     */
    constructor() : this(null, false, "", HashMap<String, String>(), ArrayList<String>(), ArrayList<String>(), "", false, 0,ArrayList<LibraryCollectionItem>())
}
