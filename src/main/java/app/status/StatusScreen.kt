package app.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.StatusScreenBinding
import base.BaseFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * A screen with a status banner (status_screen); app.callbacks2.CallbackLambda kind 4 shows or
 * hides the banner as its status event says.
 */
class StatusScreen : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(StatusScreen::class.java)

    var binding: StatusScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return StatusScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
