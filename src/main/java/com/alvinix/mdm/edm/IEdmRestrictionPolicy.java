package com.alvinix.mdm.edm;

/**
 * Device restriction toggles. Every method returns a boolean and declares SecurityException, so
 * callers must handle both a false result and a thrown exception.
 */
public interface IEdmRestrictionPolicy {

    /**
     * Enables/Disables NFC on the device
     * @param status {@link Boolean} Set <code>true</code> to Activate NFC, <code>false</code> to Deactivate.
     * @return <code>true</code> if NFC state is set, <code>false</code> otherwise.
     * @throws SecurityException If KNOX has failed to set NFC state.
     */
    public abstract boolean startNFC(boolean status) throws  SecurityException;

    /**
     * Sets the state of the cellular data of the device
     * @param status
     * @return true id state set, false otherwise.
     */
    public abstract boolean setCellularData(boolean status) throws SecurityException;

    /**
     * Sets the state of the background data of the device
     * @param status
     * @return true id state set, false otherwise.
     */
	public abstract boolean setBackgroundData(boolean status) throws SecurityException;

    /**
     * The undocumented setters below have the same shape as the documented ones: a boolean goes in
     * and a boolean result comes out.
     */
    public abstract boolean allowWiFi(boolean status) throws SecurityException;

    public abstract boolean setMockLocation(boolean enabled) throws SecurityException;

    public abstract boolean setScreenCapture(boolean enabled) throws SecurityException;

	public abstract boolean allowFactoryReset(boolean enabled) throws SecurityException;

	public abstract boolean allowBluetooth(boolean enabled) throws SecurityException;
	
	
	public abstract boolean allowFirmwareRecovery(boolean enabled) throws SecurityException;
	public abstract boolean allowGoogleCrashReport(boolean enable) throws SecurityException;
	public abstract boolean allowNFCStateChange(boolean state) throws SecurityException;
	
	/**
	 * Query if NFC state change is allowed on the device
	 * @return true if NFC state change is allowed, false otherwise
	 * @throws SecurityException If the call fails to check the state of the NFC service
	 */
	public boolean isNFCStateChangeAllowed() throws SecurityException;
	
	public abstract boolean setHeadphoneState(boolean enabled)throws SecurityException;
	
	public abstract boolean setSdCardState(boolean enabled)throws SecurityException;
	
	public abstract boolean allowOTAUpgrade(boolean enabled)throws SecurityException;

    public abstract boolean allowSDCardWrite(boolean enabled)throws SecurityException;
	
    public abstract boolean setClipboardEnabled(boolean enabled)throws SecurityException;

	public abstract boolean setBackup(boolean enabled) throws SecurityException;

    public abstract boolean setMicrophoneState(boolean enabled) throws SecurityException;

    public abstract boolean setCameraState(boolean enabled) throws SecurityException;


    /**
     * Sets the block on installing non trusted apps
     * @return true if set as specified
     */
    public boolean setNonTrustedAppInstallBlock(boolean block) throws SecurityException;

    /**
     * Allow or disallow S-Beam on the device
     * @return true to allow S-Beam, false otherwise
     */
    public boolean setEnableSBeam(boolean enableSbeam) throws SecurityException;

    /**
     * Allow or disallow USB storage on the device
     * @return true if set as specified
     */
    public boolean setUsbMediaPlayerAvailability(boolean enable)throws SecurityException;

    /**
     * Allow or disallow USB tethering on the device
     * @return true to allow USB tethering, false otherwise
     */
    public boolean setUsbTethering(boolean enable) throws SecurityException;

    /**
     * Enable or disable USB debugging mode on the device
     * @param enable true to allow, false to disallow
     * @return true if set as specified
     */
    boolean setUsbDebuggingEnabled(boolean enable) throws SecurityException;


    /***
     * Allows and disallow bluetooth tethering
     * @param status true to allow, false to disallow
     * @return true if set as specified
     */
    public boolean setBluetoothTethering(boolean status) throws SecurityException;

    /***
    * Returns the status of bluetooth tethering
    *
    */
    public boolean isBluetoothTetheringEnabled();


    public boolean isCameraEnabled(boolean status) throws SecurityException;


    /*
    * Query whether bluetooth is enabled on the device
    */
    public boolean isBluetoothEnabled();

    /**
     * Allow or disallow the non Market apps on the device
     * @return true if set as specified
     */
    public boolean setAllowNonMarketApps(boolean isAllow) throws SecurityException;

}
