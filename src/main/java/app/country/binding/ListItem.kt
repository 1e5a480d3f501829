/*
 * Holds one of three roles chosen by kind: a view binding for three inflated row or card layouts,
 * a Room data-access object over the country table, or a printable deep-link request built from an
 * intent. The fields data, action and mimeType mean different things in each role, and kind tells
 * getRoot, toString and the typed getters how to cast them. The companion factories inflate a
 * layout, check its required children in a fixed order and return a binding. The data-access calls
 * hand a query or insert callable to CoroutinesRoom against the database held in data.
 */
package app.country.binding

import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.viewbinding.ViewBinding
import app.converters.Converters
import app.countries.room.Country
import app.countries.room.CountryDao
import app.countries.room.CountryInsertAdapter
import app.countries.room.CountryListQuery
import app.countries.room.InsertCallable
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.local.room.CountryDatabase_Impl
import com.dorrino.b2b.widgets.QuicksandCheckBox
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.ArrayList

/**
 * Kind 0 is a deep-link request, kinds 1, 3 and 4 are view bindings with data as the root view,
 * and kind 5 is the data-access object with data as the database.
 */
class ListItem(
    @JvmField val data: Any?,
    @JvmField var action: Any?,
    @JvmField val mimeType: Any?,
    @JvmField var kind: Int
) : ViewBinding, CountryDao {

    // Room DAO instance: the database, its insertion adapter and a converters instance
    constructor(db: CountryDatabase_Impl) : this(db, null, Converters(3), 5) {
        // Set after the delegation call because the adapter needs this, which does not exist yet
        // while the primary constructor's arguments are evaluated.
        action = CountryInsertAdapter(this, db)
    }

    // Deep link request built from an intent's data, action and type
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 0)

    companion object {
        @JvmStatic
        fun inflateItem(layoutInflater: LayoutInflater): ListItem {
            // No parent is passed, so the row gets no parent layout params and is not attached
            // anywhere.
            val root = layoutInflater.inflate(2131560360, null, false)
            // Tracks the view being looked up so that a failure names the first missing child; if
            // the icon is found but the description is not, the message names the resource of
            // 2131366097.
            var id: Int = 2131363945
            val iconImageView: AppCompatImageView? = ViewBindings.findChildViewById(root, 2131363945) as AppCompatImageView?
            if (iconImageView != null) {
                id = 2131366097
                val descriptionTextView: QuicksandTextView? = ViewBindings.findChildViewById(root, 2131366097) as QuicksandTextView?
                if (descriptionTextView != null) {
                    // Kind 3 keeps the root in data, the icon in action and the description in
                    // mimeType.
                    return ListItem(root as ConstraintLayout, iconImageView, descriptionTextView, 3)
                }
            }
            // Only reached when a required child is missing; the id is turned into its resource
            // name for the message.
            val name = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + name)
        }

        @JvmStatic
        fun inflateCard(layoutInflater: LayoutInflater): ListItem {
            // Five children are required here, but the first three are only checked for presence
            // and not kept in the binding.
            val root = layoutInflater.inflate(2131558854, null, false)
            var id: Int = 2131363020
            if (ViewBindings.findChildViewById(root, 2131363020) as AppCompatImageView? != null) {
                id = 2131363021
                if (ViewBindings.findChildViewById(root, 2131363021) as QuicksandTextView? != null) {
                    id = 2131363030
                    if (ViewBindings.findChildViewById(root, 2131363030) as QuicksandTextView? != null) {
                        id = 2131364570
                        val cardTitleTextView: QuicksandTextView? = ViewBindings.findChildViewById(root, 2131364570) as QuicksandTextView?
                        if (cardTitleTextView != null) {
                            id = 2131366566
                            val cardDescriptionTextView: QuicksandTextView? = ViewBindings.findChildViewById(root, 2131366566) as QuicksandTextView?
                            if (cardDescriptionTextView != null) {
                                // Kind 1 keeps the card root in data, the title in action and the
                                // description in mimeType.
                                return ListItem(root as CardView, cardTitleTextView, cardDescriptionTextView, 1)
                            }
                        }
                    }
                }
            }
            val name = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + name)
        }

        @JvmStatic
        fun inflateCheckable(layoutInflater: LayoutInflater, parent: LinearLayout?): ListItem {
            // The parent only supplies layout params, because attachToRoot is false.
            val root = layoutInflater.inflate(2131560463, parent, false)
            var id: Int = 2131363922
            if (ViewBindings.findChildViewById(root, 2131363922) as AppCompatImageView? != null) {
                id = 2131365166
                val checkBox: QuicksandCheckBox? = ViewBindings.findChildViewById(root, 2131365166) as QuicksandCheckBox?
                if (checkBox != null) {
                    id = 2131365686
                    val descriptionTextView: QuicksandTextView? = ViewBindings.findChildViewById(root, 2131365686) as QuicksandTextView?
                    if (descriptionTextView != null) {
                        // Kind 4 keeps the check box in action and the text in mimeType, which the
                        // checkBox and title getters return.
                        return ListItem(root as ConstraintLayout, checkBox, descriptionTextView, 4)
                    }
                }
            }
            val name = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + name)
        }

        /** The checkable row (kind 4), laid out against [parent] and not attached to it. */
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: LinearLayout?): ListItem = inflateCheckable(layoutInflater, parent)
    }

    override fun getRoot(): View {
            // Only kind 1 is treated as a card; every other kind, including 2 and the else branch,
            // casts data to ConstraintLayout.
            return when (kind) {
                1 -> data as CardView
                2 -> data as ConstraintLayout
                3 -> data as ConstraintLayout
                else -> data as ConstraintLayout
            }
        }

    /** The database, for kind 5. */
    val database: CountryDatabase_Impl get() = data as CountryDatabase_Impl

    /** The column converters, for kind 5. */
    val converters: Converters get() = mimeType as Converters

    override suspend fun getAllCountries(): MutableList<Country> {
        // Selects every row and binds no arguments, so the argument count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM countries", 0)
        // CoroutinesRoom uses this signal to cancel the running query if the calling coroutine is
        // cancelled.
        val signal = CancellationSignal()
        val callable = CountryListQuery(this, query)
        val db = (data as CountryDatabase_Impl)
        // false means the read does not open a transaction.
        return CoroutinesRoom.execute(db, false, signal, callable)
    }

    override suspend fun insertCountries(countriesList: ArrayList<Country>): LongArray {
        val callable = InsertCallable(this, countriesList)
        val db = (data as CountryDatabase_Impl)
        // true runs the insert inside a transaction, so a failure leaves none of the list written.
        return CoroutinesRoom.execute(db, true, callable)
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                // Only non-null parts are added, so an intent with action VIEW and no uri or type
                // prints NavDeepLinkRequest{ action=VIEW }.
                val builder = StringBuilder("NavDeepLinkRequest{").apply {
                    (data as Uri?)?.let { append(" uri=").append(it.toString()) }
                    (action as String?)?.let { append(" action=").append(it) }
                    (mimeType as String?)?.let { append(" mimetype=").append(it) }
                    append(" }")
                }
                return builder.toString()
            }
            else -> super.toString()
        }
    }

    /** The row's check box, for kind 4. */
    val checkBox: Any? get() = action

    /** The row's text, for kind 4. */
    val title: Any? get() = mimeType
}
