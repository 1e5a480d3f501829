/*
 * Handles typed input for the new password and the emergency contact name, plus the phone
 * country-code sheet toggle, in ProfileRevampParentViewModel, with caseId picking the branch. The
 * new password branch rates the text as EMPTY, as BREACHED, or by a character-pool entropy in bits
 * from VERY_WEAK to STRONG. It then writes that rating and the field to the password state in one
 * compare-and-set update. The other branches copy the name into emergency contact state, or flip
 * the country-code sheet and log the change.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.profileRevamp.model.TypingInputField
import com.dorrino.b2b.persistence.LocationPersistence
import app.config2.PasswordStrength
import app.config2.SharedCache
import app.profile.validation.FieldStatus
import app.profile.viewmodel.ProfileRevampParentViewModel
import kotlin.math.ln
import kotlin.math.pow

class ProfileRevampPasswordCallback(
    val parentViewModel: ProfileRevampParentViewModel,
    val caseId: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val parentViewModel = parentViewModel
        when (caseId) {
            0 -> {
                val input = p1 as TextFieldValue
                val strength = when (val text = input.annotatedString.text) {
                    "" -> PasswordStrength.EMPTY
                    else -> {
                        // Text contained in the current value of SharedCache.cache is rated
                        // BREACHED without any scoring.
                        if (SharedCache.cache.value.contains(text)) {
                            PasswordStrength.BREACHED
                        } else {
                            // Each flag is true when at least one character comes from that group.
                            // Characters in none of the groups, such as accented letters, add
                            // nothing to the pool size below.
                            val hasDigit = text.any { "0123456789".contains(it) }
                            val hasLower = text.any { "abcdefghijklmnopqrstuvwxyz".contains(it) }
                            val hasUpper = text.any { "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(it) }
                            val hasSymbol = text.any { "!'.,:;?&-\" ".contains(it) }
                            val hasSpecial = text.any { "@#\$%^*(){}[]><~`_+=|/\\".contains(it) }

                            // size is the pool the password is treated as drawn from, summed over
                            // the groups present. For example, "Password1" has digits, lower case
                            // and upper case, so size is 10 + 26 + 26 = 62.
                            var size = 0
                            if (hasDigit) size += 10
                            if (hasLower) size += 26
                            if (hasUpper) size += 26
                            if (hasSymbol) size += 12
                            if (hasSpecial) size += 22

                            // This equals length times log2(size). For "Password1" that is 9 ×
                            // 5.95 ≈ 53.6 bits, which the thresholds below rate AVERAGE. When size
                            // is 0 the power is 0 and ln gives negative infinity, so entropy is
                            // not positive.
                            val entropy = ln(
                                size.toDouble().pow(text.length.toDouble())
                            ) / ln(2.0)

                            // Fallback score built from the length, used when the character set gives no entropy
                            var penalty = 0.0
                            val length = text.length

                            // Length is scored in bands: each character past 20 adds 1, characters
                            // 9 to 20 add 1.5 each, characters 2 to 8 add 2 each, and the first
                            // adds 4. For example, 10 characters give 1.5 × 2 + 2 × 7 + 4 = 21.
                            val chars = if (length > 20) {
                                penalty += (length - 20).toDouble(); 20
                            } else length
                            val chars2 = if (chars > 8) {
                                penalty += 1.5 * (chars - 8); 8
                            } else chars
                            val chars3 = if (chars2 > 1) {
                                penalty += 2 * (chars2 - 1).toDouble(); 1
                            } else chars2
                            if (chars3 > 0) penalty += (4).toDouble()

                            // Bonus when an upper-case letter is mixed with non-letter characters
                            for (char in text) if (char.isUpperCase()) {
                                if (text.any { !it.isLetter() }) {
                                    penalty += 6.0
                                }
                                break
                            }

                            // The length score applies only when entropy is not positive. Because
                            // the text is non-empty here, that happens only when no character
                            // falls in any of the five groups. A 10-character text of that kind
                            // scores 21 and is rated VERY_WEAK.
                            val finalScore = if (entropy > 0) entropy else penalty

                            when {
                                (finalScore < 28) -> PasswordStrength.VERY_WEAK
                                (finalScore < 36) -> PasswordStrength.WEAK
                                (finalScore < 60) -> PasswordStrength.AVERAGE
                                else -> PasswordStrength.STRONG
                            }
                        }
                    }
                }

                // Text longer than 32 characters is not stored, and the previous field stays. The
                // strength computed from the longer text and the typing markers are still written.
                while (true) {
                    val oldVal = parentViewModel._passwordState.value
                    if (!parentViewModel._passwordState.compareAndSet(
                            oldVal,
                            oldVal.copy(
                                newPasswordField = if (input.annotatedString.text.length <= 32) input else parentViewModel._passwordState.value.newPasswordField,
                                passwordStrength = strength,
                                textInputState = FieldStatus.TYPING,
                                typingInputField = TypingInputField.NEW_PASSWORD
                            )
                        )
                    ) continue
                    else break
                }
            }
            1 -> {
                // Stores the emergency contact name as typed, with no length cap in this branch.
                val input = p1 as TextFieldValue
                while (true) {
                    val oldVal = parentViewModel._emergencyAddNewState.value
                    if (!parentViewModel._emergencyAddNewState.compareAndSet(
                            oldVal,
                            oldVal.copy(nameField = input)
                        )
                    ) continue
                    else break
                }
            }
            else -> {
                // The argument only decides whether analytics are logged. The sheet visibility is
                // flipped from its current state whatever value is passed.
                val bottomSheetVisible = p1 as Boolean
                val phoneNumberState = parentViewModel._phoneNumberState
                // Read once before the loop, so a retry writes the negation of this first reading,
                // not of oldVal.
                val countryCodeBottomSheetVisible = phoneNumberState.value.isCountryCodeBottomSheetVisible
                while (true) {
                    val oldVal = phoneNumberState.value
                    if (!phoneNumberState.compareAndSet(
                            oldVal,
                            oldVal.copy(isCountryCodeBottomSheetVisible = !countryCodeBottomSheetVisible)
                        )
                    ) continue
                    else break
                }
                if (bottomSheetVisible) {
                    val bundle = Bundle()
                    bundle.putString(
                        "current_country",
                        parentViewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                    )
                    // Read after the toggle. selectedCountry may be null, and the bundle then gets
                    // a null name.
                    bundle.putString("selected_country", phoneNumberState.value.selectedCountry?.name)
                    bundle.putString("source", "profile_section")
                    AnalyticsHelper.logEvent(
                        "change_country_code",
                        bundle
                    )
                }
            }
        }
        return Unit
    }
}
