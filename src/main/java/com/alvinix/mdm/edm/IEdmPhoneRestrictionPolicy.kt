/*
 * Three Knox switches, each returning Knox's success flag; EdmPhoneRestrictionPolicy implements
 * them.
 */
package com.alvinix.mdm.edm

/** Knox phone restrictions: emergency calls only, incoming and outgoing SMS. */
interface IEdmPhoneRestrictionPolicy {
    fun setEmergencyCallOnly(enable: Boolean): Boolean
    fun allowIncomingSms(allow: Boolean): Boolean
    fun allowOutgoingSms(allow: Boolean): Boolean
}
