package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import styles.TextStyling

/**
 * Passes every argument straight to Avatar without changing it.
 */
@Composable
fun AvatarContentLambda(
    modifier: Modifier,
    avatarImageUrl: String,
    nameText: String,
    textStyle: TextStyling,
    onClick: () -> Unit,
) {
    Avatar(
        modifier = modifier,
        avatarImageUrl = avatarImageUrl,
        nameText = nameText,
        textStyle = textStyle,
        onClick = onClick,
    )
}
