package com.dorrino.b2b.model

/**
 * A document of the "mini_courses" collection as the course fetches name it; the library reads
 * the same documents as TorleLorMetadata.
 */
typealias TorleLorMeta = com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
