package app.monetization

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

// This fragment is parent to all selling fragments below.
open class ChildSellingFragment: Fragment(){

    /**
     * Set only in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var parentScreen: SellingScreenFragment
    fun getParentScreen(): SellingScreenFragment {
        return parentScreen
    }

    // set parentScreen
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the parent fragment is missing or is not a SellingScreenFragment, so child
        // fragments must be hosted by one.
        parentScreen = parentFragment as SellingScreenFragment
        super.onViewCreated(view, savedInstanceState)
    }
}
