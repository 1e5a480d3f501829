// Stand-in for Play measurement's worker-bound component (play-services-measurement, not served):
// a part of the service that must run on the host's worker thread.
package app.config

open class MeasurementWorker(@JvmField val host: Any?) {
    fun checkOnWorkerThread() {
        (host as MeasurementHost).checkOnWorkerThread()
    }
}
