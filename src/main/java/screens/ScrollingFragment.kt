package screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment whose content sits in a scroll view; a posted runnable scrolls it to the bottom. */
open class ScrollingFragment : Fragment() {

    /** The views this fragment reads: the root and the scroll view around its content. */
    class Binding(private val rootView: View, @JvmField val scrollView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    /** Set while the view exists. */
    var binding: Binding? = null

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
