package com.alvinix.mdm.certmanager

import android.content.Context
import android.util.Base64
import com.alvinix.mdm.Certificate
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.Response
import com.alvinix.mdm.utils.QueryQueue
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Installs or removes each certificate item and reports the outcome per fingerprint (Query
 * CERTIFICATE: INSTALLED, INSTALLATION_FAILED, REMOVED, REMOVING_FAILED, DOWNLOADED, ERROR_NOT_CA).
 */
abstract class CertManager {
    protected val context: Context = ContextHolder.context()

    fun process(items: List<Response.Item.Certificate>) = items.forEach { item ->
        val remove = item.action == Response.Item.Certificate.Action.REMOVE
        var type = Certificate.CertType.X509
        val status = try {
            val certs = parse(item.certificate).also { if (it.size > 1) type = Certificate.CertType.P7 }
            if (remove) remove(item, certs) else install(item, certs)
        } catch (e: Exception) {
            Logger.e("CertManager: ${item.name}: $e")
            if (remove) Certificate.QuerySubtype.REMOVING_FAILED else Certificate.QuerySubtype.INSTALLATION_FAILED
        }
        report(item.fingerprint, status, type)
    }

    /** An item without a private key is a trust anchor: a CA, or a self-signed certificate. */
    protected fun isTrustAnchor(cert: X509Certificate) =
        cert.basicConstraints >= 0 || cert.subjectX500Principal == cert.issuerX500Principal

    protected abstract fun install(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype

    protected abstract fun remove(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype

    private fun report(fingerprint: String, status: Certificate.QuerySubtype, type: Certificate.CertType) {
        Logger.i("[certificate] $fingerprint $status")
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.CERTIFICATE).setCertificate(
            Certificate.newBuilder().setQuerySubtype(status).setFingerprint(fingerprint).setCertType(type)))
    }

    companion object {
        /** PEM text, or Base64 of DER; one X.509 certificate or a PKCS#7 bundle of them. */
        fun parse(text: String): List<X509Certificate> {
            val bytes = if (text.contains("-----BEGIN")) text.toByteArray() else Base64.decode(text, Base64.DEFAULT)
            return CertificateFactory.getInstance("X.509").generateCertificates(ByteArrayInputStream(bytes)).map { it as X509Certificate }
        }
    }
}
