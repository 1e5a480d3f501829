/*
 * Builds a fragment view that shows a description and a row of icons, configured from its
 * arguments, with each icon loaded from a file in the activity's files directory. onCreateView
 * inflates the layout and checks for both required children before it creates the binding.
 * onViewCreated then calls applyArguments, which sets the text, colour and iconList, and only
 * after that inflates and adds one child per icon. Exceptions in these two steps are logged, not
 * rethrown.
 */
package app.callbacks2

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.Cb3Binding
import app.binding.TypedHolder
import app.monetization.ChildSellingFragment
import collections.ListUtils
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.File

class Cb3Fragment : ChildSellingFragment() {
    var binding: Cb3Binding? = null
    val logTag = LogHelper.makeLogTag("CB3Fragment")
    var iconList = arrayListOf<String>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558901, null, false)
        // missingId always holds the ID being checked, so the exception names the first required
        // child that was not found.
        var missingId = 2131362426
        val layout = ViewBindings.findChildViewById(view, 2131362426) as LinearLayout?
        if (layout != null) {
            missingId = 2131362428
            val description = ViewBindings.findChildViewById(view, 2131362428) as QuicksandTextView?
            if (description != null) {
                val root = view as ConstraintLayout
                binding = Cb3Binding(root, layout, description, 1)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            lateinit var child: ConstraintLayout
            binding?.let { b ->
                applyArguments()
                iconList.size.let { size ->
                    for (i in 0 until size) {
                        TypedHolder.inflate(layoutInflater).also {
                            child = it.first as ConstraintLayout
                            ListUtils.getOrNull(i, iconList)?.let { res ->
                                (if (activity != null) res else null)?.let { res ->
                                    Glide.with(requireActivity())
                                        .load(File(requireActivity().filesDir, res)).into(it.second as AppCompatImageView)
                                }
                            }
                        }
                        (b.layout as LinearLayout).addView(child)
                    }
                }
                // The parent screen is told only when every child has been added, because any
                // earlier exception jumps to the catch.
                getParentScreen().onChildViewReady()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // Reads the description, icon file names and template colour from the arguments.
    fun applyArguments() {
        try {
            arguments?.let {
                (it.getString("cb3_desc", "").takeIf { text -> !(text.isNullOrEmpty()) })?.let {
                    binding?.description?.text = it
                }
                (it.getStringArrayList("cb3_icon_list")).also { list ->
                    (if (!list.isNullOrEmpty()) list else null)?.let { iconList = it }
                }
                (it.getString("template_colour", "").takeIf { text -> !(text.isNullOrEmpty()) })?.let {
                    // Color.parseColor throws on a malformed string, and the catch logs it; the
                    // description and iconList set before it are kept.
                    binding?.description?.setTextColor(ColorStateList.valueOf(Color.parseColor(it)))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
