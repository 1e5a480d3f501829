/*
 * Uploads every bitmap of the model concurrently, writes the returned strings into the matching
 * N12CData cards in the view model's log data, then posts SUCCESS, or posts FAILURE at the first
 * failed check. Each upload result pairs a name with a string, and a card matches when its text,
 * lowercased with the English locale, equals that name.
 */
package app.bririria.viewmodel

import kotlinx.coroutines.awaitAll
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.LogDataModel
import com.dorrino.b2b.components.bririRia.data.N12CData
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUploadModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.Locale

class N12CSaveJob(val model: NewDynamicActivityUploadModel, val viewModel: NewDynamicActivityViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val jobs = model.bitmapList.mapIndexed { index, bitmap ->
            scope.async { BitmapUploadJob(viewModel, bitmap, index).run() }
        }
        val results = jobs.awaitAll()
        val uploadState = viewModel.uploadState

        // An empty bitmap list gives no results, and that counts as a failure.
        if (results.isEmpty()) {
            uploadState.postValue(UploadState.FAILURE)
            return
        }

        for (result in results) {
            // One null or blank result fails the whole save before any card is changed.
            if (result == null || result.second.isBlank()) {
                uploadState.postValue(UploadState.FAILURE)
                return
            }
        }

        val key = LogDataLocationModel(model.screenSlug, model.screenId)
        // The safe casts turn a missing screen, a missing key or an unexpected type into a null
        // card list, which fails the save.
        val screenData = viewModel.logData[key] as? HashMap<*, *>
        val activityDataModel = screenData?.get(model.screenDataKey) as? LogDataModel
        val data = activityDataModel?.data as? List<*>
        val card = data?.filterIsInstance<N12CData>()
        if (card == null) {
            uploadState.postValue(UploadState.FAILURE)
            return
        }

        for (result in results) {
            if (result != null) {
                // A result whose name matches no card is ignored, and when several cards match,
                // only the first one is updated.
                val match = card.find { it.text?.lowercase(Locale.ENGLISH) == result.first }
                match?.replaceCardImage(result.second)
            }
        }

        // If there are cards, make sure they all have images
        if (card.isNotEmpty()) {
            // An empty card list skips this check and still reaches SUCCESS.
            for (c in card) {
                if (c.cardImage.isNullOrBlank()) {
                    uploadState.postValue(UploadState.FAILURE)
                    return
                }
            }
        }

        (viewModel.logData[key] as HashMap<String, LogDataModel>?)?.set(model.screenDataKey, LogDataModel(card, true, false))
        uploadState.postValue(UploadState.SUCCESS)
    }
}
