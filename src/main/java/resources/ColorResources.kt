package resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource

/** Colour resources in the compiled form the code calls them in (explicit composer). */
object ColorResources {
    /** The colour [id] as its packed Long value (Color.value), as compiled code keeps colours. */
    @JvmStatic
    fun colorResource(id: Int, composer: Composer): Long =
        colorResource(id, composer, 0).value.toLong()
}
