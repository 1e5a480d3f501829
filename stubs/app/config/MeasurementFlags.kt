// Stand-in for Play measurement's flag registry (play-services-measurement, not served): the flags
// the program reads. backoffResponseCodes holds comma-separated HTTP codes after which sGTM uploads
// back off (429 Too Many Requests and 503 Service Unavailable).
package app.config

object MeasurementFlags {
    @JvmField
    val backoffResponseCodes = MeasurementFlag("measurement.sgtm.upload.backoff_http_codes", "429,503")
}
