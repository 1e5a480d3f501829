package app.actions

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/** What a tap on a library collection item does: called with the item, its flag and its index. */
typealias ShortCourseActionHandler = (LibraryCollectionItem, Boolean, Int) -> Unit
