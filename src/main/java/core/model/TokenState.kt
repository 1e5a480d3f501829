/*
 * Immutable pair of flags: whether FCM and secondary tokens were sent.
 */
package core.model

data class TokenState(
    val hasSentFcmToken: Boolean,
    val hasSentSecondaryToken: Boolean,
)
