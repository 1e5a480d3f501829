/*
 * Packs several unrelated roles into one class, told apart by kind and filled into two untyped
 * slots, first and second. Kind 0 holds a Context and SdkInstance for getStore, kind 1 holds stack
 * trace filters for b, kind 5 holds an in-app response key and a fragment for zza, and kind 7
 * holds a WorkDatabase_Impl and its insertion adapter for the WorkNameDao methods. Kinds 2, 4 and
 * 6 come from the companion inflaters and act as view bindings through getRoot. Most methods cast
 * first and second to the types their kind stores, so calling one on a holder of another kind
 * throws ClassCastException.
 */
package app.notification.push

import C.t_2
import S8.a_2
import core.model.SdkInstance as u_2
import Xa.v_2
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.internal.measurement.zzo
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.File
import java.util.Objects
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import app.config.F0_2
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import androidx.work.impl.model.WorkName
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.model.WorkNameDao
import androidx.sqlite.db.SupportSQLiteStatement
import app.core3.f_2

class ComponentHolder: a_2, WorkNameDao, ResourceEncoder<BitmapDrawable>, zzo, androidx.viewbinding.ViewBinding {

    /**
     * Untyped slots whose meaning depends on kind; for example kind 7 keeps the database in first
     * and its WorkName insertion adapter in second.
     */
    val first: Any?
    val second: Any?

    // Role of this holder; decides how first and second are read
    val kind: Int

    /**
     * Sets all three slots directly; the inflaters use it, as does encode, which expects first to
     * be a BitmapPool and second a BitmapEncoder.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(context: Context?, sdkInstance: u_2) {
        kind = 0
        this.first = context
        this.second = sdkInstance
    }

    /**
     * Kind 1: first holds the filters that b applies, and second holds the fallback b applies when
     * the frames still exceed its limit.
     */
    constructor(filters: Array<a_2>?) {
        kind = 1
        this.first = filters
        this.second = t_2(10)
    }

    /**
     * Kind 5: a null campaignFragment throws NullPointerException here, before second is set, so
     * zza always finds a fragment in second.
     */
    constructor(campaignFragment: F0_2?, inAppResponse: String?) {
        kind = 5
        this.first = inAppResponse
        Objects.requireNonNull(campaignFragment)
        this.second = campaignFragment
    }

    /**
     * Kind 7: workDatabase must be non-null, because the adapter is built on it at once.
     */
    constructor(workDatabase: WorkDatabase_Impl?) {
        kind = 7
        this.first = workDatabase
        // The WorkName insertion adapter of Room's generated WorkNameDao_Impl (an anonymous class there).
        this.second = object : EntityInsertionAdapter<WorkName>(workDatabase!!) {
            // OR IGNORE makes SQLite skip a row that would break a table constraint instead of
            // raising an error.
            override fun createQuery(): String = "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: WorkName) {
                statement.bindString(1, entity.name)
                statement.bindString(2, entity.workSpecId)
            }
        }
    }

    companion object {
        @JvmStatic
        fun inflateComposeBinding(inflater:LayoutInflater) : ComponentHolder {
            // With a null parent and attachToRoot false, inflate returns the layout's own root
            // view.
            val rootView = inflater.inflate(R.layout.activity_wizard, null, false)
            val id = R.id.compose_view
            // A missing child throws NullPointerException naming the resource, so a layout change
            // shows up at inflation.
            val composeView: ComposeView = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as ComposeView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
            // Kind 2, which getRoot reads back as a LinearLayout.
            return ComponentHolder(2, rootView as LinearLayout, composeView)
        }
        /** One suggested action row of a goal's details (item_goal_suggested_action), not attached to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ComponentHolder {
            val rootView = inflater.inflate(R.layout.item_goal_suggested_action, parent, false)
            val id = R.id.tv_goal_suggested_action
            val textView: QuicksandTextView = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as QuicksandTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
            return ComponentHolder(6, rootView as ConstraintLayout, textView)
        }
        @JvmStatic
        fun inflateConstraintBinding(inflater:LayoutInflater, parent: LinearLayout) : ComponentHolder {
            // Kind 4: inflation fails if either button is missing, and second holds button2.
            val rootView = inflater.inflate(R.layout.auth_screen, parent, false)
            var id = R.id.auth_screen_button1
            val button1: QuicksandTextView = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as QuicksandTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
            id = R.id.auth_screen_button2
            val button2: QuicksandTextView = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as QuicksandTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
            return ComponentHolder(4, rootView as ConstraintLayout, button2)
        }
    }

    /** Kind 6: the suggested action row's text. */
    val textView: QuicksandTextView get() = second as QuicksandTextView

    /** Kind 6: the suggested action row itself. */
    val rootLayout: ConstraintLayout get() = first as ConstraintLayout

    /**
     * Kind 0 only: second must be the SdkInstance and first the Context, the same pair
     * RegistrationStore reads.
     */
    fun getStore(): v_2 = f_2.i(second as u_2, first as Context).b.w()

    /**
     * Kinds 2 and 3 have their own root types; every other kind is cast to ConstraintLayout, which
     * covers kinds 4 and 6.
     */
    override fun getRoot(): View = when(kind) {
        2 -> first as LinearLayout
        3 -> first as ScrollView
        else -> first as ConstraintLayout
    }

    override fun zza(key: String?): String? {
        // Kind 5: first names an entry in the fragment's map e. If first is "a" and e maps "a" to
        // {"k": "v"}, then zza("k") gives "v" and zza("x") gives null.
        val map = (second as F0_2).e.get(first as String?) as Map<*, *>?
        return if (map != null && map.containsKey(key)) map[key] as String? else null
    }

    override fun insert(entity: WorkName) {
        val db = first as WorkDatabase_Impl
        // Room rejects blocking access while a suspending transaction is open on this thread. The
        // insert commits only if setTransactionSuccessful runs, and endTransaction in finally
        // rolls it back otherwise.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (second as EntityInsertionAdapter<WorkName?>).insert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Kind 1: for a 2000-frame trace, the first filter is applied to the input. If its result
     * still exceeds 1024 frames, the t_2 in second is applied to that result. Once a trace passes
     * the limit, the filters array needs at least one entry.
     */
    override fun b(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Stack traces above 1024 frames are trimmed
        if (stackTraceElements.size <= 1024) return stackTraceElements
        var result = stackTraceElements
        for(i in 0 until 1) {
            val filter = first as Array<a_2>
            if (result.size <= 1024) break
            result = filter[i].b(stackTraceElements)
        }
        if(result.size > 1024) result = (second as t_2).b(result)
        return result
    }

    override fun getNamesForWorkSpecId(str: String): List<String> {
        // The query comes from Room's pool and must be released, which the finally block does
        // after closing the cursor.
        val query = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1)
        if(str == null) query.bindNull(1)
        else query.bindString(1, str)
        val db = first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val temp = androidx.room.util.query(db, query, false, null)
        return try {
            val result = arrayListOf<String?>()
            result.ensureCapacity(temp.count)
            // Null column values are kept as null entries.
            while(temp.moveToNext()) result.add(if (temp.isNull(0)) null else temp.getString(0))
            result as List<String>
        } finally {
            temp.close()
            query.release()
        }
    }

    // Kind 7: the other WorkNameDao query, the ids of the work specs enqueued under a unique name.
    override fun getWorkSpecIdsWithName(name: String): List<String> {
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM workname WHERE name=?", 1)
        query.bindString(1, name)
        val db = first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        return try {
            // The list is presized to the cursor's row count, so copying never grows it.
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) result.add(cursor.getString(0))
            result
        } finally {
            // Closing the cursor and releasing the pooled query happen even if reading throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * TRANSFORMED tells Glide to cache the resource after transformation rather than the source
     * data.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.TRANSFORMED

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        // The drawable's bitmap is wrapped with the BitmapPool in first so that the BitmapEncoder
        // in second can write it to file.
        val transform = BitmapResource(data.get().bitmap, first as BitmapPool)
        return (second as BitmapEncoder).encode(transform, file, options)
    }

}
