package app.accounts

/** The platform (by name) a cached value belongs to. */
data class Platform(val name: String)
