/*
 * Provides a numeric input row for Compose and a set of RSA helpers. The field filters each edit
 * and reports accepted text through onValueChange. The caller owns the text state and passes it
 * back in as text, so rejecting an edit just means not calling back. The RSA helpers strip PEM
 * armor, decode Base64 into an X.509 public key, encrypt with PKCS#1 v1.5 padding and return
 * Base64. encryptString chains loadPublicKeyFromPem and encryptWithPublicKey and turns any failure
 * into null.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.inputFieldClear2
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.REdF14336
import com.torsatro.app.theme.black
import com.torsatro.app.theme.hintTextColor
import com.torsatro.app.theme.whiteSmoke
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

@Composable
fun CustomInoutBoxWithErrorMessage(
    text: String,
    onValueChange: (String) -> Unit,
    hint:String,
    enabled: Boolean,
    isLast:Boolean,
    errorMessage: String? = null,
    interactionSource: MutableInteractionSource,
    showClose: Boolean,
    inputTextColor:Color?=null,
    inputBorderColor:Color?=null
) {
    // Recomposes on focus changes reported by interactionSource. The same instance is handed to
    // BasicTextField below, so focus tracking follows this field.
    val isFocused: Boolean by interactionSource.collectIsFocusedAsState()
    val focusedBorderBrush = if (isFocused) {
        Brush.horizontalGradient(
          listOf(   whiteSmoke, whiteSmoke)
        )
    }else{
        Brush.horizontalGradient(
         listOf(   whiteSmoke, whiteSmoke)        )
    }

    // Only null counts as no error, so an empty errorMessage still tints the hint. The message
    // text itself is not drawn here.
    val isError = errorMessage != null
    // Used for both the typed text and the cursor, so the two always match.
    val textColor = inputTextColor ?: Color(0xFF9F9F9F)
        // A given inputBorderColor replaces the brush as a solid fill. The fill and the clip use
        // the same 5dp rounded shape, so corners line up.
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth().background(inputBorderColor?.let { SolidColor(it) } ?: focusedBorderBrush, shape = RoundedCornerShape(5.dp))
              .clip(shape = RoundedCornerShape(5.dp))
        ) {
            BasicTextField(
                value = text,
                onValueChange = {
                    if (enabled) {
                        // Digits only, no leading zero, at most 9 digits
                        it
                            .filter { it.isDigit() }
                            .run {
                                // A rejected edit returns without calling back, so the shown text
                                // stays at its previous value. For example, typing "0" into an
                                // empty field is rejected. Pasting "12a34" becomes "1234" and is
                                // accepted. "1234567890" is rejected because its length is 10. A
                                // paste such as "05" is rejected whole rather than trimmed.
                                if (this.firstOrNull() == '0' || this.length > 9) return@run
                                // Reached when the user deletes everything or the edit held no
                                // digits at all.
                                if (this.isEmpty()) {
                                    onValueChange("")
                                } else {
                                    onValueChange(this)
                                }
                            }
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                enabled = enabled,
                textStyle = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                    fontFamily = FustatFontFamily(),
                    lineHeight = 20.sp
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = if (isLast)
                        ImeAction.Done
                    else
                        ImeAction.Next
                ),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(textColor),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                end = if (text.isNotEmpty()&& showClose&& enabled) 16.dp else 0.dp
                            ),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The hint shows only while the field is empty. Its colour switches to a
                        // faded error tint whenever isError is true.
                        if (text.isEmpty()) {
                            val mutedTextColor = if (isError) {
                                REdF14336.copy(alpha = 0.7f)

                            } else {
                                hintTextColor
                            }
                            val textStyle = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FustatFontFamily(),
                                lineHeight = 20.sp
                            )
                            Text(
                                hint,
                                color = mutedTextColor,
                                style = textStyle,
                            )
                        }
                        // The inner text and the hint share the Box's CenterStart alignment, so
                        // the hint sits where typing begins.
                        innerTextField()
                        // This uses the same condition as the end padding above, which reserves
                        // room so that text does not run under the clear control.
                        if (text.isNotEmpty() && showClose&& enabled) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .size(24.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // Clearing calls onValueChange directly and skips the digit
                                // filter. The control is only composed when enabled is true.
                                inputFieldClear2( {onValueChange("")}, black)
                            }
                        }
                    }
                }
            )
        }
}

/**
 * privateKeyPem holds bare Base64 of the encoded private key without PEM header lines, as built in
 * encryptString.
 */
data class EncryptResult(val encryptedData:String, val privateKeyPem:String)
 /**
  * contentAesKey must itself be Base64, because its decoded bytes are what gets encrypted. Unlike
  * the other helpers, any failure here is rethrown wrapped in RuntimeException instead of
  * returning null.
  */
 fun encryptAesKeyWithRsa(contentAesKey: String, translatorRsaPublicKeyPem: String): String {
    try {
        // Removes the armor lines, newlines, tabs and spaces so only Base64 remains. Carriage
        // returns are kept, so CRLF input makes the decoder throw.
        val publicKeyBase64 = translatorRsaPublicKeyPem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("[\\n\\t ]".toRegex(), "")

        val decoded = Base64.getDecoder().decode(publicKeyBase64)
        val keySpec = X509EncodedKeySpec(decoded)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)

        // PKCS#1 v1.5 caps the plaintext at the key size in bytes minus 11. A 2048-bit key
        // therefore takes at most 245 bytes, so a 32-byte key fits.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedBytes = cipher.doFinal(Base64.getDecoder().decode(contentAesKey))

        return Base64.getEncoder().encodeToString(encryptedBytes)
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}




fun encryptString(inputData: String, keyPem: String?): EncryptResult? {
    return try {
        // A new 2048-bit pair is made on every call. Its public half is used only when keyPem is
        // null or empty, but its private half is always returned.
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA")
        keyPairGenerator.initialize(2048)
        val keyPair = keyPairGenerator.generateKeyPair()
        val publicKey = if (null == keyPem || keyPem.isEmpty()) keyPair.public else loadPublicKeyFromPem(keyPem)
        // loadPublicKeyFromPem yields null for any malformed PEM, so a bad keyPem gives a null
        // result.
        if (publicKey == null) {
            return null
        }
        val encodedPrivateKey = Base64.getEncoder().encodeToString(keyPair.private.getEncoded())
        // encryptWithPublicKey already returns Base64 text, and those text bytes are
        // Base64-encoded again here. If it returns null, the !! throws and the catch below returns
        // null.
        val encryptedData = Base64.getEncoder().encodeToString(encryptWithPublicKey(publicKey, inputData)!!.toByteArray())
        EncryptResult(encryptedData, encodedPrivateKey)
    } catch (e: Exception) {
        null
    }
}

fun loadPublicKeyFromPem(publicKeyPem: String): PublicKey? {
    return try {
        val publicKeyBase64 = publicKeyPem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("[\\n\\t ]".toRegex(), "")
        // Invalid Base64 or a non-X.509 key spec throws, and the catch turns either case into
        // null.
        val decoded = Base64.getDecoder().decode(publicKeyBase64)
        val keySpec = X509EncodedKeySpec(decoded)
        KeyFactory.getInstance("RSA").generatePublic(keySpec)
    } catch (e: Exception) {
        null
    }
}

/**
 * A null publicKey makes init throw, which is caught and returned as null. The plaintext bytes use
 * the platform default charset and are bound by the 245-byte limit for a 2048-bit key.
 */
fun encryptWithPublicKey(publicKey: PublicKey?, plainText: String): String? {
    try {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedData = cipher.doFinal(plainText.toByteArray())
        return Base64.getEncoder().encodeToString(encryptedData)
    } catch (e: Exception) {
        return null
    }
}


/**
 * The preview obtains its view model through koinViewModel(), so rendering it needs Koin to be set
 * up. The trailing lambda is a no-op.
 */
@Preview
@Composable
fun AgentWithdrawRequestScreenFlowPreview() {
    AgentWithdrawRequestScreenFlow(koinViewModel()) {}
}
