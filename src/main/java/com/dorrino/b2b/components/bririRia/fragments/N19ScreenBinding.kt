/*
 * Binds the inflated fragment_n19_screen layout to typed fields: the repeat chip group and its
 * three chips, the week-day row with seven day texts, the time and date texts and the notification
 * switch. inflate inflates the layout without attaching it and then calls bind, which looks up
 * each view by id and throws NullPointerException naming the first id it cannot find.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Binding of fragment_n19_screen: the N19 reminder step: the repeat chips (daily, weekly, once),
 * the week-day row shown for weekly reminders, the time and date texts and the notification switch.
 */
class N19ScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val dailyChip: Chip,
    @JvmField val weeklyChip: Chip,
    @JvmField val onceChip: Chip,
    @JvmField val daysContainer: LinearLayout,
    @JvmField val mondayView: TextView,
    @JvmField val tuesday: TextView,
    @JvmField val wednesdayView: TextView,
    @JvmField val dayView: TextView,
    @JvmField val tvFriday: TextView,
    @JvmField val tvSaturday: TextView,
    @JvmField val sundayView: TextView,
    @JvmField val timeText: TextView,
    @JvmField val dateView: TextView,
    @JvmField val notificationSwitch: SwitchCompat,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N19ScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): N19ScreenBinding {
            // Inflated with attach false so bind always gets the layout's own root; the parent is
            // added to by hand below.
            val root = inflater.inflate(R.layout.fragment_n19_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): N19ScreenBinding {
            // Searches the root's direct children first and then deeper, returning null when an id
            // is absent.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor order, so n19_thursday lands in dayView and the
            // other days in their named fields.
            return N19ScreenBinding(
                root as LinearLayout,
                required(R.id.n19_chip_group),
                required(R.id.n19_chip_daily),
                required(R.id.n19_chip_weekly),
                required(R.id.n19_chip_once),
                required(R.id.n19_days_container),
                required(R.id.n19_monday),
                required(R.id.n19_tuesday),
                required(R.id.n19_wednesday),
                required(R.id.n19_thursday),
                required(R.id.n19_friday),
                required(R.id.n19_saturday),
                required(R.id.n19_sunday),
                required(R.id.n19_time_text),
                required(R.id.n19_date_text),
                required(R.id.n19_notification_switch),
            )
        }
    }
}
