package com.dorrino.b2b.components.bririRia.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.ClickDispatcher8
import app.callbacks2.ClickDispatcher9
import app.ui.listeners2.ProgressAnimatorListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import screens.BaseScreenFragment

/**
 * The N9B step of a dynamic activity: pages ("items", each a title and text) read one after
 * another. Each page runs a progress bar for its duration; once it ends the user may go on
 * (ClickDispatcher9(this, 15)) or back (ClickDispatcher8(this, 20)), and the end of the last page
 * tells the host that the step was seen (ProgressAnimatorListener).
 */
class N9BScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N9BScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N9BScreenBinding? = null

    /** The step's pages. */
    var items: List<HashMap<String, Any?>> = emptyList()

    /** The page shown. */
    var currentIndex = 0

    var currentPosition: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    /** Set when the shown page's progress has run out. */
    var animationEnded = false

    /** Set once the host was told that the last page was seen. */
    var isCompletionNotified = false

    /** How long a page's progress runs, in milliseconds. */
    var pageDuration = DEFAULT_PAGE_DURATION

    private var animator: ObjectAnimator? = null

    /** The user may go back while a page is on screen. */
    val canNavigate: Boolean
        get() = isAdded && items.isNotEmpty()

    /** The user may go on once the page's progress has run out. */
    val isNextEnabled: Boolean
        get() = animationEnded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N9BScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            @Suppress("UNCHECKED_CAST")
            items = (screenData?.get("items") as? List<HashMap<String, Any?>>).orEmpty()
            (screenData?.get("page_duration") as? Number)?.let { pageDuration = it.toLong() }
            presenter?.setCtaEnabled(false)
            val binding = binding ?: return
            binding.recyclerView.adapter = PageAdapter()
            binding.previousButton.setOnClickListener(ClickDispatcher8(this, 20))
            binding.nextButton.setOnClickListener(ClickDispatcher9(this, 15))
            updateScreen()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        binding = null
        super.onDestroyView()
    }

    /** Shows the page at currentIndex and runs its progress again. */
    fun updateScreen() {
        val binding = binding ?: return
        animator?.removeAllListeners()
        animator?.cancel()
        animationEnded = false
        binding.previousButton.isEnabled = currentIndex > 0
        val progress = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, binding.progressBar.max)
        progress.duration = pageDuration
        progress.addListener(ProgressAnimatorListener(this, progress))
        animator = progress
        progress.start()
    }

    fun refreshScreen() = updateScreen()

    /** One page a row: its title and text. */
    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val title: QuicksandTextView, val body: QuicksandTextView, root: View) : RecyclerView.ViewHolder(root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val column = android.widget.LinearLayout(parent.context)
            column.orientation = android.widget.LinearLayout.VERTICAL
            column.layoutParams = RecyclerView.LayoutParams(parent.width, ViewGroup.LayoutParams.MATCH_PARENT)
            val title = QuicksandTextView(parent.context)
            val body = QuicksandTextView(parent.context)
            column.addView(title)
            column.addView(body)
            return PageHolder(title, body, column)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.title.text = items[position]["title"] as? String
            holder.body.text = items[position]["description"] as? String
        }
    }

    companion object {
        const val DEFAULT_PAGE_DURATION = 5000L
    }
}
