package gatekeeper

/**
 * Pairs a name with a boolean; equality compares both fields.
 */
data class GateKeeper(val name:String,val value:Boolean)
