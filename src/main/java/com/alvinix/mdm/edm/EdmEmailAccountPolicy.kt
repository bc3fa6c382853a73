/*
 * Manages IMAP and POP3 accounts through Knox, forwarding each call to the e-mail account policy
 * fetched afresh from the delegate. An account is found by address with checkAccountExistence or
 * created with addNewAccount, and the id either returns then addresses the setters and
 * deleteAccount. sendAccountsChangedBroadcast is a separate call left to the caller. Every call
 * except a lookup with a null or empty address throws SecurityException when Knox is missing.
 */
package com.alvinix.mdm.edm

/** IEdmEmailAccountPolicy over Knox's EmailAccountPolicy. */
class EdmEmailAccountPolicy : EdmPolicyBase(), IEdmEmailAccountPolicy {
    private val policy get() = knox(edm.edmEmailAccountPolicy, "e-mail account")

    override fun checkAccountExistence(emailAddress: String?): Long =
        if (emailAddress.isNullOrEmpty()) -1
        else policy.allEmailAccounts?.firstOrNull { it.mEmailAddress.equals(emailAddress, ignoreCase = true) }?.mId ?: -1

    override fun deleteAccount(accountId: Long) = policy.deleteAccount(accountId)
    override fun sendAccountsChangedBroadcast() = policy.sendAccountsChangedBroadcast()

    /**
     * All nineteen values pass through in the same order, and the address may be null. The
     * outgoing SSL, TLS and certificate flags come before the incoming ones, unlike the servers,
     * so arguments swapped between the two sides would still compile.
     */
    override fun addNewAccount(
        emailAddress: String?, inProtocol: String, inServerAddress: String, inPort: Int, inLogin: String,
        inPassword: String, outProtocol: String, outServerAddress: String, outPort: Int, outLogin: String,
        outPassword: String, outUseSsl: Boolean, outUseTls: Boolean, outAcceptAllCertificates: Boolean,
        inUseSsl: Boolean, inUseTls: Boolean, inAcceptAllCertificates: Boolean, signature: String, vibrateAlways: Boolean
    ) = policy.addNewAccount(
        emailAddress, inProtocol, inServerAddress, inPort, inLogin, inPassword, outProtocol, outServerAddress, outPort,
        outLogin, outPassword, outUseSsl, outUseTls, outAcceptAllCertificates, inUseSsl, inUseTls, inAcceptAllCertificates,
        signature, vibrateAlways
    )

    override fun setSenderName(name: String, accountId: Long) = policy.setSenderName(name, accountId)
    override fun setAccountName(name: String, accountId: Long) = policy.setAccountName(name, accountId)
    override fun setAsDefaultAccount(accountId: Long) = policy.setAsDefaultAccount(accountId)
    override fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accountId: Long) = policy.setAlwaysVibrateOnEmailNotification(enable, accountId)
    override fun setInComingProtocol(protocol: String, accountId: Long) = policy.setInComingProtocol(protocol, accountId)
    override fun setInComingServerAddress(address: String, accountId: Long) = policy.setInComingServerAddress(address, accountId)
    override fun setInComingServerPort(port: Int, accountId: Long) = policy.setInComingServerPort(port, accountId)
    override fun setOutGoingServerAddress(address: String, accountId: Long) = policy.setOutGoingServerAddress(address, accountId)
    override fun setOutGoingServerPort(port: Int, accountId: Long) = policy.setOutGoingServerPort(port, accountId)
    override fun setOutGoingServerAcceptAllCertificates(accept: Boolean, accountId: Long) = policy.setOutGoingServerAcceptAllCertificates(accept, accountId)
    override fun setInComingServerAcceptAllCertificates(accept: Boolean, accountId: Long) = policy.setInComingServerAcceptAllCertificates(accept, accountId)
    override fun setSignature(signature: String, accountId: Long) = policy.setSignature(signature, accountId)
}
