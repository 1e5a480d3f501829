/*
 * Maps each migration job state to its lowercase status string.
 */
package com.dorrino.b2b.components.dashboard.model

enum class MigrationCloudJobStatus(val status: String) {
    QUEUED("queued"),
    PROCESSING("processing"),
    SUCCESS("success"),
    FAILURE("failure")
}
