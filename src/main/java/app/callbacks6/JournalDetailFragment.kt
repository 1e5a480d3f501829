/*
 * Shows a read-only detail screen for the journal entry held as `selectedEntry` in the view model
 * shared with the host activity. `onViewCreated` reads that entry's loosely typed data map, using
 * keys built from `thoughtIndex`. From it, the method fills two text labels, a chip per mood, two
 * horizontal image lists and a vertical thinking-error list, then wires the header icons and
 * labels to listener objects that receive this fragment. `binding` exists from `onCreateView`
 * until `onDestroy`, and each view access goes through `binding?`. `handleResult` either leaves
 * the screen or shows a toast.
 */
package app.callbacks6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.SwitchClickListener as BookmarkClickListener
import app.callbacks2.ClickDispatcher8
import app.callbacks2.TaggedClickListener
import app.callbacks3.ThinkingItemCallback
import app.dispatch3.NavRouteLambda
import app.journal.thinking.AttachImageAdapter
import app.journal.thinking.JournalThoughtThinkingListAdapter
import app.journal.viewmodel2.JournalViewModel
import app.listeners4.ActionClickListener2
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.ChipDotsBinding
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.fromHTML

class JournalDetailFragment() : Fragment() {


    /**
     * Every use is a safe call, so once `onDestroy` clears it, later view updates silently do
     * nothing.
     */
    var binding: ChipDotsBinding? = null
    /**
     * Scoped to the activity, so `selectedEntry` must be set on the shared instance before this
     * fragment's view is created.
     */
    val viewModel: JournalViewModel by activityViewModels()
    /**
     * Copied from the selected entry in `onViewCreated`; it picks the filled or empty bookmark
     * icon.
     */
    var isFavourite = false
    /**
     * With the value 2, every key read below starts with "j2_", for example "j2_0_text_2" and
     * "j2_3_list".
     */
    private val thoughtIndex = 2
    private val chipUtils = ChipUtils()

    /**
     * True goes back through the activity's back-pressed dispatcher; false keeps the screen open
     * and shows a short toast.
     */
    fun handleResult(success: Boolean) {
        if (success) requireActivity().onBackPressedDispatcher.onBackPressed()
        else Toast.makeText(
            requireContext(),
            getString(R.string.unable_to_turn_snap),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own `layoutInflater` and no container, so the root is not
        // attached here.
        val inflated = ChipDotsBinding.inflate(layoutInflater)
        binding = inflated

        return inflated.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selected entry, or with null data, the method returns early and leaves the
        // view unfilled, with no listeners set.
        val ranges = viewModel.selectedEntry?.data ?: return

        viewModel.selectedEntry?.let { binding?.labelOne?.text = viewModel.dateFormatter.format(it.userEnteredDate) }
        binding?.labelFour?.text =
            (ranges["j${thoughtIndex}_0_text_2"] as? String)?.fromHTML()?.trim()

        val moodRaw = ranges["j${thoughtIndex}_1_list"]
        // A value that is not a list is ignored, and any item that is not a String is skipped;
        // each String mood adds one chip to `chipGroup`.
        if (moodRaw is List<*>) {
            moodRaw.forEach { mood ->
                if (mood is String) {
                    binding?.let {
                        it.chipGroup.addView(
                            chipUtils.getTemplateActivityChipForN5Screen(requireActivity(), mood, it.chipGroup, true)
                        )
                    }
                }
            }
        }

        val thinkingErrorRaw = ranges["j${thoughtIndex}_3_list"]
        // Elements are mapped, not filtered. Something that is not a map, or a missing or
        // non-string "id" or "title", becomes an empty string, so three raw items always give
        // three models.
        val thinkingErrorList = if (thinkingErrorRaw is List<*>) {
            thinkingErrorRaw.map {
                val mapItem = it as? HashMap<*, *>
                JournalThoughtThinkingItemListModel(
                    id = (mapItem?.get("id") as? String).orEmpty(), header = (mapItem?.get("title") as? String).orEmpty(), descriptionText = ""
                )
            }
        } else emptyList()

        binding?.labelTwo?.text =
            (ranges["j${thoughtIndex}_2_text_2"] as? String)?.fromHTML()?.trim()

        // Entries that are not maps are dropped. A missing or blank "image" gives an empty URL and
        // a null storage reference; any other value is resolved through
        // `FirebaseStorage.getReferenceFromUrl`.
        ranges["j${thoughtIndex}_0_images"]?.let { imageList ->
            if (imageList is List<*>) {
                val listAtt = imageList.mapNotNull {
                    it as? HashMap<*, *>
                }.map {
                    JournalAttachImageModel(
                        imageResponse =
                        ImageResponse.Success(),
                        imageUrl = it["image"] as? String
                            ?: "", storageReference = if ((it["image"] as? String).isNullOrBlank()) null else FirebaseStorage.getInstance().getReferenceFromUrl(
                            it["image"] as? String ?: ""
                        )
                    )
                }
                // The list is made visible only when at least one entry survived; otherwise
                // `listTwo` keeps its layout-defined visibility.
                if (listAtt.isNotEmpty()) {
                    binding?.listTwo?.apply {
                        visibility = View.VISIBLE
                        layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        adapter = AttachImageAdapter(ArrayList(listAtt), requireActivity(), true, {}, {})
                    }
                }
            }
        }

        // Same conversion as the section above, but it reads "j2_2_images" and fills `listOne`.
        ranges["j${thoughtIndex}_2_images"]?.let { imageList ->
            if (imageList is List<*>) {
                val listAtt = imageList.mapNotNull {
                    it as? HashMap<*, *>
                }.map {
                    JournalAttachImageModel(
                        imageResponse =
                        ImageResponse.Success(),
                        imageUrl = it["image"] as? String
                            ?: "", storageReference = if ((it["image"] as? String).isNullOrBlank()) null else FirebaseStorage.getInstance().getReferenceFromUrl(
                            it["image"] as? String ?: ""
                        )
                    )
                }
                if (listAtt.isNotEmpty()) {
                    binding?.listOne?.apply {
                        visibility = View.VISIBLE
                        layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        adapter = AttachImageAdapter(ArrayList(listAtt), requireActivity(), true, {}, {})
                    }
                }
            }
        }

        // The heading and the list are hidden or shown together, so an empty section shows no
        // heading.
        if (thinkingErrorList.isEmpty()) {
            binding?.labelFive?.gone()
            binding?.listThree?.gone()
        } else {
            binding?.labelFive?.visible()
            binding?.listThree?.visible()
            binding?.listThree?.apply {
                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                adapter =
                    JournalThoughtThinkingListAdapter(
                        thinkingErrorList,
                        arrayListOf(),
                        requireActivity(),
                        ThinkingItemCallback(1),
                        NavRouteLambda(2),
                        true
                    )
            }
        }

        binding?.apply {
            sectionOne.visibility = View.GONE
            dividerOne.visibility = View.VISIBLE
            iconTwo.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            iconFour.visibility = View.VISIBLE
            iconThree.visibility = View.VISIBLE
            // Each listener gets this fragment and an integer code, and the action listener also
            // gets the binding.
            iconThree.setOnClickListener(ActionClickListener2(1, this, this@JournalDetailFragment))
            labelSeven.setOnClickListener(SwitchClickListener(this@JournalDetailFragment, 3))
            labelSix.setOnClickListener(TaggedClickListener(this@JournalDetailFragment, 4))
        }

        // `selectedEntry` is read again here with `!!`; the early return above only let execution
        // continue because it had data then.
        isFavourite = viewModel.selectedEntry!!.isFavourite
        binding?.iconFour?.setImageResource(if (isFavourite) R.drawable.ic_journl_bookmark_filled else R.drawable.ic_journl_bookmark_empty)
        binding?.iconFour?.setOnClickListener(BookmarkClickListener(this@JournalDetailFragment, 4))

        binding?.iconTwo?.setOnClickListener(ClickDispatcher8(this@JournalDetailFragment, 4))

    }

    /** Passes each value of the journal's save status on to [action]. */
    class FunctionObserver(private val action: (Any?) -> Any?) : androidx.lifecycle.Observer<Any?> {
        /**
         * Forwards the value unchanged and ignores whatever `action` returns.
         */
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
