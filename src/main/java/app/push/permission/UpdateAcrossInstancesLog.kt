/*
 * Returns fixed log text naming the step that updates permission state across instances.
 */
package app.push.permission

object UpdateAcrossInstancesLog: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler updatePermissionStateAcrossInstances() : "
    }
}
