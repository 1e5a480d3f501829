/*
 * Groups a list of MultiTrackerModel entries under one Long timestamp in milliseconds.
 */
package app.mood2

import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel

data class MoodLogItem(val dateInMillis: Long, val list: ArrayList<MultiTrackerModel>)
