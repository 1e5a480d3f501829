/*
 * Function0 that returns one of 23 outcomes picked by a fixed index. The outcomes include route
 * serializers, new LiveData holders, a new Gson, shared static and Unit values, routing,
 * subscription and course utilities, a CitiesApi from ServiceLocator, repositories, and a Compose
 * state that starts false. Some indexes give the same kind of result: 18 and 19 both give a
 * FeedbackSubmitter, and 17 and 20 both give a CourseUtil.
 */
package app.journal;

import app.dashboard.savedItems.FeedbackSubmitter;

import app.api.callbacks.DimensionResources;

import kotlinx.serialization.internal.ObjectSerializer;

import descriptors.DescriptorCache;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

import androidx.compose.runtime.SnapshotStateKt;

import com.dorrino.b2b.activity.TorleLorActivity;
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity;
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity;
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.persistence.FirebaseSingleton;
import com.dorrino.b2b.persistence.SubscriptionPersistence;
import com.dorrino.b2b.utils.CourseUtil;
import com.dorrino.b2b.utils.TorleLorUtils;
import com.dorrino.b2b.utils.SupportRoutingUtil;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

import app.profile.repository.NetworkRepository;

import app.dashboard.viewmodel.FirebaseIdRequest;

import app.network.api.CitiesApi;

import app.di.ServiceLocator;

import com.google.gson.Gson;

public final class UtilityServiceFactory implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Fixed for the life of the factory and read on every invoke.
     */
    private final int caseIndex;

    public UtilityServiceFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Indexes 2, 4 and 5 all return the same shared Unit.INSTANCE value. Any index outside 0 to 21
        // returns a new MutableLiveData.
        switch (this.caseIndex) {
            case 0:
                // Serializer for the regular journal entry route object, keyed by its serial name.
                // Decoding yields the same INSTANCE.
                return new ObjectSerializer("com.dorrino.b2b.components.journal.compose.model.JournalEntryScreenRoute.JournalRegularEntryScreen", JournalScreen.JournalRegularEntryScreen.INSTANCE, new Annotation[0]);
            case 1:
                return new MutableLiveData();
            case 2:
                return Unit.INSTANCE;
            case 3:
                // A new Gson with default settings on each call.
                return new Gson();
            case 4:
                return Unit.INSTANCE;
            case 5:
                int i = SuggestedActivityDetailsActivity.DEFAULT_FLAGS;
                return Unit.INSTANCE;
            case 6:
                // A shared static value, returned as the same object each time.
                return DescriptorCache.value;
            case 7:
                return new SupportRoutingUtil();
            case 8:
                return new FirebaseIdRequest();
            case 9:
                return new MutableLiveData();
            case 10:
                // A factory method on FirebaseSingleton supplies the CourseUtil here, rather than
                // the constructor the other CourseUtil cases use.
                return FirebaseSingleton.createCourseUtil();
            case 11:
                // Uses the persistence class's default factory.
                return SubscriptionPersistence.createDefault();
            case 12:
                int i2 = TorleLorActivity.DEFAULT_FLAGS;
                return new TorleLorUtils();
            case 13:
                // The serial name string is spelled with OTP while the Kotlin object is
                // DeleteAccountPromptOtpScreen. The string, not the class name, is what gets
                // encoded.
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.DeleteAccountPromptOTPScreen", ProfileRevampRoutes.DeleteAccountPromptOtpScreen.INSTANCE, new Annotation[0]);
            case 14:
                return LoginSignupRevampRoute.ProfilePinScreen.INSTANCE.serializer();
            case 15:
                // Looked up by class from ServiceLocator on each call.
                return (CitiesApi) ServiceLocator.INSTANCE.get(CitiesApi.class);
            case 16:
                // A new NetworkRepository per call.
                return new NetworkRepository();
            case 17:
                int i3 = ExptInitialAssessmentActivity.DEFAULT_FLAGS;
                return new CourseUtil();
            case 18:
                // Indexes 18 and 19 give the same kind of object, each a new FeedbackSubmitter.
                return new FeedbackSubmitter();
            case 19:
                return new FeedbackSubmitter();
            case 20:
                return new CourseUtil();
            case 21:
                // The state starts at FALSE and uses structural equality, so a write of an equal
                // value is not a change.
                return DimensionResources.createState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            default:
                return new MutableLiveData();
        }
    }
}
