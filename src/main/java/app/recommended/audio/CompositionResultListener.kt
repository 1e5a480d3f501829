/*
 * Lottie load callback that shows a finished composition on the stop dialog's animation view.
 */
package app.recommended.audio

import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieComposition
import app.ui.binding2.ActivityStopDialogBuilder
import kotlin.jvm.internal.Ref

/**
 * jsonHolder is a Kotlin Ref shared with its creator, so the write in onResult is seen there too.
 */
class CompositionResultListener(
    val binding: ActivityStopDialogBuilder,
    val jsonHolder: Ref.ObjectRef<String>
    ) : LottieListener<LottieComposition> {

    /**
     * Applies the loaded composition and clears the pending JSON.
     */
    override fun onResult(layer: LottieComposition) {
        binding.animationView.setComposition(layer)
        jsonHolder.element = ""
    }
}
