// Stand-in for reCAPTCHA's internal encoded-size helper (not served) under the short name the code uses
// (com.google.android.recaptcha.internal.zzln): app.adapters.ViewModelStoreHelper.sumWithHash adds zzA(i) to two
// further sizes. zzA gives the number of bytes i takes as an unsigned base-128 varint (1 to 5).
package com.google.android.recaptcha.internal

object zzln {
    @JvmStatic
    fun zzA(value: Int): Int {
        var v = value
        var size = 1
        while (v and 0x7F.inv() != 0) {
            v = v ushr 7
            size++
        }
        return size
    }
}
