package com.dorrino.b2b.components.libraryExperiment.model

import java.io.Serializable

/**
 * The user's state on one library item as the library screens show it: opened, completed and
 * bookmarked.
 */
data class LibraryCollectionItemAccessModel(
    var id: String? = null,
    var isAccessed: Boolean = false,
    var isCompleted: Boolean = false,
    var isBookmarked: Boolean = false
) : Serializable {

    /**
     * Reads a stored progress entry: an entry with a start date counts as accessed, and a
     * favourite one as bookmarked. No entry gives an unopened item.
     */
    constructor(progress: UserLibraryItemAccessModel?) : this(
        progress?.id,
        (progress?.startDate ?: 0L) != 0L,
        progress?.isCompleted == true,
        progress?.isFavourite == true
    )
}
