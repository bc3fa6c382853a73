/*
 * Declares the IMAP and POP3 account operations that EdmEmailAccountPolicy forwards to Knox. A
 * caller finds or creates an account to get its id, then passes that id to each setter or to
 * deleteAccount. sendAccountsChangedBroadcast takes no id.
 */
package com.alvinix.mdm.edm

/** Knox IMAP/POP3 accounts, addressed by account id (ids start at 1; -1 means none). */
interface IEdmEmailAccountPolicy {
    /** The id of the account with this address, or -1. */
    fun checkAccountExistence(emailAddress: String?): Long
    fun deleteAccount(accountId: Long): Boolean
    fun sendAccountsChangedBroadcast()

    /** The new account's id, or a negative number when it was not added. */
    fun addNewAccount(
        emailAddress: String?, inProtocol: String, inServerAddress: String, inPort: Int, inLogin: String,
        inPassword: String, outProtocol: String, outServerAddress: String, outPort: Int, outLogin: String,
        outPassword: String, outUseSsl: Boolean, outUseTls: Boolean, outAcceptAllCertificates: Boolean,
        inUseSsl: Boolean, inUseTls: Boolean, inAcceptAllCertificates: Boolean, signature: String, vibrateAlways: Boolean
    ): Long

    /**
     * Each setter below changes one field of one existing account and returns Knox's success flag.
     */
    fun setSenderName(name: String, accountId: Long): Boolean
    fun setAccountName(name: String, accountId: Long): Boolean
    fun setAsDefaultAccount(accountId: Long): Boolean
    fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accountId: Long): Boolean
    /**
     * The incoming protocol and server can change after creation. On the outgoing side, only the
     * address, port and certificate acceptance have setters here.
     */
    fun setInComingProtocol(protocol: String, accountId: Long): Boolean
    fun setInComingServerAddress(address: String, accountId: Long): Boolean
    fun setInComingServerPort(port: Int, accountId: Long): Boolean
    fun setOutGoingServerAddress(address: String, accountId: Long): Boolean
    fun setOutGoingServerPort(port: Int, accountId: Long): Boolean
    fun setOutGoingServerAcceptAllCertificates(accept: Boolean, accountId: Long): Boolean
    fun setInComingServerAcceptAllCertificates(accept: Boolean, accountId: Long): Boolean
    fun setSignature(signature: String, accountId: Long): Boolean
}
