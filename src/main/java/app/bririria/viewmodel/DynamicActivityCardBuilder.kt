/*
 * Builds the Android card views that show each screen of a dynamic activity, from a
 * screen-definition map plus stored screen data. buildScreenView lowercases the screen's slug and
 * reads data under a key made of a slug prefix and the screen id. It turns that data into model
 * objects and hands them to one of the build methods. Each builder inflates its layout against the
 * container without attaching it, applies the title, colours and header image, fills the rows and
 * returns the view, or null when there is nothing to show or a step throws. The showData flag
 * chooses whether stored data arrives as plain maps and id lists or as ready model objects.
 */
package app.bririria.viewmodel

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.bririRia.data.N12CData
import com.dorrino.b2b.components.bririRia.data.N12CLocalData
import com.dorrino.b2b.components.bririRia.data.N16ADataModel
import com.dorrino.b2b.components.bririRia.data.N32ALocalData
import com.dorrino.b2b.components.bririRia.data.N8ADataModel
import com.dorrino.b2b.components.bririRia.data.N8BDataModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUploadModel
import com.dorrino.b2b.databinding.BulletViewBinding
import com.dorrino.b2b.databinding.N17aLayoutBinding
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import screens.BaseScreenFragment
import java.util.Locale

/**
 * Keeps no per-card state: every build call inflates and returns a new view that the caller
 * attaches, so one instance can serve any number of screens.
 */
class DynamicActivityCardBuilder {
    /**
     * Tag used by every catch block in this class when logging an exception before returning null.
     */
    val logTag = LogHelper.makeLogTag("N10UIHelper")
    /**
     * Created on first use, so it is only built once a chip card is actually rendered.
     */
    val chipUtils by lazy { ChipUtils() }

        /**
         * Unlike most builders here, this one has no try/catch, so a malformed colour string makes
         * Color.parseColor throw to the caller. buildScreenView catches that and yields null for
         * the screen. A non-null but empty list still produces a card with a heading and no
         * bullets; the buildScreenView branches filter out empty lists before calling.
         */
        fun buildBulletListCard(
            title: String?,
            items: List<String>?,
            titleColor: String?,
            bgColor: String?,
            itemColor: String?,
            imageLink: String?,
            container: LinearLayout?,
            fragment: Fragment
        ): CardView? {
            if (items == null) return null
            // Inflating with the container but attachToRoot false gives the card the container's
            // layout params while leaving the caller to decide when, and whether, to add it.
            val view = fragment.layoutInflater.inflate(R.layout.n17a_layout, container, false)

            val viewBinding = N17aLayoutBinding.bind(view)
            val cardView = viewBinding.root

            viewBinding.quickSandTextViewTitle.text = title
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else.
            if (titleColor != null) viewBinding.quickSandTextViewTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
            // Tinting keeps the heading's drawable shape and only recolours it.
            if (bgColor != null) viewBinding.headingContainer.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(bgColor))

            // Glide.with(fragment) ties the request to the fragment's lifecycle; the placeholder
            // stays visible until the image loads.
            if (imageLink != null) Glide.with(fragment).load(imageLink).placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(viewBinding.imageViewType)

            items.forEach { item ->
                val bulletView = fragment.layoutInflater.inflate(R.layout.bullet_view, null, false)
                val bulletBinding = BulletViewBinding.bind(bulletView)
                val view = bulletBinding.root
                bulletBinding.quickSandTextViewText.text = item
                // Only the bullet icon is tinted; the item text keeps the colour set in the
                // layout.
                if (itemColor != null) bulletBinding.imageView.imageTintList =
                    ColorStateList.valueOf(Color.parseColor(itemColor))
                // Rows are appended in list order, so the first string becomes the top bullet.
                viewBinding.bulletContainer.addView(view)
            }
            return cardView
        }


    /**
     * Builds the same heading card as buildBulletListCard but looks views up by id, puts dividers
     * between bullets and catches every exception. A null or empty list returns null from the
     * function directly, even inside the try.
     */
    fun buildSeparatedListCard(
        title: String?,
        items: ArrayList<String>?,
        titleColor: String?,
        bgColor: String?,
        itemColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: BaseScreenFragment
    ): View? {
        return try {
            if (items == null || items.isEmpty()) return null
            val view = fragment.layoutInflater.inflate(R.layout.n17a_layout, container, false)
            val quickSandTextViewTitle = view.findViewById<QuicksandTextView> (R.id.quickSandTextViewTitle)
            quickSandTextViewTitle?.text = title
            if (titleColor != null) {
                quickSandTextViewTitle?.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
            }
            if (bgColor != null) {
                val headingContainer = view.findViewById<View>(R.id.headingContainer)
                headingContainer?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) {
                // This load is keyed to the view's context instead of the fragment.
                Glide.with(view.context).load(imageLink)
                    .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                    .into(view.findViewById<ImageView>(R.id.imageViewType))
            }
            // A divider goes only between bullets, never after the last one. For three items the
            // container gets bullet, divider, bullet, divider, bullet, which is five children.
            items.forEachIndexed { i, item ->
                val bulletContainer = view.findViewById<LinearLayout>(R.id.bulletContainer)
                // Both views are inflated against bulletContainer for its layout params, and only
                // the ones added below are shown.
                val dividerView = fragment.layoutInflater.inflate(R.layout.divider_view, bulletContainer, false)
                val bulletView = fragment.layoutInflater.inflate(R.layout.bullet_view, bulletContainer, false)
                bulletView?.findViewById<QuicksandTextView>(R.id.quickSandTextViewText)?.text = item
                if (itemColor != null && bulletView != null) {
                    val imageView = bulletView.findViewById<AppCompatImageView>(R.id.imageView)
                    // Tinting here uses a colour filter on the icon. A bad colour string throws,
                    // and the catch turns the whole card into null.
                    imageView?.setColorFilter(Color.parseColor(itemColor))
                }
                bulletContainer.addView(bulletView)
                if (i != items.size -1){
                    bulletContainer.addView(dividerView)
                }
            }
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * Inflates a layout that carries only a title; a null title leaves the text view empty, and
     * any inflation failure is logged and yields null.
     */
    fun buildTitleOnlyView(
        title: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        return try {
            val view = fragment.layoutInflater.inflate(R.layout.n15a_layout, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN15aTitle)?.text = title
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise each item becomes a row with an icon,
     * header and subheader, and the heading is styled after the rows are added.
     */
    fun buildItemListCard(
        title: String?,
        items: List<N12AItemListModel>?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        return try {
            if (items != null && items.isNotEmpty()) {
                val view = fragment.layoutInflater.inflate(R.layout.n12a_layout, container, false)
                items.forEachIndexed { i, item ->
                    val itemView = fragment.layoutInflater.inflate(R.layout.n12a_item_list_view, view.findViewById<ViewGroup>(R.id.linearLayoutContainer), false)
                    // Every row loads its own icon from the item's link, with the default card
                    // icon shown meanwhile.
                    Glide.with(fragment).load(item.imageLink).placeholder(R.drawable.ic_default_card_icon).fitCenter().into(itemView.findViewById<ImageView>(R.id.imageViewIcon))
                    itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewHeader)?.text = item.header
                    itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewSubHeader)?.text = item.subHeader
                    // Hides the separator of the final row only. With two items, the first row
                    // keeps its separator and the second row's is gone, so no line trails the
                    // list.
                    if (i == items.size -1){
                        itemView.findViewById<View>(R.id.view)?.visibility = View.GONE
                    }
                    // The non-null assertion throws if the layout has no such container, and the
                    // surrounding catch then returns null for the card.
                    view.findViewById<LinearLayout>(R.id.linearLayoutContainer)!!.addView(itemView)
                }
                view.findViewById<QuicksandTextView> (R.id.quickSandTextViewListTitle)?.let {
                    it.text = title
                    if (titleColor != null) {
                        it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                    }
                }
                if (bgColor != null) {
                    view.findViewById<View>(R.id.headingContainerList)
                        ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
                }
                // The header image is optional; without a link the layout's own image view content
                // stays.
                if (imageLink != null) Glide.with(fragment).load(imageLink)
                    .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                    .into(view.findViewById<ImageView>(R.id.imageViewTypeList))
                view
            } else null
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /** The text-and-picture cards of an n12c screen, as buildLocalItemListCard shows them. */
    fun buildTextImageCard(
        title: String?,
        items: List<N12CLocalData>?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? = buildLocalItemListCard(title, items?.let { ArrayList(it) }, titleColor, bgColor, imageLink, container, fragment)

    /**
     * Uses the same list layout as buildItemListCard, but each row shows one text line and an
     * image that may be a bitmap. buildScreenView's n12c branch calls it, as does
     * buildTextImageCard. A null or empty list yields null.
     */
    fun buildLocalItemListCard(
        title: String?,
        items: ArrayList<N12CLocalData>?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        return try {
            if (items != null && items.isNotEmpty()) {
                val view = fragment.layoutInflater.inflate(R.layout.n12a_layout, container, false)
                items.forEachIndexed { i, item ->
                    val itemView = fragment.layoutInflater.inflate(R.layout.n12a_item_list_view, view.findViewById<ViewGroup>(R.id.linearLayoutContainer), false)
                    // Requesting a Drawable lets a single request accept either a Bitmap or a
                    // String; the bitmap is used whenever it is present, and the link only when it
                    // is null.
                    Glide.with(fragment).`as`(Drawable::class.java).load(item.imageBitmap ?: item.imageLink).placeholder(R.drawable.ic_default_card_icon).fitCenter().into(itemView.findViewById<ImageView>(R.id.imageViewIcon))
                    itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewHeader)?.text = item.text
                    // These items carry one text only, so the subheader line is removed from the
                    // row.
                    itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewSubHeader)?.visibility = View.GONE
                    if (i == items.size -1){
                        itemView.findViewById<View>(R.id.view)?.visibility = View.GONE
                    }
                    view.findViewById<LinearLayout>(R.id.linearLayoutContainer)!!.addView(itemView)
                }
                view.findViewById<QuicksandTextView> (R.id.quickSandTextViewListTitle)?.let {
                    it.text = title
                    if (titleColor != null) {
                        it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                    }
                }
                if (bgColor != null) {
                    view.findViewById<View>(R.id.headingContainerList)
                        ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
                }
                if (imageLink != null) Glide.with(view.context).load(imageLink)
                    .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                    .into(view.findViewById<ImageView>(R.id.imageViewTypeList))

                view
            } else null
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * A null model returns null before anything is inflated, and a null title is shown as an empty
     * string.
     */
    private fun buildUserEntryView(
        title: String?,
        model: N16ADataModel?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        if (model == null) return null
        return try {
            val view = fragment.layoutInflater.inflate(R.layout.n16a_layout, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN16aTitle)?.let {
                it.text = title ?: ""
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerN16a)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
                .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(view.findViewById<ImageView>(R.id.imageViewTypeN16a))

            // The entry text is set whether or not a profile image exists.
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewUser)?.text = model.userEntry

            // The profile image is made visible, loaded and made clickable only when its link is
            // non-null and not blank. Otherwise the view keeps its layout visibility and has no
            // click listener.
            if (model.userImage != null && !model.userImage.isBlank())
            {
                view.findViewById<View>(R.id.imageViewProfileImage).visible()
                Glide.with(view.context).load(model.userImage).placeholder(R.drawable.ic_default_card_icon).fitCenter().into(view.findViewById<ImageView>(R.id.imageViewProfileImage))
                view.findViewById<AppCompatImageView>(R.id.imageViewProfileImage).setOnClickListener {
                    // Shows the user's image enlarged in a dialog
                    try {
                        // A fresh ImageView and dialog are made on each tap. requireContext throws
                        // if the fragment is detached by then, and the catch logs that so the tap
                        // does nothing.
                        val imagePreview = ImageView(fragment.requireContext())
                        Glide.with(fragment).load(model.userImage).into(imagePreview)
                        Dialog(fragment.requireContext()).apply {
                            setContentView(imagePreview)
                            setCancelable(true)
                            show()
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /** Shows the user's image of an n16a card enlarged in a dialog, as its profile image click does. */
    fun loadUserImage(fragment: Fragment, userImage: String?) {
        // Repeats the profile-image click steps without a try, so calling it while the fragment is
        // not attached lets requireContext's IllegalStateException reach the caller.
        val imagePreview = ImageView(fragment.requireContext())
        Glide.with(fragment).load(userImage).into(imagePreview)
        Dialog(fragment.requireContext()).apply {
            setContentView(imagePreview)
            setCancelable(true)
            show()
        }
    }

    /**
     * A null data object returns null before inflating. The card shows a text body and, when the
     * data holds a link or a bitmap, a child image that can be tapped to enlarge.
     */
    private fun buildTextImageView(
        title: String?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        data: N32ALocalData?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        if (data == null) return null
        return try {
            val view = fragment.layoutInflater.inflate(R.layout.n32a_layout, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN32aTitle)?.let {
                it.text = title ?: ""
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerN32a)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            // Here the header image also needs a non-empty link, whereas the other builders only
            // check for null.
            if (imageLink != null && imageLink.isNotEmpty()) Glide.with(view.context)
                .load(imageLink).placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(view.findViewById<ImageView>(R.id.imageViewTypeN32a))

            // The body text comes from textContent; textHeading is not read by this method.
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewContent)?.text = data.textContent
            // The child image is revealed when either source exists.
            if ((data.imageLink?.isNotEmpty() == true) || data.imageBitmap != null) {
                view.findViewById<View>(R.id.imageViewChild).visible()
                // For the inline image the link wins over the bitmap, and a bitmap load skips
                // Glide's disk cache because the bitmap is already in memory.
                if (data.imageLink != null) Glide.with(view.context)
                    .load(data.imageLink).placeholder(R.drawable.ic_default_card_icon).fitCenter()
                    .into(view.findViewById<ImageView>(R.id.imageViewChild))
                else Glide.with(view.context)
                    .`as`(Drawable::class.java)
                    .load(data.imageBitmap)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.drawable.ic_default_card_icon).fitCenter().into(view.findViewById<ImageView>(R.id.imageViewChild))
            }
            // The listener is attached whether or not an image was loaded above. The enlarged
            // preview prefers the bitmap over the link, which is the reverse of the inline order.
            view.findViewById<AppCompatImageView>(R.id.imageViewChild).setOnClickListener {
                // Shows the attached image enlarged in a dialog
                try {
                    val imagePreview = ImageView(fragment.requireContext())
                    Glide.with(fragment).`as`(Drawable::class.java).load(data.imageBitmap ?: data.imageLink).into(imagePreview)
                    Dialog(fragment.requireContext()).apply {
                        setContentView(imagePreview)
                        setCancelable(true)
                        show()
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * Returns null only when text is null; an empty string still produces a card. buildScreenView
     * uses it for both the n4a and n23a slugs, with different data keys.
     */
    fun buildHeadingView(
        title: String?,
        text: String?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        if (text == null) return null
        return try {
            val view = fragment.layoutInflater.inflate(R.layout.n23a_layout, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN23aTitle)?.text = title ?: ""
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN23aTitle)?.let {
                it.text = title
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerN23a)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
                .placeholder(R.drawable.ic_default_card_icon).fitCenter().into(view.findViewById<ImageView>(R.id.imageViewTypeN23a))
            // The heading text goes into its own view below the title bar.
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewHeading)?.text = text
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * Returns null when either the items or the subtitle is null. An empty items list still builds
     * a card, just with an empty chip group.
     */
    fun buildChipCard(
        title: String?,
        items: List<String>?,
        subtitle: String?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? {
        if (items == null || subtitle == null) return null
        return try {
            // Every reference to the view below happens inside the try, so a failure at any step
            // is logged and the card becomes null.
            val view = fragment.layoutInflater.inflate(R.layout.n5a_template_bar_view, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewListTitle)?.let {
            it.text = title
            if (titleColor != null) {
                it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
            }
        }
            if (bgColor != null) {
            view.findViewById<View>(R.id.headingContainerList)
                ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
        }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
            .placeholder(R.drawable.ic_default_card_icon).fitCenter().into(view.findViewById<ImageView>(R.id.imageViewTypeList))

        // A blank subtitle, such as "" or "  ", removes the subtitle view; any other text is shown
        // as given.
        if (subtitle.isBlank()) {
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewSubtitle)?.visibility =
                View.GONE
        } else {
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewSubtitle)?.text = subtitle
        }
            // ChipUtils builds each chip from the item text and the chip group, and a null result
            // drops that item. The hard cast throws if the layout has no ChipGroup under that id,
            // and the catch turns that into a null card.
            val chips = items.mapNotNull {
            chipUtils.getTemplateActivityChipForN5Screen(
                fragment.requireContext(),
                it,
                view.findViewById<View>(R.id.chipGroup) as ChipGroup,
                false
            )
        }
            // Chips are added in the order of the items that produced them.
            for (chip in chips) {
            view.findViewById<ChipGroup>(R.id.chipGroup)?.addView(chip)
        }
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    }

    /**
     * Behaves like buildItemListCard with two differences: an empty list still builds a heading
     * with no rows, and every row, the last included, keeps its separator. A null list skips to
     * the elvis branch and yields null.
     */
    fun buildSimpleItemList(
        title: String?,
        items: List<N12AItemListModel>?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? = items?.let {
        try {
            val view = fragment.layoutInflater.inflate(R.layout.n12a_layout, container, false)
            it.forEach { item ->
                val itemView = fragment.layoutInflater.inflate(
                    R.layout.n12a_item_list_view,
                    view.findViewById<ViewGroup>(R.id.linearLayoutContainer),
                    false
                )
                // Fragment-scoped load, so icon requests follow the fragment's lifecycle, as in
                // buildItemListCard.
                Glide.with(fragment).load(item.imageLink).placeholder(R.drawable.ic_default_card_icon)
                    .fitCenter()
                    .into(itemView.findViewById<ImageView>(R.id.imageViewIcon))
                itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewHeader)?.text = item.header
                itemView.findViewById<QuicksandTextView> (R.id.quickSandTextViewSubHeader)?.text = item.subHeader
                view.findViewById<LinearLayout>(R.id.linearLayoutContainer)!!.addView(itemView)
            }
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewListTitle)?.let {
                it.text = title
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerList)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
                .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(view.findViewById<ImageView>(R.id.imageViewTypeList))
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    } ?: run { null }

    /**
     * A null model yields null through the elvis. Otherwise the card shows the model's key as text
     * next to its value under the usual heading.
     */
    private fun buildKeyValueView(
        title: String?,
        model: N8ADataModel?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? = model?.let {
        try {
            val view = fragment.layoutInflater.inflate(R.layout.n8a_layout, container, false)
            // Inside this let, it refers to the title view and shadows the model only within the
            // block.
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN8aTitle)?.let {
                it.text = title ?: ""
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerN8a)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
                .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(view.findViewById<ImageView>(R.id.imageViewTypeN8a))

            // Here it is the model again; the key is an Int when built by buildScreenView, so
            // toString renders its digits, for example 3 becomes "3".
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewKey)?.text = it.key.toString()
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewValue)?.text = it.value
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    } ?: run { null }

    /**
     * Extends the key/value card with an optional list of chosen range options shown as bullets,
     * each tinted with bulletColor when given.
     */
    private fun buildKeyValueRangeView(
        title: String?,
        model: N8BDataModel?,
        titleColor: String?,
        bgColor: String?,
        imageLink: String?,
        bulletColor: String?,
        container: LinearLayout?,
        fragment: Fragment
    ): View? = model?.let {
        try {
            val view = fragment.layoutInflater.inflate(R.layout.n8b_layout, container, false)
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN8bTitle)?.let {
                it.text = title ?: ""
                if (titleColor != null) {
                    it.setTextColor(ColorStateList.valueOf(Color.parseColor(titleColor)))
                }
            }
            if (bgColor != null) {
                view.findViewById<View>(R.id.headingContainerN8b)
                    ?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
            if (imageLink != null) Glide.with(view.context).load(imageLink)
                .placeholder(R.drawable.ic_default_card_icon).fitCenter()
                .into(view.findViewById<ImageView>(R.id.imageViewTypeN8b))

            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN8bKey)?.text = it.key.toString()
            view.findViewById<QuicksandTextView> (R.id.quickSandTextViewN8bValue)?.text = it.value

            // A null option list skips the loop and the options container keeps its layout
            // visibility. Each option adds a divider before its bullet, so two options give
            // divider, bullet, divider, bullet, with a divider leading the list.
            it.selectedRangeOptions?.forEach { option ->
                val linearLayoutOptions = view.findViewById<LinearLayout>(R.id.linearLayoutOptions)
                // Made visible inside the loop, so it only appears when at least one option
                // exists.
                linearLayoutOptions.visible()
                val dividerView = fragment.layoutInflater.inflate(R.layout.divider_view, linearLayoutOptions, false)
                val bulletView = fragment.layoutInflater.inflate(R.layout.bullet_view, linearLayoutOptions, false)
                bulletView?.findViewById<QuicksandTextView>(R.id.quickSandTextViewText)?.text = option
                if (bulletColor != null && bulletView != null) {
                    val imageView = bulletView.findViewById<AppCompatImageView>(R.id.imageView)
                    imageView?.setColorFilter(Color.parseColor(bulletColor))
                }
                linearLayoutOptions?.addView(dividerView)
                linearLayoutOptions?.addView(bulletView)
            }
            view
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            null
        }
    } ?: run { null }

    /**
     * Chooses a builder from the screen's slug and feeds it data read from screenFetcheData under
     * keys like "n4_data_" or "n12a_list_" followed by the screen id. Title, title_color,
     * background_color, image and, for bullet cards, bullet_color come from the screen map. With
     * showData true, values are raw maps and id lists that are converted here. Otherwise they are
     * already model objects, and entries of any other type are dropped. imgUploadCompleteCallback
     * supplies option definitions for n6a and n12a, and imgUploadCompleteCallback1 supplies
     * uploaded bitmaps for n12c.
     */
    fun buildScreenView(
            screen: Map<String, Any?>,
            screenFetcheData: Map<String, Any?>?,
            showData: Boolean,
            imgUploadCompleteCallback: Any?,
            imgUploadCompleteCallback1: NewDynamicActivityUploadModel?,
            container: LinearLayout?,
            fragment: Fragment
    ): View? {
        return try {
            // The slug is lowercased with Locale.ENGLISH so that "N12A" matches on any device
            // locale, and a missing slug falls to the else branch, which bullets the screen's
            // description list. The n8a and n8b branches hard-cast key to Long and value to String
            // in showData mode, so a missing entry throws and the final catch returns null. The
            // n17a, n31a and n34a branches skip building when the list is empty, and the n34a
            // branch takes its data key from the screen's screen_fetched_data_slug value.
            when (val slug = (screen["slug"] as? String)?.lowercase(Locale.ENGLISH)) {
                in listOf("n5a") -> buildChipCard(screen["title"] as? String, (screenFetcheData?.get("n5_list_${screen["screen_id"]}") as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String }, screenFetcheData?.get("n5_data_${screen["screen_id"]}") as? String, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                in listOf("n4a") -> buildHeadingView(screen["title"] as? String, screenFetcheData?.get("n4_data_${screen["screen_id"]}") as? String, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                in listOf("n6a") -> {
                    val listKey = "n6a_list_${screen["screen_id"]}"
                    // Without showData, the list already holds item models; entries of other types
                    // are filtered out by the safe cast.
                    if (!showData) {
                        buildSimpleItemList(screen["title"] as? String, (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<N12AItemListModel>()) { it as? N12AItemListModel }, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                    } else {
                        // Stored ids of the chosen options, resolved against the option definitions
                        val selectedIds = (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String }
                        // Each option definition map becomes an item model. A missing or
                        // non-string field becomes "", and a missing card list becomes an empty
                        // list.
                        val options = (imgUploadCompleteCallback as? ArrayList<HashMap<String, Any?>>)?.map {
                            N12AItemListModel(it["option_id"] as? String ?: "", it["option_title"] as? String ?: "", it["option_description"] as? String ?: "", it["option_image_title"] as? String ?: "", it["option_image"] as? String ?: "", it["option_example_title"] as? String ?: "", it["option_example_body"] as? String ?: "", it["option_card_title"] as? String ?: "", it["option_card_list"] as? ArrayList<Any?> ?: ArrayList<Any?>())
                        }
                        // If either the stored ids or the option definitions are missing, no card
                        // is built.
                        if (selectedIds != null && options != null) {
                            val filtered = ArrayList<N12AItemListModel>()
                            // The output follows the order of the stored ids. Ids with no matching
                            // option are skipped, and a repeated id repeats its row. With ids [b,
                            // x, a] and options a and b, the rows are b then a.
                            for (title in selectedIds) {
                                options.firstOrNull { it.id == title }?.let { filtered.add(it) }
                            }
                            buildSimpleItemList(screen["title"] as? String, filtered, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                        } else null
                    }
                }
                in listOf("n8a") -> buildKeyValueView(screen["title"] as? String, if (showData) (screenFetcheData?.get("n8a_data_${screen["screen_id"]}") as? HashMap<String, Any?>)?.let { N8ADataModel((it["key"] as Long).toInt(), it["value"] as String) } else screenFetcheData?.get("n8a_data_${screen["screen_id"]}") as? N8ADataModel, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                in listOf("n8b") -> buildKeyValueRangeView(screen["title"] as? String, if (showData) (screenFetcheData?.get("n8b_data_${screen["screen_id"]}") as? HashMap<String, Any?>)?.let { N8BDataModel((it["key"] as Long).toInt(), it["value"] as String, it["selectedRangeOptions"] as? ArrayList<String>) } else screenFetcheData?.get("n8b_data_${screen["screen_id"]}") as? N8BDataModel, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, screen["bullet_color"] as? String, container, fragment)
                in listOf("n12a") -> {
                    // Same resolution as the n6a branch, but rendered through buildItemListCard,
                    // which hides the last row's separator and returns null for an empty result.
                    val listKey = "n12a_list_${screen["screen_id"]}"
                    if (!showData) {
                        buildItemListCard(screen["title"] as? String, (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<N12AItemListModel>()) { it as? N12AItemListModel }, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                    } else {
                        // Stored ids of the chosen options, resolved against the option definitions
                        val selectedIds = (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String }
                        val options = (imgUploadCompleteCallback as? ArrayList<HashMap<String, Any?>>)?.map {
                            N12AItemListModel(it["option_id"] as? String ?: "", it["option_title"] as? String ?: "", it["option_description"] as? String ?: "", it["option_image_title"] as? String ?: "", it["option_image"] as? String ?: "", it["option_example_title"] as? String ?: "", it["option_example_body"] as? String ?: "", it["option_card_title"] as? String ?: "", it["option_card_list"] as? ArrayList<Any?> ?: ArrayList<Any?>())
                        }
                        if (selectedIds != null && options != null) {
                            val filtered = ArrayList<N12AItemListModel>()
                            for (title in selectedIds) {
                                options.firstOrNull { it.id == title }?.let { filtered.add(it) }
                            }
                            buildItemListCard(screen["title"] as? String, filtered, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                        } else null
                    }
                }
                in listOf("n12c") -> {
                    val listKey = "n12c_list_${screen["screen_id"]}"
                    // Both paths produce N12CLocalData rows. Stored maps carry only a link, while
                    // model objects can fall back to an uploaded bitmap.
                    val items = if (showData) {
                        (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<N12CLocalData>()) { item ->
                            if (item is HashMap<*, *>) {
                                val text = item["text"] as? String
                                val imageLink = item["imageLink"] as? String
                                // A stored row is kept only when it has both a text and an image
                                // link; either one missing drops the row.
                                if (imageLink != null && text != null) N12CLocalData(imageLink, null, text) else null
                            } else null
                        }
                    } else {
                        (screenFetcheData?.get(listKey) as? ArrayList<*>)?.mapNotNullTo(ArrayList<N12CLocalData>()) { item ->
                            if (item is N12CData && item.text != null) {
                                // Model rows without text are dropped by the enclosing condition
                                // before reaching here.
                                var cardImage = item.cardImage
                                // Without a card image, fall back to a bitmap uploaded for this screen with a matching label
                                val bitmap: Bitmap? = if ((cardImage == null || cardImage.isBlank()) && imgUploadCompleteCallback1 != null) {
                                    // The upload is used only when its screenSlug equals the
                                    // unlowercased slug from the screen map and its screenId
                                    // equals screen_id. The bitmap is then the first one whose
                                    // label matches the item text ignoring case, so a label "Tree"
                                    // matches the text "tree".
                                    imgUploadCompleteCallback1.takeIf { it.screenSlug == screen["slug"] && it.screenId == screen["screen_id"] }
                                        ?.bitmapList?.firstOrNull { it.first.lowercase(Locale.ENGLISH) == item.text.lowercase(Locale.ENGLISH) }?.second
                                } else null
                                // Only a null card image with no bitmap falls back to the preview
                                // image; a blank but non-null card image is kept as it is.
                                if (cardImage == null && bitmap == null) {
                                    cardImage = item.previewImage
                                }
                                N12CLocalData(cardImage, bitmap, item.text)
                            } else null
                        }
                    }
                    // Null or empty rows make buildLocalItemListCard return null.
                    buildLocalItemListCard(screen["title"] as? String, items, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                }
                "n16a" -> {
                    val dataKey = "n16a_data_${screen["screen_id"]}"
                    // userImage is optional, but userEntry is hard-cast, so a stored map without
                    // it throws and the final catch yields null. The map is read in both modes,
                    // but only the showData branch uses it.
                    val entryModel = (screenFetcheData?.get(dataKey) as? HashMap<String, Any?>)?.let { N16ADataModel(it["userImage"] as? String, it["userEntry"] as String) }
                    if (showData) buildUserEntryView(screen["title"] as? String, entryModel, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                    else buildUserEntryView(screen["title"] as? String, screenFetcheData?.get(dataKey) as? N16ADataModel, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                }
                "n17a" -> (screenFetcheData?.get("${slug}_list_${screen["screen_id"]}") as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String }?.takeIf { it.isNotEmpty() }?.let { buildBulletListCard(screen["title"] as? String, it, screen["title_color"] as? String, screen["background_color"] as? String, screen["bullet_color"] as? String, screen["image"] as? String, container, fragment) }
                in listOf("n23a") -> buildHeadingView(screen["title"] as? String, screenFetcheData?.get("n23a_data_${screen["screen_id"]}") as? String, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, container, fragment)
                "n31a" -> (if (showData) (screenFetcheData?.get("${slug}_list_${screen["screen_id"]}") as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String } else (screenFetcheData?.get("${slug}_list_${screen["screen_id"]}") as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { i -> (i as? Pair<*, *>)?.second as? String })?.takeIf { it.isNotEmpty() }?.let { buildBulletListCard(screen["title"] as? String, it, screen["title_color"] as? String, screen["background_color"] as? String, screen["bullet_color"] as? String, screen["image"] as? String, container, fragment) }
                in listOf("n32a") -> buildTextImageView(screen["title"] as? String, screen["title_color"] as? String, screen["background_color"] as? String, screen["image"] as? String, if (showData) (screenFetcheData?.get("n32a_data_${screen["screen_id"]}") as? HashMap<String, Any?>)?.let { N32ALocalData(it["imageLink"] as? String, null, it["textHeading"] as? String, it["textContent"] as? String) } else screenFetcheData?.get("n32a_data_${screen["screen_id"]}") as? N32ALocalData, container, fragment)
                in listOf("n34a") -> (screenFetcheData?.get(screen["screen_fetched_data_slug"]) as? ArrayList<*>)?.mapNotNullTo(ArrayList<String>()) { it as? String }?.takeIf { it.isNotEmpty() }?.let { buildBulletListCard(screen["title"] as? String, it, screen["title_color"] as? String, screen["background_color"] as? String, screen["bullet_color"] as? String, screen["image"] as? String, container, fragment) }
                else -> (screen["description"] as? ArrayList<String>)?.takeIf { it.isNotEmpty() }?.let { buildBulletListCard(screen["title"] as? String, it, screen["title_color"] as? String, screen["background_color"] as? String, screen["bullet_color"] as? String, screen["image"] as? String, container, fragment) }
            }
        } catch (e: Exception) {
            // Catches anything thrown while choosing or building, including unchecked cast
            // failures and buildBulletListCard's colour parsing, logs it and returns null, so one
            // bad screen never breaks the caller.
            LogHelper.e(logTag, e)
            null
        }
    }

}
