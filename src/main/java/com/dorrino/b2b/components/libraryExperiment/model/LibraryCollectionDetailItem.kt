/*
 * Builds one immutable, serializable row that joins a collection item's own fields with view state
 * supplied by the caller (access, completion, bookmark, click permission, last-item and parent
 * labels), either field by field or through the secondary constructor.
 */
package com.dorrino.b2b.components.libraryExperiment.model

import java.io.Serializable

/**
 * isPremiumTagVisible has a default but comes before the required isMainActivity, so a call that
 * leaves it out must pass isMainActivity by name.
 */
data class LibraryCollectionDetailItem(
    val id : String,
    val itemType : String,
    val parentItem : String?,
    val fillerPosition: Int?,
    val header : String,
    val subHeader : String,
    val parentActivityLabel : String?,
    val position : Int,
    val isFree : Boolean,
    val dynamicVariant : String?,
    val isLastItem: Boolean,
    val allowClick: Boolean,
    val isAccessed: Boolean,
    val isCompleted: Boolean,
    val isBookmarked: Boolean,
    val isParentActivityCompleted: Boolean?,
    val isPremiumTagVisible: Boolean = false,
    val isMainActivity: Boolean
): Serializable {

    /**
     * header and subHeader come from the first two entries of collectionItem.strings, with
     * getOrNull falling back to "" when the list is short; a one-entry list gives a filled header
     * and an empty subHeader. The remaining item fields are copied as they are.
     */
    constructor(
        collectionItem: LibraryCollectionItem,
        parentActivityLabel: String?,
        isLastItem: Boolean,
        allowClick: Boolean,
        isAccessed: Boolean,
        isCompleted: Boolean,
        isBookmarked: Boolean,
        isParentActivityCompleted: Boolean?,
        isPremiumTagVisible: Boolean = false,
        isMainActivity: Boolean
    ) : this(
        collectionItem.id,
        collectionItem.itemType,
        collectionItem.parentItem,
        collectionItem.fillerPosition,
        collectionItem.strings.getOrNull(0) ?: "",
        collectionItem.strings.getOrNull(1) ?: "",
        parentActivityLabel,
        collectionItem.position,
        collectionItem.isFree,
        collectionItem.dynamicVariant,
        isLastItem,
        allowClick,
        isAccessed,
        isCompleted,
        isBookmarked,
        isParentActivityCompleted,
        isPremiumTagVisible,
        isMainActivity
    )

}
