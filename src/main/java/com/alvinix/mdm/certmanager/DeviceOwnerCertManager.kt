package com.alvinix.mdm.certmanager

import android.app.admin.DevicePolicyManager
import android.util.Base64
import com.alvinix.mdm.Certificate
import com.alvinix.mdm.Response
import com.alvinix.mdm.services.AdminBroadcastReceiver
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.security.cert.X509Certificate

/**
 * Device owner: a certificate with a private key (PKCS#8, Base64) becomes a key pair under the
 * item's name; one without is installed as a trusted CA.
 */
class DeviceOwnerCertManager : CertManager() {
    private val dpm = context.getSystemService(DevicePolicyManager::class.java)
    private val admin = AdminBroadcastReceiver.getComponentName(context)

    override fun install(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype {
        val ok = if (item.privateKey.isNotEmpty()) {
            val spec = PKCS8EncodedKeySpec(Base64.decode(item.privateKey, Base64.DEFAULT))
            val key = KeyFactory.getInstance(certs.first().publicKey.algorithm).generatePrivate(spec)
            dpm.installKeyPair(admin, key, certs.toTypedArray(), item.name, true)
        } else {
            if (!isTrustAnchor(certs.first())) return Certificate.QuerySubtype.ERROR_NOT_CA
            certs.all { dpm.installCaCert(admin, it.encoded) }
        }
        return if (ok) Certificate.QuerySubtype.INSTALLED else Certificate.QuerySubtype.INSTALLATION_FAILED
    }

    override fun remove(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype {
        if (item.privateKey.isNotEmpty()) {
            if (!dpm.removeKeyPair(admin, item.name)) return Certificate.QuerySubtype.REMOVING_FAILED
        } else {
            certs.forEach { dpm.uninstallCaCert(admin, it.encoded) }
        }
        return Certificate.QuerySubtype.REMOVED
    }
}
