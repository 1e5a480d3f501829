/*
 * Function0 whose invoke returns the object picked by a fixed index. The choices are route
 * serializers, utility and repository instances, notification and session defaults, a Compose
 * state, a ProfileApi from ServiceLocator, or an argument bundle for the thought journal. Only the
 * bundle case sets values after creation. Every other case returns an object as built or looked
 * up.
 */
package app.journal;

import app.adapters.CallbackDispatcher;

import kotlinx.serialization.internal.ObjectSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.BaseBundle;

import androidx.lifecycle.MutableLiveData;

import androidx.compose.runtime.SnapshotStateKt;

import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.receiver.V3ActivityNotificationReceiver;
import com.dorrino.b2b.utils.CourseUtil;
import com.dorrino.b2b.utils.PaymentUtils;
import com.dorrino.b2b.utils.SessionManager;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

import app.profile.repository.PasswordRepository;

import notifications.NotificationPromptState;

import app.course.CourseCatalog;

import app.dashboard.course.CalendarUtils;

import app.login2.LogoutUtil;

import app.api.callbacks.DimensionResources;

import profile.ProfileApi;

import app.di.ServiceLocator;

public final class JournalBundleFactory implements Function0 {
    /**
     * Set once in the constructor and read on each invoke.
     */
    private final int caseIndex;

    public JournalBundleFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Indexes 3, 15 and 17 each build a new CourseCatalog. Any index outside 0 to 17 returns a
        // new MutableLiveData.
        switch (this.caseIndex) {
            case 0:
                // Serializer for the second thought-entry route object. It is keyed by the serial
                // name string, and decoding yields the same INSTANCE.
                return new ObjectSerializer("com.dorrino.b2b.components.journal.compose.model.JournalEntryScreenRoute.JournalThoughtEntryScreen2", JournalScreen.JournalThoughtEntryScreen2.INSTANCE, new Annotation[0]);
            case 1:
                return new PaymentUtils();
            case 2:
                // After the two string pairs given to bundleOf, two more entries are added:
                // is_onboarding set to false and step_num set to 0. The bundle then carries these
                // four keys for the template, the source, the onboarding flag and the step.
                BaseBundle bundle = CallbackDispatcher.bundleOf("template", "thought_journal", "source", "list_screen");
                bundle.putBoolean("is_onboarding", false);
                bundle.putInt("step_num", 0);
                return bundle;
            case 3:
                return new CourseCatalog();
            case 4:
                return new LogoutUtil();
            case 5:
                return new NotificationPromptState();
            case 6:
                // A Compose state that starts at FALSE and uses structural equality, so writing an
                // equal value is not treated as a change.
                return DimensionResources.createState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                // Uses the class's own default factory rather than a constructor call.
                return V3ActivityNotificationReceiver.createDefault();
            case 8:
                return SessionManager.createDefault();
            case 9:
                return new CalendarUtils();
            case 10:
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.EmergencyContactsAddNewScreen", ProfileRevampRoutes.EmergencyContactsAddNewScreen.INSTANCE, new Annotation[0]);
            case 11:
                // Asks the route object for its generated serializer rather than building an
                // ObjectSerializer by hand.
                return LoginSignupRevampRoute.SSOScreen.INSTANCE.serializer();
            case 12:
                // Looked up by class from ServiceLocator on each call.
                return (ProfileApi) ServiceLocator.INSTANCE.get(ProfileApi.class);
            case 13:
                // Returns the shared Unit value, the same object on every call.
                return Unit.INSTANCE;
            case 14:
                return new PasswordRepository();
            case 15:
                return new CourseCatalog();
            case 16:
                return new CourseUtil();
            case 17:
                return new CourseCatalog();
            default:
                return new MutableLiveData();
        }
    }
}
