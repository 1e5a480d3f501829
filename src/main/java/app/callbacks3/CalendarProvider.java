/*
 * Works as a lazy factory behind the Function0 interface: each instance holds one index, and every
 * call to invoke runs that index through a switch, most often returning a newly built object.
 * Callers holding a plain Function0 get a different kind of result per index without knowing the
 * concrete type. The index chosen at construction decides the result for the instance's whole
 * life.
 */
package app.callbacks3;

import app.dashboard.course.CalendarUtils;
import app.dashboard.course.CourseLookup;
import app.dashboard.savedItems.FeedbackSubmitter;
import app.dashboard.viewmodel.PrivacyPolicyRepository;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

import androidx.lifecycle.MutableLiveData;

import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity;
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.model.AssessmentResponseCategory;
import com.dorrino.b2b.persistence.SessionManagerStore;
import com.dorrino.b2b.utils.TorleLorUtils;

import notifications.NotificationPromptState;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

public final class CalendarProvider implements Function0<Object> {
    /**
     * Selects the switch branch in invoke; it is final, so it cannot change after construction.
     */
    public final int index;

    public CalendarProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indices outside 0–13, negatives included, yield a new MutableLiveData, the same as 0, 10 and 11.
        switch (this.index) {
            case 0:
                return new MutableLiveData();
            case 1:
                return new FeedbackSubmitter();
            case 2:
                return new CourseLookup();
            case 3:
                return new NotificationPromptState();
            case 4:
                return new CalendarUtils();
            case 5:
                return new PrivacyPolicyRepository();
            case 6:
                // Read when invoke runs, not at construction, so each call returns whatever the
                // store reports at that moment.
                return SessionManagerStore.getAppVersionCode();
            case 7:
                // Builds a fresh serializer around the route's shared INSTANCE on every call, with
                // an empty annotation array.
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.AddNewFamilyMember", ProfileRevampRoutes.AddNewFamilyMemberScreen.INSTANCE, new Annotation[0]);
            case 8:
                return LoginSignupRevampRoute.MissingPhoneScreen.INSTANCE.serializer();
            case 9:
                int i = ExptInitialAssessmentActivity.INIT_FLAG;
                return new AssessmentResponseCategory();
            case 10:
                return new MutableLiveData();
            case 11:
                return new MutableLiveData();
            case 12:
                return new Gson();
            case 13:
                return new TorleLorUtils();
            default:
                return new MutableLiveData();
        }
    }
}
