package batch

/** Builds the meta data of the core module's data batches (log tag Core_BatchHelper); the log lambdas hold it only to name it. */
class BatchHelper
