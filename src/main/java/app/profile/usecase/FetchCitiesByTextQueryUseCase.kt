/*
 * Forwards a city text search to the address repository (ProfileRepository2 under an alias) and
 * returns its Result unchanged. Any thrown exception becomes a Result.Error instead of propagating
 * to the caller.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.ProfileRepository2 as AddressRepository
import com.dorrino.b2b.utils.Result

class FetchCitiesByTextQueryUseCase(private val addressRepository: AddressRepository) {
    suspend fun fetchCitiesByTextQuery(context: Context, textQuery : String): Result<*> {
        return try {
            addressRepository.getCities(textQuery, context)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
