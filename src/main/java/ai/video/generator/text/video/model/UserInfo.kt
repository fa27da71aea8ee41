package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * The user/info answer; data.token is stored as "user_token" and sent with later requests.
 */
@Keep
class UserInfo(
    var code: Int = 0,
    var success: Boolean = false,
    var message: String = "",
    var data: UserToken = UserToken()
)

@Keep
class UserToken(var token: String = "")
