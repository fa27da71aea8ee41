/*
 * Declares the form submission as a suspending, form-URL-encoded POST whose six string arguments
 * are sent as fields named by the entry keys.
 */
package app.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FormApi {
    /**
     * The relative path is appended to the caller's base URL path.
     */
    @FormUrlEncoded
    @POST("FORM_ID/formResponse")
    suspend fun submitForm(
        @Field("entry.1623936300") deviceId: String,      // Device ID
        @Field("entry.507959306") prompt: String,       // Prompt
        @Field("entry.780561645") feedback: String,        // Feedback
        @Field("entry.1638220896") appVersion: String,    // App version
        @Field("entry.1968002096") userInput: String,    // User input
        @Field("entry.1207026175") videoId: String,    // Video ID

    )
}
