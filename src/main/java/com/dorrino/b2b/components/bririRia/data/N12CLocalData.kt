package com.dorrino.b2b.components.bririRia.data

import android.graphics.Bitmap

/** An N12C card as shown: its picture's link, or the picture itself before upload, and its text. */
data class N12CLocalData(
    val imageLink: String?,
    val imageBitmap: Bitmap?,
    val text: String
)
