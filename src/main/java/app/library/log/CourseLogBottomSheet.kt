/*
 * Shows a list of course logs in a bottom sheet that opens fully expanded, and reports the tapped
 * log back to the fragment that opened it. The two-argument constructor stores the list and the
 * listener; the no-argument one starts with an empty list. onCreateDialog attaches
 * ExpandBottomSheetOnShowListener, onCreateView inflates the binding, and onViewCreated reads the
 * "logType" argument to pick the heading and builds the adapter. A tap notifies the listener, if
 * it implements LogSelectionListener, and then dismisses the sheet.
 */
package app.library.log

import adapter.CourseLogAdapter
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.ListItemBinding3
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.components.logs.model.CourseLog
import com.dorrino.b2b.components.logs.utils.LogUtils.LogType
import base.BaseFragment

class CourseLogBottomSheet : BottomSheetDialogFragment {

    /**
     * The same list object is handed to the adapter in onViewCreated, so it must be filled before
     * the view is created.
     */
    var courseLogs: ArrayList<CourseLog>
    /**
     * Stored as BaseFragment and cast back to LogSelectionListener on each tap; if null or not a
     * listener, a tap only dismisses.
     */
    var selectionListener: BaseFragment? = null
    /**
     * Null until onCreateView runs, which is why onViewCreated works inside binding?.let.
     */
    var binding: ListItemBinding3? = null


    constructor() : super() {
        courseLogs = ArrayList()
    }

    /**
     * The listener must also be a BaseFragment, or the cast throws ClassCastException.
     */
    constructor(courseList: ArrayList<CourseLog>, listener: LogSelectionListener) : this() {
        courseLogs = courseList
        this.selectionListener = listener as BaseFragment
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ExpandBottomSheetOnShowListener())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the returned root is not attached here.
        binding = ListItemBinding3.inflate(layoutInflater, null, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // requireArguments throws if no bundle was set, and the final cast throws if "logType"
            // is missing or not a LogType; API 33 and later use the typed getSerializable
            // overload.
            val logType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getSerializable("logType", LogType::class.java) else requireArguments().getSerializable("logType") as? LogType) as LogType
            // MAIN_PLAN_LOGS takes the first string resource; every other log type takes the
            // second.
            val text = if (logType == LogType.MAIN_PLAN_LOGS) getString(2132018530) else getString(2132018529)
            (it.labelText as android.widget.TextView).text = text
            (it.valueText as androidx.recyclerview.widget.RecyclerView).adapter = CourseLogAdapter(courseLogs, logType, Glide.with(requireContext()), { courseLog, _, _ ->
                (selectionListener as? LogSelectionListener)?.onLogSelected(courseLog)
                // Dismisses only after the listener call has returned.
                this@CourseLogBottomSheet.dismiss()

            })
            (it.valueText as androidx.recyclerview.widget.RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

    }


    interface LogSelectionListener {
        fun onLogSelected(courseId: String)
    }

}
