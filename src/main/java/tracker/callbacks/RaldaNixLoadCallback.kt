/*
 * Collects RaldaNixModel results from repeated loads into one shared list and, from the second
 * load on, sorts it and posts it to the holder's live data. loadCount is shared state supplied by
 * the caller, so the first call only accumulates.
 */
package tracker.callbacks

import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

internal class RaldaNixLoadCallback(
    private val loadCount: Ref.IntRef,
    private val items: ArrayList<RaldaNixModel>,
    private val holder: CourseStateHolder,
    private val orderMap: HashMap<String?, Int>,
) : Function2<Boolean, ArrayList<RaldaNixModel>, Unit> {
    override fun invoke(p1: Boolean, p2: ArrayList<RaldaNixModel>) {
                                    try {
                                        loadCount.element++
                                        items.addAll(p2)
                                        LogHelper.i(holder.tag, "on loaded Learning Hub $p1 ${holder.liveData.value?.size}")
                                        if (loadCount.element > 1) {
                                            // post types missing from the order map sort first
                                            items.sortBy {
                                                orderMap[it.post_type] ?: -1
                                            }
                                            // sortBy is stable, so this second sort makes type the
                                            // main key while the post_type order from the first
                                            // sort is kept within each type.
                                            items.sortBy {
                                                it.type
                                            }
                                            holder.liveData.postValue(items)
                                        }
                                    } catch (e: Exception) {
                                        LogHelper.e(holder.tag, "Exception", e)
                                        // On any error an empty list is posted rather than partial
                                        // results.
                                        holder.liveData.postValue(arrayListOf())
                                    }
    }
}
