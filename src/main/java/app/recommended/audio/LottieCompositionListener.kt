/*
 * Applies a loaded Lottie composition to the animation view, then sets the shared string reference
 * to an empty string so it no longer holds the earlier value.
 */
package app.recommended.audio

import app.ui.binding2.CircularProgressBinding
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import kotlin.jvm.internal.Ref

class LottieCompositionListener(
  private val binding: CircularProgressBinding,
  private val jsonRef: Ref.ObjectRef<String>
) : LottieListener<LottieComposition> {

  override fun onResult(result: LottieComposition) {
    binding.lottieAnimationView.setComposition(result)
    jsonRef.element = ""
  }
}
