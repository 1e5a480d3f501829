package app.push

/** The log line of a timer notification being rebuilt with its expiry template. */
class TemplateUpdateLogSupplier private constructor() : () -> String {
    override fun invoke(): String = "TemplateUpdateLogSupplier onTimerExpiry() : updating the template"

    companion object {
        @JvmField
        val INSTANCE = TemplateUpdateLogSupplier()
    }
}
