/*
 * Gives the wrappers the Knox policy objects through one getter each, plus support, version and
 * licence calls. EdmPolicyBase.knox turns a null policy into a SecurityException, and EdmKioskMode
 * turns a null kiosk mode into false, so a getter returning null marks that part of Knox as absent
 * to them. Only the kiosk getter needs a Context.
 */
package com.alvinix.mdm.edm;

import android.content.Context;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.EnterpriseKnoxManager;
import com.samsung.android.knox.accounts.EmailAccountPolicy;
import com.samsung.android.knox.accounts.EmailPolicy;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.bluetooth.BluetoothPolicy;
import com.samsung.android.knox.bluetooth.BluetoothSecureModePolicy;
import com.samsung.android.knox.browser.BrowserPolicy;
import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.keystore.CertificatePolicy;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.license.ActivationInfo;
import com.samsung.android.knox.license.EnterpriseLicenseManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.android.knox.license.LicenseResultCallback;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.net.vpn.GenericVpnPolicy;
import com.samsung.android.knox.net.vpn.VpnPolicy;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.android.knox.restriction.RoamingPolicy;
import org.json.JSONArray;

/**
 * The Knox device SDK as the app uses it: the policy objects (null where Knox is missing) and the
 * licence activation. EdmDelegate implements it.
 */
public interface IEdmDelegate {
    LocationPolicy getEdmLocationPolicy();
    ApplicationPolicy getEdmApplicationPolicy();
    RestrictionPolicy getEdmRestrictionPolicy();
    DeviceSecurityPolicy getEdmSecurityPolicy();
    /**
     * EdmSecurityPolicy uses this for keystore and credential storage, and getEdmSecurityPolicy
     * for encryption.
     */
    CertificateProvisioning getEdmCertificateProvisioning();
    CertificatePolicy getEdmCertificatePolicy();
    WifiPolicy getEdmWifiPolicy();
    DateTimePolicy getEdmDateTimePolicy();
    BluetoothPolicy getEdmBluetoothPolicy();
    PasswordPolicy getEdmPasswordPolicy();
    EmailAccountPolicy getEdmEmailAccountPolicy();
    EmailPolicy getEdmEmailPolicy();
    VpnPolicy getEdmVpnPolicy();
    PhoneRestrictionPolicy getEdmPhoneRestrictionPolicy();
    RoamingPolicy getEdmRoamingPolicy();
    BrowserPolicy getEdmBrowserPolicy();
    BluetoothSecureModePolicy getEdmBluetoothSecureModePolicy();
    /**
     * This is the source of the NFC methods in EdmRestrictionPolicy, apart from
     * getEdmRestrictionPolicy, so one may be null while the other is not.
     */
    NfcPolicy getNfcPolicy();
    GenericVpnPolicy getGenericVpnPolicy();
    /**
     * EdmKioskMode passes the context from ContextHolder and reads null as kiosk mode off.
     */
    KioskMode getKioskModeInstance(Context context);
    /**
     * A single boolean check, separate from the per-policy null checks the wrappers make.
     */
    boolean checkEdmSupport();
    int getEnterpriseSdkVer();
    String getKnoxVersion();
    /**
     * This overload takes a LicenseResultCallback; the next one takes no argument.
     */
    void activateLicenceKey(LicenseResultCallback callback);
    void activateLicenceKey();
    void activateBackwardsCompatibleKey();
    boolean checkLicenceStatus();
    JSONArray getApiCallDataByAdmin();
    /**
     * Returns the object EdmExchangeAccountPolicy wraps; null makes all of its calls throw
     * SecurityException.
     */
    ExchangeAccountPolicy getEdmExchangeAccountPolicy();
}
