/*
 * Function0 that returns one of 22 outcomes by a fixed index. The outcomes are route serializers,
 * payment, course and calendar utilities, new LiveData holders, a screen data object with default
 * arguments, shared static values, repositories, a broadcast receiver default, and a ProfileApi
 * from ServiceLocator. Constructor cases make a new object per call, and the Unit and static-field
 * cases return shared values.
 */
package app.journal;

import kotlinx.serialization.internal.ObjectSerializer;

import descriptors.DescriptorRegistry;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

import com.dorrino.b2b.components.journal.model.JournalLearMoreScreenData;
import com.dorrino.b2b.components.lock.activity.LockScreenActivity;
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.receiver.InnerHourBroadCastReceiver;
import com.dorrino.b2b.utils.CourseApiUtil;
import com.dorrino.b2b.utils.CourseUtil;
import com.dorrino.b2b.utils.PaymentUtils;

import app.bririria.viewmodel.DynamicActivityRepository;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

import app.dashboard.course.CalendarUtils;

import app.repository2.DeepLinkRepository;

import app.login2.LogoutUtil;

import profile.ProfileApi;

import app.di.ServiceLocator;

import common.ValueFactory;

public final class JournalPaymentFactory implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Fixed at construction, so one factory always yields the same kind of object.
     */
    private final int caseIndex;

    public JournalPaymentFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 20 falls to the default and returns Unit.INSTANCE, the same value as
        // indexes 6 and 16.
        switch (this.caseIndex) {
            case 0:
                // Serializer for the first thought-entry route object, keyed by its serial name.
                // It decodes to the same INSTANCE.
                return new ObjectSerializer("com.dorrino.b2b.components.journal.compose.model.JournalEntryScreenRoute.JournalThoughtEntryScreen1", JournalScreen.JournalThoughtEntryScreen1.INSTANCE, new Annotation[0]);
            case 1:
                return new PaymentUtils();
            case 2:
                // Indexes 2, 7 and 20 each return a new, empty MutableLiveData.
                return new MutableLiveData();
            case 3:
                // Indexes 3 and 10 both return a new CalendarUtils.
                return new CalendarUtils();
            case 4:
                // All four arguments take their defaults (the no-argument constructor).
                return new JournalLearMoreScreenData();
            case 5:
                return new CourseApiUtil();
            case 6:
                return Unit.INSTANCE;
            case 7:
                return new MutableLiveData();
            case 8:
                // A shared static value, so every call with this index returns the same object.
                return DescriptorRegistry.value;
            case 9:
                // Built on each call from the float 0.0f.
                return ValueFactory.fromFloat(0.0f);
            case 10:
                return new CalendarUtils();
            case 11:
                return new DeepLinkRepository();
            case 12:
                int i = LockScreenActivity.DEFAULT_FLAGS;
                return new LogoutUtil();
            case 13:
                // Uses the receiver class's default factory.
                return InnerHourBroadCastReceiver.createDefault();
            case 14:
                return new DynamicActivityRepository();
            case 15:
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.DevicesScreen", ProfileRevampRoutes.DevicesScreen.INSTANCE, new Annotation[0]);
            case 16:
                return Unit.INSTANCE;
            case 17:
                // Takes the generated serializer from the route object itself.
                return LoginSignupRevampRoute.ResetPasswordScreen.INSTANCE.serializer();
            case 18:
                // Fetched from ServiceLocator by class on each call, then cast.
                return (ProfileApi) ServiceLocator.INSTANCE.get(ProfileApi.class);
            case 19:
                // A new CourseUtil on each call.
                return new CourseUtil();
            case 20:
                return new MutableLiveData();
            default:
                return Unit.INSTANCE;
        }
    }
}
