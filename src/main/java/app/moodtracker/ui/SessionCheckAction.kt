/*
 * Bundles two context actions, chosen by variant and run by invoking the object. showLoginPrompt
 * uses variant 0 as the widget's click.
 */
package app.moodtracker.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.dataStoreFile
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity

class SessionCheckAction(
    val context: Context,
    val variant: Int,
) : () -> Any? {
    override operator fun invoke(): Any? =
        when (variant) {
            // Variant 0 starts SplashScreenActivity only when FirebaseAuth has no current user,
            // and returns Unit either way.
            0 -> {
                // Without a signed-in user, go back to the splash screen
                val session = FirebaseAuth.getInstance().currentUser
                if (session == null) {
                    val intent =
                        Intent(context, SplashScreenActivity::class.java).apply {
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP drops any activities above an
                            // existing splash instance.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    context.startActivity(intent)
                }
                kotlin.Unit
            }
            else -> {
                // Any other variant resolves the DataStore file at this path, passes it to
                // P9.p_2.b, and returns the file.
                val file = context.dataStoreFile("firebaseSessions/sessionDataStore.data")
                P9.p_2.b(file)
                file
            }
        }
}
