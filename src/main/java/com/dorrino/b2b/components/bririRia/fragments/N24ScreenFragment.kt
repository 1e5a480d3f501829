package com.dorrino.b2b.components.bririRia.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.tasks4.TaggedTask
import app.ui.listeners2.N24ScreenLayoutListener
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import java.util.Locale

/**
 * The N24 step of a dynamic activity: a sequence of entries (a note with its colour and a
 * picture) shown one after another with a counter; TaggedTask(this, 8) shows the next entry and,
 * after the last one, hands the step's options to the upload (its "n24_options" populate entry).
 */
class N24ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N24ScreenFragment")

    private val activityViewModel: ActivityViewModel by activityViewModels()

    var binding: N24ScreenBinding? = null

    /** The index of the entry shown; -1 before the first. */
    var currentIndex = -1

    /** The step's entries in the order they are shown. */
    var screenDataList: ArrayList<N24ScreenData>? = null

    /** The step's items the counter counts through. */
    var items: List<Any?>? = null

    /** The step's populate entries: where its answers come from and go to. */
    var populateList: ArrayList<HashMap<String, Any?>>? = null

    /** Moves on to the next entry while it runs. */
    var countDownTimer: CountDownTimer? = null

    /** The id of the activity this step belongs to. */
    val activityId: String?
        get() = arguments?.getString("activity_id")

    fun viewModel(): ActivityViewModel = activityViewModel

    /** The entries drawn as pictures, (entry text lowercased, picture), for the upload after the last entry. */
    val bitmapList = ArrayList<Pair<String, Bitmap>>()

    /** Keeps the step as it shows [data] (its note over its picture) when the entry asks for a generated view. */
    fun captureEntry(data: N24ScreenData) {
        val root = binding?.root ?: return
        val text = data.text ?: return
        if (!data.isViewGenerationRequired || root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        bitmapList.add(Pair(text.lowercase(Locale.ENGLISH), bitmap))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N24ScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = activityViewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            items = screenData?.get("items") as? List<Any?>
            @Suppress("UNCHECKED_CAST")
            populateList = screenData?.get("populate") as? ArrayList<HashMap<String, Any?>>
            screenDataList = (screenData?.get("entries") as? List<*>)?.mapNotNullTo(ArrayList()) { entry ->
                (entry as? Map<*, *>)?.let {
                    N24ScreenData(
                        it["image_url"] as? String,
                        it["text"] as? String,
                        it["text_color"] as? String,
                        it["is_view_generation_required"] as? Boolean ?: false
                    )
                }
            }
            val first = screenDataList?.firstOrNull()
            if (first != null) {
                // The first entry is shown once the step is laid out.
                view.addOnLayoutChangeListener(N24ScreenLayoutListener(this, first))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The CTA shows the next entry; after the last one the step's options are uploaded. */
    override fun onButton1Click() {
        requireActivity().runOnUiThread(TaggedTask(this, 8))
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        binding = null
        super.onDestroyView()
    }
}
