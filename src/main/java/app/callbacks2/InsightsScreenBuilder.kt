package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Builds the Plus FAQ of a selling screen: a tap on the screen's FAQ link opens the full-screen
 * dialog of questions and answers (SwitchClickListener2 case 1), inflated in [activity].
 */
class InsightsScreenBuilder(val activity: FragmentActivity) {

    val layoutInflater: LayoutInflater get() = activity.layoutInflater

    /** Makes [link] open the FAQ dialog. */
    fun attachFaqLink(link: View) {
        link.setOnClickListener(SwitchClickListener2(this, 1))
    }
}
