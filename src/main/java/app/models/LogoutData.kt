/*
 * A ResultCallback whose toString requires its payload to be an ActionPayload.
 */
package app.models

class LogoutData(
    payload: Any,
    kind: Int,
) : ResultCallback(payload, kind) {

    override fun toString(): String =
        "LogoutData(accountMeta=${payload as ActionPayload})"
}
