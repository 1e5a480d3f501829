package inapp.filecache

import android.content.Context
import app.security.FileStorage
import core.model.SdkInstance

/** The files the in-app campaigns of one SDK instance have cached on disk. */
class InAppFileCache(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_InAppFileCache"

    /** Deletes every cached campaign file of the instance. */
    fun deleteAll(context: Context) {
        sdkInstance.logger.log { "$tag deleteAll() : " }
        FileStorage(context, sdkInstance).deleteAll()
    }
}
