/*
 * Contract for a component that reports its module details as a list of ModuleInfo.
 */
package app.core3

import core.model.ModuleInfo

interface ModuleInfoProvider {
    fun getModuleInfo(): List<ModuleInfo>
}
