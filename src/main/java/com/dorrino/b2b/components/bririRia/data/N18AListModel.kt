package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

/** One option of the N18A step's list: its id, title and optional description. */
data class N18AListModel(
    val id: String,
    val title: String,
    val description: String? = null
) : Serializable
