package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

/**
 * One N12C card: its text, the link of its uploaded picture, and the picture shown before one is
 * uploaded.
 */
data class N12CData(
    val text: String? = null,
    var cardImage: String? = null,
    val previewImage: String? = null
) : Serializable {

    fun replaceCardImage(link: String) {
        cardImage = link
    }
}
