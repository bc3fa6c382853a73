/*
 * Declares the Exchange ActiveSync operations that EdmExchangeAccountPolicy forwards to Knox.
 * addNewAccount gives an id, which every other call except sendAccountsChangedBroadcast takes as
 * its last argument.
 */
package com.alvinix.mdm.edm

/** Knox Exchange ActiveSync accounts, addressed by account id (ids start at 1; -1 means none). */
interface IEdmExchangeAccountPolicy {
    /** What identifies an account: its address, its server and its login (domain, backslash, user); nulls for an unknown id. */
    class AccountDetails(val emailAddress: String?, val serverAddress: String?, val login: String?)

    /** The new account's id, or a negative number when it was not added. */
    fun addNewAccount(emailAddress: String, user: String, domain: String, serverAddress: String, password: String): Long
    fun deleteAccount(accountId: Long): Boolean
    /**
     * The implementation builds a fresh AccountDetails on each call, not a live view of the
     * account.
     */
    fun getAccountDetails(accountId: Long): AccountDetails
    fun setPassword(password: String, accountId: Long): Boolean
    fun setSSL(enable: Boolean, accountId: Long): Boolean
    /**
     * The password may be null; the certificate bytes are passed to Knox uninterpreted.
     */
    fun setClientAuthCert(certData: ByteArray, password: String?, accountId: Long): Boolean
    fun setMaxCalendarAgeFilter(filter: Int, accountId: Long): Boolean
    fun setMaxEmailBodyTruncationSize(size: Int, accountId: Long): Boolean
    fun setAsDefaultAccount(accountId: Long): Boolean
    fun setAcceptAllCertificates(accept: Boolean, accountId: Long): Boolean
    fun setPastDaysToSync(days: Int, accountId: Long): Boolean
    /**
     * The four switches are positional, calendar first and notes last, so swapped arguments still
     * compile.
     */
    fun setDataSyncs(calendar: Boolean, contacts: Boolean, tasks: Boolean, notes: Boolean, accountId: Long): Boolean
    fun setSignature(signature: String, accountId: Long): Boolean
    /**
     * Peak, off-peak and roaming come in that order; the interface fixes no unit or range.
     */
    fun setSyncSchedules(peak: Int, offPeak: Int, roaming: Int, accountId: Long): Boolean
    fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accountId: Long): Boolean
    fun setAccountName(name: String, accountId: Long): Boolean
    fun sendAccountsChangedBroadcast()
}
