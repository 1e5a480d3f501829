/*
 * Runs saveFilesLaunchContinuation on the IO dispatcher and suspends the caller until the upload
 * and its state update finish.
 */
package app.bririria.viewmodel

import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityImageUploadModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityViewModel.saveFilesContinuation(imageUploadModel: NewDynamicActivityImageUploadModel) =
    withContext(Dispatchers.IO) { saveFilesLaunchContinuation(imageUploadModel) }
