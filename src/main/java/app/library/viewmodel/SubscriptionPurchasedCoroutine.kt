package app.library.viewmodel

class SubscriptionPurchasedCoroutine(private val viewModel: LibraryComposeViewModel) {
    suspend fun run() {
        viewModel.subscribedState.value = true
        // emit suspends until collectors accept the event; the state flag is set first.
        viewModel.subscriptionEvents.emit(true)
    }
}

/** Marks the user subscribed and tells the screen, through [SubscriptionPurchasedCoroutine]. */
internal suspend fun LibraryComposeViewModel.onSubscriptionPurchased() = SubscriptionPurchasedCoroutine(this).run()
