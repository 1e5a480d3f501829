/*
 * Builds one child view of a selling screen: two text views plus a container that gets one icon
 * per entry in iconList. onCreateView inflates the layout, checks that its three required children
 * exist and keeps them in binding. onViewCreated then calls applyArguments, which sets the texts
 * and their colour from the fragment arguments and may replace iconList. After that it adds one
 * image item per file name and tells parentScreen the child view is ready. Any exception in that
 * sequence is logged, and the ready call is then skipped.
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
import app.monetization.ChildSellingFragment
import app.ui.binding2.TextItemBinding
import app.ui.icons.IconItemBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.File

class Cb7Fragment : ChildSellingFragment() {

    val logTag = LogHelper.makeLogTag("CB7Fragment")

    var binding: TextItemBinding? = null
    var iconList: ArrayList<String> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the CB7 layout and bind its child views by resource id
        val view = layoutInflater.inflate(2131558905, null, false)
        // Tracks the id being looked up, so the exception names the first child that is missing.
        var missingId = 2131362444
        val iconLayout = ViewBindings.findChildViewById(view, 2131362444) as LinearLayout?
        if (iconLayout != null) {
            missingId = 2131362445
            val firstText = ViewBindings.findChildViewById(view, 2131362445) as QuicksandTextView?
            if (firstText != null) {
                missingId = 2131362446
                val secondText = ViewBindings.findChildViewById(view, 2131362446) as QuicksandTextView?
                if (secondText != null) {
                    val root = view as ConstraintLayout
                    binding = TextItemBinding(root, iconLayout, firstText, secondText, 0)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returns null; missingId then holds that
        // view's id.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Must run before the loop because it may replace iconList; without a non-empty
            // argument list, iconList stays empty and no icons are added.
            applyArguments()

            for (index in 0 until iconList.size) {
                val iconBinding = IconItemBinding.inflate(layoutInflater)
                val iconRoot = iconBinding.root as ConstraintLayout
                // File names are resolved inside the activity's filesDir, and the image load is
                // skipped when the fragment has no activity.
                iconList.getOrNull(index)?.let { fileName ->
                    activity?.let {
                        val file = File(requireActivity().filesDir, fileName)
                        Glide.with(requireActivity()).load(file)
                            .into(iconBinding.iconIv as AppCompatImageView)
                    }
                }
                // The icon item is added to the container even when its image was not loaded.
                binding?.let { (it.icon as LinearLayout).addView(iconRoot) }
            }

            // Reached only if nothing above threw.
            parentScreen.onChildViewReady()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun applyArguments() {
        try {
            // Empty strings and empty lists count as absent and leave the current value; cb7_title
            // is written to subtitleText and cb7_desc to titleText.
            arguments?.let { bundle ->
                bundle.getString("cb7_title", "")?.takeIf { it.isNotEmpty() }?.let {
                    (binding?.subtitleText as QuicksandTextView?)?.text = it
                }
                bundle.getString("cb7_desc", "")?.takeIf { it.isNotEmpty() }?.let {
                    (binding?.titleText as QuicksandTextView?)?.text = it
                }
                bundle.getStringArrayList("cb7_icon_list")?.takeIf { it.isNotEmpty() }
                    ?.let {
                        iconList = it
                    }

                // Color.parseColor takes values like "#FF0000"; an unparsable value throws before
                // either text colour is set, and the catch below handles it.
                bundle.getString("template_colour", "")?.takeIf { it.isNotEmpty() }
                    ?.let {
                        (binding?.subtitleText as QuicksandTextView?)
                            ?.setTextColor(ColorStateList.valueOf(Color.parseColor(it)))
                        (binding?.titleText as QuicksandTextView?)
                            ?.setTextColor(ColorStateList.valueOf(Color.parseColor(it)))
                    }
            }
        } catch (e: Exception) {
            // The exception is logged, not rethrown, so onViewCreated goes on with whatever
            // iconList holds.
            LogHelper.e(logTag, e)
        }
    }
}
