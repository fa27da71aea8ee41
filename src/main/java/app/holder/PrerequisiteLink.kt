/*
 * Links an optional item id to a required prerequisite id.
 */
package app.holder

class PrerequisiteLink(
    @JvmField val itemId: String?,
    @JvmField val prerequisiteId: String
)
