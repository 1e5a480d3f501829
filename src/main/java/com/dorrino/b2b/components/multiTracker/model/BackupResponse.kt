package com.dorrino.b2b.components.multiTracker.model

/**
 * Body of the tracker backup status call; isDataBackup stays null when the response omits it.
 */
data class BackupResponse(
    val isDataBackup: Boolean? = null,
)
