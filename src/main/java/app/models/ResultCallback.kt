/*
 * Adapts one untyped payload to several callback and provider interfaces, with each method casting
 * it to the role it needs. get returns the payload, or for kind 2 a wrapped inner provider result.
 * The Subtitle methods expose one event at time 0. The Retrofit methods resume a
 * CancellableContinuation, and the Facebook methods drive LoginSignupRevampViewModel.
 */
package app.models

import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.google.firebase.inject.Provider
import P9.E_2
import P9.M_2
import app.login.viewmodel.LoginSignupRevampViewModel
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupFlow
import com.dorrino.b2b.components.login.model.SocialSignupModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import android.util.Log
import app.config.M0_2
import app.config.u1_2
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

open class ResultCallback(
    val payload: Any,
    val kind: Int
) : Provider<Any>,
    Subtitle,
    dagger.internal.Factory<Any>,
    FacebookCallback<LoginResult>,
    CustomRetrofitCallback<Any> {

    /**
     * Reads f from the M0_2 payload and hands it to M0_2.l, then checks Log.isLoggable at level 3
     * (Log.DEBUG) with v() as the tag.
     */
    fun isLoggable(): Boolean {
        val log = (payload as M0_2).f
        M0_2.l(log)
        return Log.isLoggable(log.v(), 3)
    }

    /**
     * A negative time returns 0 because the only event, at time 0, is still ahead; from 0 onward
     * there is no next event, so the result is -1.
     */
    override fun getNextEventTimeIndex(l: Long): Int = if (l < 0L) 0 else -1

    override fun getEventTime(i: Int): Long {
        Assertions.checkArgument(i == 0)
        return 0L
    }

    /**
     * The payload must be a List<Cue>, and times before 0 give no cues.
     */
    override fun getCues(l: Long): List<Cue> =
        if (l >= 0L) payload as List<Cue> else emptyList<Cue>()

    /**
     * Kind 2 wraps the inner Provider's M_2 result in E_2; any other kind, such as the 4 set by
     * the secondary constructor, returns the payload itself.
     */
    override fun get(): Any = when (kind) {
        2 -> E_2((payload as Provider<*>).get() as M_2)
        else -> payload
    }

    override fun getEventTimeCount(): Int = 1

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        (payload as LoginSignupRevampViewModel).apply {
            LogHelper.e(logTag, error.message.toString())
            showMessage(getApp().applicationContext.getString(R.string.unable_to_auth_facebook), false)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        with(payload as CancellableContinuation<Any?>) {
            if (isActive) resumeWith(Result.failure(t))
        }
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        val cont = payload as CancellableContinuation<Any?>
        if (!cont.isActive) return
        // A non-2xx response, such as 404, resumes with an HttpException, while a 2xx response
        // resumes with the body, which may be null.
        val result = if (response.isSuccessful) {
            Result.success(response.body())
        } else {
            Result.failure(HttpException(response))
        }
        cont.resumeWith(result)
    }

    override fun onSuccess(result: LoginResult) {
        (payload as LoginSignupRevampViewModel).startSocialLogin(
            SocialSignupModel(
                "https://api.app.example/v1/omniauth/facebook/callback_v2",
                null,
                null,
                result.accessToken.token,
                LoginSignupFlow.SIGN_UP_FACEBOOK
            )
        )
    }

    // The second argument is accepted but not kept
    constructor(payload: M0_2, owner: u1_2) : this(payload, 4)
}
