/*
 * Supplies the fixed text logged first when a denial is handled.
 */
package app.push.permission

object DeniedLogFirst: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionDenied() : "
    }
}
