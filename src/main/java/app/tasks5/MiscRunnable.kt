// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks5

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import actions.Action
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.AppLocalesStorageHelper
import androidx.core.os.LocaleListCompat
import com.google.android.material.textfield.TextInputLayout
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * Runs one of several unrelated jobs on target, chosen by kind. target must be of the type the
 * chosen branch casts to, or run() throws ClassCastException.
 */
class MiscRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Each run schedules a new DispatchTask on the scheduler of the trigger's owner.
                val outer = (target as DispatchController.DispatchTrigger).owner
                outer.scheduler.schedule(outer.DispatchTask())
            }
            1 -> (target as Action).invoke()
            // The !! throws if the layout has no EditText.
            2 -> (target as TextInputLayout).editText!!.requestLayout()
            3    -> {
                val fragment = target as N12CScreenFragment
                // Only scrolls while the fragment is added, and any exception is logged under its
                // logTag instead of escaping run().
                try{
                    if (fragment.isAdded){
                        fragment.binding?.recyclerView?.smoothScrollToPosition(0)
                    }
                }catch (e:Exception){
                    LogHelper.e(fragment.logTag, e)
                }
            }
            else -> {
                // Pushes the stored app locales to the framework once and marks the holder service enabled
                if (Build.VERSION.SDK_INT >= 33) {

                    val context = target as Context
                    val packageManager = context.packageManager
                    val componentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // An ENABLED state marks the sync as done, so later runs skip this block and
                    // only set the flag below.
                    if (packageManager.getComponentEnabledSetting(componentName) !=PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Framework locales come from the locale manager of the first activity
                        // delegate whose context is still alive. With none alive, the list is
                        // empty.
                        val list = if (Build.VERSION.SDK_INT >= 33) {
                            AppCompatDelegate.sActivityDelegates.firstNotNullOfOrNull { ref ->
                                ref.get()?.contextForDelegate
                            }?.getSystemService("locale")?.let {
                                LocaleListCompat.wrap(
                                        AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(it)
                                )
                            }?: LocaleListCompat.getEmptyLocaleList()
                        } else {
                            AppCompatDelegate.sRequestedAppLocales ?: LocaleListCompat.getEmptyLocaleList()
                        }
                        // Stored locales are pushed only when the framework reports none, so an
                        // existing framework setting is not overwritten here.
                        if (list.isEmpty) {
                            val storedLocales = AppLocalesStorageHelper.readLocales(context)
                            val localeManagerFwk = context.getSystemService("locale")
                            if (localeManagerFwk != null) {
                                AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(
                                    localeManagerFwk, AppCompatDelegate.Api24Impl.localeListForLanguageTags(storedLocales)
                                )
                            }
                        }
                        // DONT_KILL_APP changes the component state without stopping the running
                        // process.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    }
                }
                // Set on every path of this branch, including API levels below 33.
                AppCompatDelegate.sIsFrameworkSyncChecked = true
            }
        }
    }
}
