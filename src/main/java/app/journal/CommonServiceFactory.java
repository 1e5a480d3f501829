/*
 * Function0 whose invoke returns one of 21 outcomes, chosen by the index fixed at construction.
 * The outcomes include route serializers, new LiveData holders, utility and repository instances,
 * a Compose state that starts false, services looked up in ServiceLocator, and shared static
 * values. Cases that call a constructor give a new object on every invoke, while the INSTANCE and
 * static-field cases hand back the same object each time. newInstance is shorthand for index 10.
 */
package app.journal;

import app.dashboard.savedItems.FeedbackSubmitter;

import app.api.callbacks.DimensionResources;

import kotlinx.serialization.internal.ObjectSerializer;

import descriptors.DescriptorSource;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

import androidx.compose.runtime.SnapshotStateKt;

import com.dorrino.b2b.activity.TemplateActivity;
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity;
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity;
import com.dorrino.b2b.persistence.ApplicationPersistence;
import com.dorrino.b2b.persistence.FirebasePersistenceUtils;
import com.dorrino.b2b.utils.CourseUtil;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

import app.profile.repository.ProfileRepository;

import app.login2.LogoutUtil;

import app.dashboard.course.CalendarUtils;

import app.goals.firestore.GoalsRepository;

import app.course.CourseCatalog;

import profile.ProfileApi;

import api.RemoteApi;

import app.di.ServiceLocator;

public final class CommonServiceFactory implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Never changes after construction, so repeated invoke calls always pick the same case.
     */
    private final int caseIndex;

    public CommonServiceFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 19 falls to the default. For example, 20 or -1 returns the
        // RemoteApi from ServiceLocator.
        switch (this.caseIndex) {
            case 0:
                // Serializer for an object declaration, built from its serial name, the singleton
                // instance and an empty annotation array. Decoding returns that same INSTANCE.
                return new ObjectSerializer("com.dorrino.b2b.components.journal.compose.model.JournalEntryScreenRoute.JournalQuestionEntryScreen", JournalScreen.JournalQuestionEntryScreen.INSTANCE, new Annotation[0]);
            case 1:
                // Indexes 1, 18 and 19 each return a new MutableLiveData with no value set.
                return new MutableLiveData();
            case 2:
                return new CourseUtil();
            case 3:
                return DescriptorSource.value;
            case 4:
                // The state starts at FALSE. Under structural equality, writing a value that
                // equals the current one counts as no change.
                return DimensionResources.createState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return Unit.INSTANCE;
            case 6:
                return new ProfileRepository();
            case 7:
                return new FeedbackSubmitter();
            case 8:
                int i = ProfileRevampActivity.DEFAULT_FLAGS;
                return new LogoutUtil();
            case 9:
                int value = TemplateActivity.DEFAULT_FLAGS;
                return new CalendarUtils();
            case 10:
                return new GoalsRepository();
            case 11:
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.DeleteAccountConfirmationScreen", ProfileRevampRoutes.DeleteAccountConfirmationScreen.INSTANCE, new Annotation[0]);
            case 12:
                return LoginSignupRevampRoute.ProfilePickerScreen.INSTANCE.serializer();
            case 13:
                // Looked up by class from the locator on each call, then cast to its interface.
                return (ProfileApi) ServiceLocator.INSTANCE.get(ProfileApi.class);
            case 14:
                // Same result type as index 9: a new CalendarUtils on each call.
                return new CalendarUtils();
            case 15:
                int i2 = ExptInitialAssessmentActivity.DEFAULT_FLAGS;
                return new CourseCatalog();
            case 16:
                // Goes through the persistence singleton on every call, so it returns whatever
                // core values that instance holds at the time.
                return ApplicationPersistence.Companion.getInstance().getCoreValues();
            case 17:
                return new FirebasePersistenceUtils();
            case 18:
                return new MutableLiveData();
            case 19:
                return new MutableLiveData();
            default:
                return (RemoteApi) ServiceLocator.INSTANCE.get(RemoteApi.class);
        }
    }

    /** A factory for the goals repository (case 10), the service the goals screens share. */
    public static CommonServiceFactory newInstance() {
        return new CommonServiceFactory(10);
    }
}
