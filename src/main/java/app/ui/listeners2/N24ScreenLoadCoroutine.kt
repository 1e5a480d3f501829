package app.ui.listeners2

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.components.bririRia.fragments.N24ScreenFragment
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine body that shows an entry of the N24 step once it is laid out: its text in its
 * color (when it names one) and its image. Runs in the fragment's lifecycle scope.
 */
class N24ScreenLoadCoroutine(
    val fragment: N24ScreenFragment,
    val screenData: N24ScreenData,
    val continuation: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val binding = fragment.binding ?: return Unit
        try {
            binding.tvNote.text = screenData.text ?: ""
            screenData.textColor?.takeIf { it.isNotBlank() }?.let { binding.tvNote.setTextColor(Color.parseColor(it)) }
            val imageUrl = screenData.imageUrl
            if (imageUrl.isNullOrBlank()) {
                binding.ivImage.visibility = View.GONE
            } else {
                binding.ivImage.visibility = View.VISIBLE
                Glide.with(fragment).load(imageUrl).into(binding.ivImage)
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
        return Unit
    }
}
