// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox;

import android.content.Context;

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
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.net.vpn.VpnPolicy;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.android.knox.restriction.RoamingPolicy;

/**
 * One manager per process. It keeps the application Context of its first caller and one instance
 * of each policy, so every caller sees the state set by every other caller.
 */
public class EnterpriseDeviceManager {

    /** The Knox API level this stand-in reports. */
    public static final int STAND_IN_API_LEVEL = 35;

    private static EnterpriseDeviceManager instance;

    private final LocationPolicy locationPolicy = new LocationPolicy();
    private final ApplicationPolicy applicationPolicy;
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final DeviceSecurityPolicy deviceSecurityPolicy = new DeviceSecurityPolicy();
    private final CertificateProvisioning certificateProvisioning = new CertificateProvisioning();
    private final WifiPolicy wifiPolicy = new WifiPolicy();
    private final DateTimePolicy dateTimePolicy = new DateTimePolicy();
    private final BluetoothPolicy bluetoothPolicy = new BluetoothPolicy();
    private final PasswordPolicy passwordPolicy = new PasswordPolicy();
    private final EmailAccountPolicy emailAccountPolicy = new EmailAccountPolicy();
    private final EmailPolicy emailPolicy = new EmailPolicy();
    private final VpnPolicy vpnPolicy = new VpnPolicy();
    private final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    private final RoamingPolicy roamingPolicy = new RoamingPolicy();
    private final BrowserPolicy browserPolicy = new BrowserPolicy();
    private final BluetoothSecureModePolicy bluetoothSecureModePolicy = new BluetoothSecureModePolicy();
    private final NfcPolicy nfcPolicy = new NfcPolicy();
    private final KioskMode kioskMode = new KioskMode();
    private final ExchangeAccountPolicy exchangeAccountPolicy = new ExchangeAccountPolicy();

    private EnterpriseDeviceManager(Context context) {
        this.applicationPolicy = new ApplicationPolicy(context);
    }

    /**
     * Returns the process-wide manager, creating it on the first call. The application context of
     * the given Context is kept (the Context itself if it has none); later arguments are ignored.
     */
    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) {
            Context kept = context;
            if (context != null && context.getApplicationContext() != null) {
                kept = context.getApplicationContext();
            }
            instance = new EnterpriseDeviceManager(kept);
        }
        return instance;
    }

    /** Always {@link #STAND_IN_API_LEVEL}. */
    public static int getAPILevel() {
        // On a device the Knox SDK reports the level of the installed Knox version; this stub
        // always gives the same number.
        return STAND_IN_API_LEVEL;
    }

    public LocationPolicy getLocationPolicy() { return locationPolicy; }

    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }

    public RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }

    public DeviceSecurityPolicy getDeviceSecurityPolicy() { return deviceSecurityPolicy; }

    public CertificateProvisioning getCertificateProvisioning() { return certificateProvisioning; }

    public WifiPolicy getWifiPolicy() { return wifiPolicy; }

    public DateTimePolicy getDateTimePolicy() { return dateTimePolicy; }

    public BluetoothPolicy getBluetoothPolicy() { return bluetoothPolicy; }

    public PasswordPolicy getPasswordPolicy() { return passwordPolicy; }

    public EmailAccountPolicy getEmailAccountPolicy() { return emailAccountPolicy; }

    public EmailPolicy getEmailPolicy() { return emailPolicy; }

    public VpnPolicy getVpnPolicy() { return vpnPolicy; }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return phoneRestrictionPolicy; }

    public RoamingPolicy getRoamingPolicy() { return roamingPolicy; }

    public BrowserPolicy getBrowserPolicy() { return browserPolicy; }

    public BluetoothSecureModePolicy getBluetoothSecureModePolicy() { return bluetoothSecureModePolicy; }

    public NfcPolicy getNfcPolicy() { return nfcPolicy; }

    public KioskMode getKioskMode() { return kioskMode; }

    public ExchangeAccountPolicy getExchangeAccountPolicy() { return exchangeAccountPolicy; }
}
