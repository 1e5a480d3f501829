package persistence

/** Holds the worker thread a store writes on until it is started. */
class WorkerHost(@JvmField val worker: Thread)
