package com.alvinix.mdm;

/**
 * This is the read-only view shared by VirusList and its Builder. The Builder's getVirusList
 * returns an unmodifiable view.
 */
public interface VirusListOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  java.util.List<Virus> 
      getVirusList();
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  Virus getVirus(int index);
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  int getVirusCount();

  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  boolean hasScanType();
  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  AntivirusScanType getScanType();

  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  boolean hasScanStart();
  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  int getScanStart();

  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  boolean hasScanStop();
  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  int getScanStop();
}
