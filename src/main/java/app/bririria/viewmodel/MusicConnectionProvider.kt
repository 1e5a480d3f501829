/*
 * Lazily creates one MusicServiceConnection bound to MusicService, checking the stored instance
 * before and again inside the shared lock so a waiting caller reuses it.
 */
package app.bririria.viewmodel

import android.content.ComponentName
import android.content.Context
import com.dorrino.b2b.components.bririRia.utils.MusicService

internal object MusicConnectionProvider {
    fun getInstance(appContext: Context): MusicServiceConnection = MusicServiceConnection.instance ?: synchronized(MusicServiceConnection.lock) {
        MusicServiceConnection.instance ?: MusicServiceConnection(appContext, ComponentName(appContext, MusicService::class.java)).also {
            MusicServiceConnection.instance = it
        }
    }

}
