package com.dorrino.b2b.components.libraryExperiment.model

import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import java.io.Serializable

/**
 * One entry of the user's library progress, kept in the Realtime Database under
 * userLibraryProgress/<uid> and looked up by its "id" child. startDate is the first access and
 * lastAccessedDate the latest (both 0 for an entry only bookmarked); bookmarkedDate is set when it
 * is first made a favourite. parentId and parentType name where it was opened from (a collection,
 * a mini course, the resources list).
 */
data class UserLibraryItemAccessModel(
    var id: String? = null,
    var itemType: String? = null,
    var label: String? = null,
    var startDate: Long? = null,
    var lastAccessedDate: Long? = null,
    var isFavourite: Boolean = false,
    var isFree: Boolean = false,
    var parentId: String? = null,
    var parentType: String? = null,
    var isCompleted: Boolean = false,
    var bookmarkedDate: Long? = null,
    var expertVideo: Boolean = false
) : Serializable {

    /** The progress entry a recent-items row stands for. */
    constructor(model: NotV4RecentModel) : this(
        id = model.id,
        itemType = model.itemType,
        label = model.label,
        startDate = model.startDate,
        lastAccessedDate = model.lastAccessedDate,
        isFavourite = model.isFavourite,
        isFree = model.isFree,
        parentId = model.parentId,
        parentType = model.parentType,
        isCompleted = model.isCompleted
    )
}
