/*
 * Serializable user record holding identity, token and age limit, plus a remaining-time counter
 * that is reset or decremented.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val code: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val ageLimit: Int? = null,
    @SerialName("access_token")
    val accessToken: String? = null,
    private var remainTime: Int = 0,
    var saveTimeStamp: Long = 0,
    var game: String? = null,
) {

    fun getRemainTime(): Int {
        return remainTime
    }

    fun isAdult(): Boolean {
        // Only age limits 18 and 110 count as adult; null or any other value does not.
        return ageLimit == 18
                || ageLimit == 110
    }

    fun resetRemainTime(remainTime: Int) {
        this.remainTime = remainTime
    }

    @Synchronized
    fun updateRemainTime(consumed: Int) {
        remainTime -= consumed
        // Floors at zero: 30 minus 45 gives 0, not -15.
        if (remainTime < 0) {
            remainTime = 0
        }
    }
}
