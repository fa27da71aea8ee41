/*
 * Holds a topics collection and an optional list of encrypted topics, with an equality check that
 * ignores order.
 */
package app.topics

import com.google.android.gms.internal.ads.zzguf
import java.util.HashSet
import java.util.Objects

class GetTopicsResponse(
    val topics: zzguf,
    // default to Empty list for the topic encryption
    val encryptedTopics: List<Any> = emptyList()) {

            override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o !is GetTopicsResponse) {
            return false
        }

        val that = o

        // Topics must match both in size and as sets, so [a, a, b] equals [a, b, b]. Encrypted
        // topics are compared only as sets, so duplicates among them are ignored entirely.
        return (topics.size == that.topics.size
                && HashSet(encryptedTopics) == (HashSet(that.encryptedTopics))
                && HashSet(topics) == (HashSet(that.topics)))
    }

            override fun hashCode(): Int {
        return Objects.hash(topics, encryptedTopics)
    }

            override fun toString(): String {
        return "GetTopicsResponse: Topics=${topics}, " + "EncryptedTopics=${encryptedTopics}"
    }
}
