package app.sdk.config

/** A partner SDK the app is integrated through; with one of these set, the partner reports the lifecycle itself. */
enum class IntegrationPartner {
    SEGMENT,
    M_PARTICLE,
}
