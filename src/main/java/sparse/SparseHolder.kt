package sparse

import android.util.LongSparseArray

/** Holds a LongSparseArray of values; [Helper.apply] hands it a new one (app.dispatch2.MultiTaskRunnable kind 7). */
class SparseHolder {
    @Volatile
    var values: LongSparseArray<*>? = null

    object Helper {
        @JvmStatic
        fun apply(holder: SparseHolder, values: LongSparseArray<*>) {
            holder.values = values
        }
    }
}
