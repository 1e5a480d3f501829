package library.viewmodel

// Emits the first slot, then passes it to markItemAndChildren.
suspend fun CollectionsPageViewModel.newDynamicActivityResultCoroutine() {
    // slots must be non-empty; emit suspends until collectors accept before marking.
    collectionProgressFlow.emit(slots[0])
    markItemAndChildren(slots[0])
}
