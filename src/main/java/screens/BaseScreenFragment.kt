package screens

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The base of the dynamic activity's screen fragments. The hosting activity calls these hooks as
 * a screen is shown, paused, left or acted on; a screen overrides the ones it reacts to and the
 * base reacts to none.
 */
abstract class BaseScreenFragment : Fragment() {

    /** The hosting activity while attached, when it presents screens. */
    var presenter: ScreenPresenter? = null

    /** True while a presenting activity is attached, so the screen may report to it. */
    val isReady: Boolean get() = presenter != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = context as? ScreenPresenter
    }

    override fun onDetach() {
        presenter = null
        super.onDetach()
    }

    open fun onScreenStart() {}
    open fun onScreenReady() {}
    open fun onScreenShown() {}
    open fun onScreenResume() {}
    open fun onResumeConditional() {}
    open fun onScreenPause() {}
    open fun onPauseHook() {}
    open fun onScreenHidden() {}
    open fun onHidden() {}

    open fun observeData() {}
    open fun observeViewModel() {}
    open fun setupCtaState() {}

    open fun onButton1Click() {}
    open fun onButton2Click() {}
    open fun onSave() {}
    open fun saveAnswer() {}
    open fun saveEntries() {}
    open fun submitSelections() {}
    open fun onCancel() {}
    open fun clearState() {}
    open fun releaseResources() {}

    /** True when the screen handled the back key itself. */
    open fun onBackPressed(): Boolean = false
    open fun onBackNavigation(): Boolean = false
    open fun handleBackPressSafely() {}
    open fun handleBackClick() {}

    /** Takes this screen out of the fragment manager that holds it. */
    fun removeCurrentFragment() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
