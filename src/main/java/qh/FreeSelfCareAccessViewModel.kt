package qh

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository2.DeepLinkRepository
import com.dorrino.b2b.activity.UIState
import kotlinx.coroutines.launch

/**
 * Loads the free self-care access details for FreeSelfCareAccessActivity and reports the request
 * through [accessState]: Loading, then Success with the details or Error when none came back.
 */
class FreeSelfCareAccessViewModel(application: Application) : AndroidViewModel(application) {

    private val repository by lazy { DeepLinkRepository() }

    val accessState = MutableLiveData<UIState>()

    fun fetchAccess() {
        accessState.value = UIState.Loading
        viewModelScope.launch {
            val details = repository.fetchFreeAccessDetails()
            accessState.value =
                if (details != null) UIState.Success(details) else UIState.Error("No free self-care access details")
        }
    }
}
