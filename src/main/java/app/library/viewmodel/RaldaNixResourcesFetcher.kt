package app.library.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.LogHelper

/**
 * Fetches the [RaldaNixModel] resources for the selected resource chip and logs the chip click.
 * Does nothing when the chip is already the selected one.
 */
class RaldaNixResourcesFetcher(private val viewModel: LibraryComposeViewModel, private val chip: String) {
    suspend fun fetch() {
        try {
            val normalized = viewModel.contentHelper.normalizeChip(viewModel.contentHelper.trimChip(chip))
            // Comparison uses the trimmed, normalized chip, so variants of the same chip are
            // skipped.
            if (viewModel.selectedChip.value == normalized) return
            viewModel.selectedChip.value = normalized

            // Marked empty before loading so the UI does not show results from the previous chip
            // while the pager runs.
            viewModel.resourcesEmpty.value = true
            viewModel.raldaNixResources.clear()
            // The raw chip, not the normalized one, is passed to the pager; null posts are dropped
            // and the empty flag is recomputed after each page.
            viewModel.planRepository.latestPostsPager(chip).collect { list ->
                list.forEach { post -> post?.let(viewModel.raldaNixResources::add) }
                viewModel.resourcesEmpty.value = viewModel.raldaNixResources.isEmpty()
            }
            // Separate try so an analytics failure is logged without affecting the loaded
            // resources; it runs only after collect finishes.
            try {
                AnalyticsHelper.logEvent("lib_resource_chip_click", Bundle().apply {
                    putString("resource_chip", normalized)
                    putString("source_of_action", "lib_main_screen")
                })
            } catch (e2: Exception) {
                LogHelper.e(viewModel.logTag, e2)
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}

/** The view model's resource fetch for one chip, run by [RaldaNixResourcesFetcher]. */
internal suspend fun LibraryComposeViewModel.fetchRaldaNixResources(chip: String) = RaldaNixResourcesFetcher(this, chip).fetch()
