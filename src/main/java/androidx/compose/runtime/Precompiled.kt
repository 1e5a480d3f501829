@file:Suppress("UNCHECKED_CAST")

package androidx.compose.runtime

/**
 * Project helper, not part of the Compose runtime: runs a composable with the given composer, for
 * code in compiled form (explicit composer argument) that calls ordinary composables.
 */
fun <T> callComposable(composer: Composer, content: @Composable () -> T): T =
    (content as Any as (Composer, Int) -> T)(composer, 0)
