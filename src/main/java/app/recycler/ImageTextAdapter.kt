/*
 * Shows each N24ScreenData item repeatCount times in a row, with its image loaded by Glide and its
 * optional text and text colour. onCreateViewHolder only checks that the image and text views
 * exist and wraps the root. onBindViewHolder finds those views again by id and maps each position
 * back to its item.
 */
package app.recycler

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.widgets.QuicksandTextView
import app.adapters.BindingViewAdapter
import androidx.viewbinding.ViewBindings
import app.layouts.ViewImageTextBinding

class ImageTextAdapter(val items: ArrayList<N24ScreenData>?, val repeatCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Every item is shown repeatCount times in a row
    override fun getItemCount() = (items?.size ?: 0) * repeatCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BindingViewAdapter.inflateLayout(parent, R.layout.view_image_text, parent, false)
        var missingId = R.id.textureImage
        if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.textureImage) != null) {
            missingId = R.id.textureText
            if (ViewBindings.findChildViewById<QuicksandTextView>(view, R.id.textureText) != null) {
                val layout = view as ConstraintLayout
                // Only the root goes into the binding, which is why onBindViewHolder looks up the
                // children by id.
                return ImageTextViewHolder(ViewImageTextBinding(layout, 5))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageTextViewHolder).binding.apply {
            val layout = root as ConstraintLayout
            // With repeatCount 3, positions 6, 7 and 8 all give index 2, the third item; a
            // repeatCount of 0 makes the item count 0, so this division is never reached.
            val repeateeIndex = position.floorDiv(repeatCount)
            items?.getOrNull(repeateeIndex)?.apply {
                // A null or blank URL skips the load.
                this.imageUrl?.takeIf { s -> !s.isBlank() }?.let {
                    Glide.with(layout.context).load(this.imageUrl).into(layout.findViewById<ImageView>(R.id.textureImage))
                }
                this.text?.takeIf { s -> s.length > 0 }?.let {
                    layout.findViewById<TextView>(R.id.textureText)?.let { view ->
                        view.visibility = View.VISIBLE
                        view.text = this.text
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and nothing here catches it.
                        this.textColor?.let { color ->
                            view.setTextColor(Color.parseColor(color))
                        }
                    }
                }
            }
        }
    }

    inner class ImageTextViewHolder(val binding: ViewImageTextBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
}
