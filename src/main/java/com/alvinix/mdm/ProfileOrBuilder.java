/*
 * Gives the read-only view shared by a profile message and its builder, with presence checks and
 * getters for each field. A single field reports presence with a has method and returns its value
 * with a get method. List fields instead offer the whole list, one item by index, and a count.
 * Text fields can also be read as a ByteString.
 */
package com.alvinix.mdm;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProfileOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasName();
  String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  boolean hasDescription();
  String getDescription();
  com.google.protobuf.ByteString
      getDescriptionBytes();

  boolean hasPasswordManagementToken();
  /**
   * The token is returned only as raw bytes, with no String form.
   */
  com.google.protobuf.ByteString getPasswordManagementToken();

  boolean hasKioskMode();
  Profile.Kiosk getKioskMode();

  boolean hasAppCompliance();
  Profile.NativeAppCompliance getAppCompliance();

  boolean hasActiveSyncSettings();
  Profile.ActiveSync getActiveSyncSettings();

  boolean hasPasscode();
  Profile.Passcode getPasscode();

  boolean hasRestrictions();
  Profile.Restrictions getRestrictions();

  boolean hasFencing();
  Profile.Fencing getFencing();

  boolean hasAndroidClientUpdate();
  Profile.AndroidClientUpdate getAndroidClientUpdate();

  /**
   * The three list fields have no has method; an empty field shows up as a count of zero.
   */
  java.util.List<Profile.WiFiNetwork>
      getWiFiNetworksList();
  Profile.WiFiNetwork getWiFiNetworks(int index);
  int getWiFiNetworksCount();

  java.util.List<Profile.Vpn>
      getVpnList();
  Profile.Vpn getVpn(int index);
  int getVpnCount();

  boolean hasFirewall();
  Profile.Firewall getFirewall();

  boolean hasAntivirus();
  Profile.AntivirusSettings getAntivirus();

  java.util.List<Profile.WrappedApplication>
      getWrappedApplicationsList();
  Profile.WrappedApplication getWrappedApplications(int index);
  int getWrappedApplicationsCount();

  boolean hasEmailAccount();
  Profile.Email getEmailAccount();

  boolean hasBrowserRestrictions();
  Profile.BrowserRestrictions getBrowserRestrictions();

  boolean hasBluetoothRestrictions();
  Profile.BluetoothRestrictions getBluetoothRestrictions();

  boolean hasOtherRestrictions();
  Profile.OtherRestrictions getOtherRestrictions();

  boolean hasNetworkRestrictions();
  Profile.NetworkRestrictions getNetworkRestrictions();

  /**
   * These three accessors are deprecated; the next three cover a separate field of the same kind.
   */
  @Deprecated boolean hasSamsungLicenseKey();
  @Deprecated String getSamsungLicenseKey();
  @Deprecated com.google.protobuf.ByteString
      getSamsungLicenseKeyBytes();

  boolean hasSamsungKnoxLicenseKey();
  String getSamsungKnoxLicenseKey();
  com.google.protobuf.ByteString
      getSamsungKnoxLicenseKeyBytes();
}
