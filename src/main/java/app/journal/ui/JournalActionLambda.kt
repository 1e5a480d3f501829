@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.journal.ui

import android.net.Uri
import app.journal.ImageUploadModel
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/** Passes an image's URI to a callback, or loads the declared members of a container. */
class JournalActionLambda(
    private val label: Int,
    private val cell: Any?,
    private val savedElement: Any?
) : Function0<Any?> {

    /**
     * Label 0 hands the image's URI to the callback held in cell; any other label asks the
     * container for its declared members.
     */
    override fun invoke(): Any? {
        return when (label) {
            0 -> {
                val imageUri = (savedElement as ImageUploadModel).imageUri
                @Suppress("UNCHECKED_CAST")
                (cell as (Uri?) -> Unit).invoke(imageUri)
                Unit
            }
            else -> {
                // Both casts throw ClassCastException when the constructor arguments do not match
                // this label.
                val container: KDeclarationContainerImpl = cell as KClassImpl<*>
                val data = savedElement as KClassImpl<*>.Data
                val memberScope = (cell as KClassImpl<*>).memberScope as MemberScope
                // The container's getMembers(memberScope, DECLARED) is protected; the class data
                // holds the same declared non-static members, computed once from that scope.
                data.declaredNonStaticMembers
            }
        }
    }
}
