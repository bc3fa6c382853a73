/*
 * Declares the read access shared by a Virus message and its builder: each field has a has method
 * reporting presence and a getter, the string fields also expose their UTF-8 bytes as a
 * ByteString, and location returns the nested Virus.Location type.
 */
package com.alvinix.mdm;

public interface VirusOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasVirusAction();
  VirusAction getVirusAction();

  boolean hasFilePath();
  String getFilePath();
  com.google.protobuf.ByteString
      getFilePathBytes();

  boolean hasPackageName();
  String getPackageName();
  com.google.protobuf.ByteString
      getPackageNameBytes();

  boolean hasSignId();
  String getSignId();
  com.google.protobuf.ByteString
      getSignIdBytes();

  boolean hasName();
  String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  boolean hasSignName();
  String getSignName();
  com.google.protobuf.ByteString
      getSignNameBytes();

  boolean hasLocation();
  Virus.Location getLocation();

  boolean hasIsIgnored();
  boolean getIsIgnored();
}
