package crop

/**
 * What the crop screen's picture result is handled with: the callback that holds the crop screen
 * and the output URI the picture was asked to be written to (used when the result carries none).
 */
class CropResultHandler(@JvmField val callback: Any, @JvmField val outputUri: Any?)
