/*
 * Shows a searchable list of posts taken from the hosting RaldaNixExperimentActivity, with two
 * icons wired to click handlers. onCreateView looks up the four required views and builds the
 * binding. onViewCreated then sets the adapter, the search watcher and the icon listeners, and
 * skips all of them if the binding is null. Post taps go through RaldaNixActionHandler in mode 0.
 */
package app.raldanix

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.MultiLayoutBinding
import base.BaseFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.widgets.QuicksandEditText
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher9
import raldanix.RaldaNixAdapter2
import androidx.viewbinding.ViewBindings

class RaldaNixFragment : BaseFragment() {

    private var binding: MultiLayoutBinding? = null

    internal val TAG = "RaldaNixFragment"

    /** Posts of the list the user has not opened yet. */
    var unreadCount = 0

    /** Opens a tapped post (read or not) in the article screen. */
    var onPostClick: (RaldaNixModel, Boolean) -> Unit = { post, _ ->
        startActivity(
            Intent(requireContext(), RaldaNixArticleExperimentActivity::class.java).putExtra("model", post)
        )
    }

    /**
     * Built with the binding so it can reach the recycler on each edit without holding the
     * fragment.
     */
    class SearchTextWatcher(private val binding: MultiLayoutBinding): TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Passes the whole current text to the filter after every edit; if the adapter is missing
         * or is not a RaldaNixAdapter2, edits change nothing.
         */
        override fun afterTextChanged(s: Editable?) {
            ((binding.thirdPart as RecyclerView).adapter as? RaldaNixAdapter2)?.filter(s.toString())
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must be a ConstraintLayout for the cast at the end to succeed.
        val rootView = layoutInflater.inflate(2131558978, null, false)
        // Look up each required child; the id of the first missing one is reported
        var missingId = 2131363767
        val infoIcon = ViewBindings.findChildViewById(rootView, 2131363767) as AppCompatImageView?
        if (infoIcon != null) {
            missingId = 2131363768
            val backIcon = ViewBindings.findChildViewById(rootView, 2131363768) as AppCompatImageView?
            if (backIcon != null) {
                missingId = 2131364890
                val recyclerView = ViewBindings.findChildViewById(rootView, 2131364890) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131365696
                    val searchField = ViewBindings.findChildViewById(rootView, 2131365696) as QuicksandEditText?
                    if (searchField != null) {
                        val layout = rootView as ConstraintLayout
                        // onViewCreated casts thirdPart to RecyclerView, fourthPart to
                        // QuicksandEditText, and firstPart and secondPart to AppCompatImageView,
                        // so the views passed here must match those parts.
                        binding = MultiLayoutBinding(layout, infoIcon, backIcon, recyclerView, searchField, 1)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any host other than RaldaNixExperimentActivity yields no list, so no adapter is set.
        val list =
            if (requireActivity() is RaldaNixExperimentActivity) requireActivity() as RaldaNixExperimentActivity else null
        var raldaNixList = list?.raldaNixList
        // An empty list is turned into null, leaving the recycler without an adapter, the same as
        // a missing list.
        if (raldaNixList != null) {
            if (raldaNixList.isNullOrEmpty().not()) {
                raldaNixList = raldaNixList
            } else {
                raldaNixList = null
            }
        }
        raldaNixList?.also {learningList->
            binding?.apply {
                val recycler = thirdPart as RecyclerView
                recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // The handler gets this fragment as owner because its mode 0 branch casts the
                // owner to RaldaNixFragment.
                recycler.adapter = RaldaNixAdapter2(learningList, RaldaNixActionHandler(this@RaldaNixFragment, 0))
            }

        }
        // The watcher is added even when no adapter was set, and its safe cast then makes
        // searching do nothing. The secondPart handler receives the binding, whereas the firstPart
        // handler receives the fragment.
        binding?.apply {
            (fourthPart as QuicksandEditText).addTextChangedListener(SearchTextWatcher(this))

            (secondPart as AppCompatImageView).setOnClickListener(ClickActionHandler(this, 5))
            (firstPart as AppCompatImageView).setOnClickListener(ClickDispatcher9(this@RaldaNixFragment, 3))
        }
    }
}
