/*
 * Cache key whose generated equality and hash use all three fields.
 */
package app.keys

import app.accounts.Account
import app.accounts.Platform

data class CacheKey(
    val accountId: Account,
    val campaignName: String?,
    val platform: Platform
) : CacheKeyBase()
