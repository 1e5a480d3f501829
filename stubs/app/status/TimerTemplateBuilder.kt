// Stands in for MoEngage RichPush's TimerTemplateBuilder (the rich push module is not served; the
// app loads it by reflection and runs without it), under the name the app's merged log lambda
// (app.inapp.GuardedSwitchLambda) imports. Only what that lambda reads: the template the build
// works on, which it writes into its log line.
package app.status

/** Builds the expanded layout of a rich push timer notification from [builder]'s template. */
class TimerTemplateBuilder(val builder: Builder) {

    /** What a timer template build works from: the template as the push payload describes it. */
    class Builder(val template: Any?)
}
