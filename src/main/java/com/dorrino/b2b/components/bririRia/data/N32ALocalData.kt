/*
 * Mutable image link and bitmap, with fixed nullable heading and content text.
 */
package com.dorrino.b2b.components.bririRia.data

import android.graphics.Bitmap

data class N32ALocalData(var imageLink: String? = null, var imageBitmap:Bitmap?  = null, val textHeading: String?, val textContent:String?)
