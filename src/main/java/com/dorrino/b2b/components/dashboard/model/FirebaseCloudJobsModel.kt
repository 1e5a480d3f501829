/*
 * Optional mood tracker and goals migration job records, both null by default.
 */
package com.dorrino.b2b.components.dashboard.model

data class FirebaseCloudJobsModel(
    val moodTrackerMigration: MigrationCloudJob? = null,
    val goalsMigration: MigrationCloudJob? = null
)
