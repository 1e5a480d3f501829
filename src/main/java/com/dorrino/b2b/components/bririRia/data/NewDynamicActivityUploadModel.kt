package com.dorrino.b2b.components.bririRia.data

import android.graphics.Bitmap

/**
 * The card images of one screen waiting for upload: each pair is the card's lowercased text and
 * its picture; the cards live under [screenDataKey] in the screen's log data.
 */
data class NewDynamicActivityUploadModel(
    val screenSlug: String,
    val screenId: String,
    val screenDataKey: String,
    val bitmapList: List<Pair<String, Bitmap>>
)
