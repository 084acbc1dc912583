/*
 * Builds the multipart body for a profile update from a request model: optional text fields, the
 * stored access token, languages, one profile image and gallery photos. Parts are appended in call
 * order, and the image MIME type comes from the service's byte check, adjusted by the file name.
 */
package com.torsatro.app.network

import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.makeNull
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class UpdateProfileFormData(
    private val updateProfile: CreateProfileVm.UpdateProfileRequestModel,
    private val apiService: ApiService
) : (FormBuilder) -> Unit{
    override fun invoke(formData: FormBuilder) {
        makeNull(updateProfile.about_me)?.let { formData.append("about_me", it) }
        // Appended unconditionally, unlike the other text fields, so every profile update carries
        // the access token read from shared preferences.
        formData.append("access_token", handleNull(apiService.sharedPreferenceManager.accessToken))
        makeNull(updateProfile.name)?.let { formData.append("name", it) }
        makeNull(updateProfile.gender)?.let { formData.append("gender", it) }
        makeNull(updateProfile.dob)?.let { formData.append("dob", it) }
        makeNull(updateProfile.country_id)?.let {
            formData.append(
                "country_id",
                it
            )
        }
        makeNull(updateProfile.hashtags)?.let { formData.append("hashtags", it) }
        // One languages[] part is added per entry, in list order; an empty list adds no part.
        updateProfile.languages.forEach { language ->
            formData.append("languages[]", language)
        }


        // Append actual image file using imageBytes
        updateProfile.imageBytes?.let { imageBytes ->
            val mimeFromBytes = apiService.imageUploadMime(imageBytes)
            // A null name becomes empty, so substringAfterLast returns empty and no GIF override
            // happens.
            val nameHint = updateProfile.imageFileName ?: ""
            // A ".gif" file name forces the GIF type even if the bytes were not detected as GIF
            val mime = if (mimeFromBytes == "image/gif" ||
                nameHint.substringAfterLast('.', "").equals("gif", ignoreCase = true)
            ) {
                "image/gif"
            } else {
                mimeFromBytes
            }
            // The file name follows the chosen type: bytes read as image/png with the name me.GIF
            // give image/gif and Profile.gif, while unknown types fall back to Profile.jpg but
            // keep their own content type.
            val fileName = when (mime) {
                "image/webp" -> "Profile.webp"
                "image/gif" -> "Profile.gif"
                "image/png" -> "Profile.png"
                else -> "Profile.jpg"
            }
            formData.append("user_image", imageBytes, Headers.build {
                append(HttpHeaders.ContentType, mime)
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        }

        // Photos without a file are dropped before indexing, so kept photos are numbered without
        // gaps; the third kept photo becomes file_2.jpg.
        updateProfile.photo.filter { it.file != null }.forEachIndexed { index, image ->
            // Gallery photos are always sent as JPEG
            val mime = "image/jpeg"
            // With mime fixed to image/jpeg, this always yields jpg.
            val extension = when (mime) {
                "image/jpeg" -> "jpg"
                "application/pdf" -> "pdf"
                "image/png" -> "png"
                "video/mp4" -> "mp4"
                else -> "bin"
            }
            val name = "file_$index.$extension"
            formData.append("photos[]", image.file!!, Headers.build {
                append(HttpHeaders.ContentType, mime)
                append(HttpHeaders.ContentDisposition, "filename=\"$name\"")
            })
        }

        makeNull(updateProfile.email)?.let { formData.append("email", it) }

        makeNull(updateProfile.dialCode)?.let { formData.append("dial_code", it) }
        makeNull(updateProfile.phone)?.let { formData.append("phone", it) }

    }
}
