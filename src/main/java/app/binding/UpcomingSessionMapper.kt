/*
 * Implements several unrelated callback interfaces in one class; the methods cast the single
 * constructor argument target to the type they need, so an instance only works for the calls
 * matching what it was built with. findClassData searches deserialized package fragments, accept
 * sends two one-way requests to a cast device service, the two request callbacks settle a pending
 * result, and get builds a connection request. selectNextSession turns sessions and psychometric
 * assessments into display models, sorts them and picks one card to show, appending the timezone
 * code held in target to formatted times.
 */
package app.binding

import sorting.StartTimeComparator
import nsp.NspUtil
import app.dashboard.course.CalendarUtils
import kotlin.reflect.jvm.internal.impl.name.ClassId
import buffers.BufferPool
import garrelio.presentation.manager.ContextHolder
import timing.Clock
import connection.ConnectionRequest
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import payloads.CastResponse
import javax.inject.Provider
import app.cast.CastDeviceControllerProxy
import app.cast.CastEventListener
import app.cast.ServiceBridgeHolder
import app.cast.SessionCallbacks
import android.content.Context
import android.os.RemoteException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import com.dorrino.b2b.network.model.NSPFrequency
import com.dorrino.b2b.network.model.NSPType
import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentData
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.LocationPersistence
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * One class serves several unrelated callbacks; target must be a PackageFragmentProvider, RemoteCommand,
 * CastEventListener, String or ContextHolder depending on the method called, or a cast exception
 * is thrown.
 */
class UpcomingSessionMapper(val target: Any?) :
    RemoteCall<ServiceBridgeHolder, TaskCompletionSource<Void>>,
    SessionCallbacks,
    ClassDataFinder,
    Provider<Any> {

    /** Uses the current timezone code as the suffix for formatted session times. */
    constructor() : this(LocationPersistence.currentTimezoneCode)

    /**
     * Asks the provider for the package fragments of the class's package and returns the first
     * ClassData found by a DeserializedPackageFragment's own finder; other fragment kinds are
     * skipped, and null means no fragment knew the class.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        for (fragment in (target as PackageFragmentProvider).getPackageFragments(classId.packageFqName)) {
            if (fragment is DeserializedPackageFragment) {
                val record = fragment.classDataFinder.findClassData(classId)
                if (record != null) {
                    return record
                }
            }
        }
        return null
    }

    /**
     * Writes the command's payload into a request obtained from the service and sends it with code
     * 18, then sends a second, empty request with code 17 on the service read again from client;
     * the task gets its null result only after both sends return, while a RemoteException from
     * either propagates instead.
     */
    @Throws(RemoteException::class)
    override fun accept(client: ServiceBridgeHolder, source: TaskCompletionSource<Void>) {
        val service = client.service as CastDeviceControllerProxy
        val command = target as RemoteCommand
        val parcel = service.obtainRequest()
        zzc.zzc(parcel, command.payload)
        service.sendOneway(18, parcel)
        val secondService = client.service as CastDeviceControllerProxy
        secondService.sendOneway(17, secondService.obtainRequest())
        source.setResult(null)
    }

    /**
     * Completes the SessionRequest's pending result with null, ignoring requestId; nothing happens
     * when no result is pending.
     */
    override fun onRequestSucceeded(requestId: Long) {
        (target as SessionRequest).pendingResult?.setResult(null)
    }

    /**
     * Any non-zero status fails the pending result with an IOException; status 0 leaves the result
     * untouched here.
     */
    override fun onRequestCompleted(requestId: Long, statusCode: Int, response: CastResponse?) {
        if (statusCode != 0) {
            (target as SessionRequest).pendingResult?.setException(IOException("storing session is timeout"))
        }
    }

    /**
     * Builds one display model per session and per assessment, sorts them and returns the single
     * entry to show, with additionalSessionsCount set to the number of other entries; with both
     * lists empty it returns null.
     */
    fun selectNextSession(
        nspUtil: NspUtil,
        calendarUtils : CalendarUtils,
        sessions: ArrayList<TeleConsultationUpcomingSessionModel>,
        psychometricAssessments: ArrayList<TeleConsultationUpcomingPsychometricAssessmentData>,
        localZoneOffset: ZoneOffset,
        todayCalendar: Calendar,
        isIndianUser: Boolean
    ): TeleConsultationUpcomingSessionDisplayModel? {

        val allSessions = mutableListOf<TeleConsultationUpcomingSessionDisplayModel>()

        // Read once so every entry is measured against the same instant.
        val currentMillis = System.currentTimeMillis()

        // Here target is the timezone code; a null code is rendered by the string templates below
        // as the text null.
        val timezoneCode = target as String?

        sessions.forEach { session ->
            val isTentative = session.status == "tentative"
            // Falls back from the session's own time to the customer-timezone time and then to the
            // current moment, formatted with an offset so the parse below accepts it.
            val dateString = session.dateTime ?: session.dateTimeAtCustomerTimezone?.dateTime ?: calendarUtils.formatMillis(
                Calendar.getInstance().timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

            val dateTime = ZonedDateTime.parse(dateString)

            val dateTimeInMillis = dateTime.toInstant().toEpochMilli()
            // Whole epoch seconds shifted by the caller's offset give the wall-clock time shown to
            // the user; an instant at 09:30Z with offset +05:30 becomes 15:00, and any sub-second
            // part is dropped.
            val sessionDateTime =
                LocalDateTime.ofEpochSecond(dateTime.toInstant().toEpochMilli() / 1000, 0, localZoneOffset)
            val formattedDate = sessionDateTime.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))
            val formattedTimeWithTimeZone =
                sessionDateTime.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)) + " $timezoneCode"
            val dateTimeEEE = "${sessionDateTime.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy, hh:mm a", Locale.ENGLISH))} $timezoneCode"
            
            // Offline sessions always show the CTA; online ones only when the start is under 15
            // minutes (900,000 ms) away, which also holds once the start has passed because the
            // difference is then negative.
            val canConductSessionOnline = if (session.sessionType == "offline") {
                true
            } else {
                dateTimeInMillis - currentMillis < 15 * 60 * 1000
            }

            // Only set when nspEndTime carries a dateTime; it is converted like the start time but
            // formatted with both date and time plus the zone code.
            val nspEndTiming = session.nspEndTime?.dateTime?.let {
                LocalDateTime.ofEpochSecond(
                    ZonedDateTime.parse(it).toInstant().toEpochMilli() / 1000,
                    0,
                    localZoneOffset
                ).format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)) + " $timezoneCode"

            }
            // Tentative sessions take provider, package, expiry and slot data from the NSP fields
            // and get card type NSP; other sessions use confirmed-provider details, empty expiry
            // text and card type UPCOMING. nspCount counts the session plus its children, so two
            // children give 3.
            allSessions.add(
                TeleConsultationUpcomingSessionDisplayModel(
                    id = session.id,
                    therapistId = session.therapistId,
                    psychiatristId = session.psychiatristId,
                    providerDetailConfirmedSession = if (isTentative) null else session.providerDetailConfirmedSession,
                    providerDetailNSP = if (isTentative) session.providerDetailNSP else null,
                    packageNSP = if(isTentative) session.packageNSP else null,
                    dateTime = dateString,
                    clinicDetails = session.clinicDetails,
                    sessionDurationInMinutes = session.sessionDurationInMinutes,
                    expiryDisplayText = if (isTentative) session.expiryDisplayText else "",
                    bookingType = session.bookingType,
                    providerUUID = if (isTentative) session.providerDetailNSP?.uuid else session.providerDetailConfirmedSession?.uuid,
                    isTherapist = if (isTentative) session.providerDetailNSP?.userType != "psychiatrist" else session.therapistId != null,
                    isCouplesTherapist = if (isTentative) false else session.bookingType == "couple",
                    providerName = if (isTentative) session.providerDetailNSP?.run { "$firstName $lastName" } ?: "" else session.providerDetailConfirmedSession?.run { "$firstName $lastName" } ?: "",
                    providerImageUrl = if (isTentative) session.providerDetailNSP?.image ?: "" else session.providerDetailConfirmedSession?.image ?: "",
                    sessionType = session.sessionType,
                    sessionDuration = session.sessionDurationInMinutes,
                    status = session.status,
                    rescheduledAt = session.rescheduledAt,
                    displayCtaForConfirmedSession = canConductSessionOnline,
                    dateTimeInMillis = dateTimeInMillis,
                    formattedDate = formattedDate,
                    formattedTime = formattedTimeWithTimeZone,
                    formattedDateTime = dateTimeEEE,
                    upcomingSessionCardType = if (isTentative) UpcomingSessionCardType.NSP else UpcomingSessionCardType.UPCOMING,
                    disableCtaForInternationalPsychiatry = !isTentative && session.psychiatristId != null && !isIndianUser,
                    nspType = when (session.nspType) {
                        // Maps the raw label onto the enum; an unknown or null label gives null.
                        NSPType.GEN_NSP.label -> NSPType.GEN_NSP
                        NSPType.BATCH_NSP.label -> NSPType.BATCH_NSP
                        else -> null
                    },
                    nspCount = 1 + (session.childNspList?.size ?: 0),
                    nspMultiFrequency = when (session.nspFrequency) {
                        // Same mapping for frequency slugs; an unmatched slug gives null.
                        NSPFrequency.WEEKLY.slug -> NSPFrequency.WEEKLY
                        NSPFrequency.TEN_DAYS.slug -> NSPFrequency.TEN_DAYS
                        NSPFrequency.TWO_WEEKS.slug -> NSPFrequency.TWO_WEEKS
                        NSPFrequency.MONTHLY.slug -> NSPFrequency.MONTHLY
                        NSPFrequency.TWO_MONTHS.slug -> NSPFrequency.TWO_MONTHS
                        NSPFrequency.THREE_MONTHS.slug -> NSPFrequency.THREE_MONTHS
                        else -> null
                    },
                    nspSlot = if (isTentative) session.dateTimeAtCustomerTimezone?.slot else null,
                    nspDate = if (isTentative) session.dateTimeAtCustomerTimezone?.date else null,
                    nspMode = session.sessionMode,
                    formattedEndDateTime = nspEndTiming
                )
            )
        }

        // Assessments go through the same conversion, but no fallback time is supplied, so
        // startsAt must parse as a zoned date-time.
        psychometricAssessments.forEach { psychometricAssessment ->
            val dateString = psychometricAssessment.startsAt
            val dateTime = ZonedDateTime.parse(dateString)
            val dateTimeInMillis = dateTime.toInstant().toEpochMilli()
            val psychometricDateTime = LocalDateTime.ofEpochSecond(
                dateTime.toInstant().toEpochMilli() / 1000, 0, localZoneOffset
            )
            val formattedDate = psychometricDateTime.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))
            // Unlike the session loop, this time string has no zone code appended.
            val formattedTimeWithTimeZone =
                psychometricDateTime.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
            val dateTimeEEE = "${psychometricDateTime.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy, hh:mm a", Locale.ENGLISH))} $timezoneCode"
            // Same 15-minute rule as for sessions, with mode "offline" always allowed.
            val canConductSessionOnline =
                psychometricAssessment.mode == "offline" || dateTimeInMillis - currentMillis < 15 * 60 * 1000
            // Duration text is parsed as an integer: "2" gives sessionDuration 2 and
            // sessionDurationInMinutes 120, while null or non-numeric text gives 0 for both. The
            // name "DIVA" selects its own card type.
            allSessions.add(
                TeleConsultationUpcomingSessionDisplayModel(
                    providerUUID = psychometricAssessment.providerUuid,
                    isTherapist = false,
                    isCouplesTherapist = false,
                    providerName = psychometricAssessment.providerName ?: "",
                    sessionType = psychometricAssessment.mode ?: "",
                    sessionDuration = psychometricAssessment.duration?.toIntOrNull() ?: 0,
                    status = psychometricAssessment.status,
                    rescheduledAt = null,
                    displayCtaForConfirmedSession = canConductSessionOnline,
                    dateTimeInMillis = dateTimeInMillis,
                    formattedDate = formattedDate,
                    formattedTime = formattedTimeWithTimeZone,
                    formattedDateTime = dateTimeEEE,
                    formattedEndDateTime = null,
                    id = psychometricAssessment.id?:0,
                    clinicDetails = psychometricAssessment.clinicDetails,
                    dateTime = psychometricAssessment.startsAt?:"",
                    sessionDurationInMinutes = psychometricAssessment.duration?.toIntOrNull()?.times(60)?:0,
                    upcomingSessionCardType = if(psychometricAssessment.name == "DIVA")
                        UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA else
                        UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                    disableCtaForInternationalPsychiatry = false,
                    nspType = null,
                    nspCount = null,
                    nspMultiFrequency = null
                )
            )

        }

        // Sort sessions by Date and Time
        if (allSessions.size > 1) {
            // Order comes from StartTimeComparator, and the first-match picks below depend on it;
            // lists of 0 or 1 entries need no sort.
            allSessions.sortWith(StartTimeComparator())
        }
        // Takes the first non-tentative entry and the first tentative one in sorted order;
        // assessments count as non-tentative unless their status is "tentative".
        var regularSession = allSessions.firstOrNull { it.status != "tentative" }
        val nspSession = allSessions.firstOrNull { it.status == "tentative" }
        // With both present, the regular entry is kept only when it falls on the same calendar day
        // as the tentative one and as todayCalendar; otherwise the tentative one replaces it. A
        // regular entry today with a tentative one tomorrow returns the tentative one.
        if (regularSession != null && nspSession != null) {
            val calendarNspSession = Calendar.getInstance().apply {
                timeInMillis = nspSession.dateTimeInMillis
            }
            val calendarSession = Calendar.getInstance().apply {
                timeInMillis = regularSession.dateTimeInMillis
            }
            val areDatesSame =
                isSameDay(calendarNspSession, calendarSession) && isSameDay(todayCalendar, calendarSession)
            if (!areDatesSame) {
                regularSession = nspSession
            }
        } else if (nspSession != null) {
            // With only a tentative entry it is returned; with only a regular one, that one stays.
            regularSession =nspSession
        }
        // With 4 entries the chosen card reports 3 additional sessions.
        return regularSession?.copy(
            additionalSessionsCount = allSessions.size - 1
        )
    }

    /**
     * Builds a new ConnectionRequest on every call from the holder's context, a BufferPool
     * constructed with 15 and a fresh Clock; nothing is cached between calls.
     */
    override fun get(): Any {
        val context = (target as ContextHolder).context as Context
        val pool = BufferPool(15)
        val clock = Clock()
        return ConnectionRequest(context, pool, clock)
    }

    companion object {
        /**
         * Compares year, month and day-of-month fields, each read in its own Calendar's time zone.
         */
        @JvmStatic
        fun isSameDay(first: Calendar, second: Calendar): Boolean {
            return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                    && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH)
        }
    }


    /** The request these session callbacks still wait on; null when none is pending. */
    override var pending: Any? = null
}
