/*
 * Turns the add-family-member form state into an AddFamilyMemberRequestModel and passes it to
 * LinkedAccountRepository, returning the repository's Result unchanged. Any exception thrown along
 * the way is logged with its message and converted to Result.Error, so callers always get a Result
 * instead of an exception.
 */
package app.profile.usecase

import app.profile.repository.LinkedAccountRepository
import com.dorrino.b2b.components.profileRevamp.model.AddFamilyMemberRequestModel
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class AddNewFamilyMemberUseCase(private val linkedAccountRepository: LinkedAccountRepository) {

    suspend fun addNewFamilyMember(addNewFamilyMemberState: AddNewFamilyMemberState): Result<*> {
        return try {
            // Sends only the text of the name and email fields plus the relationship value; no
            // validation happens here.
            linkedAccountRepository.addFamilyMember(
                AddFamilyMemberRequestModel(
                    firstName = addNewFamilyMemberState.firstNameField.text,
                    lastName = addNewFamilyMemberState.lastNameField.text,
                    relationship = addNewFamilyMemberState.relationShip,
                    emailAddress = addNewFamilyMemberState.emailField.text))
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("AddNewFamilyMemberUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
