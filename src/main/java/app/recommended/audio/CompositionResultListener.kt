package app.recommended.audio

import com.airbnb.lottie.LottieListener as I_2
import com.airbnb.lottie.LottieComposition as h_2
import app.ui.binding2.ActivityStopDialogBuilder
import kotlin.jvm.internal.Ref

/**
 * Receives the loaded animation for the dialog and empties the shared pending JSON once it is
 * applied.
 */
class CompositionResultListener(
    val binding: ActivityStopDialogBuilder,
    val jsonHolder: Ref.ObjectRef<String>
    ) : I_2<h_2> {

    /**
     * Applies the loaded composition and clears the pending JSON.
     */
    override fun onResult(layer: h_2) {
        binding.animationView.setComposition(layer)
        jsonHolder.element = ""
    }
}
