package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

/** One N12C card: its text and the link of its uploaded picture. */
data class N12CData(
    var text: String? = null,
    var cardImage: String? = null
) : Serializable {

    fun replaceCardImage(link: String) {
        cardImage = link
    }
}
