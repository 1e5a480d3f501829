package com.dorrino.b2b.components.dashboard.experiment.model

import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import java.io.Serializable

/**
 * One row of the recent-activity list: a library progress entry with the subtitle shown under
 * it, or (header true) a date header with only headerTitle set.
 */
data class NotV4RecentModel(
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
    var subText: String? = null,
    var headerTitle: String? = null,
    var header: Boolean = false
) : Serializable {

    /** The row for a progress entry; its subtitle is set by the caller. */
    constructor(model: UserLibraryItemAccessModel) : this(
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
