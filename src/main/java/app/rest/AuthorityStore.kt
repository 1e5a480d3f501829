package app.rest

/**
 * The hosts (authorities) the SDK's requests may go to, in order of preference, and which of
 * them failed to connect: a blocked authority is skipped until the store is created again.
 */
class AuthorityStore(private val authorities: List<String>) {

    private val blocked = LinkedHashSet<String>()

    /** Whether [authority] failed to connect before. */
    @Synchronized
    fun isAuthorityBlocked(authority: String): Boolean = authority in blocked

    /** Marks [authority] as failing, so the next request goes elsewhere. */
    @Synchronized
    fun setAuthorityIsBlocked(authority: String) {
        blocked.add(authority)
    }

    /** The first authority not blocked, or null when every one is. */
    @Synchronized
    fun nextAuthority(): String? = authorities.firstOrNull { it !in blocked }
}
