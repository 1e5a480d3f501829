/*
 * Runs N12CSaveJob on the IO dispatcher; withContext returns only after the job and every async
 * upload it starts in that scope finish.
 */
package app.bririria.viewmodel

import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUploadModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class N12CFileSaver(
    private val model: NewDynamicActivityUploadModel,
    private val viewModel: NewDynamicActivityViewModel
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        N12CSaveJob(model, viewModel).run(this)
    }
}
