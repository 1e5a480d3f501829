/*
 * Shows the message as a short toast through the application context, so no activity is needed.
 */
package app.profile.viewmodel

import android.app.Application
import android.widget.Toast

internal suspend fun ProfileRevampParentViewModel.showToastMessageCoroutine(message: String) {
    Toast.makeText(getApplication<Application>().applicationContext, message, Toast.LENGTH_SHORT)
        .show()
}
