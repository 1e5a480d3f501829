package app.runtime

/**
 * The scope a composable body is recomposed in; handed through unchanged to the body it belongs to
 * (MediaBundleHelper.dispatchEvent passes it to ComposableLambda.call).
 */
interface ComposeRecomposeScope
