package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks2.ClickDispatcher8
import com.dorrino.b2b.R

/**
 * The last screen of a session flow: its closing title and text (arguments "title", "text") and a
 * done button that closes the flow's activity (ClickDispatcher8 case 12).
 */
class FinishFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.closable_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.closable_title).text = arguments?.getString("title").orEmpty()
        view.findViewById<TextView>(R.id.closable_text).text = arguments?.getString("text").orEmpty()
        view.findViewById<View>(R.id.closable_close).visibility = View.GONE
        view.findViewById<View>(R.id.closable_done).setOnClickListener(ClickDispatcher8(this, 12))
    }
}
