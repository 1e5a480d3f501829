package app.bririria.viewmodel

import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityScreenDataClass

class ScreenFlowUpdater(
        val screenFlow: ActivityViewModel,
        val oldScreens: ArrayList<NewDynamicActivityScreenDataClass>?,
        val newScreens: ArrayList<String>,
        val anchorId: String
) : () -> Unit {

    override fun invoke() {
        // The screen list is rebuilt from scratch on each call.
        screenFlow.screens.clear()
        // Keep the screens up to and including the anchor screen
        val oldList = if (oldScreens == null) screenFlow.defaultScreens else oldScreens
        // Set once the anchor is added. If the anchor is absent, the whole old list is kept.
        var flag = 0
        oldList?.forEach {
            if (flag != 0) return@forEach
            screenFlow.screens.add(it)
            if (it.screenId == anchorId) flag = 1
        }
        // Then append the screens of the new flow in the given order
        val list = if (oldScreens == null) screenFlow.defaultScreens else oldScreens
        newScreens.forEach {
            // New ids with no matching screen are skipped. A screen already kept before the anchor
            // is added again.
            val screen = list?.find { screen ->
                screen.screenId == it
            }
            if (screen != null) {
                screenFlow.screens.add(screen)
            }
        }
    }
}
