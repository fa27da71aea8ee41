/*
 * Wraps a string so that equality, hash code and printed form all come from it alone.
 */
package app.flow

class TextValue(val s: String) {
    override fun equals(other: Any?): Boolean {
        return other is TextValue && this.s == other.s
    }

    override fun hashCode(): Int {
        return this.s.hashCode()
    }

    override fun toString(): String {
        return this.s
    }
}
