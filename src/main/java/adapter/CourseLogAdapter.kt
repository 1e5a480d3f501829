package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.dorrino.b2b.R
import com.dorrino.b2b.components.logs.model.CourseLog
import com.dorrino.b2b.components.logs.utils.LogUtils.LogType
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The courses of the course-log picker (CourseLogBottomSheet) for logs of [logType]: one row per
 * course with its icon and name. A tap on a row calls [onCourseSelected] with the course's id, its
 * position and the course itself.
 */
class CourseLogAdapter(
    val courseLogs: ArrayList<CourseLog>,
    val logType: LogType,
    val glide: RequestManager,
    val onCourseSelected: (String, Int, CourseLog) -> Unit,
) : RecyclerView.Adapter<CourseLogAdapter.CourseLogViewHolder>() {

    class CourseLogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.course_log_icon)
        val title: QuicksandTextView = view.findViewById(R.id.course_log_title)
    }

    override fun getItemCount(): Int = courseLogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseLogViewHolder =
        CourseLogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_log_row, parent, false))

    override fun onBindViewHolder(holder: CourseLogViewHolder, position: Int) {
        val courseLog = courseLogs[position]
        holder.title.text = courseLog.title
        // A course without an icon leaves the icon out rather than showing a recycled row's one.
        if (courseLog.iconUrl.isNullOrBlank()) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
            glide.load(courseLog.iconUrl).into(holder.icon)
        }
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onCourseSelected(courseLogs[index].courseId, index, courseLogs[index])
        }
    }
}
