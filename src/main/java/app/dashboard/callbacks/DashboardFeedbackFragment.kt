/*
 * Shows the feedback card inflated from HpFeedbackCardBinding. It also provides a nested Observer
 * that hands each observed value to a plain function.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dorrino.b2b.databinding.HpFeedbackCardBinding
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

class DashboardFeedbackFragment : Fragment() {

    private val logTag = LogHelper.makeLogTag("DashboardFeedbackFragment")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the root view is returned and the binding is not kept, so other code can reach the
        // card's views only through that root.
        return HpFeedbackCardBinding.inflate(layoutInflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logError(logTag) {
        }

    }

    /** Passes each feedback event the card observes on to [action]. */
    class ObserverAdapter(private val action: (Any?) -> Any?) : Observer<Any?> {
        /**
         * Null values are forwarded as well, and whatever action returns is discarded.
         */
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
