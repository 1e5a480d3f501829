/*
 * Shows a bottom sheet with two lists of course rows: the user's current courses, and the courses
 * they have not taken. Each row has an icon, a name and a click listener that carries the course
 * key. onCreateView sets the binding, and onViewCreated fills both lists through it; if the
 * binding is null, rows are inflated but never added. User data is read from FirebaseSingleton
 * only once, when the view is created.
 */
package app.dashboard.course

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners4.ActionClickListener3
import app.ui.callbacks2.ActionClickListener
import app.library.log.ExpandBottomSheetOnShowListener
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBindings

class CourseSelectionSheet(private val activity: V3DashboardActivityNew) : BottomSheetDialogFragment() {
    private var binding: CourseSelectionBinding? = null
    private val courseLookup: CourseLookup = CourseLookup()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        @Suppress("MagicNumber")
        dialog.setOnShowListener(ExpandBottomSheetOnShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the root must be a ConstraintLayout, or the cast below throws
        // ClassCastException.
        val rootView = layoutInflater.inflate(2131558856, null, false)
        // Look up each required child; the id of the first missing one is reported
        var missingId = 2131364148
        val otherCoursesList = ViewBindings.findChildViewById(rootView, 2131364148) as LinearLayoutCompat?
        if (otherCoursesList != null) {
            missingId = 2131364149
            val currentCoursesList = ViewBindings.findChildViewById(rootView, 2131364149) as LinearLayoutCompat?
            if (currentCoursesList != null) {
                missingId = 2131365942
                val otherCoursesTitle = ViewBindings.findChildViewById(rootView, 2131365942) as QuicksandTextView?
                if (otherCoursesTitle != null) {
                    missingId = 2131365943
                    // This fourth child is only checked for presence and is never passed into the
                    // binding.
                    if (ViewBindings.findChildViewById(rootView, 2131365943) as QuicksandTextView? != null) {
                        val layout = rootView as ConstraintLayout
                        binding = CourseSelectionBinding(layout, otherCoursesList, currentCoursesList, otherCoursesTitle)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys of the user's course map are the courses already taken. A null user makes this
        // null, which skips the current rows and also leaves the not-taken list empty.
        val allCurrentCourses=FirebaseSingleton.user?.courseNameMap?.keys
        allCurrentCourses?.forEach {course->
            val isCurrentCourse=course==FirebaseSingleton.user?.currentCourseName
            // The list is passed only as the parent for layout params, with attachToRoot false, so
            // the row is added explicitly. Map keys are unique, so at most one row matches the
            // current course name.
            val view = requireActivity().layoutInflater.inflate(2131560394, binding?.currentCoursesList as LinearLayoutCompat?, false)
            view.findViewById<QuicksandTextView>(R.id.text)?.text = Constants.getCourseDisplayName(course)

            // The current course's activity icon is swapped for a fixed drawable, and its icon and
            // text get the same colour; other rows hide the activity icon.
            if (isCurrentCourse) {
                view.findViewById<AppCompatImageView>(R.id.activity_icon)?.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        2131232307
                    )
                )
                view.findViewById<QuicksandTextView>(R.id.text)?.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        2131100734
                    )
                )
                view.findViewById<AppCompatImageView>(R.id.activity_icon)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        2131100734
                    )
                )
            } else {
                view.findViewById<AppCompatImageView>(R.id.activity_icon)?.visibility = View.GONE
            }
            // Every current-course row hides its dashed path start, whereas among not-taken rows
            // only the last one does.
            view.findViewById<View>(R.id.dashedPathStartPoint)?.visibility = View.GONE
            // Keys outside CourseLookup's six fall back to a fixed icon instead of failing.
            view.findViewById<AppCompatImageView>(R.id.course_icon)?.setImageResource(courseLookup.getCourseIconRes(course) ?: 2131232188)
            view.setOnClickListener(ActionClickListener3(3, this, course))

            binding?.let { (it.currentCoursesList as LinearLayoutCompat).addView(view) }


        }
        // Not-taken courses follow the order of allCourses, not the map. Example: a user with
        // stress and sleep gets depression, worry, anger, happiness.
        val notTakenCoursesList=ArrayList<String>()
        val allCourses = arrayOf("depression", "stress", "worry", "sleep", "anger", "happiness")


        allCourses.forEach { course ->

            if (allCurrentCourses != null && !allCurrentCourses.contains(course)) {
                notTakenCoursesList.add(course)
            }
        }
        // With nothing left to take, or no user, the other-courses title is hidden and its list
        // stays empty.
        if(notTakenCoursesList.isEmpty()){
            binding?.otherCoursesTitle?.visibility=View.GONE
        } else {
            notTakenCoursesList.forEachIndexed { index, course ->
                val isLastItem = (index == notTakenCoursesList.size - 1)
                val view = requireActivity().layoutInflater.inflate(2131560394, binding?.otherCoursesList as LinearLayoutCompat?, false)

                view.findViewById<QuicksandTextView>(R.id.text)?.text = Constants.getCourseDisplayName(course)
                view.findViewById<QuicksandTextView>(R.id.subtitle)?.visibility = View.GONE
                // Only the final not-taken row hides its dashed path start point.
                if (isLastItem) view.findViewById<View>(R.id.dashedPathStartPoint)?.visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.course_icon)?.setImageResource(courseLookup.getCourseIconRes(course) ?: 2131232188)

                // Not-taken rows get ActionClickListener with 1, while current rows get
                // ActionClickListener3 with 3; both receive this sheet and the course key.
                view.setOnClickListener(ActionClickListener(1, this, course))
                binding?.let { (it.otherCoursesList as LinearLayoutCompat).addView(view) }
            }

        }
    }
}
