package com.alvinix.mdm.certmanager

import com.alvinix.mdm.Certificate
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Response
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import java.security.cert.X509Certificate

/**
 * Not a device owner: the app cannot install into the device's stores, so each certificate is
 * handed to the user as an alert under its name (reported DOWNLOADED); a removal drops the alert.
 */
class UserCertManager : CertManager() {
    private val alerts = AlertsDAOHelper()

    override fun install(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype {
        if (item.privateKey.isEmpty() && !isTrustAnchor(certs.first())) return Certificate.QuerySubtype.ERROR_NOT_CA
        alerts.removeAlertByCertificateAlias(item.name)
        alerts.addAlert(Alert().apply {
            alertType = Constants.POLICY_VIOLATIONS
            certificateAlias = item.name
        })
        return Certificate.QuerySubtype.DOWNLOADED
    }

    override fun remove(item: Response.Item.Certificate, certs: List<X509Certificate>): Certificate.QuerySubtype {
        alerts.removeAlertByCertificateAlias(item.name)
        return Certificate.QuerySubtype.REMOVED
    }
}
