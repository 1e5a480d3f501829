/*
 * Shows a screen that lays two texts over top and bottom images, then captures that layout as a
 * bitmap either to share it as a JPEG or to save it with the texts as this screen's data.
 * onCreateView builds the binding by hand, and onViewCreated reads the arguments into uiDataHolder
 * before loadScreenData fills the header data, the date string, the images and the two texts.
 * loadScreenData stores the texts in the topText and bottomText fields, which onButton2Click later
 * saves alongside the compressed capture. Both button handlers need a non-null binding and run the
 * capture in the view model's scope, awaiting it from the fragment's lifecycle scope.
 */
package com.dorrino.b2b.components.bririRia.fragments

import androidx.viewbinding.ViewBindings
import screens.BaseScreenFragment
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bririria.viewmodel.ActivityViewModel
import app.bririria.viewmodel.ViewBitmapJob
import databinding.DeboardingNavigation
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.bririRia.data.N32ALocalData
import com.dorrino.b2b.components.bririRia.data.NScreenFragmentUIDataHolder
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityImageUploadModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUIData
import com.dorrino.b2b.utils.ImageHelper
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

class N32AScreenFragment : BaseScreenFragment() {

    /**
     * Stays null until onCreateView finds every required view, and each handler checks it before
     * touching the layout.
     */
    var binding: DeboardingNavigation? = null
    private val logTag = LogHelper.makeLogTag("N4ScreenFragment")
    private val viewModel by activityViewModels<ActivityViewModel>()
    /**
     * Holds the slug, position and screen id taken from the arguments, plus the date string and
     * flags derived in loadScreenData.
     */
    private val uiDataHolder = NScreenFragmentUIDataHolder()
    private val uiData = NewDynamicActivityUIData()
    /**
     * Starts at the current time and is replaced only when the global data carries a "date" value,
     * so the fallback date string shows the current time otherwise.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Taken once from the system zone at the instant the fragment is built, so the fallback
     * formatting uses that offset even if daylight saving changes later.
     */
    private val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())
    /**
     * These fields keep the strings found in loadScreenData, and onButton2Click copies them into
     * N32ALocalData. Empty means no matching entry was found.
     */
    private var topText = ""
    private var bottomText = ""

    override fun onButton1Click() {
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                lifecycleScope.launch {
                    // ViewBitmapJob renders the bound layout into a Bitmap. The job runs in the
                    // view model's scope and is awaited here, so the result arrives on the
                    // fragment's lifecycle scope.
                    val bitmapEntry = viewModel.viewModelScope.async(block = ViewBitmapJob(currentBinding.layout))
                    bitmapEntry.await().run {
                        try {
                            // Uses the app-specific external pictures directory, which may not
                            // exist yet on first use, so it is created before writing.
                            var externalDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            if (!externalDir!!.exists()) {
                                externalDir!!.mkdirs()
                            }
                            val currentDate = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(
                                Date()
                            )
                            // The timestamp in the name keeps files from separate shares from
                            // overwriting each other within different seconds. Two shares in the
                            // same second reuse one file.
                            var file: File = File(externalDir, "share_image_$currentDate.jpg")
                            val fOut = FileOutputStream(file)
                            // Quality 25 out of 100 favours a small shared file over image detail.
                            this.compress(Bitmap.CompressFormat.JPEG, 25, fOut)
                            fOut.flush()
                            fOut.close()
                            // FileProvider.getUriForFile needs a provider declared for this
                            // authority that covers the external files path. Otherwise it throws,
                            // and the inner catch logs the error.
                            val uri = FileProvider.getUriForFile(requireContext(), "com.dorrino.b2b.provider", file)
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The read grant, together with the ClipData below, lets the chosen
                            // receiving app open the content URI without storage permission.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val clip: ClipData = ClipData.newRawUri("", uri)
                            shareIntent.clipData = clip
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
                            shareIntent.type = "image/jpg"
                            startActivity(Intent.createChooser(shareIntent, "Share using"))
                        } catch (e: Exception) {
                            // Errors raised after the await are logged here, because the outer try
                            // ends once launch returns and never sees them.
                            LogHelper.e(logTag, "exception", e)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onButton2Click() {
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                lifecycleScope.launch {
                    val imageHelper = ImageHelper()
                    // The capture is the same as in onButton1Click, but here it is saved rather
                    // than shared.
                    val bitmapEntry = viewModel.viewModelScope.async(block = ViewBitmapJob(currentBinding.layout))
                    val bitmap = bitmapEntry.await()
                    // The compressed bytes go to the upload model. They are also decoded back into
                    // a bitmap, so the saved local data holds the same reduced image as the
                    // upload.
                    val image = imageHelper.getByteArrayAfterCompressingBitmap(bitmap)

                    try {
                        val compressedBitmap = ImageHelper().getBitmapFromByte(image)
                        val localData = N32ALocalData(
                            null,
                            compressedBitmap,  // Store compressed bitmap
                            topText,
                            bottomText
                        )
                        // The upload key "n32a_data_<screenId>" matches the key used in the saved
                        // map below, so the uploaded bytes and the local entry can be paired by
                        // screen id.
                        viewModel.imageUploadModel = NewDynamicActivityImageUploadModel(
                            uiDataHolder.slug,
                            uiDataHolder.screenId,
                            "n32a_data_${uiDataHolder.screenId}",
                            image
                        )
                        // The final false is passed through to saveScreenData, and the progress
                        // indicator is hidden only after this call returns without throwing.
                        viewModel.saveScreenData(
                            arguments?.getString("slug"),
                            uiDataHolder.screenId, hashMapOf(
                                "n32a_data_${uiDataHolder.screenId}" to localData
                            ),
                            false
                        )
                        presenter?.showProgress(false)
                    } catch (e: Exception) {
                        LogHelper.e(logTag, "exception", e)
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so the returned ScrollView root becomes the
        // fragment's view as is.
        val view = layoutInflater.inflate(2131559030, null, false)
        // Views are bound by hand; the id of the first missing one is reported
        var missingId = 2131362753
        val layout = ViewBindings.findChildViewById(view, 2131362753) as ConstraintLayout?
        if (layout != null) {
            missingId = 2131362954
            // This CardView, the second image view and the third text view are only checked for
            // presence. They are not kept in the binding.
            if ((ViewBindings.findChildViewById(view, 2131362954) as CardView?) != null) {
                missingId = 2131363836
                val bottomImage = ViewBindings.findChildViewById(view, 2131363836) as AppCompatImageView?
                if (bottomImage != null) {
                    missingId = 2131363837
                    if ((ViewBindings.findChildViewById(view, 2131363837) as AppCompatImageView?) != null) {
                        missingId = 2131363838
                        val topImage = ViewBindings.findChildViewById(view, 2131363838) as AppCompatImageView?
                        if (topImage != null) {
                            missingId = 2131365860
                            val bottomTextView = ViewBindings.findChildViewById(view, 2131365860) as QuicksandTextView?
                            if (bottomTextView != null) {
                                missingId = 2131365861
                                val topTextView = ViewBindings.findChildViewById(view, 2131365861) as QuicksandTextView?
                                if (topTextView != null) {
                                    missingId = 2131365862
                                    if ((ViewBindings.findChildViewById(view, 2131365862) as QuicksandTextView?) != null) {
                                        // The cast assumes the inflated root is a ScrollView, and
                                        // a different root type throws ClassCastException out of
                                        // onCreateView.
                                        val root = view as ScrollView
                                        binding = DeboardingNavigation(
                                            root,
                                            layout,
                                            bottomImage,
                                            topImage,
                                            bottomTextView,
                                            topTextView
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A missing "position" key gives 0 from Bundle.getInt, and -1 is used only when there
            // are no arguments at all.
            uiDataHolder.slug = arguments?.getString("slug") ?: ""
            uiDataHolder.position = arguments?.getInt("position") ?: -1
            uiDataHolder.screenId = arguments?.getString("screenId") ?: ""
            loadScreenData()
            // Jumping the presenter to this page is done only when isReady is set, after the
            // screen data has been loaded.
            if (isReady) presenter?.goToPosition(uiDataHolder.position)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun loadScreenData() {
        try {
            // The screen's own data is looked up by slug and position, while the date comes from
            // the shared "global_data" entry.
            val dataMap = viewModel.getScreenData(arguments?.getString("slug"), arguments?.getInt("position"))
            val globalDataHashMap = viewModel.getScreenData("global_data", "global_data_id")
            uiData.apply {
                cta1Text = dataMap?.get("cta1") as? String
                cta2Text = dataMap?.get("cta2") as? String
                ctaSlug = arguments?.getString("cta_slug")
                showInfoButton = arguments?.getBoolean("show_info_button")
                headerText = dataMap?.get("heading") as? String
                progress = dataMap?.get("progress") as? String
            }
            // Wrapping uiData in SingleUseEvent lets observers handle this header and CTA data
            // once per load.
            viewModel.uiDataLiveData.value = SingleUseEvent(uiData)
            // The value must be stored as a Long, because any other type makes the safe cast
            // return null and the fallback below is used.
            val time: Long? = globalDataHashMap?.get("date") as? Long
            if (time != null) {
                var newTime: Calendar = Calendar.getInstance().apply {
                    timeInMillis = time
                }
                calendar = newTime
                val newTimeDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
                uiDataHolder.activityDate =
                    "${newTimeDay}${viewModel.multiTypeHolder.getOrdinalSuffix(calendar.get(Calendar.DAY_OF_MONTH))} ${
                        viewModel.multiTypeHolder.formatDate(
                            calendar.timeInMillis, "MMM, hh:mm a"
                        )
                    }"
            }
            if (uiDataHolder.activityDate == null) {
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                // 11th to 13th take "th", other days follow their last digit
                val ordinalSuffix = if (dayOfMonth in arrayOf(11, 12, 13)) "th" else when (dayOfMonth % 10) {
                    1 -> "st"
                    2 -> "nd"
                    3 -> "rd"
                    else -> "th"
                }
                uiDataHolder.activityDate =
                    "${calendar.get(Calendar.DAY_OF_MONTH)}${ordinalSuffix} ${
                        LocalDateTime.ofEpochSecond(
                            calendar.timeInMillis / 1000, 0, zoneOffset
                        ).format(
                            DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
                        )
                    }"
            }

            // A missing or null value gives false. A value that is not a Boolean throws, and the
            // outer catch then skips every later step.
            uiDataHolder.isEditTime = dataMap?.get("edit_time") as Boolean? == true
            uiDataHolder.isShowTime = dataMap?.get("show_time") as Boolean? == true
            uiDataHolder.isEditFlowBegins = dataMap?.get("edit_flow_begin") as Boolean? == true
            binding?.let { screenBinding ->

                val bottomText = screenBinding.bottomText
                val topText = screenBinding.topText
                Glide.with(requireActivity()).asBitmap()
                    .load(dataMap?.get("background_image_top_asset") as String?).into(screenBinding.topImage)

                // The cast to String and Color.parseColor throw on a missing or malformed value.
                // The outer catch then ends the method before the texts and the bottom image are
                // set.
                screenBinding.layout.setBackgroundColor(Color.parseColor(dataMap?.get("background_image_color") as String))
                (dataMap?.get("local_data") as? ArrayList<*>)?.let { list ->
                    list.filterIsInstance<HashMap<String, Any>>().forEach {

                        // For "n4b" entries, a key containing "n4b_data_1" fills the top text and
                        // one containing "n4b_data_2" fills the bottom text. If several entries
                        // match, the last one wins.
                        if (it["screen_slug"] == "n4b") {
                            if ("${it["screen_data_key"]}".contains("n4b_data_1")) {
                                val dataValuesMap: HashMap<*, *>? = viewModel.getScreenData(
                                    it["screen_slug"] as? String, it["screen_id"] as? String,
                                )
                                // The value is read from the referenced screen's saved data under
                                // the entry's own key. A missing or non-String value becomes "",
                                // and a blank result hides the view.
                                this.topText = dataValuesMap?.get(it["screen_data_key"] as? String) as? String ?: ""
                                topText.text = this.topText
                                if (this.topText.isBlank()) topText.visibility = View.GONE
                            }
                            if ("${it["screen_data_key"]}".contains("n4b_data_2")) {
                                val dataValuesMap: HashMap<*, *>? = viewModel.getScreenData(
                                    it["screen_slug"] as? String, it["screen_id"] as? String,
                                )
                                this.bottomText = dataValuesMap?.get(it["screen_data_key"] as? String) as? String ?: ""
                                bottomText.text = this.bottomText
                                if (this.bottomText.isBlank()) bottomText.visibility = View.GONE
                            }
                        } else {
                            // An "n4a" entry supplies only the bottom text and always hides the
                            // top view. Unlike the n4b branch, it leaves the bottom view visible
                            // even when the text is blank.
                            if (it["screen_slug"] == "n4a") {
                                val dataValuesMap: HashMap<*, *>? = viewModel.getScreenData(
                                    it["screen_slug"] as? String, it["screen_id"] as? String,
                                )
                                this.bottomText = dataValuesMap?.get(it["screen_data_key"] as? String) as? String ?: ""
                                bottomText.text = this.bottomText
                                topText.visibility = View.GONE
                            }
                        }
                    }
                }
                // The bottom image loads last, so it is set only if every earlier step in the
                // block succeeded.
                Glide.with(requireActivity()).asBitmap()
                    .load(dataMap?.get("background_image_bottom_asset") as String?).into(screenBinding.bottomImage)

            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

}
