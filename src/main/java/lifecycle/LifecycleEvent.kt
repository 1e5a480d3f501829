package lifecycle

/**
 * What the trigger-campaign module is told about the SDK's lifecycle (InAppShowTask acts on the
 * position): the first starts the module for an instance, the second checks the triggers.
 */
enum class LifecycleEvent {
    /** Start the module for the instance and store its sync request. */
    INITIALISE,

    /** Check the stored triggers against the current state. */
    CHECK_TRIGGERS,
}
