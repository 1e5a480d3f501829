/*
 * Converts the profile-update configuration request into a Result for a suspended caller. A
 * transport failure becomes Result.Error with the original throwable, and a 2xx response with a
 * body becomes Result.Success. Every other response becomes Result.Error whose exception message
 * is the localized something_went_wrong string. It does not call the base onResponse and logs
 * nothing, and the context is used only to read that string.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ProfileUpdateConfigCallback(
    val continuation: CancellableContinuation<Result<ProfileUpdateConfigResponseModel>>,
    val context:Context
) : CustomRetrofitCallback<ProfileUpdateConfigResponseModel> {
    override fun onFailure(call: Call<ProfileUpdateConfigResponseModel>, throwable: Throwable) {
        if (continuation.isActive)
            continuation.resume(
                Result.Error(
                    throwable
                )
            )
    }

    override fun onResponse(
                                      call: Call<ProfileUpdateConfigResponseModel>,
                                      response: Response<ProfileUpdateConfigResponseModel>,
                                  ) {
        // If the continuation was cancelled or already resumed, no result is delivered and the
        // response is dropped.
        if (continuation.isActive) {
            when(response.raw().isSuccessful){
                true->{
                    val profileUpdateConfigResponseModel=response.body()
                    // A 2xx with no body, such as a 204, lands in the else branch and is reported
                    // as an error rather than as a Success holding null.
                    if(profileUpdateConfigResponseModel!=null){
                        continuation.resume(
                            Result.Success(profileUpdateConfigResponseModel)
                        )
                    }else{
                        continuation.resume(
                            Result.Error(Exception(context.getString(R.string.something_went_wrong)))
                        )
                    }
                }
                false->{
                    continuation.resume(
                        Result.Error(Exception(context.getString(R.string.something_went_wrong)))
                    )
                }
            }
        }
    }

}
