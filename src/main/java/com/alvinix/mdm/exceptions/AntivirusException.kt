/*
 * Exception type that carries only a message and adds no fields.
 */
package com.alvinix.mdm.exceptions

class AntivirusException(msg: String) : Exception(msg){

}
