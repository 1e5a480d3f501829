package sorting

import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel

/**
 * Orders upcoming sessions and assessments by their start time, earliest first.
 */
class StartTimeComparator : Comparator<TeleConsultationUpcomingSessionDisplayModel> {
    override fun compare(
        first: TeleConsultationUpcomingSessionDisplayModel,
        second: TeleConsultationUpcomingSessionDisplayModel
    ): Int = first.dateTimeInMillis.compareTo(second.dateTimeInMillis)
}
