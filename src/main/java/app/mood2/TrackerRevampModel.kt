/*
 * Describes one tracked mood entry: its mood value, name and icon, emotion lists, activities, an
 * optional log note, a CustomDate with an optional string form, display colors and an optional
 * Firestore document id. Only the combined emotions list is nullable, while the positive and
 * negative lists are not.
 */
package app.mood2

import com.dorrino.b2b.model.CustomDate

data class TrackerRevampModel(
    val mood: Int,
    val moodName: String,
    val moodIcon: Int,
    val positiveEmotions: ArrayList<String>,
    val negativeEmotions: ArrayList<String>,
    val activities: ArrayList<TrackerRevampActivityModel>,
    val log: String?,
    val emotions: ArrayList<String>?,
    val date: CustomDate,
    val dateString: String?,
    val trackerIconColor: Int,
    val trackerBackgroundColor: Int,
    val firestoreDocumentId: String?,
)
