/*
 * Migration job record with an optional Long date and status string.
 */
package com.dorrino.b2b.components.dashboard.model

data class MigrationCloudJob(
    val jobDate: Long? = null,
    val status: String? = null
)
