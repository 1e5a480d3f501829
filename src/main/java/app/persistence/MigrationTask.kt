package app.persistence

/** A one-time data migration of the local document store, run over its [database]. */
class MigrationTask(val database: MigrationDatabase)
