package peldera

import cj.b_2
import pj.X_2
import pj.Z_2
import pj.c0_2
import pj.e0_2
import pj.o0_2

class CapturedTypeSubstitution : Z_2() {

    override fun g(key: X_2): c0_2? {
        // Keys that are not b_2 return null, which leaves them unsubstituted.
        val cap = key as? b_2 ?: return null
        // A star projection is replaced by an out-projection of its type
        return if (cap.b().d())
            // An out-projection of the same type stands in for the star, so only reads are
            // allowed.
            e0_2(cap.b().a(), o0_2.OUT_VARIANCE)
        else
            cap.b()
    }
}
