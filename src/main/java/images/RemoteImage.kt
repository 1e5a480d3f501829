package images

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/** An image loaded from url with Glide, scaled to fit the space modifier gives it. */
@Composable
fun RemoteImage(url: String, contentDescription: String?, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        },
        modifier = modifier,
        update = { view ->
            view.contentDescription = contentDescription
            Glide.with(view).load(url).into(view)
        },
    )
}
