/*
 * Holds screen state for replacing an identity file: the current file, the newly chosen file and
 * its upload progress.
 */
package com.dorrino.b2b.components.profileRevamp.model

/**
 * Every field has a default, so a fresh instance has empty names, null URLs and type, and progress
 * 0.
 */
data class UpdateIdentityScreenState(
    val currentIdFileName: String = "",
    val currentIdFileUrl: String? = null,
    val newIdFileName: String = "",
    val newIdFileUrl: String? = null,
    val newIdFileType: String? = null,
    val isUploadInProgress: Boolean = false,
    val uploadProgress: Int = 0
)
