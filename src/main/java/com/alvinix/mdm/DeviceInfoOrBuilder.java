/*
 * Read-only view of device state that a message type and its builder both implement, so code can
 * read fields without knowing which one it holds. Most scalar, string and enum fields come as a
 * has and get pair. The has method says whether a value was set, and the get method returns the
 * stored value or the proto default when none was set. String fields also expose their encoded
 * bytes, and applications are read as an indexed list.
 */
package com.alvinix.mdm;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public
interface DeviceInfoOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasGcmPushToken();

    /**
     * Returns the decoded text. When the field is not set it returns the default, so
     * hasGcmPushToken is needed to tell an empty value from a missing one.
     */
    String getGcmPushToken();

    /**
     * The same value as getGcmPushToken, as raw UTF-8 bytes, which avoids decoding when the bytes
     * are only passed on.
     */
    ByteString
    getGcmPushTokenBytes();

    boolean hasOsVersion();

    String getOsVersion();

    ByteString
    getOsVersionBytes();

    boolean hasCurrentNetwork();

    String getCurrentNetwork();

    ByteString
    getCurrentNetworkBytes();

    boolean hasRoaming();

    boolean getRoaming();

    boolean hasFreeSpaceRam();

    double getFreeSpaceRam();

    boolean hasTotalSpaceRam();

    double getTotalSpaceRam();

    boolean hasFreeSpaceSd();

    double getFreeSpaceSd();

    boolean hasTotalSpaceSd();

    double getTotalSpaceSd();

    boolean hasOsType();

    /**
     * Enum getters return a constant of the DeviceInfo nested enum, never a raw number.
     */
    DeviceInfo.OsType getOsType();

    boolean hasIsRooted();

    boolean getIsRooted();

    boolean hasVirusDbVersion();

    double getVirusDbVersion();

    /**
     * Callers of this member and of getIsEnterprize get compiler deprecation warnings.
     */
    @Deprecated
    boolean hasIsEnterprize();

    @Deprecated
    boolean getIsEnterprize();

    boolean hasBuildVersion();

    String getBuildVersion();

    ByteString
    getBuildVersionBytes();

    boolean hasDeviceModel();

    String getDeviceModel();

    ByteString
    getDeviceModelBytes();

    boolean hasWifiMac();

    String getWifiMac();

    ByteString
    getWifiMacBytes();

    boolean hasBluetoothMac();

    String getBluetoothMac();

    ByteString
    getBluetoothMacBytes();

    boolean hasUserStatistic();

    /**
     * Nested message value. Use hasUserStatistic to tell a set value from the default one.
     */
    DeviceInfo.UserStatistic getUserStatistic();

    boolean hasIsUnknownSourceEnabled();

    boolean getIsUnknownSourceEnabled();

    boolean hasFreeInternal();

    double getFreeInternal();

    boolean hasTotalInternal();

    double getTotalInternal();

    boolean hasCellularTechnology();

    DeviceInfo.CellularTechnology getCellularTechnology();

    boolean hasPhoneNumber();

    String getPhoneNumber();

    ByteString
    getPhoneNumberBytes();

    boolean hasDeviceApiVersion();

    int getDeviceApiVersion();

    /**
     * Applications has no has method, since a repeated field is only ever empty or non-empty.
     */
    List<Application>
    getApplicationsList();

    /**
     * Valid indexes run from 0 to getApplicationsCount() minus 1.
     */
    Application getApplications(int index);

    int getApplicationsCount();

    boolean hasDeviceName();

    String getDeviceName();

    ByteString
    getDeviceNameBytes();

    boolean hasSignsDbVersion();

    double getSignsDbVersion();

    boolean hasSamsungKnoxVersion();

    String getSamsungKnoxVersion();

    ByteString
    getSamsungKnoxVersionBytes();

    boolean hasEnrollmentType();

    DeviceInfo.EnrollmentType getEnrollmentType();

    boolean hasPasscodeEnabled();

    DeviceInfo.PasscodeEnabled getPasscodeEnabled();

    boolean hasProductName();

    String getProductName();

    ByteString
    getProductNameBytes();

    boolean hasStorageEncryptionStatus();

    DeviceInfo.StorageEncryptionStatus getStorageEncryptionStatus();

    boolean hasCurrentNetworkName();

    String getCurrentNetworkName();

    ByteString
    getCurrentNetworkNameBytes();

    boolean hasEnterprizeId();

    String getEnterprizeId();

    ByteString
    getEnterprizeIdBytes();

    boolean hasCurrentAppVersion();

    String getCurrentAppVersion();

    ByteString
    getCurrentAppVersionBytes();

    boolean hasSerialNumber();

    String getSerialNumber();

    ByteString
    getSerialNumberBytes();

    boolean hasImeiNumber();

    String getImeiNumber();

    ByteString
    getImeiNumberBytes();

    boolean hasDeviceType();

    DeviceInfo.DeviceType getDeviceType();

    boolean hasBundleId();

    String getBundleId();

    ByteString
    getBundleIdBytes();

    boolean hasUuid();

    String getUuid();

    ByteString
    getUuidBytes();

    boolean hasCustomDeviceName();

    String getCustomDeviceName();

    ByteString
    getCustomDeviceNameBytes();
}
