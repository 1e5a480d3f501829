/*
 * Lazily builds the log line that reports whether a notification should be made persistent, using
 * the flag it was given.
 */
package app.push

internal class PersistenceLogSupplier(
    private val conditionValidator: ConditionValidator,
    private val shouldSetOngoing: Boolean
) : Function0<String> {
    override fun invoke(): String =
        "PushBase_8.3.2_ConditionValidator shouldMakeNotificationPersistent() : should make notification persistent? $shouldSetOngoing"
}
