/*
 * Lists the three states a download can be in: waiting, done or failed.
 */
package com.dorrino.b2b.components.bririRia.data

enum class DownloadStatus {
    PENDING, COMPLETED, FAILED
}
