/*
 * Creates, updates or deletes one managed mail account from a profile's email settings.
 * setupEmailAccount first stores the profile address in the emailAddress field, which
 * checkEmailAccountExistence and addNewAccount read, so that field must be set before either of
 * them runs. An existing id above zero selects updateAccount, and otherwise addNewAccount creates
 * the account and broadcasts the change. An empty incoming host stops the method before any add or
 * update.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmEmailAccountPolicyModule
import com.alvinix.mdm.di.edmEmailPolicyModule
import com.alvinix.mdm.edm.IEdmEmailAccountPolicy
import com.alvinix.mdm.edm.IEdmEmailPolicy

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * This helper sets up mail account settings
 */
class EdmMailHelper : KodeinAware {
    /**
     * Null until setupEmailAccount runs, and overwritten on each call.
     */
    private var emailAddress: String? = null
    override val kodein = Kodein.lazy {
        importOnce(edmEmailAccountPolicyModule)
        importOnce(edmEmailPolicyModule)
    }
    private val emailAccountPolicy: IEdmEmailAccountPolicy by instance("EdmEmailAccountPolicy")
    private val emailPolicy: IEdmEmailPolicy by instance("EdmEmailPolicy")

    fun setupEmailAccount(profile: Profile) {
        val email = profile.emailAccount
        emailAddress = email.emailAddress

        // Looked up once by address; this single id drives both the delete decision and the choice
        // between update and add.
        val accountId = checkEmailAccountExistence()
        // Deletes the matching account only when the profile no longer defines one, and broadcasts
        // only if the delete succeeds.
        if (!profile.hasEmailAccount() && accountId > 0) {
            if (this.emailAccountPolicy.deleteAccount(accountId)) {
                emailAccountPolicy.sendAccountsChangedBroadcast()
                Logger.i("Email account deleted successfully")
            } else {
                Logger.e("Email account deleting failed!")
            }
        }

        // For example, host "" with accountId 0 returns without calling addNewAccount.
        if ("" == email.incomingServerHost) {
            return
        }

        if (accountId > 0) {
            updateAccount(email, accountId)
        } else {
            addNewAccount(email)
        }
    }

    private fun checkEmailAccountExistence(): Long {
        // setupEmailAccount treats any result of 0 or below as no existing account.
        return emailAccountPolicy.checkAccountExistence(emailAddress)
    }

    private fun addNewAccount(emailAccount: Profile.Email): Boolean {
        val emailType = getEmailType(emailAccount)
        // Arguments are positional, so their order must match the policy signature; the outgoing
        // protocol is fixed to "smtp", while the incoming one comes from getEmailType.
        val accountId = emailAccountPolicy.addNewAccount(
                emailAddress,
                emailType,
                emailAccount.incomingServerHost,
                emailAccount.incomingServerPort,
                emailAccount.incomingServerLogin,
                emailAccount.incomingServerPassword,
                "smtp",
                emailAccount.outgoingServerHost,
                emailAccount.outgoingServerPort,
                emailAccount.outgoingServerLogin,
                emailAccount.outgoingServerPassword,
                emailAccount.useSslOutgoing,
                emailAccount.acceptTLSCertificatesOutgoing,
                emailAccount.acceptAllCertificatesOutgoing,
                emailAccount.useSslIncoming,
                emailAccount.acceptTLSCertificatesIncoming,
                emailAccount.acceptAllCertificatesIncoming,
                emailAccount.signature,
                emailAccount.newEmailVibro
        )
        // Any non-negative id counts as success, and only then is the change broadcast.
        if (accountId >= 0) {
            emailAccountPolicy.sendAccountsChangedBroadcast()
            Logger.i("Email account added success!")
            return true
        } else {
            Logger.e("Email account adding fail!")
            return false
        }
    }

    /**
     * Every type other than IMAP maps to "pop3".
     */
    private fun getEmailType(emailAccount: Profile.Email): String =
            if (emailAccount.emailType == Profile.Email.EmailType.IMAP) "imap" else "pop3"

    /**
     * Applies the settings shared with the update path: sender and display names, the default
     * flag, the account-addition policy and vibration.
     */
    private fun setCommonSettings(emailAccount: Profile.Email, accId: Long) {
        emailAccountPolicy.setSenderName(emailAccount.senderName, accId)
        emailAccountPolicy.setAccountName(emailAccount.accountDisplayName, accId)

        // A false flag does not clear an existing default.
        if (emailAccount.isDefault) {
            emailAccountPolicy.setAsDefaultAccount(accId)
        }

        // preventMovingMail, negated, is the allowAccountAddition flag: preventing restricts.
        emailPolicy.allowAccountAddition(!emailAccount.preventMovingMail)
        // Unlike the allowAccountAddition call above, this setting is tied to the account id.
        emailAccountPolicy.setAlwaysVibrateOnEmailNotification(emailAccount.newEmailVibro, accId)
    }

    /**
     * Updates an existing id in place; logins, passwords and the SSL and TLS flags are set only by
     * addNewAccount.
     */
    private fun updateAccount(emailAccount: Profile.Email, accId: Long) {
        setCommonSettings(emailAccount, accId)
        emailAccountPolicy.setInComingProtocol(getEmailType(emailAccount), accId)
        emailAccountPolicy.setInComingServerAddress(emailAccount.incomingServerHost, accId)
        emailAccountPolicy.setInComingServerPort(emailAccount.incomingServerPort, accId)
        emailAccountPolicy.setOutGoingServerAddress(emailAccount.outgoingServerHost, accId)
        emailAccountPolicy.setOutGoingServerPort(emailAccount.outgoingServerPort, accId)
        emailAccountPolicy.setOutGoingServerAcceptAllCertificates(emailAccount.acceptAllCertificatesOutgoing, accId)
        emailAccountPolicy.setInComingServerAcceptAllCertificates(emailAccount.acceptAllCertificatesIncoming, accId)
        emailAccountPolicy.setSignature(emailAccount.signature, accId)
    }
}
