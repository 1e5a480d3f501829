/*
 * Fragment that inflates the fragment_layout resource as its view and adds no behaviour once the
 * view exists.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class LayoutFragment : BaseFragment() {

    init {
        LogHelper.makeLogTag(LayoutFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
