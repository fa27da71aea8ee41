/*
 * Pairs a nullability qualifier with a warning-only flag, which the secondary constructor sets to
 * false.
 */
package typeannotations

data class NullabilityQualifierWithMigrationStatus constructor(private val qualifier: NullabilityQualifier, val isForWarningOnly: Boolean) {
  constructor(qualifier: NullabilityQualifier) : this(qualifier, false)

  fun getQualifier(): NullabilityQualifier {
    return qualifier
  }
}
