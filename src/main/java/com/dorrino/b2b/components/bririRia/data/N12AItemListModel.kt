package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

/**
 * One option of an N12A list, from the screen's option_* fields: its id, title (header) and
 * description (subHeader), its image with its title, an example, and a card with its list.
 */
data class N12AItemListModel(
    val id: String,
    val header: String,
    val subHeader: String,
    val imageTitle: String,
    val imageLink: String,
    val exampleTitle: String,
    val exampleBody: String,
    val cardTitle: String,
    val cardList: ArrayList<*>
) : Serializable
