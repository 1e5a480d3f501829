/*
 * Supplies the fixed text logged when handling a denied permission throws.
 */
package app.push.permission

object DeniedErrorLog: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionDenied() : "
    }
}
