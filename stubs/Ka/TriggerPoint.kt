// Stand-in for MoEngage's internal data-sync trigger point (not served): what started a data sync.
// No scheduler in this build enqueues a DataSyncWorker with a trigger point, so it names none; a
// saved name then fails valueOf, which DataSyncWorker catches and logs.
package Ka

enum class TriggerPoint
