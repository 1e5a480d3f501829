/*
 * Builds the sheet's content in code each time its view is created: a padded vertical column whose
 * first child is always the close icon, pinned to the end edge. Everything after it comes from the
 * "model" argument, so the caller must put the model in the arguments before the sheet is shown.
 * Tip icons load asynchronously through Glide, tied to this fragment, so their loads end with the
 * fragment's lifecycle.
 */
package app.recommended.audio

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.serializable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * "Learn more" about a recommended activity, opened from its playback and stop screens with the
 * activity's RecommendedActivityModel as the "model" argument: the activity's title, the coach's
 * message and the row of tip icons (the "tips_icons_url" content block). The close icon dismisses
 * the sheet; without a model it shows only the close icon.
 */
class LearnMoreBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // One dimension sets the column padding and, halved by integer division, the smaller gaps:
        // 32px padding gives 16px above and below the coach message and between icons, and 33px
        // also gives 16px.
        val padding = resources.getDimensionPixelSize(R.dimen.learn_more_sheet_padding)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val close = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = getString(R.string.learn_more_sheet_close)
            setOnClickListener { dismiss() }
        }
        root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        val model = arguments?.serializable<RecommendedActivityModel>("model")
        if (model != null) {
            root.addView(TextView(context).apply {
                text = model.title
                textSize = 18f
            })
            if (model.coachMessage.isNotEmpty()) {
                root.addView(TextView(context).apply {
                    text = model.coachMessage
                    setPadding(0, padding / 2, 0, padding / 2)
                })
            }
            // Only the first content block with this label is read; when there is no such block,
            // or its list is null, the list is empty and no icon row is added.
            val icons = model.activityContent.firstOrNull { it.label == "tips_icons_url" }?.tipsIconsList.orEmpty()
            if (icons.isNotEmpty()) {
                val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                val iconSize = resources.getDimensionPixelSize(R.dimen.learn_more_sheet_icon)
                for (icon in icons) {
                    val image = ImageView(context)
                    // Each icon gets a fixed square of the learn_more_sheet_icon size and is added
                    // to the row before Glide loads into it.
                    row.addView(image, LinearLayout.LayoutParams(iconSize, iconSize).apply { marginEnd = padding / 2 })
                    Glide.with(this).load(icon.content).into(image)
                }
                // The scroll view lets the icon row scroll sideways when it is wider than the
                // sheet instead of squeezing the icons.
                root.addView(HorizontalScrollView(context).apply { addView(row) })
            }
        }
        return root
    }
}
