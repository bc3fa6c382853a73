/*
 * Holds a four-field protobuf lite message about certificates: a required query subtype, an
 * optional fingerprint string, an optional certificate type that defaults to P7, and an optional
 * error description. Each field's presence is tracked by one bit of bitField0_, and writeTo,
 * getSerializedSize, merging and the required-field check consult those bits rather than the field
 * values. The Builder reads straight from its current instance and writes through the message's
 * private setters after copyOnWrite. Parsing, merging, builder creation and parser lookup go
 * through dynamicMethod, which the protobuf runtime calls with a MethodToInvoke selector, and
 * DEFAULT_INSTANCE is the shared immutable template behind all of them.
 */
package com.alvinix.mdm;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Every setter here is private, so outside code reads through the public getters and changes
 * values only through Builder.
 */
public final  class Certificate extends
        GeneratedMessageLite<Certificate, Certificate.Builder> implements
        com.alvinix.mdm.CertificateOrBuilder {
    /**
     * Both enum fields start at number 1 (GET_LIST and P7) and bitField0_ starts at zero, so a
     * fresh message reports every has-method false while its getters still return usable values.
     */
    private Certificate() {
        querySubtype_ = 1;
        fingerprint_ = "";
        certType_ = 1;
        errorDescription_ = "";
    }

    /**
     * Protobuf type {@code Certificate}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Certificate, Builder> implements
                    com.alvinix.mdm.CertificateOrBuilder {
        // Construct using com.alvinix.mdm.Certificate.newBuilder()
        private Builder() {
            // Starting from the shared default instance is possible because copyOnWrite swaps in a
            // private mutable copy before the first change, so DEFAULT_INSTANCE itself is never
            // written.
            super(com.alvinix.mdm.Certificate.DEFAULT_INSTANCE);
        }

        /**
         * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
         * @return Whether the querySubtype field is set.
         */
        @java.lang.Override
        public boolean hasQuerySubtype() {
            // Reads skip copyOnWrite because they change nothing.
            return instance.hasQuerySubtype();
        }

        /**
         * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
         * @return The querySubtype.
         */
        @java.lang.Override
        public com.alvinix.mdm.Certificate.QuerySubtype getQuerySubtype() {
            return instance.getQuerySubtype();
        }

        /**
         * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
         * @param value The querySubtype to set.
         * @return This builder for chaining.
         */
        public Builder setQuerySubtype(com.alvinix.mdm.Certificate.QuerySubtype value) {
            // copyOnWrite must run before the private setter so that a message already returned by
            // build() is not altered by later builder calls; every setter and clear below follows
            // the same order.
            copyOnWrite();
            instance.setQuerySubtype(value);
            return this;
        }


        /**
         * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearQuerySubtype() {
            // After clearing, the presence bit is gone, so the required-field check in
            // dynamicMethod's IS_INITIALIZED case reports this message as incomplete until
            // querySubtype is set again.
            copyOnWrite();
            instance.clearQuerySubtype();
            return this;
        }

        /**
         * <code>optional string fingerprint = 2;</code>
         * @return Whether the fingerprint field is set.
         */
        @java.lang.Override
        public boolean hasFingerprint() {
            return instance.hasFingerprint();
        }
        /**
         * <code>optional string fingerprint = 2;</code>
         * @return The fingerprint.
         */
        @java.lang.Override
        public java.lang.String getFingerprint() {
            return instance.getFingerprint();
        }
        /**
         * <code>optional string fingerprint = 2;</code>
         * @return The bytes for fingerprint.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getFingerprintBytes() {
            // Encodes the stored String on each call; the message keeps no byte form of its own.
            return instance.getFingerprintBytes();
        }
        /**
         * <code>optional string fingerprint = 2;</code>
         * @param value The fingerprint to set.
         * @return This builder for chaining.
         */
        public Builder setFingerprint(
                java.lang.String value) {
            copyOnWrite();
            instance.setFingerprint(value);
            return this;
        }
        /**
         * <code>optional string fingerprint = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearFingerprint() {
            copyOnWrite();
            instance.clearFingerprint();
            return this;
        }
        /**
         * <code>optional string fingerprint = 2;</code>
         * @param value The bytes for fingerprint to set.
         * @return This builder for chaining.
         */
        public Builder setFingerprintBytes(
                com.google.protobuf.ByteString value) {
            // The bytes are decoded to a String at once, so getFingerprint later returns the
            // decoded text.
            copyOnWrite();
            instance.setFingerprintBytes(value);
            return this;
        }

        /**
         * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
         * @return Whether the certType field is set.
         */
        @java.lang.Override
        public boolean hasCertType() {
            // Only the presence bit is reported; getCertType still returns P7 when this is false.
            return instance.hasCertType();
        }
        /**
         * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
         * @return The certType.
         */
        @java.lang.Override
        public com.alvinix.mdm.Certificate.CertType getCertType() {
            return instance.getCertType();
        }
        /**
         * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
         * @param value The certType to set.
         * @return This builder for chaining.
         */
        public Builder setCertType(com.alvinix.mdm.Certificate.CertType value) {
            copyOnWrite();
            instance.setCertType(value);
            return this;
        }
        /**
         * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
         * @return This builder for chaining.
         */
        public Builder clearCertType() {
            // Resets the value to P7's number and clears bit 0x4, so writeTo stops emitting field
            // 3.
            copyOnWrite();
            instance.clearCertType();
            return this;
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @return Whether the errorDescription field is set.
         */
        @java.lang.Override
        public boolean hasErrorDescription() {
            return instance.hasErrorDescription();
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @return The errorDescription.
         */
        @java.lang.Override
        public java.lang.String getErrorDescription() {
            return instance.getErrorDescription();
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @return The bytes for errorDescription.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getErrorDescriptionBytes() {
            return instance.getErrorDescriptionBytes();
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @param value The errorDescription to set.
         * @return This builder for chaining.
         */
        public Builder setErrorDescription(
                java.lang.String value) {
            copyOnWrite();
            instance.setErrorDescription(value);
            return this;
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearErrorDescription() {
            copyOnWrite();
            instance.clearErrorDescription();
            return this;
        }
        /**
         * <code>optional string errorDescription = 4;</code>
         * @param value The bytes for errorDescription to set.
         * @return This builder for chaining.
         */
        public Builder setErrorDescriptionBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setErrorDescriptionBytes(value);
            return this;
        }
    }
    /**
     * Protobuf enum {@code Certificate.QuerySubtype}
     */
    public enum QuerySubtype
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>GET_LIST = 1;</code>
         */
        GET_LIST(1),
        /**
         * <code>GET_CERTIFICATE = 2;</code>
         */
        GET_CERTIFICATE(2),
        /**
         * <code>INSTALLED = 3;</code>
         */
        INSTALLED(3),
        /**
         * <code>INSTALLATION_FAILED = 4;</code>
         */
        INSTALLATION_FAILED(4),
        /**
         * <code>REMOVED = 5;</code>
         */
        REMOVED(5),
        /**
         * <code>REMOVING_FAILED = 6;</code>
         */
        REMOVING_FAILED(6),
        /**
         * <code>DOWNLOADED = 7;</code>
         */
        DOWNLOADED(7),
        /**
         * <code>ERROR_NOT_CA = 8;</code>
         */
        ERROR_NOT_CA(8),
        /**
         * The *_VALUE constants below repeat each wire number as a compile-time int, so code
         * holding a raw number can compare against them without calling forNumber.
         */
        ;

        /**
         * <code>GET_LIST = 1;</code>
         */
        public static final int GET_LIST_VALUE = 1;
        /**
         * <code>GET_CERTIFICATE = 2;</code>
         */
        public static final int GET_CERTIFICATE_VALUE = 2;
        /**
         * <code>INSTALLED = 3;</code>
         */
        public static final int INSTALLED_VALUE = 3;
        /**
         * <code>INSTALLATION_FAILED = 4;</code>
         */
        public static final int INSTALLATION_FAILED_VALUE = 4;
        /**
         * <code>REMOVED = 5;</code>
         */
        public static final int REMOVED_VALUE = 5;
        /**
         * <code>REMOVING_FAILED = 6;</code>
         */
        public static final int REMOVING_FAILED_VALUE = 6;
        /**
         * <code>DOWNLOADED = 7;</code>
         */
        public static final int DOWNLOADED_VALUE = 7;
        /**
         * <code>ERROR_NOT_CA = 8;</code>
         */
        public static final int ERROR_NOT_CA_VALUE = 8;


        @java.lang.Override
        public final int getNumber() {
            // Returns the wire number given in the constant's declaration, not its ordinal; for
            // example INSTALLED gives 3 although its ordinal is 2.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static QuerySubtype valueOf(int value) {
            // Delegates to forNumber, so it returns null for the same unknown numbers.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static QuerySubtype forNumber(int value) {
            // Numbers 1 to 8 map to constants and anything else, such as 0 or 9, yields null;
            // getQuerySubtype and the stream parser both use that null to spot unknown values.
            switch (value) {
                case 1: return GET_LIST;
                case 2: return GET_CERTIFICATE;
                case 3: return INSTALLED;
                case 4: return INSTALLATION_FAILED;
                case 5: return REMOVED;
                case 6: return REMOVING_FAILED;
                case 7: return DOWNLOADED;
                case 8: return ERROR_NOT_CA;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<QuerySubtype>
        internalGetValueMap() {
            // Lets the protobuf runtime turn wire numbers into constants; lookups go through
            // forNumber.
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                QuerySubtype> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<QuerySubtype>() {
                    @java.lang.Override
                    public QuerySubtype findValueByNumber(int number) {
                        return QuerySubtype.forNumber(number);
                    }
                };


        /**
         * Wire number from the constant's declaration; setQuerySubtype stores this number, not the
         * enum.
         */
        private final int value;

        private QuerySubtype(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code Certificate.CertType}
     */
    public enum CertType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>P7 = 1;</code>
         */
        P7(1),
        /**
         * <code>X509 = 2;</code>
         */
        X509(2),
        /**
         * With only two constants, forNumber treats every number other than 1 and 2 as unknown.
         */
        ;

        /**
         * <code>P7 = 1;</code>
         */
        public static final int P7_VALUE = 1;
        /**
         * <code>X509 = 2;</code>
         */
        public static final int X509_VALUE = 2;


        @java.lang.Override
        public final int getNumber() {
            // Returns the wire number, for example 2 for X509.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static CertType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static CertType forNumber(int value) {
            // Any other number yields null, which getCertType replaces with P7 and the parser
            // keeps among the unknown fields.
            switch (value) {
                case 1: return P7;
                case 2: return X509;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<CertType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                CertType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<CertType>() {
                    @java.lang.Override
                    public CertType findValueByNumber(int number) {
                        return CertType.forNumber(number);
                    }
                };


        private final int value;

        private CertType(int value) {
            this.value = value;
        }
    }

    /**
     * Presence bits: 0x1 querySubtype, 0x2 fingerprint, 0x4 certType, 0x8 errorDescription; a
     * message with only fingerprint and certType set holds 0x6. Setters OR a bit in, clears mask
     * it out, and merging ORs in the other message's bits.
     */
    private int bitField0_;
    /**
     * Cached result of the required-field check: -1 not yet computed, 0 querySubtype missing, 1
     * complete; written only by the IS_INITIALIZED case when it is asked to memoize.
     */
    private byte memoizedIsInitialized = -1;
    public static final int QUERYSUBTYPE_FIELD_NUMBER = 1;
    /**
     * Holds the enum's wire number so it can be visited, written and sized as a plain int.
     */
    private int querySubtype_;
    /**
     * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
     * @return Whether the querySubtype field is set.
     */
    @java.lang.Override
    public boolean hasQuerySubtype() {
        // The bit is needed because the stored number cannot tell an explicit GET_LIST from an
        // unset field, since both hold 1.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
     * @return The querySubtype.
     */
    @java.lang.Override
    public com.alvinix.mdm.Certificate.QuerySubtype getQuerySubtype() {
        // When the stored number has no constant, forNumber yields null and GET_LIST is returned
        // instead, so this getter never returns null.
        com.alvinix.mdm.Certificate.QuerySubtype result = com.alvinix.mdm.Certificate.QuerySubtype.forNumber(querySubtype_);
        return result == null ? com.alvinix.mdm.Certificate.QuerySubtype.GET_LIST : result;
    }
    /**
     * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
     * @param value The querySubtype to set.
     */
    private void setQuerySubtype(com.alvinix.mdm.Certificate.QuerySubtype value) {
        // getClass() on a null argument throws NullPointerException before the presence bit is
        // touched, so the message is left unchanged; every other setter uses the same guard.
        value.getClass();
        bitField0_ |= 0x00000001;
        querySubtype_ = value.getNumber();
    }

    /**
     * <code>required .Certificate.QuerySubtype querySubtype = 1;</code>
     */
    private void clearQuerySubtype() {
        // Masks out only bit 0x1, leaving the other presence bits alone, and restores the
        // constructor's value 1.
        bitField0_ = (bitField0_ & ~0x00000001);
        querySubtype_ = 1;
    }

    public static final int FINGERPRINT_FIELD_NUMBER = 2;
    private java.lang.String fingerprint_;
    /**
     * <code>optional string fingerprint = 2;</code>
     * @return Whether the fingerprint field is set.
     */
    @java.lang.Override
    public boolean hasFingerprint() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string fingerprint = 2;</code>
     * @return The fingerprint.
     */
    @java.lang.Override
    public java.lang.String getFingerprint() {
        return fingerprint_;
    }
    /**
     * <code>optional string fingerprint = 2;</code>
     * @return The bytes for fingerprint.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getFingerprintBytes() {
        // The UTF-8 bytes are built anew from the stored String on each call.
        return com.google.protobuf.ByteString.copyFromUtf8(fingerprint_);
    }
    /**
     * <code>optional string fingerprint = 2;</code>
     * @param value The fingerprint to set.
     */
    private void setFingerprint(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        fingerprint_ = value;
    }
    /**
     * <code>optional string fingerprint = 2;</code>
     */
    private void clearFingerprint() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Takes the value the constructor also assigns, so a cleared field reads exactly like one
        // that was never set.
        fingerprint_ = getDefaultInstance().getFingerprint();
    }
    /**
     * <code>optional string fingerprint = 2;</code>
     * @param value The bytes for fingerprint to set.
     */
    private void setFingerprintBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        // Decoding happens once, here; only the resulting String is kept.
        fingerprint_ = value.toStringUtf8();
    }

    public static final int CERTTYPE_FIELD_NUMBER = 3;
    private int certType_;
    /**
     * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
     * @return Whether the certType field is set.
     */
    @java.lang.Override
    public boolean hasCertType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
     * @return The certType.
     */
    @java.lang.Override
    public com.alvinix.mdm.Certificate.CertType getCertType() {
        // Numbers without a constant read back as P7, the same value an unset field returns.
        com.alvinix.mdm.Certificate.CertType result = com.alvinix.mdm.Certificate.CertType.forNumber(certType_);
        return result == null ? com.alvinix.mdm.Certificate.CertType.P7 : result;
    }
    /**
     * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
     * @param value The certType to set.
     */
    private void setCertType(com.alvinix.mdm.Certificate.CertType value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        certType_ = value.getNumber();
    }
    /**
     * <code>optional .Certificate.CertType certType = 3 [default = P7];</code>
     */
    private void clearCertType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // 1 is P7's wire number, matching the constructor and the declared default.
        certType_ = 1;
    }

    public static final int ERRORDESCRIPTION_FIELD_NUMBER = 4;
    private java.lang.String errorDescription_;
    /**
     * <code>optional string errorDescription = 4;</code>
     * @return Whether the errorDescription field is set.
     */
    @java.lang.Override
    public boolean hasErrorDescription() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string errorDescription = 4;</code>
     * @return The errorDescription.
     */
    @java.lang.Override
    public java.lang.String getErrorDescription() {
        return errorDescription_;
    }
    /**
     * <code>optional string errorDescription = 4;</code>
     * @return The bytes for errorDescription.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getErrorDescriptionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(errorDescription_);
    }
    /**
     * <code>optional string errorDescription = 4;</code>
     * @param value The errorDescription to set.
     */
    private void setErrorDescription(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        errorDescription_ = value;
    }
    /**
     * <code>optional string errorDescription = 4;</code>
     */
    private void clearErrorDescription() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Same reset as clearFingerprint: the field reads as if never set.
        errorDescription_ = getDefaultInstance().getErrorDescription();
    }
    /**
     * <code>optional string errorDescription = 4;</code>
     * @param value The bytes for errorDescription to set.
     */
    private void setErrorDescriptionBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        errorDescription_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Only fields whose presence bit is set are written, in ascending field-number order; a
        // field holding its default value but never set is left out, while an explicitly set
        // default is written.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeEnum(1, querySubtype_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeString(2, getFingerprint());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeEnum(3, certType_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeString(4, getErrorDescription());
        }
        // Unknown fields go last; they include enum numbers the parser could not map, for example
        // a querySubtype of 9, so re-serializing keeps them.
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // A cached value other than -1 is returned without walking the fields again. Each
        // condition below has to mirror writeTo, or the reported size would differ from the bytes
        // actually written.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Counts a tag and a varint; field 1 holding 3 takes one tag byte and one value byte,
            // 2 in all.
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, querySubtype_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Counts tag, length prefix and UTF-8 bytes; fingerprint "abc" takes 1 + 1 + 3 = 5
            // bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getFingerprint());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(3, certType_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getErrorDescription());
        }
        // Unknown-field bytes are added so the total matches writeTo's final step.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static com.alvinix.mdm.Certificate parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Each parseFrom overload passes DEFAULT_INSTANCE and the input to the runtime, which
        // fills a new instance through the MERGE_FROM_STREAM case and rejects the result if
        // querySubtype is absent.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.alvinix.mdm.Certificate parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.alvinix.mdm.Certificate parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.alvinix.mdm.Certificate parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.alvinix.mdm.Certificate parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.alvinix.mdm.Certificate parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.alvinix.mdm.Certificate parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages can be
        // read in turn from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.alvinix.mdm.Certificate parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.alvinix.mdm.Certificate parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.alvinix.mdm.Certificate parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so all presence bits are clear.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.alvinix.mdm.Certificate prototype) {
        // Copies the prototype's set fields into a fresh builder; the prototype itself is left as
        // it is.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // arg0 and arg1 carry different things for each selector, as the casts in each case show.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.alvinix.mdm.Certificate();
            }
            case IS_INITIALIZED: {
                // The answer is DEFAULT_INSTANCE for complete and null for incomplete; a cached 1
                // or 0 answers at once.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                // arg0 says whether the answer may be stored in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // querySubtype is the only required field, so its bit alone decides; a message
                // with only fingerprint set is incomplete.
                if (!hasQuerySubtype()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, as every field is an int or an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new com.alvinix.mdm.Certificate.Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.alvinix.mdm.Certificate other = (com.alvinix.mdm.Certificate) arg1;
                // For each field the visitor gets both messages' presence and values and returns
                // the value to keep; under the merge visitor a field set in other replaces this
                // one's value.
                querySubtype_ = visitor.visitInt(hasQuerySubtype(), querySubtype_,
                        other.hasQuerySubtype(), other.querySubtype_);
                fingerprint_ = visitor.visitString(
                        hasFingerprint(), fingerprint_,
                        other.hasFingerprint(), other.fingerprint_);
                certType_ = visitor.visitInt(hasCertType(), certType_,
                        other.hasCertType(), other.certType_);
                errorDescription_ = visitor.visitString(
                        hasErrorDescription(), errorDescription_,
                        other.hasErrorDescription(), other.errorDescription_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Only merging also copies presence bits: this holding 0x1 merged with other
                    // holding 0x6 ends with 0x7.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag is the field number shifted left by 3 plus the wire type: 8 is
                        // field 1 varint, 18 field 2 length-delimited, 24 field 3 varint, 34 field
                        // 4 length-delimited, and 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                int rawValue = input.readEnum();
                                // An unmapped number is kept among the unknown fields under field
                                // 1 instead of being stored, so the presence bit and current value
                                // stay as they were while the raw number still survives
                                // re-serialization.
                                if (com.alvinix.mdm.Certificate.QuerySubtype.forNumber(rawValue) == null) {
                                    super.mergeVarintField(1, rawValue);
                                } else {
                                    bitField0_ |= 0x00000001;
                                    // If field 1 appears twice in the input, the later value
                                    // overwrites the earlier one.
                                    querySubtype_ = rawValue;
                                }
                                break;
                            }
                            case 18: {
                                java.lang.String s = input.readString();
                                bitField0_ |= 0x00000002;
                                fingerprint_ = s;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();
                                if (com.alvinix.mdm.Certificate.CertType.forNumber(rawValue) == null) {
                                    // Same handling as field 1: unmapped numbers go to the unknown
                                    // fields under field 3.
                                    super.mergeVarintField(3, rawValue);
                                } else {
                                    bitField0_ |= 0x00000004;
                                    certType_ = rawValue;
                                }
                                break;
                            }
                            case 34: {
                                java.lang.String s = input.readString();
                                bitField0_ |= 0x00000008;
                                errorDescription_ = s;
                                break;
                            }
                            default: {
                                // parseUnknownField keeps the field and returns false on a tag
                                // that ends an enclosing group, which also stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The exception is rethrown unchecked because dynamicMethod declares no
                    // checked exceptions, with the partly filled message attached so callers can
                    // see what was read; a plain IOException is first wrapped the same way.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // Leaves the switch for the final return of DEFAULT_INSTANCE; the parsed data
                // lives in this instance.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is read without the lock, and only a null read
                // takes the class lock and checks again, so concurrent first calls create a single
                // parser.
                if (PARSER == null) {    synchronized (com.alvinix.mdm.Certificate.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<com.alvinix.mdm.Certificate>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                // Any selector not handled above is rejected rather than given a value.
                throw new UnsupportedOperationException();
            }
        }
        return DEFAULT_INSTANCE;
    }


    private static final com.alvinix.mdm.Certificate DEFAULT_INSTANCE;
    static {
        // Built once at class load and made immutable; it backs getDefaultInstance, the builders'
        // starting state, the cleared string values and every parse.
        DEFAULT_INSTANCE = new com.alvinix.mdm.Certificate();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.alvinix.mdm.Certificate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so that a parser set under the lock is seen fully built by threads reading it
     * outside the lock.
     */
    private static volatile com.google.protobuf.Parser<com.alvinix.mdm.Certificate> PARSER;

    public static com.google.protobuf.Parser<com.alvinix.mdm.Certificate> parser() {
        // Reaches dynamicMethod's GET_PARSER case, which creates the shared parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
