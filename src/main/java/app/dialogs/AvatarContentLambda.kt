package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Passes every argument straight to the avatar; the text style gives the size of the initials.
 */
@Composable
fun AvatarContentLambda(
    modifier: Modifier,
    avatarImageUrl: String,
    nameText: String,
    textStyle: TextStyle,
    onClick: () -> Unit,
) {
    ProfileAvatar(
        modifier = modifier,
        imageUrl = avatarImageUrl,
        name = nameText,
        initialsSize = if (textStyle.fontSize.isSpecified) textStyle.fontSize else 20.sp,
        onClick = onClick,
    )
}
