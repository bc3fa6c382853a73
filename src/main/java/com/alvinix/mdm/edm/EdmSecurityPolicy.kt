/*
 * Handles storage encryption and credential storage through two Knox objects, the device security
 * policy and certificate provisioning, each looked up on every call. If one is missing, only its
 * own methods throw SecurityException.
 */
package com.alvinix.mdm.edm

import android.content.ComponentName

/** IEdmSecurityPolicy: encryption over Knox's DeviceSecurityPolicy, credentials over its CertificateProvisioning. */
class EdmSecurityPolicy : EdmPolicyBase(), IEdmSecurityPolicy {
    private val policy get() = knox(edm.edmSecurityPolicy, "device security")
    private val certificates get() = knox(edm.edmCertificateProvisioning, "certificate provisioning")

    override fun setInternalStorageEncryption(status: Boolean) = policy.setInternalStorageEncryption(status)
    override fun isInternalStorageEncrypted() = policy.isInternalStorageEncrypted
    override fun setExternalStorageEncryption(status: Boolean) = policy.setExternalStorageEncryption(status)
    override fun isExternalStorageEncrypted() = policy.isExternalStorageEncrypted
    /**
     * These two take the device-admin component as given, unlike the storage encryption setters
     * above.
     */
    override fun setRequireDeviceEncryption(admin: ComponentName, encrypt: Boolean) = policy.setRequireDeviceEncryption(admin, encrypt)
    override fun setRequireStorageCardEncryption(admin: ComponentName, encrypt: Boolean) = policy.setRequireStorageCardEncryption(admin, encrypt)
    /**
     * Alias, data, both passwords and type are forwarded unchanged, and either password may be
     * null.
     */
    override fun installCertificateToKeystore(alias: String, certificate: ByteArray, password: String?, dataBlobPassword: String?, type: Int) =
        certificates.installCertificateToKeystore(alias, certificate, password, dataBlobPassword, type)
    /**
     * The status number comes from Knox's getter property and is passed on uninterpreted.
     */
    override fun getCredentialStorageStatus() = certificates.credentialStorageStatus
    override fun unlockCredentialStorage(userPasswd: String) = certificates.unlockCredentialStorage(userPasswd)
    override fun installCertificateWithType(name: String, data: ByteArray) = certificates.installCertificateWithType(name, data)
}
