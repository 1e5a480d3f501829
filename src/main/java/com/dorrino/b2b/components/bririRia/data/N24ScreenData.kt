/*
 * Immutable holder pairing an optional image URL and text with a required flag.
 */
package com.dorrino.b2b.components.bririRia.data

data class N24ScreenData(
    val imageUrl: String?,
    val text: String?,
    val textColor: String?,
    val isViewGenerationRequired: Boolean
)
