package androidx.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

// The current owner and viewModel in the compiled form the code calls them in (explicit composer, no key).

fun LocalViewModelStoreOwner.getCurrent(composer: Composer): ViewModelStoreOwner? = callComposable(composer) { current }

fun <VM : ViewModel> viewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
    composer: Composer,
): VM = callComposable(composer) { viewModel(modelClass, viewModelStoreOwner, null, factory, extras) }
