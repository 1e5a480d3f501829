/*
 * Shows the assessment result screen with a horizontal, snapping carousel of ObriTraModel items
 * taken from the host ExptInitialAssessmentActivity. onAttach keeps the host as an
 * AssessmentListener when it implements one, and callback exposes it. onCreateView binds the
 * required views into a ContentBinding. onViewCreated sets up the carousel and click listeners and
 * loads two drawables with Glide. TimerCancelTouchListener reads and clears autoScrollTimer when
 * the list is touched.
 */
package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import base.BaseFragment
import app.dispatch4.TaskRunnable
import app.goals.GoalsDashboardClickListener
import obritra.ObriTraAdapter
import app.ui.binding2.ContentBinding
import app.ui.listeners2.DispatchClickListener
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.utils.CenterZoomLayoutManager
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.ArrayList
import java.util.Timer

class ObriTraAssessmentFragment : BaseFragment() {
    
    val logTag = LogHelper.makeLogTag("ExptInitialAssessmentA3VarBTCFragment")
    /**
     * Stays null when the host does not implement AssessmentListener.
     */
    private var listener : AssessmentListener? = null
    private var binding : ContentBinding? = null
    /**
     * TimerCancelTouchListener cancels it and sets it to null on any touch the list intercepts.
     */
    var autoScrollTimer: Timer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssessmentListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558929, null, false)
        // Binds the required views; the id of the first missing one is reported
        var missingId = 2131362635
        // The same pattern as the other fragment: each id is recorded before its lookup, success
        // returns the root, and falling out of the block means a required view is missing.
        run {
            if (ViewBindings.findChildViewById(view, 2131362635) as CardView? == null) return@run
            missingId = 2131362638
            val headerView = ViewBindings.findChildViewById(view, 2131362638) as CardView? ?: return@run
            missingId = 2131363615
            val firstImage = ViewBindings.findChildViewById(view, 2131363615) as AppCompatImageView? ?: return@run
            missingId = 2131363617
            val secondImage = ViewBindings.findChildViewById(view, 2131363617) as AppCompatImageView? ?: return@run
            missingId = 2131363618
            if (ViewBindings.findChildViewById(view, 2131363618) as AppCompatImageView? == null) return@run
            missingId = 2131364774
            val messageText = ViewBindings.findChildViewById(view, 2131364774) as QuicksandButton? ?: return@run
            missingId = 2131364876
            val footerView = ViewBindings.findChildViewById(view, 2131364876) as RecyclerView? ?: return@run
            val root = view as ScrollView
            missingId = 2131365438
            if (ViewBindings.findChildViewById(view, 2131365438) as QuicksandTextView? == null) return@run
            missingId = 2131365440
            if (ViewBindings.findChildViewById(view, 2131365440) as QuicksandTextView? == null) return@run
            missingId = 2131365441
            if (ViewBindings.findChildViewById(view, 2131365441) as QuicksandTextView? == null) return@run
            missingId = 2131365444
            if (ViewBindings.findChildViewById(view, 2131365444) as QuicksandTextView? == null) return@run
            missingId = 2131365445
            if (ViewBindings.findChildViewById(view, 2131365445) as QuicksandTextView? == null) return@run
            missingId = 2131365446
            if (ViewBindings.findChildViewById(view, 2131365446) as QuicksandTextView? == null) return@run
            missingId = 2131365447
            if (ViewBindings.findChildViewById(view, 2131365447) as QuicksandTextView? == null) return@run
            binding = ContentBinding(root, headerView, firstImage, secondImage, messageText, footerView, 0)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that code running after destruction finds no views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            val activity = requireActivity()
            // Only an ExptInitialAssessmentActivity host supplies the list. Any other host gives
            // null, and the carousel is left without a layout manager or adapter.
            val therapyPackages = (if (activity is ExptInitialAssessmentActivity) activity else null)?.obriTra

            therapyPackages?.let {
                setupRecyclerView(recyclerView = footerView as RecyclerView, obriTra = it)
            }

            messageText.setOnClickListener(DispatchClickListener(this@ObriTraAssessmentFragment, 7))

            (headerView as CardView).setOnClickListener(GoalsDashboardClickListener(this@ObriTraAssessmentFragment, 2))

            // Both images are loaded through Glide with this fragment's context.
            Glide.with(requireContext()).load(R.drawable.icon_assessment_4_result).into(progressView as AppCompatImageView)

            Glide.with(requireContext()).load(R.drawable.assessment_title_text_v2).into(titleText as AppCompatImageView)
        }
    }

    /**
     * Lays the items out horizontally with CenterZoomLayoutManager and adds an ObriTraAdapter that
     * gets an EventLogger for this fragment. It then attaches a snap helper and posts a
     * TaskRunnable, which runs later on the list's thread rather than during setup.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, obriTra: ArrayList<ObriTraModel>) {
        // Create and set the LayoutManager
        recyclerView.layoutManager = CenterZoomLayoutManager(
            requireActivity(),
            RecyclerView.HORIZONTAL,
            false,
            0.2f,
            1.5f
        )
        // Create and set the Adapter
        val adapter = ObriTraAdapter(obriTra, EventLogger(this))
        recyclerView.adapter = adapter
        // LinearSnapHelper stops a scroll or fling on the item nearest the centre.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.post(TaskRunnable(9, this, recyclerView))
    }

    /** The host's assessment listener, when it has one. */
    val callback: AssessmentListener?
        get() = listener
}
