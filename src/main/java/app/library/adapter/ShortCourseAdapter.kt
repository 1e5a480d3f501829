package app.library.adapter

import androidx.recyclerview.widget.RecyclerView

class ShortCourseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
}
