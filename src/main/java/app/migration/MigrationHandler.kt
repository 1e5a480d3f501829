package app.migration

/** Marks that an SDK instance's stored data was checked for migration; kept per instance by InstanceRegistry. */
class MigrationHandler
