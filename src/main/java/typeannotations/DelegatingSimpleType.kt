/*
 * Wraps a C_2 delegate and wraps again whatever attribute changes on the delegate return; c0
 * reports true and r0 false.
 */
package typeannotations

import ib.C_2
import ib.J_2
import ib.c0_2
import ib.e0_2
import ib.m_2
import ib.p_2
import ib.s_2
import ib.y_2

class DelegatingSimpleType(private val delegate: C_2) : p_2(), m_2 {
  /**
   * A nullable request drops the wrapper and returns the delegate's result; a non-nullable request
   * returns this instance.
   */
  override fun A0_3(nullable: Boolean): C_2 {
    return if (nullable) {
      delegate.A0_3(true)
    } else this
  }

  override fun B0_3(newAttributes: J_2): C_2 {
    return DelegatingSimpleType(delegate.B0_3(newAttributes))
  }

  override fun C0(): C_2 {
    return delegate
  }

  override fun E0(delegate: C_2): p_2 {
    return DelegatingSimpleType(delegate)
  }

  override fun c0(): Boolean {
    return true
  }

  override fun q(replacement: y_2): e0_2 {
    val unwrappedType: e0_2 = replacement.v0()
    // Replacements that fail both c0_2 tests are returned unchanged.
    if (!c0_2.f(unwrappedType) && !c0_2.e(unwrappedType)) return unwrappedType

    val resultType: e0_2
    if (unwrappedType is C_2) {
      resultType = unwrappedType.A0_3(false)
      // Only a c0_2.f match gets wrapped again; a match on c0_2.e alone comes back bare.
      if(c0_2.f(unwrappedType)) {
        return DelegatingSimpleType(resultType)
      }
    } else {
      // If the replacement is not a C_2, it must be an s_2, otherwise check throws
      // IllegalStateException; its bounds b and c each get the same treatment.
      check(unwrappedType is s_2) { "Incorrect type: $unwrappedType" }
      val lowerResult: C_2 = unwrappedType.b
      val lower: C_2 = lowerResult.A0_3(false)
      val newLower = if (c0_2.f(lowerResult)) DelegatingSimpleType(lower) else lower
      val upperResult: C_2 = unwrappedType.c
      val upper: C_2 = upperResult.A0_3(false)
      val newUpper = if (c0_2.f(upperResult)) DelegatingSimpleType(upper) else upper

      resultType = ib.c_2.z(ib.f_2.j(
				newLower,
				newUpper
			), ib.c_2.d(unwrappedType))
    }

    return resultType
  }

  override fun r0(): Boolean {
    return false
  }

  override fun z0(newAttributes: J_2): e0_2 {
    return DelegatingSimpleType(delegate.B0_3(newAttributes))
  }
}
