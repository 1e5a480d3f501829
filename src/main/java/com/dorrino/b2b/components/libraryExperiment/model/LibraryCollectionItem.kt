package com.dorrino.b2b.components.libraryExperiment.model

import com.google.firebase.firestore.PropertyName
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * One entry of a library collection's itemList (a main or filler activity, a resource or a mini
 * course). strings holds the display texts by position ("-" for an empty one), assets the colours
 * and images, chips the topics it is listed under. accessItemModel is the signed-in user's
 * progress on it, filled in after the collection is read.
 */
data class LibraryCollectionItem(
    @get:PropertyName("_id")
    @set:PropertyName("_id")
    var id: String = "",
    var itemType: String = "",
    var parentItem: String? = null,
    var fillerPosition: Int? = null,
    var position: Int = 0,
    @get:PropertyName("isFree")
    @set:PropertyName("isFree")
    var isFree: Boolean = false,
    var dynamicVariant: String? = null,
    var strings: ArrayList<String> = ArrayList(),
    var assets: HashMap<String, String> = HashMap(),
    var chips: ArrayList<String> = ArrayList(),
    var accessItemModel: LibraryCollectionItemAccessModel? = null
) : Serializable
