package app.slugs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding2.SlugListBinding

/**
 * A list of slugs to pick a log from (slug_list). Picking one scrolls the list back to the top and
 * hands the slug to [listener] (CallbackLambda's last kind): the parent fragment or the activity
 * when it implements [Listener].
 */
class SlugListScreen : Fragment() {

    /** Told which slug's log was picked. */
    interface Listener {
        fun onLogSelected(slug: String)
    }

    var binding: SlugListBinding? = null

    /** The parent fragment or activity that implements [Listener]; null when neither does. */
    var listener: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SlugListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
