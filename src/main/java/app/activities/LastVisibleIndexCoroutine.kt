package app.activities

import com.dorrino.b2b.utils.LogHelper

class LastVisibleIndexCoroutine(
  private val viewModel: MultiQuaneRioViewModel,
  private val lastVisibleIndex: Int
) {
  suspend fun run() {
    try {
      // Only publish when nothing is stored yet or the index moved further
      if (viewModel.retryCount == 0 || viewModel.retryCount < lastVisibleIndex) {
        viewModel.retryCount = lastVisibleIndex
        viewModel.fetchStateFlow.value = lastVisibleIndex
      }
    } catch (e: Exception) {
      LogHelper.e(viewModel.logTag, e)
    }
  }
}
