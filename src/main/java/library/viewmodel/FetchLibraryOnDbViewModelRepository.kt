package library.viewmodel

/** The library repository under the name the saved-items and topical-deletion screens use. */
typealias FetchLibraryOnDbViewModelRepository = LibraryRepository
