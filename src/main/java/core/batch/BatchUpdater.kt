package core.batch

/** The core module's batch updater (log tag Core_BatchUpdater); the log lambdas hold it only to name it. */
class BatchUpdater
