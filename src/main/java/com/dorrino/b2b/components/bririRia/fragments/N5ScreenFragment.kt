package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.ClickDispatcher7
import app.dispatch3.CampaignsLambda
import app.recycler.N5ScreenListAdapter
import app.ui.listeners2.SearchTextWatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment

/**
 * The N5 step of a dynamic activity: options (each a title with its values as chips) that the
 * user picks from. The search field narrows the list to the options whose title or a value holds
 * the query; while it is empty the header shows how many options there are
 * (SearchTextWatcher). The header folds the list (ClickDispatcher7(this, 18)), and scrolling the
 * list takes the focus off the search field (CampaignsLambda(this, 5)). The CTA saves the picked
 * values under "n5_options_<screenId>" and moves on.
 */
class N5ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N5ScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N5ScreenBinding? = null

    /** The binding under the names the search watcher and the fold click use. */
    val searchBinding: N5ScreenBinding? get() = binding
    val expandable: N5ScreenBinding? get() = binding

    /** Every option of the step: its title and its values. */
    val optionList = ArrayList<Pair<String, ArrayList<String>>>()

    /** The values picked, by option title. */
    val selectedOptionList = ArrayList<Pair<String, ArrayList<String>>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N5ScreenBinding.inflate(inflater)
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
            optionList.clear()
            for (option in (screenData?.get("options") as? List<*>).orEmpty()) {
                val map = option as? Map<*, *> ?: continue
                val title = map["title"] as? String ?: continue
                val values = (map["values"] as? List<*>).orEmpty().mapNotNull { it as? String }
                optionList.add(Pair(title, ArrayList(values)))
            }
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            binding.searchEditText.hint = screenData?.get("search_hint") as? String
            binding.searchEditText.addTextChangedListener(SearchTextWatcher(this))
            binding.searchEditText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) = showOptions(s?.toString().orEmpty())
            })
            binding.header.setOnClickListener(ClickDispatcher7(this, 18))
            val clearFocus = CampaignsLambda(this, 5)
            binding.group.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) clearFocus()
                }
            })
            showOptions("")
            updateCta()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Lists the options that match [query] (all of them for an empty query). */
    fun showOptions(query: String) {
        val binding = binding ?: return
        val shown = if (query.isBlank()) optionList else ArrayList(optionList.filter { option ->
            option.first.contains(query, ignoreCase = true) || option.second.any { it.contains(query, ignoreCase = true) }
        })
        binding.countText.text = resources.getQuantityString(R.plurals.n5_option_count, optionList.size, optionList.size)
        binding.group.adapter = N5ScreenListAdapter(shown, selectedOptionList, requireActivity(), viewModel.chipUtils()) {
            // The chip listener calls this before it changes the selection, so the CTA is set
            // once the change is through.
            binding.group.post { updateCta() }
        }
    }

    /** The CTA is on while any value is picked. */
    fun updateCta() {
        presenter?.setCtaEnabled(selectedOptionList.any { it.second.isNotEmpty() })
    }

    override fun onButton1Click() {
        try {
            val screenId = arguments?.getString("screenId")
            val picked = HashMap<String, Any?>()
            for ((title, values) in selectedOptionList) picked[title] = ArrayList(values)
            viewModel.saveScreenData(arguments?.getString("slug"), screenId, hashMapOf<String, Any?>("n5_options_$screenId" to picked), false)
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
