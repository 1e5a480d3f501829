/*
 * Builds this fragment's view from a fixed layout and keeps a binding to its image view. Once the
 * view exists, it loads the file named by the "ib1_image" argument from the activity's files
 * directory into that view with Glide, then calls parentScreen.onChildViewReady(). onCreateView
 * must run first, because onViewCreated does nothing while binding is null.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import app.monetization.ChildSellingFragment
import app.ui.binding.Ib1Binding
import androidx.viewbinding.ViewBindings
import java.io.File

class Ib1ImageFragment : ChildSellingFragment() {
    var binding: Ib1Binding? = null

    val logTag = LogHelper.makeLogTag("IB1Fragment")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.ib1_screen_layout, null, false)
        val imageView = ViewBindings.findChildViewById(root, R.id.imageView) as AppCompatImageView?
        if (imageView == null) {
            val resourceName = root.resources.getResourceName(R.id.imageView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val layout = root as ConstraintLayout
        binding = Ib1Binding(6, layout, imageView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (binding != null) {
                val imagePath = arguments?.getString("ib1_image", "")

                // A missing or empty path skips the load, but parentScreen is still notified.
                if (!imagePath.isNullOrEmpty() && activity != null) {
                    Glide.with(requireActivity()).load(File(requireActivity().filesDir, imagePath)).into(binding!!.imageView as AppCompatImageView)
                }
                parentScreen.onChildViewReady()
            }
        } catch (e: Exception) {
            // Any exception is only logged; if it is thrown by the load, parentScreen is never
            // notified.
            LogHelper.e(logTag, e)
        }
    }
}
