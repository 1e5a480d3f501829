/*
 * Holds a fixed catalog of activities in nine groups, each entry a name with a full-colour and a
 * monochrome drawable, and turns names, mood levels, ratings and average scores into drawable or
 * colour resources and labels. Lookups by position take a group index whose order matches the
 * category order of getActivitiesByCategory, and the instance mood helpers forward to the
 * companion functions. The companion also builds a week's seven days from a millisecond timestamp,
 * with getWeekDays relying on getDayOfWeekIndex, and formats dates in the system zone. Emotions
 * come as a primary-to-secondary map, read by getEmotionIcon, and an instance word map with its
 * reverse index.
 */
package app.activities

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import com.dorrino.b2b.R

/**
 * Every property is built when an instance is constructed, except activityCounts, which waits for
 * its first read; the companion functions need no instance at all.
 */
class ActivityCatalog {
    /**
     * Group 0, the "Social" category. Each Triple is (display name, coloured drawable, monochrome
     * drawable), and the names are also the keys of activityCounts, so renaming an entry here
     * means renaming it there as well.
     */
    val socialActivities = listOf(
        Triple("Friends", R.drawable.friends, R.drawable.friends_mono),
        Triple("Cinema", R.drawable.cinema, R.drawable.cinema_mono),
        Triple("Family", R.drawable.family, R.drawable.family_mono),
        Triple("Date", R.drawable.date, R.drawable.date_mono),
    )

    /**
     * Group 1, listed under the category "Work"; the alias "Working" points to that category.
     */
    val workTasks = listOf(
        Triple("Networking", R.drawable.networking, R.drawable.networking_mono),
        Triple("Work Tasks", R.drawable.work_tasks, R.drawable.work_tasks_mono),
        Triple("Planning", R.drawable.planning, R.drawable.planning_mono),
        Triple("Co-ordination", R.drawable.co_ordination, R.drawable.co_ordination_mono),
    )

    /**
     * Group 2, the "Hobbies" category.
     */
    val hobbyActivities = listOf(
        Triple("Gardening", R.drawable.gardening, R.drawable.gardening_mono),
        Triple("Painting", R.drawable.painting, R.drawable.painting_mono),
        Triple("Journaling", R.drawable.journaling, R.drawable.journaling_mono),
        Triple("Gaming", R.drawable.gaming, R.drawable.gaming_mono),
        Triple("Shows & movies", R.drawable.shows_movies, R.drawable.shows_movies_mono),
        Triple("Reading", R.drawable.reading, R.drawable.reading_mono),
        Triple("Music", R.drawable.music, R.drawable.music_mono),
    )

    /**
     * Group 3, the "Physical Activities" category; the alias "Exercise" points here.
     */
    val physicalActivities = listOf(
        Triple("Gymming", R.drawable.gymming, R.drawable.gymming_mono),
        Triple("Running", R.drawable.running, R.drawable.running_mono),
        Triple("Jogging", R.drawable.jogging, R.drawable.jogging_mono),
        Triple("Walking", R.drawable.walking, R.drawable.walking_mono),
        Triple("Swimming", R.drawable.swimming, R.drawable.swimming_mono),
        Triple("Hiking", R.drawable.hiking, R.drawable.hiking_mono),
        Triple("Time in Nature", R.drawable.time_in_nature, R.drawable.time_in_nature_mono),
    )

    /**
     * Group 4, the "Well-being" category; the alias "Sleeping" points here.
     */
    val wellBeingActivities = listOf(
        Triple("Therapy", R.drawable.therapy, R.drawable.therapy_mono),
        Triple("Spa", R.drawable.spa, R.drawable.spa_mono),
        Triple("Massage", R.drawable.massage, R.drawable.massage_mono),
        Triple("Skincare", R.drawable.skincare, R.drawable.skincare_mono),
        Triple("Time with Pets", R.drawable.time_with_pets, R.drawable.time_with_pets_mono),
        Triple("Physical Therapy", R.drawable.physical_therapy, R.drawable.physical_therapy_mono),
        Triple("Doctor Visit", R.drawable.doctor_visit, R.drawable.doctor_visit_mono),
        Triple("Meditating", R.drawable.meditating, R.drawable.meditating_mono),
        Triple("Mindfulness", R.drawable.mindfulness, R.drawable.mindfulness_mono),
        Triple("Support Group", R.drawable.support_group, R.drawable.support_group_mono),
    )

    /**
     * Group 5, the "Chores" category.
     */
    val choreActivities = listOf(
        Triple("Cleaning", R.drawable.cleaning, R.drawable.cleaning_mono),
        Triple("Laundry", R.drawable.laundry, R.drawable.laundry_mono),
        Triple("Dishes", R.drawable.dishes, R.drawable.dishes_mono),
        Triple("Dusting", R.drawable.dusting, R.drawable.dusting_mono),
        Triple("Cooking", R.drawable.cooking, R.drawable.cooking_mono),
        Triple("Shopping", R.drawable.shopping, R.drawable.shopping_mono),
        Triple("Budgeting", R.drawable.budgeting, R.drawable.budgeting_mono),
        Triple("Home Repairs", R.drawable.home_repairs, R.drawable.home_repairs_mono),
        Triple("Organising", R.drawable.organising, R.drawable.organising_mono),
    )

    /**
     * Group 6, the "Creative Expression" category.
     */
    val creativeActivities =
        listOf(
            Triple("Writing", R.drawable.writing, R.drawable.writing_mono),
            Triple("Drawing", R.drawable.drawing, R.drawable.drawing_mono),
            Triple("Sculpting", R.drawable.sculpting, R.drawable.sculpting_mono),
            Triple("Pottery", R.drawable.pottery, R.drawable.pottery_mono),
            Triple("Photography", R.drawable.photography, R.drawable.photography_mono),
            Triple("Music Composition", R.drawable.music_comp, R.drawable.music_comp_mono),
            Triple("Baking/Cooking", R.drawable.baking, R.drawable.baking_mono),
            Triple("DIY Projects", R.drawable.diy, R.drawable.diy_mono),
        )

    /**
     * Group 7, the "Travel" category; the alias "Travelling" points here.
     */
    val travelActivities = listOf(
        Triple("Day Trips", R.drawable.day_trips, R.drawable.day_trips_mono),
        Triple("Weekend Getaway", R.drawable.weekend_getaway, R.drawable.weekend_getaway_mono),
        Triple("Cultural Trip", R.drawable.cultural_trip, R.drawable.cultural_trip_mono),
        Triple("Historical Tour", R.drawable.historical_tour, R.drawable.historical_tour_mono),
        Triple("Nature", R.drawable.nature, R.drawable.nature_mono),
        Triple("Food Tour", R.drawable.food_tour, R.drawable.food_tour_mono),
        Triple("Adventure Travel", R.drawable.adventure_travel, R.drawable.adventure_travel_mono),
        Triple("Theme Park", R.drawable.theme_park, R.drawable.theme_park_mono),
    )

    /**
     * Group 8, the "Entertainment" category; getActivityName and getActivityItem also send every
     * group index outside 0 to 7 to this list.
     */
    val entertainmentActivities = listOf(
        Triple("Concert", R.drawable.concert, R.drawable.concert_mono),
        Triple("Theatre Performance", R.drawable.theatre_performance, R.drawable.theatre_performance_mono),
        Triple("Art Exhibition", R.drawable.art_exhibition, R.drawable.art_exhibition_mono),
        Triple("Festival", R.drawable.festival, R.drawable.festival_mono),
        Triple("Comedy Show", R.drawable.comedy_show, R.drawable.comedy_show_mono),
        Triple("Sporting Event", R.drawable.sporting_event, R.drawable.sporting_event_mono),
        Triple("Local Meetup", R.drawable.local_meetup, R.drawable.local_meetup_mono),
        Triple("Game Night", R.drawable.game_night, R.drawable.game_night_mono),
        Triple("Movies", R.drawable.movies, R.drawable.movies_mono),
    )

    /**
     * Maps each catalog name to the size of the group it belongs to, not to any usage count:
     * "Friends" gives 4 because socialActivities has four entries, and "Therapy" gives 10. It is
     * built on first read and the same HashMap instance is returned on every later read, so any
     * change made through it is seen by all later readers.
     */
    val activityCounts: HashMap<String, Int> by lazy {
        // Keys must match the catalog names exactly, case included; a lookup of a name missing
        // here gets null rather than a size.
        hashMapOf(
            "Friends" to socialActivities.size,
            "Cinema" to socialActivities.size,
            "Family" to socialActivities.size,
            "Date" to socialActivities.size,
            "Networking" to workTasks.size,
            "Work Tasks" to workTasks.size,
            "Planning" to workTasks.size,
            "Co-ordination" to workTasks.size,
            "Gardening" to hobbyActivities.size,
            "Painting" to hobbyActivities.size,
            "Journaling" to hobbyActivities.size,
            "Gaming" to hobbyActivities.size,
            "Shows & movies" to hobbyActivities.size,
            "Reading" to hobbyActivities.size,
            "Music" to hobbyActivities.size,
            "Gymming" to physicalActivities.size,
            "Running" to physicalActivities.size,
            "Jogging" to physicalActivities.size,
            "Walking" to physicalActivities.size,
            "Swimming" to physicalActivities.size,
            "Hiking" to physicalActivities.size,
            "Time in Nature" to physicalActivities.size,
            "Therapy" to wellBeingActivities.size,
            "Spa" to wellBeingActivities.size,
            "Massage" to wellBeingActivities.size,
            "Skincare" to wellBeingActivities.size,
            "Time with Pets" to wellBeingActivities.size,
            "Physical Therapy" to wellBeingActivities.size,
            "Doctor Visit" to wellBeingActivities.size,
            "Meditating" to wellBeingActivities.size,
            "Mindfulness" to wellBeingActivities.size,
            "Support Group" to wellBeingActivities.size,
            "Cleaning" to choreActivities.size,
            "Laundry" to choreActivities.size,
            "Dishes" to choreActivities.size,
            "Dusting" to choreActivities.size,
            "Cooking" to choreActivities.size,
            "Shopping" to choreActivities.size,
            "Budgeting" to choreActivities.size,
            "Home Repairs" to choreActivities.size,
            "Organising" to choreActivities.size,
            "Writing" to creativeActivities.size,
            "Drawing" to creativeActivities.size,
            "Sculpting" to creativeActivities.size,
            "Pottery" to creativeActivities.size,
            "Photography" to creativeActivities.size,
            "Music Composition" to creativeActivities.size,
            "Baking/Cooking" to creativeActivities.size,
            "DIY Projects" to creativeActivities.size,
            "Day Trips" to travelActivities.size,
            "Weekend Getaway" to travelActivities.size,
            "Cultural Trip" to travelActivities.size,
            "Historical Tour" to travelActivities.size,
            "Nature" to travelActivities.size,
            "Food Tour" to travelActivities.size,
            "Adventure Travel" to travelActivities.size,
            "Theme Park" to travelActivities.size,
            "Concert" to entertainmentActivities.size,
            "Theatre Performance" to entertainmentActivities.size,
            "Art Exhibition" to entertainmentActivities.size,
            "Festival" to entertainmentActivities.size,
            "Comedy Show" to entertainmentActivities.size,
            "Sporting Event" to entertainmentActivities.size,
            "Local Meetup" to entertainmentActivities.size,
            "Game Night" to entertainmentActivities.size,
            "Movies" to entertainmentActivities.size,
        )
    }

    // Maps older activity names to the category they now belong to.
    val activityAliases = mapOf(
        "Exercise" to "Physical Activities",
        "Sleeping" to "Well-being",
        "Working" to "Work",
        "Social Media" to "Social",
        "Travelling" to "Travel",
    )

    /**
     * Returns only the display name at the given position; for example (2, 4) picks
     * hobbyActivities[4], which is "Shows & movies".
     */
    fun getActivityName(groupIndex: Int, index: Int): String {
        // Group indices follow the category order of getActivitiesByCategory; any value other than
        // 0 to 7, negative ones included, falls to the entertainment group, while an index past
        // the end of the chosen list throws IndexOutOfBoundsException.
        return when (groupIndex) {
            0 -> socialActivities[index].first
            1 -> workTasks[index].first
            2 -> hobbyActivities[index].first
            3 -> physicalActivities[index].first
            4 -> wellBeingActivities[index].first
            5 -> choreActivities[index].first
            6 -> creativeActivities[index].first
            7 -> travelActivities[index].first
            else -> entertainmentActivities[index].first
        }
    }

    /**
     * Same selection as getActivityName but returns the whole Triple, so callers also get both
     * drawables; for example (7, 0) gives the "Day Trips" triple.
     */
    fun getActivityItem(
        groupIndex: Int,
        index: Int,
    ): Triple<String, Int, Int> {
        // Kept in the same branch order as getActivityName; if a group is added or moved in one,
        // the other must follow or the name and the icons for the same index pair will disagree.
        return when (groupIndex) {
            0 -> socialActivities[index]
            1 -> workTasks[index]
            2 -> hobbyActivities[index]
            3 -> physicalActivities[index]
            4 -> wellBeingActivities[index]
            5 -> choreActivities[index]
            6 -> creativeActivities[index]
            7 -> travelActivities[index]
            else -> entertainmentActivities[index]
        }
    }

    /**
     * Resolves an alias to its category and then to that category's icon: "Exercise" gives
     * "Physical Activities" and so R.drawable.physical_activities.
     */
    fun getCategoryIconForAlias(activityAlias: String): Int {
        // A string that is not an alias key, such as a current catalog name like "Friends", yields
        // null here and falls back to the launcher foreground drawable, the same fallback
        // getCategoryIcon uses for unknown categories.
        return activityAliases[activityAlias]?.let { getCategoryIcon(it) }
            ?: R.drawable.ic_launcher_foreground
    }

    /**
     * Builds a fresh map on every call; mapOf keeps insertion order, so iterating it gives the
     * categories in group-index order 0 to 8, and its keys are the strings getCategoryIcon and the
     * alias values use.
     */
    fun getActivitiesByCategory(): Map<String, List<String>> {
        return mapOf(
            "Social" to socialActivities.map { it.first },
            "Work" to workTasks.map { it.first },
            "Hobbies" to hobbyActivities.map { it.first },
            "Physical Activities" to physicalActivities.map { it.first },
            "Well-being" to wellBeingActivities.map { it.first },
            "Chores" to choreActivities.map { it.first },
            "Creative Expression" to creativeActivities.map { it.first },
            "Travel" to travelActivities.map { it.first },
            "Entertainment" to entertainmentActivities.map { it.first },
        )
    }


    /** The colour of a mood level (1 to 5), as the insights charts show it. */
    fun moodColorRes(mood: Int): Int = getLevelColor(mood)

    /** The colour of a mood value between levels, taken from the nearest level. */
    fun moodValueColorRes(mood: Double): Int = getLevelColor(kotlin.math.round(mood).toInt())

    /** The icon of a mood level (1 to 5). */
    fun moodDrawableRes(mood: Int): Int = getLevelIcon(mood)

    /** The drawable of mood [level] (1 to 5), as the mood logs show it. */
    fun getMoodEmoji(level: Int): Int = getLevelIcon(level)

    /** The colour of mood [level] (1 to 5). */
    fun getMoodColor(level: Int): Int = getLevelColor(level)

    /** The icon of an activity missing from the catalog: its category's icon by alias. */
    fun getFallbackActivityImage(activity: String): Int = getCategoryIconForAlias(activity)

    /** Every catalog activity with its icon. */
    fun getActivityImages(): Map<String, Int> =
        getActivitiesByCategory().values.flatten().associateWith { getActivityIcon(it) }

    /**
     * Stateless lookups callable without an instance; the instance helpers above call them
     * directly.
     */
    companion object {
        /**
         * Exact, case-sensitive match against a short list that includes the alias names such as
         * "Exercise" and "Sleeping"; most catalog names, for example "Running", are not listed and
         * get the gardening icon, which is therefore what getActivityImages returns for them.
         */
        fun getActivityIcon(activity: String): Int {
            return when (activity) {
                "Friends" -> R.drawable.ic_friends
                "Family" -> R.drawable.ic_family
                "Date" -> R.drawable.ic_date
                "Exercise" -> R.drawable.ic_exercise
                "Cooking" -> R.drawable.ic_cooking
                "Cleaning" -> R.drawable.ic_cleaning
                "Meditating" -> R.drawable.ic_meditating
                "Movies" -> R.drawable.ic_movies
                "Reading" -> R.drawable.ic_reading
                "Shopping" -> R.drawable.ic_shopping
                "Sleeping" -> R.drawable.ic_sleeping
                "Social Media" -> R.drawable.ic_social_media
                "Travelling" -> R.drawable.ic_travelling
                "Working" -> R.drawable.ic_working
                else -> R.drawable.ic_gardening
            }
        }

        /**
         * Expects a category name, not an activity name: the matched strings are the keys of
         * getActivitiesByCategory and the values of activityAliases, and anything else gives the
         * launcher foreground drawable.
         */
        fun getCategoryIcon(activity: String): Int {
            return when (activity) {
                "Social" -> R.drawable.social
                "Work" -> R.drawable.work
                "Hobbies" -> R.drawable.hobbies
                "Physical Activities" -> R.drawable.physical_activities
                "Well-being" -> R.drawable.well_being
                "Chores" -> R.drawable.chores
                "Creative Expression" -> R.drawable.creative_expression
                "Travel" -> R.drawable.travel
                "Entertainment" -> R.drawable.entertainment
                else -> R.drawable.ic_launcher_foreground
            }
        }

        /**
         * Covers the seven primary emotions, the same set as the keys of getSecondaryEmotions; any
         * other string, a secondary emotion included, gets the happy icon, which is why
         * getEmotionIcon maps a secondary to its primary first.
         */
        fun getPrimaryEmotionIcon(primaryEmotion: String): Int {
            return when (primaryEmotion) {
                "Surprised" -> R.drawable.emotion_surprised
                "Bad" -> R.drawable.emotion_bad
                "Sad" -> R.drawable.emotion_sad
                "Angry" -> R.drawable.emotion_angry
                "Happy" -> R.drawable.emotion_happy
                "Fearful" -> R.drawable.emotion_fearful
                "Disgusted" -> R.drawable.emotion_disgusted
                else -> R.drawable.emotion_happy
            }
        }

        /**
         * Ratings 1 to 4 get their own icon; 5 and every other value, such as 0 or 6, get
         * rating_5.
         */
        fun getRatingIcon(rating: Int): Int {
            return when (rating) {
                1 -> R.drawable.rating_1
                2 -> R.drawable.rating_2
                3 -> R.drawable.rating_3
                4 -> R.drawable.rating_4
                else -> R.drawable.rating_5
            }
        }

        /**
         * Unlike getRatingIcon, an out-of-range level gets a separate level_0 drawable rather than
         * the top one, so 0 and 6 both give level_0.
         */
        fun getLevelIcon(level: Int): Int {
            return when (level) {
                1 -> R.drawable.level_1
                2 -> R.drawable.level_2
                3 -> R.drawable.level_3
                4 -> R.drawable.level_4
                5 -> R.drawable.level_5
                else -> R.drawable.level_0
            }
        }

        /**
         * Returns drawable resources named for ratings; levels outside 1 to 5 reuse the drawable
         * of level 1.
         */
        fun getLevelTextColor(level: Int): Int {
            return when (level) {
                1 -> R.drawable.rating_1_text
                2 -> R.drawable.rating_2_text
                3 -> R.drawable.rating_3_text
                4 -> R.drawable.rating_4_text
                5 -> R.drawable.rating_5_text
                else -> R.drawable.rating_1_text
            }
        }

        /**
         * Labels 1 to 5 with "Okay" in the middle; any other number, 0 included, reads as "Great".
         */
        fun getRatingLabel(rating: Int): String {
            return when (rating) {
                1 -> "Terrible"
                2 -> "Bad"
                3 -> "Okay"
                4 -> "Good"
                else -> "Great"
            }
        }

        /**
         * Same scale as getRatingLabel except that the middle level is "Neutral" and values
         * outside 1 to 5 give an empty string instead of "Great", so the two are not
         * interchangeable.
         */
        fun getRatingName(level: Int): String {
            return when (level) {
                1 -> "Terrible"
                2 -> "Bad"
                3 -> "Neutral"
                4 -> "Good"
                5 -> "Great"
                else -> ""
            }
        }

        // Lower averages get the colours of the higher levels.
        fun getScoreColor(averageMood: Double): Int {
            // Ranges are closed and tested top to bottom, so a boundary value takes the earlier
            // branch: 1.0 gives level_5, 2.0 gives level_4, and 2.5 gives level_3. Anything above
            // 4.0, below 0.0 or NaN matches no range and gets level_1.
            return when (averageMood) {
                in 0.0..1.0 -> R.color.level_5
                in 1.0..2.0 -> R.color.level_4
                in 2.0..3.0 -> R.color.level_3
                in 3.0..4.0 -> R.color.level_2
                else -> R.color.level_1
            }
        }

        /**
         * Levels 1 to 5 map straight to the matching colour and everything else gets level_1.
         * moodValueColorRes rounds ties to the even neighbour before calling here, so 2.5 gives
         * level_2 and 3.5 gives level_4, while 0.4 rounds to 0 and lands on the level_1 fallback.
         */
        fun getLevelColor(level: Int): Int {
            return when (level) {
                1 -> R.color.level_1
                2 -> R.color.level_2
                3 -> R.color.level_3
                4 -> R.color.level_4
                5 -> R.color.level_5
                else -> R.color.level_1
            }
        }

        /**
         * The tint is shifted one step from the level: level 2 takes rating_1_text and level 5
         * takes rating_4_text, while level 1 and every out-of-range value share rating_text.
         */
        fun getLevelTint(level: Int): Int {
            return when (level) {
                1 -> R.color.rating_text
                2 -> R.color.rating_1_text
                3 -> R.color.rating_2_text
                4 -> R.color.rating_3_text
                5 -> R.color.rating_4_text
                else -> R.color.rating_text
            }
        }

        // Returns Monday to Sunday of the week containing the timestamp, as (yyyyMMdd, epoch seconds) pairs.
        fun getWeekDays(timestamp: Long): ArrayList<Pair<String, Int>> {
            // The offset is taken once, for the input instant, and reused to format all seven
            // days, while the Calendar arithmetic below follows the default zone's own rules for
            // each day.
            val zoneOffset =
                ZoneId
                    .systemDefault()
                    .rules
                    .getOffset(Instant.ofEpochMilli(timestamp))

            // Used as the number of days to step back, which lands on the day just before the
            // week's Monday.
            val weekDayNumber = getDayOfWeekIndex(timestamp)
            val weekDays = ArrayList<Pair<String, Int>>()

            // Uses the default time zone and locale, starting from the given millisecond instant.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp

            // Clearing every time field, the 24-hour and 12-hour hour fields and AM_PM included,
            // makes the Calendar recompute the time as the start of that day, so each returned
            // timestamp is a midnight in the default zone.
            calendar.clear(Calendar.HOUR_OF_DAY)
            calendar.clear(Calendar.AM_PM)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.HOUR)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)

            // Trace for a Wednesday: the index is 3, so this moves back three days to the
            // preceding Sunday; for a Sunday the index is 7 and it moves back to the Sunday a week
            // earlier.
            calendar.add(Calendar.DAY_OF_YEAR, -weekDayNumber)

            for (i in 0 until 7) {
                // The day is added before the entry is read, so the first entry is the Monday
                // after that Sunday and the seventh is the Sunday closing the week; the input's
                // own day is therefore always among the seven.
                calendar.add(Calendar.DAY_OF_YEAR, 1)

                // The Calendar's midnight, turned into a local date-time with the input's offset,
                // gives the day to format.
                val dateInstant = LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)

                val formattedDate =
                    dateInstant.format(
                        DateTimeFormatter.ofPattern("yyyyMMdd")
                            .withLocale(Locale.ENGLISH),
                    )

                // Epoch seconds of that midnight, narrowed to Int; this local val shadows the
                // timestamp parameter, which the loop no longer needs.
                val timestamp = (calendar.timeInMillis / 1000).toInt()
                weekDays.add(Pair(formattedDate, timestamp))
            }

            return weekDays
        }

        // Monday is 1 and Sunday is 7.
        fun getDayOfWeekIndex(timestamp: Long): Int {
            // Uses the system zone's offset at that instant, so the same timestamp can give a
            // different weekday on devices set to different zones.
            val zoneOffset =
                ZoneId
                    .systemDefault()
                    .rules
                    .getOffset(Instant.ofEpochMilli(timestamp))

            // Formats the full English weekday name and keeps its first three letters, so
            // "Wednesday" becomes "Wed"; the fixed English locale keeps the match below working
            // whatever the device language, and every English day name is longer than three
            // letters, so the substring stays in range.
            val dayOfWeek =
                LocalDateTime.ofEpochSecond(timestamp / 1000, 0, zoneOffset)
                    .format(
                        DateTimeFormatter.ofPattern("EEEE")
                            .withLocale(Locale.ENGLISH),
                    ).substring(0, 3)

            // The 0 branch is reached only if the formatted name is not one of the seven English
            // abbreviations.
            return when (dayOfWeek) {
                "Mon" -> 1
                "Tue" -> 2
                "Wed" -> 3
                "Thu" -> 4
                "Fri" -> 5
                "Sat" -> 6
                "Sun" -> 7
                else -> 0
            }
        }

        /**
         * Renders a millisecond timestamp in the system zone as a two-digit day, the full English
         * month name and a four-digit year, separated by spaces.
         */
        fun formatDate(timestamp: Long): String {
            val zoneOffset =
                ZoneId
                    .systemDefault()
                    .rules
                    .getOffset(Instant.ofEpochMilli(timestamp))

            // Dividing by 1000 drops the milliseconds, which the pattern does not show anyway.
            val dateInstant = LocalDateTime.ofEpochSecond(timestamp / 1000, 0, zoneOffset)
            return dateInstant.format(
                DateTimeFormatter
                    .ofPattern("dd MMMM yyyy")
                    .withLocale(Locale.ENGLISH),
            )
        }

        /**
         * The icon of an emotion: a primary emotion has its own icon, a secondary one shows the
         * icon of the primary emotion it belongs to.
         */
        fun getEmotionIcon(emotion: String): Int {
            // Scans each primary's secondary list in map order and takes the first primary that
            // contains the word, so "Anxious" becomes "Fearful"; a word found in no list, whether
            // a primary itself or an emotionWords entry such as "Joyful", is passed on unchanged.
            val primary = getSecondaryEmotions().entries.firstOrNull { emotion in it.value }?.key ?: emotion
            // An unchanged word that is not a primary, such as "Exhausted", ends on the happy
            // fallback of getPrimaryEmotionIcon rather than on the icon of its own entry in
            // emotionWords.
            return getPrimaryEmotionIcon(primary)
        }

        /**
         * Builds a new map on every call. Each secondary word appears under exactly one primary,
         * so the first match found by getEmotionIcon is the only possible one.
         */
        fun getSecondaryEmotions(): Map<String, List<String>> {
            return mapOf(
                "Happy" to arrayListOf(
                    "Playful",
                    "Content",
                    "Interested",
                    "Proud",
                    "Accepted",
                    "Powerful",
                    "Peaceful",
                    "Trusting",
                    "Optimistic",
                ),
                "Sad" to arrayListOf(
                    "Lonely",
                    "Vulnerable",
                    "Despair",
                    "Guilty",
                    "Depressed",
                    "Hurt",
                ),
                "Disgusted" to arrayListOf(
                    "Repelled",
                    "Disappointed",
                    "Disapproving",
                    "Awful",
                ),
                "Angry" to arrayListOf(
                    "Let down",
                    "Humiliated",
                    "Bitter",
                    "Mad",
                    "Aggressive",
                    "Frustrated",
                    "Distant",
                    "Critical",
                ),
                "Fearful" to arrayListOf(
                    "Scared",
                    "Anxious",
                    "Insecure",
                    "Weak",
                    "Rejected",
                    "Threatened",
                ),
                "Bad" to arrayListOf(
                    "Bored",
                    "Busy",
                    "Tired",
                    "Stressed",
                ),
                "Surprised" to arrayListOf(
                    "Startled",
                    "Confused",
                    "Amazed",
                    "Excited",
                ),
            )
        }
    }

    /**
     * Maps a primary emotion to extra mood words; it has no "Surprised" entry, and getEmotionIcon
     * never reads it. It must stay declared above wordToEmotion, because instance properties are
     * initialised in declaration order and the reverse index reads this map while it is built.
     * That index sends "Numb" back to "Sad", and a word listed under two primaries would keep the
     * later one, since toMap lets later pairs win.
     */
    val emotionWords = mapOf(
        "Happy" to listOf(
            "Happy",
            "Calm",
            "Confident",
            "Hopeful",
            "Joyful",
            "Grateful",
            "Energetic",
            "Motivated",
            "Inspired",
            "Relieved",
            "Secure",
            "Refreshed",
            "Lively",
            "Productive",
        ),
        "Sad" to listOf(
            "Sad",
            "Upset",
            "Dejected",
            "Numb",
        ),
        "Angry" to listOf(
            "Angry",
            "Jealous",
            "Annoyed",
        ),
        "Fearful" to listOf(
            "Afraid",
            "Nervous",
            "Worried",
            "Panicked",
            "Overwhelmed",
        ),
        "Disgusted" to listOf(
            "Ashamed",
            "Awkward",
            "Embarrassed",
        ),
        "Bad" to listOf("Exhausted"),
    )

    // Maps each emotion word back to its primary emotion.
    val wordToEmotion: Map<String, String> = emotionWords.flatMap { (emotion, words) ->
        words.map { word -> word to emotion }
    }.toMap()
}
