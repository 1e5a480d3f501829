/*
 * Orders metadata by domainRank of each entry's first domain, ascending, so "depression" (1) sorts
 * before "anger" (6).
 */
package library.viewmodel

import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata

class MetadataDomainComparator(private val viewModel: LibraryViewModel) : Comparator<TorleLorMetadata?> {
        override fun compare(o1: TorleLorMetadata?, o2: TorleLorMetadata?): Int {
            val result = viewModel.domainRank(o1?.domains!!.first())
            val result2 = viewModel.domainRank(o2?.domains!!.first())
            return result.compareTo(result2)
        }
    }
