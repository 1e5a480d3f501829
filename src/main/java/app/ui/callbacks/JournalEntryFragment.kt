/*
 * Shows the journal entry selected in the activity-scoped JournalViewModel: its date, title, HTML
 * body, a horizontal row of attached images, a favourite toggle and several click actions. The
 * view model supplies the entry and date formatting; the click listeners receive this fragment and
 * the entry. CallbackLambda kind 0 reports a delete result back through onDeleteFinished. The
 * binding lives from onCreateView until onDestroy.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickDispatcher5
import app.callbacks2.DispatchClickListener
import app.dispatch3.NavHostBuilderLambda
import app.journal.thinking.AttachImageAdapter
import app.journal.viewmodel2.JournalViewModel
import app.ui.binding2.HomeScreenBinding
import base.BaseFragment
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.fromHTML

class JournalEntryFragment() : BaseFragment() {
	/**
	 * Obtained from the activity, so the same instance and selected entry are shared with the
	 * other screens of that activity.
	 */
	val viewModel by activityViewModels<JournalViewModel>()
	var binding: HomeScreenBinding? = null
	var favourite: Boolean = false

	/** Whether the shown entry is one of the user's favourites, as the favourite toggle reads it. */
	var isFavourite: Boolean
		get() = favourite
		/**
		 * The JvmName keeps the setter name setIsFavourite for Java callers.
		 */
		@JvmName("setIsFavourite") set(value) {
			favourite = value
		}

	/** The journal view model shared with the activity. */
	val journalViewModel: JournalViewModel
		get() = viewModel

	fun journalViewModel(): JournalViewModel = viewModel
	/**
	 * Filled from the entry's image list in onViewCreated and handed to the image adapter.
	 */
	val attachedImages = ArrayList<JournalAttachImageModel>()

	/**
	 * True goes back through the back-press dispatcher; false stays on the screen and shows a
	 * short toast from a string resource.
	 */
	fun onDeleteFinished(b: Boolean) {
		if (b) requireActivity().onBackPressedDispatcher.onBackPressed()
		else Toast.makeText(requireContext(), getString(2132019859), Toast.LENGTH_SHORT)
			.show()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflated with the fragment's own layoutInflater and no parent, so the container argument
		// is not used.
		binding = HomeScreenBinding.inflate(layoutInflater)
		return binding!!.root
	}

	override fun onDestroy() {
		binding = null
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// With no selected entry nothing is filled in and only the buttonTwo listener is set.
		val entry = viewModel.selectedEntry

		if (entry != null) {
			binding?.apply {
				this.textOne.text = viewModel.disposables.formatDayMonthTime(entry.userEnteredDate)
				this.textThree.text = entry.data?.get("j1_0_text_1") as? String
				this.textTwo.text  = (entry.data?.get("j1_0_text_2") as? String)?.fromHTML()?.trim()

				val thinkingImagesJsonArray: List<*>? =
					(entry.data?.get("j1_0_images") as? List<*>)
				if (thinkingImagesJsonArray != null) {
					for (j in 0 until thinkingImagesJsonArray.size) {
						val ob = thinkingImagesJsonArray[j]

						// Only HashMap elements become images; a missing or blank "image" gives an
						// empty URL and a null storage reference.
						if (ob is HashMap<*, *>) {
							val journalImageObj = JournalAttachImageModel(
								imageResponse = ImageResponse.Success(),
								imageUrl = (ob["image"] ?: "") as String,
								storageReference = if ((ob["image"] as? String).isNullOrBlank()) null
								else FirebaseStorage.getInstance()
									.getReferenceFromUrl((ob["image"] as? String) ?: "")
							)
							attachedImages.add(journalImageObj)
						}
					}

					// The list gets a layout manager and adapter only when at least one image was
					// parsed.
					if (attachedImages.isNotEmpty()) {
						val horizontalLayoutManagerDescribe: RecyclerView.LayoutManager = LinearLayoutManager(
							requireActivity(),
							RecyclerView.HORIZONTAL,
							false
						)
						(listView as RecyclerView).layoutManager = horizontalLayoutManagerDescribe
						(listView as RecyclerView).adapter = AttachImageAdapter(attachedImages, requireActivity(), true,
							UiLambda(0),
							NavHostBuilderLambda(2)
						)
					}
				}

				textFive.setOnClickListener(ClickActionListener(0, this@JournalEntryFragment, entry) )
				textFour.setOnClickListener(DispatchClickListener(this@JournalEntryFragment, 5) )
				imageOne.setOnClickListener(ClickDispatcher(0, this, entry))
			}
			// The local flag and icon start from the entry's stored favourite state.
			favourite = entry.isFavourite
			binding?.imageTwo?.setImageResource(if (favourite) R.drawable.journal_fav_icon else R.drawable.journal_unfav_icon)
			binding?.imageTwo?.setOnClickListener(DispatchingClickListener(1, this, entry))
		}

		// Set whether or not an entry was selected.
		binding?.buttonTwo?.setOnClickListener(ClickDispatcher5(this, 2) )
	}

	/** Passes each value of the journal's save status on to [action]. */
	class FunctionObserver(private val action: (Any?) -> Any?) : androidx.lifecycle.Observer<Any?> {
		/**
		 * Whatever action returns is discarded.
		 */
		override fun onChanged(value: Any?) {
			action(value)
		}
	}
}
