/*
 * Saves the text of an options-menu input field into the activity's userData and moves on, or
 * shows a toast when the field is empty. Non-empty text is always stored under a shared key; slugs
 * s92b and s92-b also store it as age and open CustomActivityFragment, and s96 stores it as sleep
 * duration and opens SleepScreenFragment.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.OptionsMenuBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandEditText
import java.util.HashMap

class UserDataClickListener(
    private val binding: OptionsMenuBinding,
    private val fragment: SleepGoalFragment,
    private val slug: String,
    private val params: HashMap<String, Any?>,
    private val activity: TemplateActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText = binding.inputField as QuicksandEditText
        if (!editText.text.isNullOrEmpty()) {
            activity.userData["s96_user_data"] = editText.text.toString()
            // Any other slug keeps only the shared entry, and no fragment is replaced.
            when (slug) {
                "s92b" -> {
                    activity.userData["age"] = editText.text.toString()
                    activity.replaceFragment(CustomActivityFragment())
                }
                "s96" -> {
                    activity.userData["sleep_duration"] = editText.text.toString()
                    activity.replaceFragment(SleepScreenFragment())
                }
                "s92-b" -> {
                    activity.userData["age"] = editText.text.toString()
                    activity.replaceFragment(CustomActivityFragment())
                }
            }
        } else {
            // Only s96 takes its message from params; every other slug uses a string resource.
            Utils.showCustomToast(fragment.requireActivity(),if (slug=="s96") params["s96_error"].paramsMapToString() else fragment.getString(R.string.spd2_pull_edit_error))
        }
    }
}
