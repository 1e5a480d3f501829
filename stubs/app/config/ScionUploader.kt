// Stand-in for Google Analytics for Firebase's measurement job uploader (play-services-measurement, not served):
// the object behind AppMeasurementJobService that finishes a job once its upload request was processed.
package app.config

import android.app.job.JobParameters
import android.app.job.JobService

class ScionUploader(private val service: JobService) {
    /** Tells the job scheduler the job is done; it is not rescheduled. */
    fun finishJob(params: JobParameters) {
        service.jobFinished(params, false)
    }
}
