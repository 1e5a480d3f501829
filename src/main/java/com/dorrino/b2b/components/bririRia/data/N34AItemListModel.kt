/*
 * Serializable list entry whose mutable selection status defaults to minus one.
 */
package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

data class N34AItemListModel(
    val title: String,
    var selectionStatus: Int = -1
): Serializable
