package app.policy

/** How long a session lasts without interaction, and the sources that extend it. */
data class RetentionPolicy(val expiryMillis: Long = 1_800_000L, val sourceExtensions: Set<String> = emptySet()) {
    /** The extra query/extra keys read as a campaign's custom source attributes (the source extensions). */
    val customSourceKeys: HashSet<String> get() = HashSet(sourceExtensions)
}
