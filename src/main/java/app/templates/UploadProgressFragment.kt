package app.templates

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.journal.ui.ActionDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

/**
 * Uploads the file of a template step ("file_uri") to the user's folder ("storage_folder", the
 * template's files by default) while a progress dialog shows how much was sent
 * (ActionDispatcher(this, 17)). The result goes back as the fragment result [RESULT_KEY]: the
 * file's address, or none when the upload failed.
 */
class UploadProgressFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(UploadProgressFragment::class.java)

    /** Shows the upload's progress; created when the upload starts. */
    lateinit var progressDialog: ProgressDialog

    private val progressHandler = ActionDispatcher(this, 17)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = arguments?.getString("file_uri")?.let { Uri.parse(it) } ?: return finishWith(null)
        progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.upload_progress_starting))
            setCancelable(false)
            show()
        }
        val folder = arguments?.getString("storage_folder") ?: "templateFiles"
        val ref = FirebaseStorage.getInstance().reference
            .child("users/${FirebaseAuth.getInstance().uid}/$folder/${uri.lastPathSegment ?: System.currentTimeMillis()}")
        ref.putFile(uri)
            .addOnProgressListener { snapshot -> progressHandler(snapshot) }
            .addOnSuccessListener {
                ref.downloadUrl
                    .addOnSuccessListener { url -> finishWith(url.toString()) }
                    .addOnFailureListener { e -> LogHelper.e(logTag, e); finishWith(null) }
            }
            .addOnFailureListener { e ->
                LogHelper.e(logTag, e)
                finishWith(null)
            }
    }

    override fun onDestroyView() {
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onDestroyView()
    }

    /** Hands the uploaded file's [url] (null on failure) to the screen that asked and closes. */
    private fun finishWith(url: String?) {
        if (!isAdded) return
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        setFragmentResult(RESULT_KEY, bundleOf("url" to url))
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val RESULT_KEY = "upload_progress_result"
    }
}
