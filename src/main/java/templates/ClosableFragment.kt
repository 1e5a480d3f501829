package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks2.ClickDispatcher7
import com.dorrino.b2b.R

/**
 * A template screen that only shows a title and a text (arguments "title", "text"); its close
 * button ends the template's activity (ClickDispatcher7 case 24).
 */
class ClosableFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.closable_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.closable_title).text = arguments?.getString("title").orEmpty()
        view.findViewById<TextView>(R.id.closable_text).text = arguments?.getString("text").orEmpty()
        view.findViewById<View>(R.id.closable_done).visibility = View.GONE
        view.findViewById<View>(R.id.closable_close).setOnClickListener(ClickDispatcher7(this, 24))
    }
}
