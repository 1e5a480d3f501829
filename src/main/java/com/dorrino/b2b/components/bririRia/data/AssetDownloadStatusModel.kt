/*
 * Reports one file's download state, keyed by file name rather than URL.
 */
package com.dorrino.b2b.components.bririRia.data

data class AssetDownloadStatusModel(
    val fileName: String,
    val downloadStatus: DownloadStatus
)
