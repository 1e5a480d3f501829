/*
 * Serves as an index-keyed factory behind Function0: the index stored at construction picks one
 * switch branch, and each invoke runs that branch again. Branches that construct objects return a
 * new one per call. Branches 4, 10 and 12 return whatever getInstance or the service locator
 * supplies, and 7 asks a route singleton for its serializer.
 */
package app.callbacks3;

import kotlinx.serialization.internal.ObjectSerializer;

import androidx.lifecycle.MutableLiveData;

import app.di.ServiceLocator;
import app.network.api.AuthApi;
import remote.ConfigApi;
import kotlin.jvm.functions.Function0;

import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute;
import com.dorrino.b2b.persistence.SessionManagerNew;
import com.dorrino.b2b.utils.CourseUtil;

import profile.revamp.navigation.ProfileRevampRoutes;

import java.lang.annotation.Annotation;

public final class SettingsProvider implements Function0 {
    /**
     * Fixed for the life of the instance, so repeated invoke calls always take the same branch.
     */
    public final int index;

    public SettingsProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0–12 falls to the default and yields a new MutableLiveData, the same as 0, 1, 3, 8
        // and 11.
        switch (this.index) {
            case 0:
                return new MutableLiveData();
            case 1:
                return new MutableLiveData();
            case 2:
                return new CourseUtil();
            case 3:
                return new MutableLiveData();
            case 4:
                return SessionManagerNew.getInstance();
            case 5:
                // Cases 5 and 6 each build a new serializer around a route singleton, with an
                // empty annotation array.
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.AccountAndSecurityScreen", ProfileRevampRoutes.AccountAndSecurityScreen.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.UpdatePhoneNumberScreen", ProfileRevampRoutes.UpdatePhoneNumberScreen.INSTANCE, new Annotation[0]);
            case 7:
                return LoginSignupRevampRoute.MissingEmailScreen.INSTANCE.serializer();
            case 8:
                return new MutableLiveData();
            case 9:
                return new CourseUtil();
            case 10:
                // Looks up the API by its class in the shared locator; the cast assumes the
                // locator returns an AuthApi for that key.
                return (AuthApi) ServiceLocator.INSTANCE.get(AuthApi.class);
            case 11:
                return new MutableLiveData();
            case 12:
                return (ConfigApi) ServiceLocator.INSTANCE.get(ConfigApi.class);
            default:
                return new MutableLiveData();
        }
    }
}
