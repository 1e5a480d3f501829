/*
 * Runs one of two actions picked by type. Type 0 hands key, with owner as a config container, to a
 * consumer. Any other type looks up key in a library collections adapter and posts a scroll pulse
 * for that item's view to the home content scroll view. Exceptions in that lookup are logged
 * instead of thrown.
 */
package app.task

import androidx.recyclerview.widget.RecyclerView
import app.library.adapter.LibraryCollectionsAdapter
import app.library.listeners.ScrollPulseRunnable
import app.ui.binding2.HomeContentBinding
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.utils.LogHelper

/**
 *  Runnable that performs one of two actions, selected by [type].
 */
class ActionRunnable(val instance: Any, private val key: String, private val owner: Any, private val type: Int) : Runnable {
    override fun run() {
        when(type){
            // Unchecked generic cast; owner must be a ConfigContainer or this throws ClassCastException.
            0 -> {
                (instance as BiConsumer<String, ConfigContainer>).accept(key, owner as ConfigContainer)
            }
            else -> {
                // These casts sit outside the try, so a wrong instance or owner type throws
                // instead of being logged.
                instance as HomeContentBinding
                val rv: RecyclerView = instance.recyclerView
                owner as LibraryCollectionDetailFragment
                try {
                    val model = rv.adapter
                    if (model is LibraryCollectionsAdapter) {
                        val position = model.findItemPosition(key)
                        if (position != null) {
                            val firstChild = rv.getChildAt(position.index)
                            // getChildAt returns null for an index outside the attached children,
                            // which skips the scroll.
                            if (firstChild != null) {
                                // Grouped items get an extra vertical offset
                                val offset = firstChild.y + if (position.inGroup) 25f else 0f
                                // With a child y of 300 and inGroup true, the offset is 325;
                                // without a group it stays 300.
                                val item = position
                                val fragment = owner


                                // Posting defers the pulse until the scroll view's message queue
                                // runs it, after this method has returned.
                                instance.scrollView.post(
                                    ScrollPulseRunnable(instance, offset, item, fragment)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(owner.TAG,e)
                }
            }
        }
    }
}
