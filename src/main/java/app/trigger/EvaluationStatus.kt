package app.trigger

/** The outcome of evaluating a triggered campaign's event path (CampaignHandler). */
enum class EvaluationStatus {
    /** Every node of the path was performed in time. */
    SUCCESS,

    /** Some nodes of the path are still waiting for their events. */
    PATH_NOT_COMPLETED,

    /** The campaign itself expired. */
    CAMPAIGN_EXPIRED,

    /** The wait for the secondary (follow-up) events ran out. */
    SECONDARY_PATH_EXPIRED,
}
