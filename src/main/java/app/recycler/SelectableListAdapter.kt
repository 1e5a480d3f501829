/*
 * Lists N34AItemListModel items in a ListAdapter and shows each item's three-way selectionStatus
 * on two image views, iconView and badgeView. applySelectionStyle paints both views for a given
 * status. toggleSelection computes the next status, writes it into the item, reports the item
 * through onItemSelected and repaints. A badge click reaches toggleSelection through ClickHandler
 * kind 0, while the icon click goes to MultiActionClickListener. The status lives on the model
 * objects themselves, so a rebind after a toggle shows the stored choice.
 */
package app.recycler

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ListItemBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N34AItemListModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.callbacks.DispatchCallback
import app.dashboard.callbacks.MultiActionClickListener
import androidx.viewbinding.ViewBindings
import app.adapters.BindingViewAdapter

/**
 * Items are typed Any, but every diff and bind casts them to N34AItemListModel, so submitting
 * anything else throws ClassCastException.
 */
class SelectableListAdapter(val onItemSelected: DispatchCallback) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {


    class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Identity is the title alone, so two items with equal titles count as the same row,
            // and a renamed item is treated as removed and inserted.
            return (oldItem as N34AItemListModel).title == (newItem as N34AItemListModel).title
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Contents are compared with the model's equals, which decides whether a matched row
            // is rebound.
            return (oldItem as N34AItemListModel) == (newItem as N34AItemListModel)
        }
    }

    class SelectableViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.container) {

        val logTag = LogHelper.makeLogTag("N34AScreenListAdapter")

        /**
         * These functions sit in a companion object so ClickHandler can call them with only the
         * binding and item, without an adapter.
         */
        companion object {

            // Status 0 and 1 are the two choices; clicking the current choice again resets it to -1
            fun toggleSelection(binding: ListItemBinding, isIconClick: Boolean, item: N34AItemListModel, onItemSelected: DispatchCallback) {
                // Traced: an icon click moves -1 or 1 to 0 and 0 to -1; a badge click moves -1 or
                // 0 to 1 and 1 to -1.
                val newSelectionStatus = when {
                    isIconClick && item.selectionStatus != 0 -> 0
                    !isIconClick && item.selectionStatus != 1 -> 1
                    else -> -1
                }
                // The item is updated before onItemSelected runs, so the callback sees the new
                // status.
                item.selectionStatus = newSelectionStatus
                onItemSelected.invoke(item)
                applySelectionStyle(binding, newSelectionStatus)
            }

            // Status 0 gives iconView the green background and black tick and puts badgeView in
            // the muted style; 1 swaps the two; any other value mutes both.
            fun applySelectionStyle(binding: ListItemBinding, selectionStatus: Int) {
                val container = binding.container
                when (selectionStatus) {
                    0 -> {
                        binding.iconView.setBackgroundColor(ContextCompat.getColor(container.context, R.color.green_1))
                        // apply with the bound reference passes the fetched drawable to
                        // setImageDrawable.
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_black).apply(binding.iconView::setImageDrawable)
                        // Clearing the tint lets the black tick drawable show its own colours,
                        // while the muted views are tinted with on_accent_1.
                        binding.iconView.imageTintList = null
                        val badgeView = binding.badgeView as AppCompatImageView
                        ContextCompat.getColor(container.context, R.color.disabled_content_1).apply(badgeView::setBackgroundColor)
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_green).apply(badgeView::setImageDrawable)
                        badgeView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.on_accent_1))
                    }

                    1 -> {
                        val badgeView = binding.badgeView as AppCompatImageView
                        badgeView.setBackgroundColor(ContextCompat.getColor(container.context, R.color.green_1))
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_black).apply(badgeView::setImageDrawable)
                        badgeView.imageTintList = null
                        ContextCompat.getColor(container.context, R.color.disabled_content_1).apply(binding.iconView::setBackgroundColor)
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_green).apply(binding.iconView::setImageDrawable)
                        binding.iconView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.on_accent_1))
                    }

                    else -> {
                        binding.iconView.setBackgroundColor(ContextCompat.getColor(container.context, R.color.disabled_content_1))
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_green).apply(binding.iconView::setImageDrawable)
                        binding.iconView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.on_accent_1))
                        val badgeView = binding.badgeView as AppCompatImageView
                        ContextCompat.getColor(container.context, R.color.disabled_content_1).apply(badgeView::setBackgroundColor)
                        ContextCompat.getDrawable(container.context, R.drawable.vector_tick_green).apply(badgeView::setImageDrawable)
                        badgeView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(container.context, R.color.on_accent_1))
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = BindingViewAdapter.inflateLayout(parent, R.layout.list_item, parent, false)
        // missingId names the view being checked, so the exception reports the first absent one;
        // the two guidelines are only checked for presence and are not kept in the binding.
        var missingId = R.id.guidelineStart
        if (ViewBindings.findChildViewById<Guideline>(itemView, R.id.guidelineStart) != null) {
            missingId = R.id.guidelineEnd
            if (ViewBindings.findChildViewById<Guideline>(itemView, R.id.guidelineEnd) != null) {
                missingId = R.id.iconView
                val iconView = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.iconView)
                if (iconView != null) {
                    missingId = R.id.badgeView
                    val badgeView = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.badgeView)
                    if (badgeView != null) {
                        val layout = itemView as ConstraintLayout
                        val titleText = ViewBindings.findChildViewById<QuicksandTextView>(itemView, R.id.titleText)
                        if (titleText != null) {
                            return SelectableViewHolder(ListItemBinding(layout, iconView, badgeView, titleText))
                        }
                        // titleText is looked up before missingId is set to it, and this line runs
                        // only when that lookup failed.
                        missingId = R.id.titleText
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SelectableViewHolder
        val item = getItem(position) as N34AItemListModel
        val binding = holder.binding
        val onItemSelected = onItemSelected
        try {
            binding.apply {
                this.titleText.text = item.title
                // The style is reapplied on every bind, so a reused holder shows this item's
                // status and not the previous one.
                SelectableViewHolder.applySelectionStyle(this, item.selectionStatus)
                // The two views get different listeners; the badge's ClickHandler kind 0 calls
                // toggleSelection as a non-icon click.
                this.iconView.setOnClickListener(MultiActionClickListener(holder, item, onItemSelected, 3))
                (this.badgeView as AppCompatImageView).setOnClickListener(ClickHandler(holder, item, onItemSelected, 0))
            }
        } catch (e: Exception) {
            // Failures while binding are only logged with the holder's tag, leaving the row as far
            // as it was filled.
            LogHelper.e(holder.logTag, e)
        }
    }
}
