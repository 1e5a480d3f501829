/*
 * Mutable fragment UI state with defaults for all fields: flags false, empty slug and screenId,
 * position -1, null date.
 */
package com.dorrino.b2b.components.bririRia.data

data class NScreenFragmentUIDataHolder(
    var isEditTime: Boolean = false,
    var isShowTime: Boolean = false,
    var isEditFlowBegins: Boolean = false,
    var activityDate: String? = null,
    var slug: String = "",
    var screenId: String = "",
    var position: Int = -1,
    var isSupportTextPresent: Boolean = false,
    var isSupportChipsPresent: Boolean = false
)
