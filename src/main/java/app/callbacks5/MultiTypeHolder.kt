// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import android.os.Bundle
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.EmojiCompat
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.core.util.Preconditions
import androidx.emoji2.viewsintegration.EmojiInputConnection
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.emoji2.viewsintegration.EmojiKeyListener
import androidx.emoji2.viewsintegration.EmojiTextWatcher
import androidx.compose.ui.node.DepthSortedSet
import androidx.compose.ui.node.LayoutNode
import androidx.core.util.Pair
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.zone.ZoneRules
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts as a view binding or as one of several small helpers, chosen by type: 1 tracks layout nodes
 * in two DepthSortedSets, 2 compares like a pair of strings, 3 to 5 are served by getRoot, 6
 * formats dates with a fixed zone offset, 7 records the creating thread, and 8 adds emoji support
 * to an EditText. Most methods cast first and second to what their role stores, so calling one on
 * another role throws ClassCastException.
 */
class MultiTypeHolder : ViewBinding {
    // selects the role of this holder; first and second carry that role's data
    @JvmField
    val type: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * Binding constructor: the root group goes in first and the child view in second; inflate uses
     * it with type 5 and the title view.
     */
    constructor(type: Int, view: View, group: ViewGroup) {
        this.type = type
        this.first = group
        this.second = view
    }

    /**
     * Type 7 keeps the value together with the thread that built the holder.
     */
    constructor(first: Any?) {
        this.type = 7
        this.first = first
        this.second = Thread.currentThread()
    }

    constructor(type: Int) {
        this.type = type

        when (type) {
            // Type 1: first holds nodes added with isAddition, and second holds every tracked
            // node; see update.
            1 -> {
                this.first = DepthSortedSet(false)
                this.second = DepthSortedSet(false)
            }

            // Type 2 leaves both values null until they are assigned; equals, hashCode and
            // toString then treat the holder as a pair.
            2 -> {
            }
            6 -> {
                    // The offset is read once, from the system zone at construction time, so
                    // formatDate keeps using it even after a daylight-saving change or a zone
                    // switch.
                    val zoneId: ZoneId = ZoneId.systemDefault()
                    val rules: ZoneRules = zoneId.rules
                    this.first = rules.getOffset(Instant.now())
                    this.second = LogHelper.makeLogTag("NewDynamicTemplateActivityUtils")

                }
            else -> {
                // Any other type passed here gets two fresh counters starting at 0.
                this.first = AtomicInteger()
                this.second = AtomicInteger()
            }
        }
    }

    constructor(root: ConstraintLayout, icon: AppCompatImageView, title: QuicksandTextView) {
        // Type 4 stores the root in first and the icon in second; getRoot and binding read them
        // back.
        this.type = 4
        this.first = root
        this.second = icon
    }

    constructor(editText: EditText) {
        // Type 8: the helper built around the EditText supplies the watcher and helper internals
        // that the emoji methods below reach into.
        this.type = 8
        this.first = editText
        this.second = EmojiEditTextHelper(editText)
    }

    /**
     * Example: update(A, true) puts A in both sets, and update(B, false) puts B only in second. A
     * later update(A, false) changes nothing, because first already holds A.
     */
    internal fun update(target: LayoutNode, isAddition: Boolean) {
        val m = this.second as DepthSortedSet
        val m2 = this.first as DepthSortedSet
        if (isAddition) {
            m2.add(target)
            m.add(target)
        } else if (!m2.contains(target)) {
            m.add(target)
        }
    }

    /**
     * True when the node is in first, or, with inAdditionOnly false, when it is in second. With A
     * in both sets and B only in second, contains2(B, true) is false and contains2(B, false) is
     * true.
     */
    internal fun contains2(target: LayoutNode, inAdditionOnly: Boolean): Boolean {
        return if (!(this.first as DepthSortedSet).contains(target) && (inAdditionOnly || !(this.second as DepthSortedSet).contains(
                target
            ))
        ) false else true
    }

    /**
     * Reads the emojiCompatEnabled attribute, defaulting to true when it is unset, and applies it.
     * The TypedArray is recycled in finally even if reading throws.
     */
    fun init0(attribs: AttributeSet?, defStyleAttr: Int) {
        val a = (this.first as EditText).context.obtainStyledAttributes(
            attribs,
            androidx.appcompat.R.styleable.AppCompatTextView,
            defStyleAttr,
            0
        )

        val enabled = try {
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) a.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true) else true
        } finally {
            a.recycle()
        }
        this.setEmojiEnabled(enabled)
    }

    /**
     * Returns null for a null connection and returns an existing EmojiInputConnection unchanged,
     * so a connection is never wrapped twice. Any other connection is wrapped for the helper's
     * EditText; that cast requires the helper to be the HelperInternal19 implementation.
     */
    fun onCreateInputConnection(connection: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        val factory = (this.second as EmojiEditTextHelper)
        if (connection == null) return null

        return if (connection !is EmojiInputConnection)
                 EmojiInputConnection(
                    (factory.mHelper as EmojiEditTextHelper.HelperInternal19).mEditText,
                    connection,
                    editorInfo
                )
            else
                connection
    }

    fun setEmojiEnabled(isEnabled: Boolean) {
        val impl: EmojiTextWatcher = ((this.second as EmojiEditTextHelper).mHelper as EmojiEditTextHelper.HelperInternal19).mTextWatcher
        // Does nothing when the watcher already has the requested state.
        if (impl.mEnabled != isEnabled) {
            // The pending init callback is removed from EmojiCompat's callback list under its init
            // write lock, which is released in finally.
            if (impl.mInitCallback != null) {
                // unregister the pending init callback from the global EmojiCompat instance
                val emojiCompat: EmojiCompat = EmojiCompat.get()
                val callback = impl.mInitCallback
                Preconditions.checkNotNull(callback, "initCallback cannot be null")
                val lock = emojiCompat.mInitLock
                lock.writeLock().lock()
                try {
                    emojiCompat.mInitCallbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            impl.mEnabled = isEnabled
            // Turning emoji on reprocesses the text already in the field, using EmojiCompat's
            // current load state.
            if (isEnabled) {
                EmojiTextWatcher.processTextOnEnablingEvent(
                    impl.mEditText,
                    EmojiCompat.get().loadState
                )
            }
        }
    }

    /**
     * Returns true when either set holds a node, and false only when both are empty.
     */
    fun isEmpty2(): Boolean {
        return !((this.second as DepthSortedSet).isEmpty()
                && (this.first as DepthSortedSet).isEmpty())
    }

    /**
     * Number key listeners and existing EmojiKeyListeners pass through unchanged, null stays null,
     * and any other listener is wrapped once in an EmojiKeyListener.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return if (listener is NumberKeyListener) listener else if (listener is EmojiKeyListener) listener else if (listener == null) null else if (listener is NumberKeyListener) listener else EmojiKeyListener(listener)
    }

     /**
      * Valid only for type 6, where first holds the offset captured at construction.
      */
     val offset2: ZoneOffset
        get() {
            return this.first as ZoneOffset
        }

    /**
     * The millisecond timestamp is cut to whole seconds by integer division, so 1_700_000_000_123
     * becomes 1_700_000_000 and the 123 ms are dropped. Month and day names come out in English.
     */
    fun formatDate(timestamp: Long, pattern: String): String {
        val localDateTime: LocalDateTime =
            LocalDateTime.ofEpochSecond((timestamp / 1000), 0, this.offset2)
        val formatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(pattern).withLocale(Locale.ENGLISH)
        return localDateTime.format(formatter)
    }

    /**
     * Keys are matched case-insensitively by lowercasing in English, so "N13A" and "n13a" give the
     * same id. Several keys share one id, and null or unknown keys give null.
     */
    fun getResourceIdForKey(key: String?): Int? {
        return try {
            when (key?.lowercase(Locale.ENGLISH)) {
                "n1" -> R.id.N0
                "n3a","n3z" -> R.id.N1
                "n4","n4a" -> R.id.N2
                "n4b" -> 2131364535
                "n10","n10b","n10c","n10d" -> R.id.N3
                "n5","n5a" -> R.id.N4
                "n6a" -> R.id.N5
                "n8a" -> R.id.N6
                "n8b" -> R.id.N7
                "n9a" -> R.id.N8
                "n9b" -> R.id.N9
                "n9d" -> R.id.N10
                "n12a" -> R.id.N11
                "n12c" -> R.id.N12
                "n13a" -> R.id.N13
                "n13b" -> R.id.N14
                "n14a" -> R.id.N15
                "n14c" -> R.id.N16
                "n16a" -> R.id.N17
                "n17a" -> R.id.N18
                "n18a" -> R.id.N19
                "n18b" -> R.id.N20
                "n19" -> R.id.N21
                "n20" -> R.id.N22
                "n21a","n21b" -> R.id.N23
                "n23a" -> R.id.N24
                "n24" -> R.id.N25
                "n30" -> R.id.N28
                "n31a" -> R.id.N29
                "n32a" -> R.id.N30
                "n34a" -> R.id.N31
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            // The catch uses second as the log tag, which holds the tag string for type 6.
            LogHelper.e(this.second as String?, e)
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        // Only type 2 compares by value, against a Pair; other types use identity.
        return if (this.type != 2) {
            super.equals(other)
        } else if (other !is Pair<*, *>) false else ((other.first == this.first) && ((other.second) == this.second))
    }

    /**
     * The row's icon: type 4 keeps it as second; a module row (type 5, layout_module_setting_item)
     * finds its iv_icon under the root.
     */
    val binding: View?
        get() = if (this.type == 4) this.second as View? else root.findViewById(R.id.iv_icon)

    /** The row's title of a module row (type 5). */
    val textView: QuicksandTextView
        get() = this.second as QuicksandTextView

    /**
     * Type 3 roots are FrameLayouts and type 4 roots are ConstraintLayouts. Every other type,
     * including 5 from inflate, is read as a RelativeLayout, so first must hold that class.
     */
    override fun getRoot(): View {
        return when (this.type) {
            3 -> this.first as FrameLayout
            4 -> this.first as ConstraintLayout
            else -> this.first as RelativeLayout
        }
    }

    /**
     * Type 2 hashes as the xor of both strings' hashes, with null counting as 0, so swapping first
     * and second gives the same hash. Both values must be String or null.
     */
    override fun hashCode(): Int {
        return if (this.type != 2) super.hashCode() else (((this.first as String?)?.hashCode()
            ?: 0) xor ((this.second as String?)?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return if (this.type != 2) super.toString() else "Pair{" + this.first + " " + this.second + "}"
    }

    companion object {

        @JvmStatic
        fun getOrdinalSuffix(day: Int): String {
            // Only the exact days 11, 12 and 13 take "th"; the rest go by the last digit, so 1, 21
            // and 31 give "st", 22 "nd", 23 "rd" and 24 "th".
            return if (day in arrayOf(11, 12, 13)) "th" else when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }

        @JvmStatic
        fun createBundle(branchName: String?, map: HashMap<String, Any>?): Bundle {
            // Every bundle carries isBranchedFlow=true. A null branch name, or one other than N13B
            // or N13A (matched case-sensitively), adds nothing else.
            val bundle = Bundle()
            bundle.putBoolean("isBranchedFlow", true)

            when (branchName) {
                "N13B" -> {
                    // The as? casts turn missing or wrongly typed map entries into null values,
                    // and a null map makes every entry null while the keys are still written.
                    bundle.putSerializable(
                        "n13b_data",
                        map?.get("n13b_data") as? N12AItemListModel
                    )
                    bundle.putString("n13b_cta_1", map?.get("n13b_cta_1") as? String)
                    bundle.putString("n13b_cta_2", map?.get("n13b_cta_2") as? String)
                    bundle.putString("n13b_cta_prompt", map?.get("n13b_cta_prompt") as? String)
                    bundle.putString("parentSlug", map?.get("parentSlug") as? String)
                    bundle.putString("parentDataSlug", map?.get("parentDataSlug") as? String)
                    bundle.putString("parentScreenId", map?.get("parentScreenId") as? String)
                    // A missing or non-Int index is stored as -1.
                    bundle.putInt("n13b_index", map?.get("n13b_index") as? Int ?: -1)
                }

                "N13A" -> {
                    bundle.putSerializable(
                        "n13a_data",
                        map?.get("n13a_data") as? N13AInfoModel
                    )
                    bundle.putString("parentSlug", map?.get("parentSlug") as? String)
                    bundle.putString("parentDataSlug", map?.get("parentDataSlug") as? String)
                    bundle.putString("parentScreenId", map?.get("parentScreenId") as? String)
                }
            }

            return bundle
        }

         @JvmStatic
         fun inflate(inflater: LayoutInflater, parent: LinearLayout): MultiTypeHolder = inflate(inflater, parent, false)

         /** A module row (icon and title); with attachToParent it is also added to parent. */
         @JvmStatic
         fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MultiTypeHolder {
            var missingId: String
            // The view is inflated detached and added by hand, so with attachToParent set and a
            // null parent the row is returned unattached.
            val rootView = inflater.inflate(R.layout.layout_module_setting_item, parent, false)
            if (attachToParent) parent?.addView(rootView)
            val ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon) as ImageView?
            if (ivIcon != null) {
                val tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title) as QuicksandTextView?
                if (tvTitle != null) {
                    // The title goes in second and the root in first, as type 5, which getRoot
                    // reads as a RelativeLayout.
                    return MultiTypeHolder(5, tvTitle, rootView as RelativeLayout)
                }
                missingId = rootView.resources.getResourceName(R.id.tv_title)
            } else {
                missingId = rootView.resources.getResourceName(R.id.iv_icon)
            }
            // A missing icon or title fails with that view's resource name; the icon is checked
            // first.
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
