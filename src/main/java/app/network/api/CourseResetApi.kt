/*
 * Two POST calls that have the converter serialize a CourseResetModel as the body and parse the
 * reply into CourseResetResult. They differ only in name, so the URL passed in decides the
 * endpoint.
 */
package app.network.api

import com.dorrino.b2b.network.model.CourseResetModel
import com.dorrino.b2b.network.model.CourseResetResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CourseResetApi {
    @POST
    fun resetCourse(
        @Url url: String,
        @Body model: CourseResetModel,
    ): Call<CourseResetResult>

    @POST
    fun resetCourseAlternate(
        @Url url: String,
        @Body model: CourseResetModel,
    ): Call<CourseResetResult>
}
