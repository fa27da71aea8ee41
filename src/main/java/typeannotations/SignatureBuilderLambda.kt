/*
 * Acts as a function from ArtFragmentAction to Unit that, when invoked, makes one fixed sequence
 * of parameter, returns and returnsPrimitive calls on the action, all using the stored name. Some
 * variants make identical sequences, such as 0 and 9, 7 and 8, and 11 and 12.
 */
package typeannotations

import Za.c_2

// One builder block per variant, selected by the value passed at construction
class SignatureBuilderLambda (
	private val name: String,
	private val variant: Int,
) : (ArtFragmentAction) -> Unit {
	override fun invoke(builderL: ArtFragmentAction) {
		builderL.run {
			// Variant never changes after construction, so each invocation repeats the same calls.
			when (variant) {
				0 -> {
					parameter(name, Types.defaultType, Types.defaultType)
				}
				1 -> {
					parameter(name, Types.defaultType)
				}
				2 -> {
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
				}
				3 -> {
					parameter(name, Types.defaultType)
					returns(name, Types.defaultType)
				}
				4 -> {
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					returns(name, Types.defaultType)
				}
				5 -> {
					returns(name, Types.defaultType)
				}
				6 -> {
					parameter(name, Types.defaultType, Types.defaultType)
					// The Boolean-returning variants (6, 13, 19 and the fallback) call
					// returnsPrimitive with c_2.BOOLEAN instead of a named returns.
					returnsPrimitive(c_2.BOOLEAN)
				}
				7 -> {
					returns(name, Types.defaultType, Types.defaultType)
				}
				8 -> {
					returns(name, Types.defaultType, Types.defaultType)
				}
				9 -> {
					parameter(name, Types.defaultType, Types.defaultType)
				}
				10 -> {
					parameter(name, Types.defaultType, Types.defaultType, Types.defaultType)
				}
				11 -> {
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					returns(name, Types.returnType)
				}
				12 -> {
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					returns(name, Types.returnType)
				}

				13 -> {
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					returnsPrimitive(c_2.BOOLEAN)
				}
				14 -> {
					parameter(name, Types.defaultType, Types.defaultType, Types.defaultType, Types.defaultType)
				}
				15 -> {
					// Variants 15 to 17 are the only ones that use Types.secondaryType.
					returns(name, Types.defaultType, Types.secondaryType)
				}
				16 -> {
					returns(name, Types.secondaryType)
				}
				17 -> {
					parameter(name, Types.defaultType, Types.secondaryType)
				}
				18 -> {
					returns(name, Types.returnType)
				}
				19 -> {
					parameter(name, Types.defaultType)
					returnsPrimitive(c_2.BOOLEAN)
				}
				else -> {
					// Any variant outside 0 to 19, negatives included, ends up here with two
					// parameters and a Boolean return.
					parameter(name, Types.defaultType)
					parameter(name, Types.defaultType)
					returnsPrimitive(c_2.BOOLEAN)
				}
			}
		}
	}
}
