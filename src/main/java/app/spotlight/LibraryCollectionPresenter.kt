package app.spotlight

import android.app.Activity
import android.view.View
import app.spotlight.overlay.SpotlightOverlay

/**
 * Runs the library screen's coach-mark tour: [rootView] holds the views the tour points at,
 * [onShown] hears the running tour once it has started. The tour's buttons step through it
 * (next / skip) through this presenter.
 */
class LibraryCollectionPresenter(
    val activity: Activity,
    val rootView: View,
    private val onTourShown: (SpotlightOverlay) -> Unit = {},
) {
    val logTag: String = "LibraryCollectionPresenter"

    /** The tour on screen, null before it starts and after it ends. */
    var spotlight: SpotlightOverlay? = null
        private set

    val onShown: (SpotlightOverlay) -> Unit = { shown ->
        spotlight = shown
        onTourShown(shown)
    }

    /** Index of the step on screen, -1 when no tour runs. */
    val currentStep: Int
        get() = spotlight?.currentIndex ?: -1

    val currentIndex: Int
        get() = currentStep

    /** Shows step [step]; a step past the last one ends the tour. */
    fun goToStep(step: Int) {
        spotlight?.show(step)
    }

    fun showStep(step: Int) = goToStep(step)

    fun setIndex(index: Int) = goToStep(index)

    fun showPage(page: Int) = goToStep(page)

    /** Ends the tour (the skip button). */
    fun finish() {
        spotlight?.finish()
    }

    fun dismiss() = finish()

    /** Forgets the tour once it has ended so later clicks do nothing. */
    class SpotlightListener(private val presenter: LibraryCollectionPresenter) : SpotlightOverlay.Listener {
        override fun onStarted() = Unit

        override fun onEnded() {
            presenter.spotlight = null
        }
    }
}
