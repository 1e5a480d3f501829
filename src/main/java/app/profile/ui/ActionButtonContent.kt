/*
 * Wraps ActivityOption, forwarding the modifier and click handler and passing enabled as its
 * isFamilyMembersOption flag.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionButtonContent(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    ActivityOption(
        modifier = modifier,
        onClick = onClick,
        isFamilyMembersOption = enabled
    )
}
