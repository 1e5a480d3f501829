/*
 * One class that plays several unrelated roles, chosen by the constructor used and recorded in
 * kind, with the untyped slots first and second holding that role's data. Kind 1 is a streak
 * lookup called through invoke, kind 3 is a view binding built by inflate, kind 2 is a name/value
 * pair printed by toString, kind 5 seeds a polynomial list over a Galois field, and kind 6 holds
 * gradient colors and stop positions. Each reader casts first or second to the type its kind
 * stores, so a call made under a different kind throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package app.experiment.notifications

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.api.internal.zao
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.delay
import garrelio.data.GarreLioRepository
import garrelio.data.TrackerStats
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.GenericGFPoly
import androidx.viewbinding.ViewBindings

class EvveTecActivityRepository : ViewBinding {
    // Selects the role of this instance and how [first] and [second] are used
    val kind: Int
    /**
     * Written only by the constructors; kind 0 leaves both slots null.
     */
    var first: Any? = null
    var second: Any? = null

    constructor() {
        kind = 0
    }

    /** Kind 0 (the profile stats screen's repository): the tag its readers log under. */
    val logTag: String = LogHelper.makeLogTag("EvveTecActivityRepository")

    /** Kind 0: the signed-in user's profile as last synced from the database; null when signed out. */
    fun getUserReference(): User? = FirebaseSingleton.user

    constructor(apiHelper: zao, dialog: AlertDialog) {
        kind = 4
        second = apiHelper
        first = dialog
    }

    constructor(attrName: String, attrValue: String) {
        kind = 2
        first = attrName
        second = attrValue
    }

    constructor(garreLioRepository: GarreLioRepository) {
        kind = 1
        second = garreLioRepository
        first = LogHelper.makeLogTag("GetCurrentStreakUseCase")
    }

    constructor(root: ConstraintLayout, textView: QuicksandTextView) {
        kind = 3
        first = root
        second = textView
    }

    constructor(field: GenericGF) {
        kind = 5
        first = field
        // The list is assigned to second before the add, and it ends up holding just the constant
        // polynomial 1.
        val generators = ArrayList<GenericGFPoly>()
        second = generators
        generators.add(GenericGFPoly(field, intArrayOf(1)))
    }

    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        kind = 6
        // The positions list must be at least as long as colors, or positions[i] throws
        // IndexOutOfBoundsException; any extra positions are ignored.
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i]
            (second as FloatArray)[i] = positions[i]
        }
    }

    constructor(startColor: Int, endColor: Int) {
        kind = 6
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops spaced evenly: start at 0.0, middle at 0.5, end at 1.0.
     */
    constructor(startColor: Int, middleColor: Int, endColor: Int) {
        kind = 6
        first = intArrayOf(startColor, middleColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Waits delayMillis and then returns only the current and longest streak from the repository
     * stored in second. Any exception, including cancellation during the delay, is logged under
     * the tag in first and gives TrackerStats(0, 0).
     */
    suspend operator fun invoke(userId: String, delayMillis: Long): TrackerStats {
        return try {
            delay(delayMillis)
            val stats = (second as GarreLioRepository).getTrackerStats(userId)
            TrackerStats(stats.currentStreak, stats.longestStreak)
        } catch (e: Exception) {
            LogHelper.e(first as String?, e)
            TrackerStats(0, 0)
        }
    }

    /**
     * Valid only for kind 3, where first holds the inflated ConstraintLayout.
     */
    override fun getRoot(): View {
        return first as ConstraintLayout
    }

    override fun toString(): String {
        return when (kind) {
            // For example, kind 2 built from ("os", "14") prints DeviceAttribute(name='os',
            // value='14').
            2 -> "DeviceAttribute(name='${first as String}', value='${second as String}')"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EvveTecActivityRepository {
            // Inflates with no parent and attachToRoot false, so the caller must attach the view
            // itself, and the root must be a ConstraintLayout for the cast below.
            val view = inflater.inflate(2131560460, null, false)
            val textView = ViewBindings.findChildViewById(view, 2131365211) as QuicksandTextView?
            if (textView == null) {
                val resourceName = view.resources.getResourceName(2131365211)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            return EvveTecActivityRepository(view as ConstraintLayout, textView)
        }
    }
}
