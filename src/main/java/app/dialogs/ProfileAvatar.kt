package app.dialogs

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.quicksand.textUnitOf
import com.bumptech.glide.Glide

/**
 * A round avatar: the picture at [imageUrl] when there is one, else the initials of [name] on the
 * brand color. Tapping it runs [onClick] when given.
 */
@Composable
fun ProfileAvatar(
    modifier: Modifier,
    imageUrl: String?,
    name: String?,
    initialsSize: TextUnit = 20.sp,
    onClick: (() -> Unit)?
) {
    val clickable = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    Box(
        modifier = modifier.clip(CircleShape).background(colorResource(2131100678), CircleShape).then(clickable),
        contentAlignment = Alignment.Center
    ) {
        if (!imageUrl.isNullOrBlank()) {
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                modifier = Modifier.fillMaxSize(),
                update = { view -> Glide.with(view).load(imageUrl).circleCrop().into(view) }
            )
        } else {
            Text(text = initialsOf(name), color = Color.White, fontSize = initialsSize, fontWeight = FontWeight.Bold)
        }
    }
}

/** Compiled form (explicit composer); the initials size comes as a packed TextUnit. */
fun ProfileAvatar(
    modifier: Modifier,
    imageUrl: String?,
    name: String?,
    initialsSize: Long,
    onClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val size = if (defaults and 8 != 0) 20.sp else textUnitOf(initialsSize)
    callComposable(composer) { ProfileAvatar(modifier, imageUrl, name, size, onClick) }
}

/** The first letters of the first two words, in capitals: "Ada Lovelace" gives "AL". */
internal fun initialsOf(name: String?): String =
    name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
        .joinToString("") { it.first().uppercaseChar().toString() }

