package com.alvinix.mdm.edm;

import android.content.ComponentName;

/**
 * Void setters here report failure only by throwing, while the boolean ones can also return false.
 */
public interface IEdmSecurityPolicy {
    
    /**
     * Sets the encryption of the internal storage on the device
     * @param status true set the encryption otherwise decryption
     * @throws SecurityException If it fails to encrypt the internal storage 
     */
    public abstract void setInternalStorageEncryption(boolean status) throws SecurityException;

	/**
	 * Reading the state can itself throw, so a thrown exception does not mean the storage is
	 * unencrypted.
	 */
	public abstract boolean isInternalStorageEncrypted() throws SecurityException;

    /**
     * Sets the encryption of the external storage on the device
     * @param status
     * @throws SecurityException If it fails to encrypt the external storage 
     */
    public abstract void setExternalStorageEncryption(boolean status) throws SecurityException;

	public abstract boolean isExternalStorageEncrypted() throws SecurityException;

	/**
	 * Unlike the storage setters above, this and the next method take the admin ComponentName the
	 * requirement is set for.
	 */
	public abstract void setRequireDeviceEncryption(ComponentName admin, boolean encrypt) throws SecurityException;
	
	public abstract void setRequireStorageCardEncryption(ComponentName admin, boolean encrypt) throws SecurityException;
    
    /**
     * Installs certificate (CA | P12) to User Trusted Credential Storage 
     * @param alias Alias for the Credential to be installed
     * @param certificate Data blob of certificate 
     * @param password Password for CA Certificate 
     * @param dataBlobPassword Password for certificate Data blob
     * @param type Type of certificate to be installed
     * @return true Certificate installed successfully else false
     * @throws SecurityException If certificate is already present or fails to install 
     */
    public abstract boolean installCertificateToKeystore(String alias, byte[] certificate, String password, String dataBlobPassword, int type) throws SecurityException;
    
    public abstract int getCredentialStorageStatus() throws SecurityException;
    
    /**
     * Unlocks the user trusted credential storage 
     * @param userPasswd user entered password
     * @return true if passwood correct successfully else false
     * @throws SecurityException If password passed is empty
     */
    public abstract boolean unlockCredentialStorage(String userPasswd) throws SecurityException;

	/**
	 * Takes only a name and raw bytes, with no password or type as installCertificateToKeystore
	 * takes. It returns void, so failure arrives only as SecurityException.
	 */
	public abstract void installCertificateWithType(String name, byte[] data) throws SecurityException;
}
