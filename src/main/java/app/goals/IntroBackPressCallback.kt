package app.goals

import androidx.activity.OnBackPressedCallback
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsIntroScreenFragment

class IntroBackPressCallback(val fragment: GoalsIntroScreenFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Stays enabled until the button shows the "select goal" text.
        isEnabled = fragment.binding.ctaButton.text != fragment.getString(R.string.select_goal)
        fragment.handleBackClick()
    }
}
