package app.colorspace

/** A colour transfer step: maps one colour component value to another (an RGB space's EOTF). */
fun interface TransformSpec {
    fun applyEotf(value: Double): Double
}
