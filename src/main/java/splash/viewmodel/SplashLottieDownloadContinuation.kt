/*
 * Supplies the splash animation to lottieFlow, preferring the locally persisted JSON and falling
 * back to a Firebase download capped at three seconds. Every path, errors included, emits once and
 * then calls onLottieDownloadComplete, so the view model can rely on that signal. Any non-blank
 * cached value skips the download entirely, so only an empty cache reaches Firebase.
 */
package splash.viewmodel

import com.google.firebase.database.FirebaseDatabase
import com.dorrino.b2b.components.splash.models.SplashAnimationUIModel
import com.dorrino.b2b.components.splash.models.toUIModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import java.util.regex.Pattern
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Emits the splash Lottie animation, taken from the cache or downloaded from Firebase.
 */
class SplashLottieDownloadContinuation(private val viewModel: SplashScreenViewModel) {
    suspend fun run() {
        try {
            val db = FirebaseDatabase.getInstance().getReference("splashAnimation")
            val persist = ApplicationPersistence.getInstance()

            // keepSynced is turned on once and the flag is persisted, so later launches skip the
            // call.
            if (!persist.getBooleanValue("isSplashLottieKeepSynced", false)) {
                db.keepSynced(true)
                persist.setBooleanValue("isSplashLottieKeepSynced", true)
            }

            val cachedLottie = persist.getStringValue("splashLottieKey")
            
            if (!cachedLottie.isBlank()) {
                // splashLottieEmpty is a stored marker for "no animation" and is emitted as null.
                if (cachedLottie == "splashLottieEmpty") {
                    viewModel.lottieFlow.emit(null)
                    viewModel.onLottieDownloadComplete()
                    return
                }
                // For example, a stored "#FFF" or "#1A2B3C" is kept, while "FFF" or "#FFFF"
                // becomes an empty colour.
                val cachedLottieBackground = persist.getStringValue("splashLottieBgKey")
                // Only a #RGB or #RRGGBB colour is used as background.
                val bgColor = cachedLottieBackground
                    ?.takeIf { Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(it).matches() } ?: ""
                val uiModel = SplashAnimationUIModel(
                    backgroundColour = bgColor,
                    json = cachedLottie
                )
                viewModel.lottieFlow.emit(uiModel)
                viewModel.onLottieDownloadComplete()
                return
            }
            
            // A null result means the 3000 ms timeout was hit or no valid animation was found;
            // either way nothing is cached and null is emitted.
            val downloadResult = withTimeoutOrNull(3000L) { ValidAnimationLoader().run() }
            
            if (downloadResult != null) {
                persist.setStringValueAsync("splashLottieKey", downloadResult.json)
                persist.setStringValueAsync("splashLottieBgKey", downloadResult.backgroundColour)
            }

            val lottieAnimationModel = downloadResult?.toUIModel()
            viewModel.lottieFlow.emit(lottieAnimationModel)
            viewModel.onLottieDownloadComplete()
        } catch (e: Exception) {
            LogHelper.e(viewModel.tag, e)
            viewModel.lottieFlow.emit(null)
            viewModel.onLottieDownloadComplete()
        }
    }
}
