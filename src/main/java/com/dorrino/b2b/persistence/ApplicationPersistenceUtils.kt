package com.dorrino.b2b.persistence

/**
 * A batch of values waiting to be written into [ApplicationPersistence]. Values are gathered with
 * [put] and written in one go by [applyTo]; the dispatch lambdas of several screens run that write
 * through the static entry points below (each screen's lambda names it differently).
 */
class ApplicationPersistenceUtils {

    private val pending = LinkedHashMap<String, Any?>()

    /** Queues [value] under [key]; a null value deletes the key when the batch is applied. */
    @Synchronized
    fun put(key: String, value: Any?): ApplicationPersistenceUtils {
        pending[key] = value
        return this
    }

    /**
     * Writes every queued value with the setter of its type and empties the batch. Types the store
     * has no setter for are kept as their string form.
     */
    @Synchronized
    fun applyTo(persistence: ApplicationPersistence) {
        for ((key, value) in pending) {
            when (value) {
                null -> persistence.deleteKey(key)
                is Boolean -> persistence.setBooleanValue(key, value)
                is Int -> persistence.setIntValue(key, value)
                is Long -> persistence.setLongValue(key, value)
                is String -> persistence.setStringValue(key, value)
                else -> persistence.setStringValue(key, value.toString())
            }
        }
        pending.clear()
    }

    companion object {
        @JvmStatic
        fun b(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)

        @JvmStatic
        fun g(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)

        @JvmStatic
        fun log(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)

        @JvmStatic
        fun readSettings(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)

        @JvmStatic
        fun resolvePersistence(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)

        @JvmStatic
        fun syncPersistence(persistence: ApplicationPersistence, utils: ApplicationPersistenceUtils) = utils.applyTo(persistence)
    }
}
