/*
 * Runs one deferred action on a single target, with kind choosing the cast and the action. Kind 0
 * is a long setup sequence on an h_2. It fills in the context, package name, config and helper
 * fields, then resolves a log source name and registers a weakly held listener. Next it builds an
 * I9.a_2 message for the application. Last, it sets the flag h.c and drains the queue h.b onto the
 * executor h.i. The other kinds are single UI or storage actions: a fragment update, a dismiss,
 * running a pending runnable, hiding a button, creating a table, and a simulated ripple press.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks4

import G9.a_2
import G9.c_2
import G9.h_2
import app.ui.binding2.CardRowBinding
import app.event.BackClickListener2
import input.TextInputFragment

import android.content.pm.PackageManager
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.widget.ImageButton

import com.google.firebase.firestore.local.SQLiteSchema

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

// Runs one of several small deferred actions on [target], chosen by [kind].
class StartupTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Each branch casts target to a fixed type, so a kind paired with the wrong target fails
        // with ClassCastException.
        when (kind) {
            0 -> {
                val h = target as h_2
                val d = h.d
                // d.b() is called before d's fields are read, here before d.a and again before
                // d.c.b further down.
                d.b()
                h.j = d.a
                h.o = h.j.getPackageName()
                h.k = y9.a_2.e()
                h.l = c_2(h.j, H9.f_2(100L, 1L, TimeUnit.MINUTES))
                h.m = x9.a_2.a()
                val transportFactoryProvider = h.g
                val configResolver = h.k
                // Lazily creates the shared log source flag instance.
                val logSourceFlag = synchronized(y9.f_2::class.java) {
                    // The null check and creation share the class lock, so concurrent runs end up
                    // with the same single instance.
                    if (y9.f_2.c == null) {
                        y9.f_2.c = y9.f_2()
                    }
                    y9.f_2.c
                }
                // The remote value is looked up in the map y9.f_2.d. If the value is the default
                // -1L and the map has no -1 key, logSource stays null and the fallback below is
                // used.
                val remoteValue = configResolver.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
                val logSources = y9.f_2.d
                var logSource: String? = null
                if (logSources.containsKey(remoteValue)) {
                    logSource = logSources[remoteValue]
                }
                if (logSource != null) {
                    // A mapped name is written to the config under this key.
                    configResolver.c.f("com.google.firebase.perf.LogSourceName", logSource)
                } else {
                    val stored = configResolver.d(logSourceFlag)
                    // With no mapped name, a stored value from configResolver.d is used if
                    // stored.b() reports one, otherwise the literal "FIREPERF".
                    logSource = if (stored.b()) stored.a() else "FIREPERF"
                }
                h.h = a_2(transportFactoryProvider, logSource)
                val abtIntegrationHelper = h.m
                val activityListener = h_2.C
                val weakReference = WeakReference(activityListener)
                // The list is locked while adding. Wrapping the listener in a WeakReference means
                // this registration alone does not keep it reachable.
                synchronized(abtIntegrationHelper.f) {
                    abtIntegrationHelper.f.add(weakReference)
                }
                h.n = I9.c_2.U()
                d.b()
                val str = d.c.b
                h.n.s()
                I9.c_2.J(h.n.b, str)
                val builder = I9.a_2.P()
                val c = h.o
                builder.s()
                I9.a_2.J(builder.b as I9.a_2, c)
                builder.s()
                I9.a_2.K(builder.b as I9.a_2)
                // A null versionName or a NameNotFoundException both leave the version as an empty
                // string rather than failing the setup.
                var str2 = ""
                try {
                    var string = h.j.getPackageManager().getPackageInfo(h.j.getPackageName(), 0).versionName
                    if (string == null) {
                        string = ""
                    }
                    str2 = string
                } catch (unused: PackageManager.NameNotFoundException) {
                }
                builder.s()
                I9.a_2.L(builder.b as I9.a_2, str2)
                h.n.s()
                I9.c_2.N(h.n.b, builder.q() as I9.a_2)
                // h.c is set to true only after the application message is attached to h.n, and
                // the queue is drained after that.
                h.c.set(true)
                // The loop ends when h.b is empty. A null poll is skipped and the emptiness check
                // repeats, so each queued item is submitted to h.i once, wrapped in Bd.b_2(1, h,
                // item).
                while (true) {
                    if (!h.b.isEmpty()) {
                        val poll = h.b.poll()
                        if (poll != null) {
                            h.i.execute(Bd.b_2(1, h, poll))
                        }
                    } else {
                        return
                    }
                }
            }
            1 -> (target as TextInputFragment).update(true)
            2 -> (target as Vb.a_2).a(Yb.e_2(rc.a_2.DISMISS))
            3 -> {
                val runner = target as androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl
                val runnable = runner.currentRunnable
                // The pending runnable runs at most once, because the field is cleared right after
                // it runs.
                if (runnable != null) {
                    runnable.run()
                    runner.currentRunnable = null
                }
            }
            // 8 is View.GONE, so the button is hidden and takes no layout space.
            4 -> (target as ImageButton).setVisibility(8)
            // The composite primary key allows each (collection_id, parent) pair to be stored only
            // once.
            5 -> (target as SQLiteSchema).db.execSQL("CREATE TABLE collection_parents (collection_id TEXT, parent TEXT, PRIMARY KEY(collection_id, parent))")
            6 -> {
                val holder = target as CardRowBinding
                val background = (holder.thumbnail as androidx.constraintlayout.widget.ConstraintLayout).getBackground()
                // Only a RippleDrawable background gets the simulated press. Any other background
                // leaves the row unchanged.
                if (background is RippleDrawable) {
                    val rippleDrawable = background as RippleDrawable
                    rippleDrawable.setHotspot(0.0f, 0.0f)
                    rippleDrawable.setState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled))
                    // Handler() binds to the calling thread's Looper, so this kind must run on a
                    // thread that has one. After 150 ms, BackClickListener2 receives the same
                    // drawable.
                    Handler().postDelayed(BackClickListener2(rippleDrawable, 9), 150L)
                }
            }
            else -> (target as p9.c_2).b()
        }
    }
}
