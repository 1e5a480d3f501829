package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of sleep_duration: the sleep duration step's field for the hours slept.
 */
class SleepDurationBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etDuration: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SleepDurationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SleepDurationBinding {
            val root = inflater.inflate(R.layout.sleep_duration, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SleepDurationBinding {
            val ids = intArrayOf(
                R.id.sd_et_duration,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return SleepDurationBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
