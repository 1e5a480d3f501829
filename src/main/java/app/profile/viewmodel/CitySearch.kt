/*
 * Runs a city lookup for the typed query and writes the outcome into the view model's address
 * state. invoke first marks the city field as typing, then calls the fetch use case with the
 * application context and the query. It hands the result to CitySearchResult, whose invoke runs on
 * the main dispatcher. CitySearchResult shows an error title on failure and ignores Loading. On
 * both error and success it fills the dropdown and expands it, putting one placeholder city with a
 * null name in place of an empty list.
 */
package app.profile.viewmodel

import android.app.Application
import app.profile.validation.FieldStatus
import app.profile.usecase.FetchCitiesByTextQueryUseCase
import com.dorrino.b2b.components.profileRevamp.model.City
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CitySearch(
    private val viewModel: ProfileRevampParentViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // The typing status is set before the fetch starts, so the field carries it while the
        // request is awaited.
        viewModel.addressState.update { state ->
            state.copy(cityTextInputState = FieldStatus.TYPING)
        }
        // A new use case is built on each search around the repository the view model holds
        // lazily; the fetch runs on whatever dispatcher called invoke.
        CitySearchResult(
            viewModel = viewModel,
            result = FetchCitiesByTextQueryUseCase(
                viewModel.lazyProfileRepository.value
            ).fetchCitiesByTextQuery(
                context = viewModel.getApplication<Application>().applicationContext,
                textQuery = query
            ) as Result<List<City>>
        ).apply {
            // Only the state writes and the error call are moved to Main; the network work above
            // has already finished by this point.
            withContext(Dispatchers.Main) {
                invoke()
            }
        }
    }

    class CitySearchResult(
        private val viewModel: ProfileRevampParentViewModel,
        private val result: Result<List<City>>
    ) {

        operator fun invoke() {
            when (result) {
                is Result.Error -> {
                    viewModel.showError(
                        title = result.getErrorMessage(
                            viewModel.getApplication<Application>().applicationContext
                        )
                    )
                    // Even after an error the dropdown opens with exactly one entry: a city with a
                    // null name whose label comes from a string resource.
                    viewModel.addressState.update { state ->
                        state.copy(
                            availableCities = listOf(
                                City(
                                    name = null,
                                    displayName = viewModel.getStringFromResource(2132018934)
                                )
                            ),
                            isCityDropdownExpanded = true
                        )
                    }
                }
                Result.Loading -> {
                    // no op
                }
                is Result.Success -> {
                    viewModel.addressState.update { state ->
                        state.copy(
                            availableCities = result.data.ifEmpty {
                                // ifEmpty keeps a non-empty result unchanged. With zero matches,
                                // the list becomes the same single placeholder used on error, so
                                // the open dropdown always has one item.
                                listOf(
                                    City(
                                        name = null,
                                        displayName = viewModel.getStringFromResource(2132018934)
                                    )
                                )
                            },
                            isCityDropdownExpanded = true
                        )
                    }
                }
            }
        }

    }

}
