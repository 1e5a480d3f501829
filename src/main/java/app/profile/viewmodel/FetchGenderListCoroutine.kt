/*
 * Fetches the gender list through FetchGenderListUseCase and, on success, stores it in the
 * personal-details state; on failure it posts the error message instead.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderListResponseModel
import com.dorrino.b2b.utils.Result
import app.profile.usecase.FetchGenderListUseCase

internal suspend fun ProfileRevampParentViewModel.FetchGenderListCoroutine() {
    val result = FetchGenderListUseCase(lazyPersonalDetailsRepository.value).fetchGenderList(getContext().applicationContext)
    when (result) {
        is Result.Loading -> {

        }

        is Result.Success -> {
            _personalDetailsState.updateState {
                // The cast throws if the use case returns a different data type.
                copy(genderListData = result.data as GenderListResponseModel)
            }
        }

        is Result.Error -> {
            setErrorMessage(result.getErrorMessage(getContext().applicationContext))
        }
    }
}
