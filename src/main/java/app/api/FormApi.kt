package app.api

import lc.c_2
import lc.e_2
import lc.o_2

interface FormApi {
    /**
     * submitFeedback passes values by position, so reordering these parameters would send values
     * under the wrong entry keys.
     */
    @e_2
    @o_2("FORM_ID/formResponse")
    suspend fun submitForm(
        @c_2("entry.1623936300") deviceId: String,      // Device ID
        @c_2("entry.507959306") prompt: String,       // Prompt
        @c_2("entry.780561645") feedback: String,        // Feedback
        @c_2("entry.1638220896") appVersion: String,    // App version
        @c_2("entry.1968002096") userInput: String,    // User input
        @c_2("entry.1207026175") videoId: String,    // Video ID

    )
}
