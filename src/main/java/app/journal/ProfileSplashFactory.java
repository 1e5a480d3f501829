/*
 * Function0 that maps a fixed index to one of 18 results. The results include route serializers, a
 * new LiveData, repositories and utilities, a Compose state that starts false, an AuthApi from
 * ServiceLocator, a shared resolver singleton, and a DatePickerFragment call for any other index.
 * Constructor cases give a fresh object on each invoke, and the INSTANCE case gives the same
 * object every time.
 */
package app.journal;

import kotlinx.serialization.internal.ObjectSerializer;

import androidx.lifecycle.MutableLiveData;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity;
import com.dorrino.b2b.persistence.FirebasePersistenceUtils;
import com.dorrino.b2b.utils.ChipUtils;
import com.dorrino.b2b.utils.CourseUtil;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

import app.profile.repository.AccountRepository;

import app.network.api.AuthApi;

import app.dashboard.AssessmentTitleResolver;
import app.dashboard.viewmodel.DashboardRepository;

import tracker.repository.TrackerRevampRepository;

import app.api.callbacks.DimensionResources;

import dayplan.MiniCoursesPlan;

import app.repository2.DeepLinkRepository;

import app.dashboard.course.CalendarUtils;

import app.dashboard.viewmodel.PrivacyPolicyRepository;

import app.di.ServiceLocator;

public final class ProfileSplashFactory implements Function0 {
    /**
     * Set once by the constructor and read on each invoke.
     */
    private final int caseIndex;

    public ProfileSplashFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 16, such as 17 or -1, reaches the default and returns the result
        // of the DatePickerFragment call.
        switch (this.caseIndex) {
            case 0:
                // Serializer for the third thought-entry route object, built from its serial name
                // and singleton. Decoding returns that INSTANCE.
                return new ObjectSerializer("com.dorrino.b2b.components.journal.compose.model.JournalEntryScreenRoute.JournalThoughtEntryScreen3", JournalScreen.JournalThoughtEntryScreen3.INSTANCE, new Annotation[0]);
            case 1:
                return new MutableLiveData();
            case 2:
                // The singleton itself, so callers share one resolver.
                return AssessmentTitleResolver.INSTANCE;
            case 3:
                return new TrackerRevampRepository();
            case 4:
                // The state starts at FALSE and uses structural equality, so writing an equal
                // value does not count as an update.
                return DimensionResources.createState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return new MiniCoursesPlan();
            case 6:
                return new DeepLinkRepository();
            case 7:
                return new CalendarUtils();
            case 8:
                return new ChipUtils();
            case 9:
                // The serial name string is what gets encoded for this route. Changing it would
                // change the encoded form.
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.EmergencyContactsScreen", ProfileRevampRoutes.EmergencyContactsScreen.INSTANCE, new Annotation[0]);
            case 10:
                // Uses the route object's generated serializer.
                return LoginSignupRevampRoute.SetUpProfilePinScreen.INSTANCE.serializer();
            case 11:
                // Fetched from ServiceLocator by class on each call and cast to AuthApi.
                return (AuthApi) ServiceLocator.INSTANCE.get(AuthApi.class);
            case 12:
                return new AccountRepository();
            case 13:
                return new FirebasePersistenceUtils();
            case 14:
                return new CourseUtil();
            case 15:
                // A new PrivacyPolicyRepository per call, so no state is shared between callers.
                return new PrivacyPolicyRepository();
            case 16:
                int i = SplashScreenActivity.DEFAULT_FLAGS;
                // A new DashboardRepository is returned on each call.
                return new DashboardRepository();
            default:
                return DatePickerFragment.m0();
        }
    }
}
