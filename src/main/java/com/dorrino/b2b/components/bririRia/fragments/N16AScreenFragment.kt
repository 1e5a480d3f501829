/*
 * Runs one screen where the user's attached pictures are uploaded through the activity-scoped
 * ActivityViewModel and their addresses are saved as the screen's answer. onCreateView inflates
 * binding, then onViewCreated subscribes imageUploadEvent to a CallbackDispatcher4 handler for the
 * view's lifecycle. uploadAttachment feeds upload states from the view model into
 * imageUploadEvent. addAnswers reads the same attachments list, keeps the uploaded addresses,
 * saves them and asks presenter for the next screen.
 */
package com.dorrino.b2b.components.bririRia.fragments

import app.bririria.viewmodel.ActivityViewModel
import screens.BaseScreenFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.callbacks2.CallbackDispatcher4
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch

import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

import java.util.Calendar

class N16AScreenFragment : BaseScreenFragment() {

    var binding: N16AScreenBinding? = null
    val logTag = LogHelper.makeLogTag("N16AScreenFragment")

    override fun onScreenReady() {
        logError(logTag) {
        }
    }

    override fun onScreenHidden() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = N16AScreenBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag) {
            val handler = CallbackDispatcher4(this, 15)
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
            // handler is not called for a dead view.
            imageUploadEvent.observe(viewLifecycleOwner, Observer { handler(it) })
        }
    }

    /**
     * activityViewModels gives every fragment of the host activity the same ActivityViewModel
     * instance, so saved screen data outlives this fragment.
     */
    val viewModel: ActivityViewModel by activityViewModels()
    var isLoading = false
    var isSaving = false
    var isEditing = false

    private var title = ""
    private var selectedIndex = -1
    var selectedDate = Calendar.getInstance()
    var extras = hashMapOf<String, Any>()

    val attachments = arrayListOf<JournalAttachImageModel>()

    /**
     * Returns the attachments list object itself, so changes made through either name are seen by
     * both.
     */
    val attachedImages: ArrayList<JournalAttachImageModel>
        get() = attachments

    /** While a picture uploads, the step waits for it. */
    var isUploading = false

    /** The step's data (its texts and CTA labels). */
    val templateData: HashMap<String, Any?>?
        get() = viewModel.getScreenData(slug = arguments?.getString("slug"), position = arguments?.getInt("position", -1))

    /** The states of the picture's upload, handled by CallbackDispatcher4(this, 15). */
    val imageUploadEvent = MutableLiveData<SingleUseEvent<ImageResponse?>>()

    /** Uploads the picture attached last. */
    fun uploadAttachment() {
        // With no attachments, or a null imageUri on the last one, nothing uploads and isUploading
        // is left unchanged.
        val uri = attachments.lastOrNull()?.imageUri ?: return
        isUploading = true
        lifecycleScope.launch {
            // postValue may be called off the main thread; collection lasts until the flow ends or
            // lifecycleScope is cancelled.
            viewModel.uploadAttachment(uri).collect { imageUploadEvent.postValue(it) }
        }
    }

    /** Saves the addresses of the uploaded pictures as the step's answer and moves on. */
    fun addAnswers() {
        // Attachments whose upload has not filled imageUploadedURL are dropped: URLs "", "a", "b"
        // save as ["a", "b"].
        val urls = ArrayList(attachments.map { it.imageUploadedURL }.filter { it.isNotEmpty() })
        val screenId = arguments?.getString("screenId")
        // The answer key embeds screenId, e.g. "s1" gives "n16a_images_s1"; a missing screenId
        // yields "n16a_images_null".
        viewModel.saveScreenData(arguments?.getString("slug"), screenId, mapOf("n16a_images_$screenId" to urls), false)
        presenter?.goToNextScreen(true)
    }

    val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
}
