/*
 * Pairs a download URL path with the file name to save under.
 */
package com.dorrino.b2b.components.bririRia.data

data class AssetDownloadInfoHolderModel(
    val urlPath: String, val fileName: String
)
