/*
 * Binds the intro layout to typed fields. Both inflate overloads expand fragment_intro detached
 * and pass its root to bind, which looks up composeView and wraps it with the root cast to
 * FrameLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/** The intro screen (layout fragment_intro): a full-screen compose view. */
class FragmentIntroBinding(private val rootView: FrameLayout, val composeView: ComposeView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentIntroBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentIntroBinding {
            val root = inflater.inflate(R.layout.fragment_intro, parent, false)
            // With a null parent and attachToParent true, the safe call skips attaching, so the
            // view comes back unattached instead of failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): FragmentIntroBinding {
            val composeView = root.findViewById<ComposeView>(R.id.composeView)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.composeView))
            // The cast throws if the layout's root is not a FrameLayout.
            return FragmentIntroBinding(root as FrameLayout, composeView)
        }
    }
}
