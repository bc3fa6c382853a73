/*
 * Brings the device's Exchange ActiveSync account in line with a profile through an
 * IEdmExchangeAccountPolicy obtained from Kodein. processSetup reads the id of the account it
 * created earlier from a small file in the app's files directory. Depending on whether the profile
 * has ActiveSync settings and whether the stored account's e-mail, server and login still match,
 * it then deletes, creates, updates or recreates the account. After an account is created, its id
 * is written to that file, and updateCommonSettings reads it back to apply the remaining settings,
 * so the file must be written before the settings step. saveCert turns a serialized certificate
 * into a PEM file on external storage.
 */
package com.alvinix.mdm.profile

import android.content.Context
import android.os.Environment
import android.util.Base64

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmExchangeAccountPolicyModule
import com.alvinix.mdm.edm.IEdmExchangeAccountPolicy

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate

import org.apache.commons.io.FileUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class EdmActiveSyncHelper : KodeinAware {

	/**
	 * This container is built lazily on first use and imports the module that binds the tagged
	 * account policy.
	 */
	override val kodein = Kodein.lazy {
		importOnce(edmExchangeAccountPolicyModule)
	}

	private val context: Context = ContextHolder.context()

	/**
	 * Resolved from kodein by its tag on first access.
	 */
	private val accPolicy: IEdmExchangeAccountPolicy by instance(tag = "EdmExchangeAccountPolicy")

	/**
	 * Set on each processSetup call. addAccount and updateCommonSettings dereference it with !!,
	 * so they only work after processSetup has set it.
	 */
	private var setupFile: File? = null

	fun processSetup(profile: Profile) {

		setupFile = File(context.filesDir.absolutePath, "2bdb231")

		val hasSync = profile.hasActiveSyncSettings()

		var accId: Long
		try {
			// The file holds just the decimal id. A read failure falls back to -1, which the
			// branches below treat as meaning no stored account.
			accId = FileUtils.readFileToString(setupFile!!).toLong()
		} catch (e: IOException) {
			accId = -1
			Logger.e("Can't read config file")
		}

		// When the profile has no ActiveSync settings, the stored account is deleted and the id
		// file removed, so a later profile starts from -1 again.
		if (!hasSync) {
			try {
				accPolicy.deleteAccount(accId)
				if (setupFile != null) {
					setupFile!!.delete()
				}
			} catch (e: IOException) {
				Logger.e("Can't read configuration file for removing Xchange account!")
			} catch (e: SecurityException) {
				Logger.e("Can't remove Xchange account!")
			}
		} else {
			val activeSync = profile.activeSyncSettings!!
			if (accId == -1L) {//no account set on device
				addAccount(activeSync)
			} else {//account exists on device

				// If the identity is unchanged, only the password and the common settings are
				// pushed onto the existing account.
				if (isAccountUnchanged(activeSync, accId)) {//update account
					accPolicy.setPassword(activeSync.password, accId)
					updateCommonSettings(activeSync)
				} else {//remove and add again
					// If the identity changed, the old account and its id file are removed first.
					// A failed forceDelete is ignored, because addAccount's writeStringToFile
					// overwrites the file anyway.
					accPolicy.deleteAccount(accId)
					try {
						FileUtils.forceDelete(setupFile!!)
					} catch (e: IOException) {
						//ignore
					}

					addAccount(activeSync)
				}
			}
		}
	}

	// True when the stored account still matches the profile's e-mail, server and login
	private fun isAccountUnchanged(activeSync: Profile.ActiveSync, accId: Long): Boolean {
		val details = accPolicy.getAccountDetails(accId)
		val previous = arrayOf<String?>(details.emailAddress, details.serverAddress, details.login)
		val now = arrayOf(activeSync.emailAddress, activeSync.serverAddress,
				activeSync.domain + "\\" + activeSync.userName)

		return previous.contentEquals(now)
	}


	private fun addAccount(activeSync: Profile.ActiveSync) {
		val emailAddress = activeSync.emailAddress
		val userName = activeSync.userName
		val domain = activeSync.domain
		val serverAddress = activeSync.serverAddress
		val password = activeSync.password

		try {

			// A negative id means the account was not created, so no settings are applied. A new id
			// is saved first: updateCommonSettings reads it back from the setup file.
			val newAccountId = accPolicy.addNewAccount(emailAddress, userName, domain, serverAddress, password)

			if (newAccountId >= 0) {
				FileUtils.writeStringToFile(setupFile!!, newAccountId.toString(), Charsets.UTF_8)
				updateCommonSettings(activeSync)
			}
		} catch (e: SecurityException) {
			Logger.e("Add Exchange account error!")
		}

	}

	private fun updateCommonSettings(activeSync: Profile.ActiveSync) {

		var accId: Long
		try {
			// Reads back the id just saved by addAccount or kept from processSetup. If the read
			// fails, -1 is passed to every setter below.
			accId = FileUtils.readFileToString(setupFile!!).toLong()
		} catch (e: IOException) {
			accId = -1
			Logger.e("Can't get saved account!")
		}

		accPolicy.setSSL(activeSync.useSsl, accId)
		accPolicy.setClientAuthCert(activeSync.identityCertificate.toByteArray(), null, accId)
		try {
			// These two setters may be missing on some platform versions. Catching
			// NoSuchMethodError lets the settings after them still be applied.
			accPolicy.setMaxCalendarAgeFilter(activeSync.syncCalendar.number, accId)
			accPolicy.setMaxEmailBodyTruncationSize(activeSync.maximumEmailSize, accId)
		} catch (e: NoSuchMethodError) {
			Logger.e("Can't set some Xchange settings! Probably unsupported API version!")
		}

		if (activeSync.setAsDefaultAccount) {
			accPolicy.setAsDefaultAccount(accId)
		}

		accPolicy.setAcceptAllCertificates(activeSync.acceptAllCertificates, accId)

		accPolicy.setPastDaysToSync(activeSync.syncEmails.number, accId)

		accPolicy.setDataSyncs(activeSync.canSyncCalendar, activeSync.canSyncContacts,
				activeSync.canSyncTasks, activeSync.canSyncNotes, accId)

		accPolicy.setSignature(activeSync.emailSignature, accId)

		// The third schedule value is 0 when manual roaming sync is chosen and 1 otherwise. The
		// first two values are fixed at -2.
		accPolicy.setSyncSchedules(-2, -2,
				if (activeSync.manualRoamingSync) 0 else 1,
				accId)
		accPolicy.setAlwaysVibrateOnEmailNotification(activeSync.alwaysVibroOnNewEmail, accId)

		accPolicy.setAccountName(activeSync.accountDisplayName, accId)

		// Sent last, once every setting above has been applied to the account.
		accPolicy.sendAccountsChangedBroadcast()
	}


	/**
	 * Expects certStr to be Base64 text of a Java-serialized X509Certificate. The file path is
	 * returned in every case, including when an exception was logged and nothing was written.
	 */
	private fun saveCert(filename: String, certStr: String): String {
		val data = certStr.toByteArray()

		val base64In = Base64.decode(data, Base64.NO_PADDING)

		val buf = ByteArrayInputStream(base64In)

		//file for saving
		val certFile = File(Environment.getExternalStorageDirectory().absolutePath, filename)

		try {

			//read as object
			val ois = ObjectInputStream(buf)
			val deserialized = ois.readObject()
			val certificate = deserialized as X509Certificate
			buf.close()

			// The DER encoding, which is what gets wrapped as PEM below.
			val encoded = certificate.encoded

			val os = FileOutputStream(certFile)

			//convert to PEM-file

			val out = OutputStreamWriter(os, Charset.forName("UTF-8"))

			// The DER bytes are written as PEM. Base64.DEFAULT wraps lines and ends with a
			// newline, so the END marker starts on its own line.
			out.write("-----BEGIN CERTIFICATE-----\n")
			out.write(Base64.encodeToString(encoded, Base64.DEFAULT))
			out.write("-----END CERTIFICATE-----\n")
			out.flush()

		} catch (e: IOException) {
			Logger.e("Certificate saving error!")
		} catch (e: ClassNotFoundException) {
			Logger.e("Certificate saving error!")
		} catch (e: CertificateEncodingException) {
			Logger.e("Certificate saving error!")
		}

		return certFile.absolutePath
	}

}
