package com.dorrino.b2b

import android.os.Looper
import backend.BackendServer
import com.dorrino.b2b.components.dashboard.activity.TempVersionMigrationActivity
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: from the launcher, a signed-out user is routed to sign-in, a signed-in one into the app. Prints the screens reached. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start()
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    private fun routeFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        println("start: ${splash.javaClass.simpleName}")
        // The splash waits for its checks (the animation download gives up after 3 s).
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val next = shadowOf(splash).nextStartedActivity
        assertNotNull("the splash screen routed nowhere", next)
        println("start: ${next.component?.shortClassName}")
        return next.component?.className
    }

    @Test
    fun signedOutUserIsRoutedToSignIn() {
        assertEquals(LoginSignupRevampActivity::class.java.name, routeFromSplash())
    }

    /** With a session, the backend's profile check passes and the entry router opens the dashboard migration. */
    @Test
    fun signedInUserIsRoutedIntoTheApp() {
        SessionManagerNew.setStringValue("accessToken", backend.client)
        assertEquals(TempVersionMigrationActivity::class.java.name, routeFromSplash())
    }
}
