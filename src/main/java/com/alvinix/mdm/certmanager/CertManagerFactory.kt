package com.alvinix.mdm.certmanager

import com.alvinix.mdm.Certificate
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.ext.isDeviceOwner
import com.alvinix.mdm.utils.QueryQueue

/**
 * Certificates pushed by the server: [requestCertificates] asks for the list the device must
 * hold (Query CERTIFICATE, GET_LIST); the CERTIFICATE items of the reply go to [manager].
 */
class CertManagerFactory {
    /** A device owner installs into the device's stores itself; any other device leaves it to the user. */
    val manager: CertManager
        get() = if (ContextHolder.context().isDeviceOwner()) DeviceOwnerCertManager() else UserCertManager()

    fun requestCertificates() = QueryQueue.add(
        QueryFactory.prepareBuilder(Query.Type.CERTIFICATE)
            .setCertificate(Certificate.newBuilder().setQuerySubtype(Certificate.QuerySubtype.GET_LIST)
                .setCertType(Certificate.CertType.P7))
    )
}
