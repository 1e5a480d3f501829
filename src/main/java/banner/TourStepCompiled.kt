package banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.geometry.Rect

/** [TourStep] in compiled form, as the coach mark overlay's restart lambda calls it. */
fun TourStep(
    targetRect: Rect,
    description: String,
    currentIndex: Int,
    totalSteps: Int,
    onBack: () -> Any?,
    onSkip: () -> Any?,
    onNext: () -> Any?,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    TourStep(targetRect, description, currentIndex, totalSteps, onBack, onSkip, onNext)
}
