/*
 * Shows the journal tips as a horizontal pager of one tip per page, with previous and next arrows,
 * a page counter, a close button and an understood button, all built in code. onCreateView builds
 * the views into a PanelBinding; onViewCreated fills in the five tips, attaches the adapter and
 * the snap helper, and wires the clicks. currentPosition holds the page shown. The scroll listener
 * sets it when a swipe settles; after any other change, updateTipControls or updateTip must run to
 * dim the arrows and reformat the counter. canNavigate is false while the pager moves.
 */
package app.listeners4

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchClickListener
import app.callbacks2.MultiClickListener
import app.callbacks2.SwitchClickListener2
import app.subscription.hold.ClickActionListener
import app.ui.binding2.PanelBinding
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The journal tips, shown over the journal list: one tip per page in a horizontal pager, with
 * previous and next arrows, a page counter, a close button and an "understood" button. The
 * arrows, close and understood clicks go through the app's shared click dispatchers.
 */
class JournalTipsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; each method here that reads it returns
     * early when it is null, so calls made after the view is gone do nothing.
     */
    var binding: PanelBinding? = null

    /** The tips in page order; the same five the journal's learn-more tips carousel shows. */
    var tips: List<JournalLearnMoreCarousalData> = emptyList()

    /** The page shown. */
    var currentPosition: Int = 0

    /** The page shown, under the name the previous arrow uses. */
    var currentIndex: Int
        get() = currentPosition
        set(value) {
            // Writes the same field, so both names always agree; it does not refresh the arrows or
            // the counter by itself.
            currentPosition = value
        }

    /** Arrow taps are taken only while the pager is at rest, so a tap during a scroll is dropped. */
    var canNavigate: Boolean = true

    /**
     * The panel is built in code, so no layout resource is inflated; the binding is stored before
     * the root is returned, so onViewCreated finds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val panel = inflatePanel(inflater)
        binding = panel
        return panel.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panel = binding ?: return
        // Built here rather than at construction because getString needs the fragment attached to
        // a context.
        tips = buildTips()
        val list = panel.recyclerList as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = TipsAdapter(tips)
        // Each page is as wide as the list, so the snap helper settles every fling on a single
        // whole tip.
        PagerSnapHelper().attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Stays false while the list is dragged or settling and turns true only at
                // SCROLL_STATE_IDLE.
                canNavigate = newState == RecyclerView.SCROLL_STATE_IDLE
                if (canNavigate) {
                    // A swipe moves the page too; the shown page becomes the current one.
                    val shown = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // NO_POSITION means no page is fully visible, and then the position and the
                    // controls stay as they were. Example: a swipe from page 0 that settles on
                    // page 1 sets currentPosition to 1 and refreshes the controls once.
                    if (shown != RecyclerView.NO_POSITION && shown != currentPosition) {
                        currentPosition = shown
                        updateTipControls()
                    }
                }
            }
        })
        // The kind numbers pick each shared listener's action; the two arrow listeners also get
        // the panel, while close and understood get only the fragment.
        panel.imageLeft.setOnClickListener(MultiClickListener(1, this, panel))
        panel.imageRight.setOnClickListener(ClickActionListener(2, this, panel))
        panel.imageCenter.setOnClickListener(DispatchClickListener(this, 4))
        panel.actionButton.setOnClickListener(SwitchClickListener2(this, 6))
        // First refresh: at page 0 the previous arrow is dimmed, and the counter is formatted with
        // 1 and the tip count.
        updateTipControls()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the fragment holds no view of the destroyed tree; later
        // refreshes then return early.
        binding = null
    }

    /** Refreshes the arrows and the counter for the current page. */
    fun updateTipControls() {
        val panel = binding ?: return
        // With five tips last is 4: page 0 dims the previous arrow to 0.3, page 4 dims the next
        // arrow, and the pages between show both at full alpha. An empty list would make last -1
        // and dim both.
        val last = tips.size - 1
        panel.imageLeft.alpha = if (currentPosition > 0) 1f else 0.3f
        panel.imageRight.alpha = if (currentPosition < last) 1f else 0.3f
        (panel.footerText as QuicksandTextView).text =
            getString(R.string.journal_tips_counter, currentPosition + 1, tips.size)
    }

    /** Same refresh, under the name the previous arrow uses. */
    fun updateTip() = updateTipControls()

    /**
     * Five pages, each built from two string resources and an image address; the pager shows them
     * in this list's order.
     */
    private fun buildTips(): List<JournalLearnMoreCarousalData> = listOf(
        JournalLearnMoreCarousalData(getString(2132018416), "https://assets.example/activity_assets/N1660721893547.png", getString(2132018411)),
        JournalLearnMoreCarousalData(getString(2132018417), "https://assets.example/activity_assets/N1660721899250.png", getString(2132018412)),
        JournalLearnMoreCarousalData(getString(2132018418), "https://assets.example/activity_assets/N1660721905439.png", getString(2132018413)),
        JournalLearnMoreCarousalData(getString(2132018419), "https://assets.example/activity_assets/N1660719657604.png", getString(2132018414)),
        JournalLearnMoreCarousalData(getString(2132018420), "https://assets.example/activity_assets/N1660721917699.png", getString(2132018415)),
    )

    /**
     * The fragment uses imageLeft as the previous arrow, imageRight as next, imageCenter as close,
     * actionButton as understood, recyclerList as the list and footerText as the counter, so the
     * argument order of the PanelBinding at the end must keep those views in those slots.
     */
    private fun inflatePanel(inflater: LayoutInflater): PanelBinding {
        val context = inflater.context
        val root = ConstraintLayout(context).apply { setBackgroundColor(android.graphics.Color.WHITE) }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        val titleText = QuicksandTextView(context).apply { setText(R.string.journal_tips_title) }
        val close = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_close) }
        // Zero width with weight 1 lets the title take the header's spare width and keeps the
        // close icon at the end.
        header.addView(titleText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(close)
        val list = RecyclerView(context)
        val controls = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER }
        val previous = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_arrow_back_24dp) }
        val counter = QuicksandTextView(context).apply { gravity = Gravity.CENTER }
        val next = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_arrow_forward_24dp) }
        controls.addView(previous)
        // The counter takes the width between the two arrows, which sit at its ends.
        controls.addView(counter, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        controls.addView(next)
        val subtitleText = QuicksandTextView(context).apply { visibility = View.GONE }
        val understood = QuicksandButton(context).apply { setText(R.string.journal_tips_understood) }
        column.addView(header)
        // Zero height with weight 1 gives the list all the height left after the header, the
        // controls, the hidden subtitle and the button.
        column.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(controls)
        column.addView(subtitleText)
        column.addView(understood)
        // Zero size with all four sides tied to the parent makes the column fill the root.
        root.addView(column, ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        return PanelBinding(root, previous, next, close, understood, list, titleText, subtitleText, counter, header)
    }

    /** One page per tip: its picture, title and description. */
    private class TipsAdapter(private val tips: List<JournalLearnMoreCarousalData>) :
        RecyclerView.Adapter<TipsAdapter.TipHolder>() {

        /**
         * Keeps the page's views so binding needs no lookups.
         */
        class TipHolder(
            val view: LinearLayout,
            val image: AppCompatImageView,
            val title: QuicksandTextView,
            val description: QuicksandTextView
        ) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipHolder {
            val context = parent.context
            val page = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Each page matches the list's size; with the snap helper this gives one tip per
                // screen.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val image = AppCompatImageView(context)
            val title = QuicksandTextView(context).apply { gravity = Gravity.CENTER }
            val description = QuicksandTextView(context).apply { gravity = Gravity.CENTER }
            page.addView(image)
            page.addView(title)
            page.addView(description)
            return TipHolder(page, image, title, description)
        }

        override fun onBindViewHolder(holder: TipHolder, position: Int) {
            // position is always in range because getItemCount is the size of this same list.
            val tip = tips[position]
            holder.title.text = tip.title
            holder.description.text = tip.description
            // Glide ties the load to the image view, so a recycled holder's earlier load is
            // replaced by this one.
            Glide.with(holder.image).load(tip.imageURL).into(holder.image)
        }

        /**
         * The list is fixed at construction and the adapter is never notified of changes, so tips
         * assigned to the fragment later do not reach it.
         */
        override fun getItemCount(): Int = tips.size
    }
}
