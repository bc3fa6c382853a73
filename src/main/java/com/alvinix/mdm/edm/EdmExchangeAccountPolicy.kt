/*
 * Manages Exchange ActiveSync accounts through Knox's Exchange account policy, which is read from
 * the delegate on every call. addNewAccount creates an account, and its id then addresses every
 * setter, getAccountDetails and deleteAccount. Any call throws SecurityException when Knox is
 * missing.
 */
package com.alvinix.mdm.edm

/** IEdmExchangeAccountPolicy over Knox's ExchangeAccountPolicy. */
class EdmExchangeAccountPolicy : EdmPolicyBase(), IEdmExchangeAccountPolicy {
    private val policy get() = knox(edm.edmExchangeAccountPolicy, "Exchange account")

    override fun addNewAccount(emailAddress: String, user: String, domain: String, serverAddress: String, password: String) =
        policy.addNewAccount(emailAddress, user, domain, serverAddress, password)
    override fun deleteAccount(accountId: Long) = policy.deleteAccount(accountId)
    /**
     * The address and the receiving host's address and login are copied into a new AccountDetails.
     * A null account gives three nulls, and a null receiving host gives a null server and login
     * but keeps the address.
     */
    override fun getAccountDetails(accountId: Long) = policy.getAccountDetails(accountId).let {
        IEdmExchangeAccountPolicy.AccountDetails(it?.mEmailAddress, it?.mHostAuthRecv?.mAddress, it?.mHostAuthRecv?.mLogin)
    }
    override fun setPassword(password: String, accountId: Long) = policy.setPassword(password, accountId)
    override fun setSSL(enable: Boolean, accountId: Long) = policy.setSSL(enable, accountId)
    override fun setClientAuthCert(certData: ByteArray, password: String?, accountId: Long) = policy.setClientAuthCert(certData, password, accountId)
    override fun setMaxCalendarAgeFilter(filter: Int, accountId: Long) = policy.setMaxCalendarAgeFilter(filter, accountId)
    override fun setMaxEmailBodyTruncationSize(size: Int, accountId: Long) = policy.setMaxEmailBodyTruncationSize(size, accountId)
    override fun setAsDefaultAccount(accountId: Long) = policy.setAsDefaultAccount(accountId)
    override fun setAcceptAllCertificates(accept: Boolean, accountId: Long) = policy.setAcceptAllCertificates(accept, accountId)
    override fun setPastDaysToSync(days: Int, accountId: Long) = policy.setPastDaysToSync(days, accountId)
    /**
     * The calendar, contacts, tasks and notes switches are set together for one account, in that
     * order.
     */
    override fun setDataSyncs(calendar: Boolean, contacts: Boolean, tasks: Boolean, notes: Boolean, accountId: Long) =
        policy.setDataSyncs(calendar, contacts, tasks, notes, accountId)
    override fun setSignature(signature: String, accountId: Long) = policy.setSignature(signature, accountId)
    /**
     * The peak, off-peak and roaming values are forwarded in that order, unchecked.
     */
    override fun setSyncSchedules(peak: Int, offPeak: Int, roaming: Int, accountId: Long) = policy.setSyncSchedules(peak, offPeak, roaming, accountId)
    override fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accountId: Long) = policy.setAlwaysVibrateOnEmailNotification(enable, accountId)
    override fun setAccountName(name: String, accountId: Long) = policy.setAccountName(name, accountId)
    override fun sendAccountsChangedBroadcast() = policy.sendAccountsChangedBroadcast()
}
