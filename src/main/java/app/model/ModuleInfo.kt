package app.model

/** One integrated module as reported to the server: its name, whether it is enabled, its version. */
data class ModuleInfo(
    val name: String,
    val isEnabled: Boolean,
    val version: String,
)
