/*
 * Starts fetching the next page of mood logs when the list is scrolled to its last item.
 */
package app.loginflow

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

public class MoodLogsScrollListener(
    private val fragment: MoodLogsFragment
): RecyclerView.OnScrollListener() {
    @Override
    public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // True when the last visible position is the final one, for example position 9 of 10
        // items.
        val isAtEnd = layoutManager?.findLastVisibleItemPosition() == layoutManager?.itemCount?.minus(1)
        if (isAtEnd) {
            val vm = fragment.logsViewModel
            // Fetches only when today's mood exists, the mood-logged flag is false and no load is
            // running.
            if (vm.todayMood != null &&
                !vm._isMoodLogged &&
                !vm.isLoadingLogs
            ) {
                vm.viewModelScope.launch {
                    fetchSubsequentMoodLogsJob(vm)
                }
            }
        }
    }
}
