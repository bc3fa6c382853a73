/*
 * Holds one record of eight optional fields: signName, signId, filePath, name, packageName,
 * location, isIgnored and virusAction. It can be turned into bytes and read back from them. Each
 * value sits in a private field, and one bit per field in bitField0_ records whether it was set.
 * The setters are private and are reached only through Builder, which copies its wrapped instance
 * before each change, so a built message keeps its values. writeTo and getSerializedSize emit only
 * the fields whose bit is set, then any unknown fields. Every static parseFrom hands
 * DEFAULT_INSTANCE to the library, which calls dynamicMethod to get a mutable instance and then
 * fills it in MERGE_FROM_STREAM.
 */
package com.alvinix.mdm;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * Virus
 * </pre>
 *
 * Protobuf type {@code com.alvinix.mdm.Virus}
 */
public final class Virus extends
        GeneratedMessageLite<Virus, Virus.Builder> implements
        // @@protoc_insertion_point(message_implements:com.alvinix.mdm.Virus)
        VirusOrBuilder {
    /**
     * Private, so instances come only from the static block and from NEW_MUTABLE_INSTANCE in
     * dynamicMethod; each starts with its declared field defaults and no presence bits set.
     */
    private Virus() {}

    /**
     * Protobuf enum {@code com.alvinix.mdm.Virus.Location}
     */
    public enum Location implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>DEVICE = 1;</code>
         */
        DEVICE(1),
        /**
         * <code>SD = 2;</code>
         */
        SD(2),
        ;

        /**
         * <code>DEVICE = 1;</code>
         */
        public static final int DEVICE_VALUE = 1;
        /**
         * <code>SD = 2;</code>
         */
        public static final int SD_VALUE = 2;


        @Override
        public final int getNumber() {
            // Returns the wire number fixed at construction; setLocation stores this number, not
            // the constant, in location_.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Location valueOf(int value) {
            // Kept only as an alias that delegates, so it rejects exactly the numbers forNumber
            // rejects.
            return forNumber(value);
        }

        public static Location forNumber(int value) {
            // Only 1 and 2 map to constants; any other number yields null, which getLocation turns
            // into DEVICE and MERGE_FROM_STREAM uses to send the value to unknown fields.
            switch (value) {
                case 1:
                    return DEVICE;
                case 2:
                    return SD;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<Location>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Shared, stateless lookup that lets library code resolve numbers by delegating to
         * forNumber, so both paths accept the same numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Location> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Location>() {
                    @Override
                    public Location findValueByNumber(int number) {
                        return Location.forNumber(number);
                    }
                };


        private final int value;

        private Location(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:com.alvinix.mdm.Virus.Location)
    }

    /**
     * One presence bit per field, in field-number order: 0x01 signName, 0x02 signId, 0x04
     * filePath, 0x08 name, 0x10 packageName, 0x20 location, 0x40 isIgnored, 0x80 virusAction.
     * writeTo, getSerializedSize and every has method read these bits.
     */
    private int bitField0_;

    /**
     * <code>optional string signName = 1;</code>
     */
    public static final int SIGNNAME_FIELD_NUMBER = 1;
    /**
     * Getters return this value whether or not its bit is set, so presence must be checked with
     * hasSignName, not by comparing the string.
     */
    private String signName_ = "";

    @Override
    public boolean hasSignName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional string signName = 1;</code>
     */
    @Override
    public String getSignName() {
        return signName_;
    }

    /**
     * <code>optional string signName = 1;</code>
     */
    @Override
    public ByteString
    getSignNameBytes() {
        // Encodes the string to a new ByteString on every call; no byte form is cached.
        return ByteString.copyFromUtf8(signName_);
    }

    /**
     * <code>optional string signName = 1;</code>
     */
    private void setSignName(
            String value) {
        // Null is rejected before any state changes, so a failed call leaves both the bit and the
        // value as they were.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        signName_ = value;
    }

    /**
     * <code>optional string signName = 1;</code>
     */
    private void clearSignName() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // The bit is cleared first so hasSignName turns false, and the value is taken from the
        // default instance so a cleared field reads the same as a fresh one.
        signName_ = getDefaultInstance().getSignName();
    }

    /**
     * <code>optional string signName = 1;</code>
     */
    private void setSignNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        // The bytes are decoded as UTF-8 and stored as a string; getSignNameBytes encodes them
        // again on demand.
        signName_ = value.toStringUtf8();
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    public static final int SIGNID_FIELD_NUMBER = 2;
    private String signId_ = "";

    @Override
    public boolean hasSignId() {
        // Same pattern as field 1 with the next bit, 0x02; each later field uses the next higher
        // bit.
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    @Override
    public String getSignId() {
        return signId_;
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    @Override
    public ByteString
    getSignIdBytes() {
        return ByteString.copyFromUtf8(signId_);
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    private void setSignId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        // Setting marks the field present even if the value equals the default, so writeTo will
        // still emit it.
        signId_ = value;
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    private void clearSignId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the default instance's value, matching what an unset field reads.
        signId_ = getDefaultInstance().getSignId();
    }

    /**
     * <code>optional string signId = 2;</code>
     */
    private void setSignIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        signId_ = value.toStringUtf8();
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    public static final int FILEPATH_FIELD_NUMBER = 3;
    private String filePath_ = "";

    @Override
    public boolean hasFilePath() {
        // Bit 0x04 is the third presence bit.
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    @Override
    public String getFilePath() {
        return filePath_;
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    @Override
    public ByteString
    getFilePathBytes() {
        return ByteString.copyFromUtf8(filePath_);
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    private void setFilePath(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        filePath_ = value;
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    private void clearFilePath() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // Resets the value and the 0x04 bit together, so getFilePath and hasFilePath stay
        // consistent.
        filePath_ = getDefaultInstance().getFilePath();
    }

    /**
     * <code>optional string filePath = 3;</code>
     */
    private void setFilePathBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        filePath_ = value.toStringUtf8();
    }

    /**
     * <code>optional string name = 4;</code>
     */
    public static final int NAME_FIELD_NUMBER = 4;
    private String name_ = "";

    @Override
    public boolean hasName() {
        // Bit 0x08.
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <code>optional string name = 4;</code>
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * <code>optional string name = 4;</code>
     */
    @Override
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>optional string name = 4;</code>
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        name_ = value;
    }

    /**
     * <code>optional string name = 4;</code>
     */
    private void clearName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Resets the value and the 0x08 bit together.
        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>optional string name = 4;</code>
     */
    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        name_ = value.toStringUtf8();
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    public static final int PACKAGENAME_FIELD_NUMBER = 5;
    private String packageName_ = "";

    @Override
    public boolean hasPackageName() {
        // Bit 0x10.
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    @Override
    public String getPackageName() {
        return packageName_;
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    @Override
    public ByteString
    getPackageNameBytes() {
        return ByteString.copyFromUtf8(packageName_);
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    private void setPackageName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        packageName_ = value;
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    private void clearPackageName() {
        bitField0_ = (bitField0_ & ~0x00000010);
        // Resets the value and the 0x10 bit together.
        packageName_ = getDefaultInstance().getPackageName();
    }

    /**
     * <code>optional string packageName = 5;</code>
     */
    private void setPackageNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        packageName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
     */
    public static final int LOCATION_FIELD_NUMBER = 6;
    /**
     * Holds the raw wire number rather than a constant; it starts at 1, which forNumber maps to
     * DEVICE.
     */
    private int location_ = 1;

    @Override
    public boolean hasLocation() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
     */
    @SuppressWarnings("deprecation")
    @Override
    public Location getLocation() {
        // Looks the number up and falls back when it is unknown: location_ 2 gives SD, while a
        // number such as 5 gives DEVICE rather than null.
        Location result = Location.forNumber(location_);
        return result == null ? Location.DEVICE : result;
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
     */
    private void setLocation(Location value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        // Stores the constant's number, so SD stores 2, which writeTo later emits as an enum
        // varint.
        location_ = value.getNumber();
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
     */
    private void clearLocation() {
        bitField0_ = (bitField0_ & ~0x00000020);
        // Resets the raw number to 1, matching the initializer, so getLocation returns DEVICE and
        // hasLocation returns false.
        location_ = 1;
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional bool isIgnored = 7;</code>
     */
    public static final int ISIGNORED_FIELD_NUMBER = 7;
    /**
     * Starts false; while the 0x40 bit is clear, getIsIgnored still returns this value.
     */
    private boolean isIgnored_;

    @Override
    public boolean hasIsIgnored() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional bool isIgnored = 7;</code>
     */
    @Override
    public boolean getIsIgnored() {
        return isIgnored_;
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional bool isIgnored = 7;</code>
     */
    private void setIsIgnored(boolean value) {
        // Needs no null check because the parameter is primitive, so the bit is always set.
        bitField0_ |= 0x00000040;
        isIgnored_ = value;
    }

    /**
     * <pre>
     * Optional field
     * </pre>
     *
     * <code>optional bool isIgnored = 7;</code>
     */
    private void clearIsIgnored() {
        bitField0_ = (bitField0_ & ~0x00000040);
        // Clears the bit and restores false, which reads the same as a never-set field.
        isIgnored_ = false;
    }

    /**
     * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
     */
    public static final int VIRUSACTION_FIELD_NUMBER = 8;
    /**
     * Raw number for field 8, starting at 1 as its declared default; VirusAction.forNumber
     * resolves it on read.
     */
    private int virusAction_ = 1;

    @Override
    public boolean hasVirusAction() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    /**
     * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
     */
    @SuppressWarnings("deprecation")
    @Override
    public VirusAction getVirusAction() {
        VirusAction result = VirusAction.forNumber(virusAction_);
        // Any stored number that VirusAction.forNumber does not recognise reads back as UNINSTALL
        // instead of null.
        return result == null ? VirusAction.UNINSTALL : result;
    }

    /**
     * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
     */
    private void setVirusAction(VirusAction value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        // Stores the number, not the constant, matching how MERGE_FROM_STREAM fills this field.
        virusAction_ = value.getNumber();
    }

    /**
     * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
     */
    private void clearVirusAction() {
        bitField0_ = (bitField0_ & ~0x00000080);
        // Resets to the same raw 1 as the initializer and clears bit 0x80.
        virusAction_ = 1;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field number, each only when its bit is set, so an unset
        // field is omitted but a field explicitly set to its default value is still written.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeString(1, getSignName());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeString(2, getSignId());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeString(3, getFilePath());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeString(4, getName());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeString(5, getPackageName());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            // Writes the stored raw number directly, so the value is not passed through
            // getLocation's fallback.
            output.writeEnum(6, location_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBool(7, isIgnored_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeEnum(8, virusAction_);
        }
        // Bytes kept from unrecognised tags, including enum numbers that MERGE_FROM_STREAM sent to
        // unknown fields, are appended last so they survive a parse followed by a rewrite.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and the cached total afterwards.
        // Caching holds because a built message is not changed again; Builder changes go to a
        // copy.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each term must test the same bit and value as the matching writeTo branch, or the
        // computed size and the written bytes would differ. Example: signName "ab" costs 1 tag
        // byte, 1 length byte and 2 data bytes, 4 in all.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeStringSize(1, getSignName());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeStringSize(2, getSignId());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeStringSize(3, getFilePath());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeStringSize(4, getName());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeStringSize(5, getPackageName());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            // An enum costs a tag byte plus the varint of the raw number, so location_ 2 gives 1 +
            // 1 = 2 bytes.
            size += CodedOutputStream
                    .computeEnumSize(6, location_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            // A bool always costs one tag byte plus one value byte, 2 in all.
            size += CodedOutputStream
                    .computeBoolSize(7, isIgnored_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeEnumSize(8, virusAction_);
        }
        // Adds the unknown-field bytes that writeTo emits last, keeping the two methods in step.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE so the library can get a fresh mutable Virus
     * from dynamicMethod and fill it; malformed input raises InvalidProtocolBufferException.
     */
    public static Virus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Virus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Virus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Virus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Treats the rest of the stream as one message; parseDelimitedFrom is the form to use when
     * several messages share a stream.
     */
    public static Virus parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Virus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so messages written one after
     * another with prefixes can be read one at a time.
     */
    public static Virus parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Virus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Virus parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Virus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so every field is unset until a setter runs.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Virus prototype) {
        // Starts empty and then merges the prototype in, so only fields set in the prototype
        // become set here, with their presence bits ORed in by the VISIT merge.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * Virus
     * </pre>
     *
     * Protobuf type {@code com.alvinix.mdm.Virus}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Virus, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.alvinix.mdm.Virus)
            VirusOrBuilder {
        // Construct using com.alvinix.mdm.Virus.newBuilder()
        private Builder() {
            // The builder starts by wrapping the shared default instance; copyOnWrite swaps in a
            // mutable copy before the first change, so DEFAULT_INSTANCE is not modified.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional string signName = 1;</code>
         */
        @Override
        public boolean hasSignName() {
            // Reads go straight to the wrapped instance without copying, so they reflect every
            // change made through this builder so far.
            return instance.hasSignName();
        }
        /**
         * <code>optional string signName = 1;</code>
         */
        @Override
        public String getSignName() {
            return instance.getSignName();
        }
        /**
         * <code>optional string signName = 1;</code>
         */
        @Override
        public ByteString
        getSignNameBytes() {
            return instance.getSignNameBytes();
        }
        /**
         * <code>optional string signName = 1;</code>
         */
        public Builder setSignName(
                String value) {
            // Copying first keeps the values of a message already returned by build; the private
            // setter then updates the value and its presence bit together.
            copyOnWrite();
            instance.setSignName(value);
            // Returning this lets calls be chained.
            return this;
        }
        /**
         * <code>optional string signName = 1;</code>
         */
        public Builder clearSignName() {
            copyOnWrite();
            // The copy is taken even when clearing, so a built message keeps its own value of
            // field 1.
            instance.clearSignName();
            return this;
        }
        /**
         * <code>optional string signName = 1;</code>
         */
        public Builder setSignNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSignNameBytes(value);
            return this;
        }

        /**
         * <code>optional string signId = 2;</code>
         */
        @Override
        public boolean hasSignId() {
            return instance.hasSignId();
        }
        /**
         * <code>optional string signId = 2;</code>
         */
        @Override
        public String getSignId() {
            return instance.getSignId();
        }
        /**
         * <code>optional string signId = 2;</code>
         */
        @Override
        public ByteString
        getSignIdBytes() {
            return instance.getSignIdBytes();
        }
        /**
         * <code>optional string signId = 2;</code>
         */
        public Builder setSignId(
                String value) {
            // Same copy-then-delegate sequence as setSignName, for field 2.
            copyOnWrite();
            instance.setSignId(value);
            return this;
        }
        /**
         * <code>optional string signId = 2;</code>
         */
        public Builder clearSignId() {
            copyOnWrite();
            instance.clearSignId();
            return this;
        }
        /**
         * <code>optional string signId = 2;</code>
         */
        public Builder setSignIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSignIdBytes(value);
            return this;
        }

        /**
         * <code>optional string filePath = 3;</code>
         */
        @Override
        public boolean hasFilePath() {
            return instance.hasFilePath();
        }
        /**
         * <code>optional string filePath = 3;</code>
         */
        @Override
        public String getFilePath() {
            return instance.getFilePath();
        }
        /**
         * <code>optional string filePath = 3;</code>
         */
        @Override
        public ByteString
        getFilePathBytes() {
            return instance.getFilePathBytes();
        }
        /**
         * <code>optional string filePath = 3;</code>
         */
        public Builder setFilePath(
                String value) {
            // Same copy-then-delegate sequence, for field 3; a null value throws after the copy,
            // leaving the fields unchanged.
            copyOnWrite();
            instance.setFilePath(value);
            return this;
        }
        /**
         * <code>optional string filePath = 3;</code>
         */
        public Builder clearFilePath() {
            copyOnWrite();
            instance.clearFilePath();
            return this;
        }
        /**
         * <code>optional string filePath = 3;</code>
         */
        public Builder setFilePathBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFilePathBytes(value);
            return this;
        }

        /**
         * <code>optional string name = 4;</code>
         */
        @Override
        public boolean hasName() {
            return instance.hasName();
        }
        /**
         * <code>optional string name = 4;</code>
         */
        @Override
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>optional string name = 4;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder setName(
                String value) {
            // Same copy-then-delegate sequence, for field 4.
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>optional string packageName = 5;</code>
         */
        @Override
        public boolean hasPackageName() {
            return instance.hasPackageName();
        }
        /**
         * <code>optional string packageName = 5;</code>
         */
        @Override
        public String getPackageName() {
            return instance.getPackageName();
        }
        /**
         * <code>optional string packageName = 5;</code>
         */
        @Override
        public ByteString
        getPackageNameBytes() {
            return instance.getPackageNameBytes();
        }
        /**
         * <code>optional string packageName = 5;</code>
         */
        public Builder setPackageName(
                String value) {
            // Same copy-then-delegate sequence, for field 5.
            copyOnWrite();
            instance.setPackageName(value);
            return this;
        }
        /**
         * <code>optional string packageName = 5;</code>
         */
        public Builder clearPackageName() {
            copyOnWrite();
            instance.clearPackageName();
            return this;
        }
        /**
         * <code>optional string packageName = 5;</code>
         */
        public Builder setPackageNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPackageNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
         */
        @Override
        public boolean hasLocation() {
            return instance.hasLocation();
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
         */
        @Override
        public Location getLocation() {
            // Returns the resolved constant, so an unrecognised stored number shows as DEVICE here
            // too.
            return instance.getLocation();
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
         */
        public Builder setLocation(Location value) {
            // A null value makes the instance setter throw NullPointerException after the copy is
            // taken, so the location stays as it was.
            copyOnWrite();
            instance.setLocation(value);
            return this;
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional .com.alvinix.mdm.Virus.Location location = 6 [default = DEVICE];</code>
         */
        public Builder clearLocation() {
            copyOnWrite();
            instance.clearLocation();
            return this;
        }

        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional bool isIgnored = 7;</code>
         */
        @Override
        public boolean hasIsIgnored() {
            return instance.hasIsIgnored();
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional bool isIgnored = 7;</code>
         */
        @Override
        public boolean getIsIgnored() {
            return instance.getIsIgnored();
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional bool isIgnored = 7;</code>
         */
        public Builder setIsIgnored(boolean value) {
            // A primitive argument cannot be null, so this call always marks isIgnored present.
            copyOnWrite();
            instance.setIsIgnored(value);
            return this;
        }
        /**
         * <pre>
         * Optional field
         * </pre>
         *
         * <code>optional bool isIgnored = 7;</code>
         */
        public Builder clearIsIgnored() {
            copyOnWrite();
            instance.clearIsIgnored();
            return this;
        }

        /**
         * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
         */
        @Override
        public boolean hasVirusAction() {
            return instance.hasVirusAction();
        }
        /**
         * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
         */
        @Override
        public VirusAction getVirusAction() {
            // Resolves through the instance, falling back to UNINSTALL for unrecognised numbers.
            return instance.getVirusAction();
        }
        /**
         * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
         */
        public Builder setVirusAction(VirusAction value) {
            // Same copy-then-delegate sequence for field 8; null is rejected by the instance
            // setter.
            copyOnWrite();
            instance.setVirusAction(value);
            return this;
        }
        /**
         * <code>optional .com.alvinix.mdm.VirusAction virusAction = 8 [default = UNINSTALL];</code>
         */
        public Builder clearVirusAction() {
            copyOnWrite();
            instance.clearVirusAction();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.alvinix.mdm.Virus)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library uses this single entry point for per-type work; each case handles one
        // MethodToInvoke, and any value not listed reaches the UnsupportedOperationException at
        // the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh mutable instance, used as the parse target and as the builder's working
                // copy.
                return new Virus();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; every field here is
                // optional, so there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field holds a mutable collection, so freezing has nothing to do and null is
                // returned.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message; each field is passed with both
                // presence flags, so the visitor decides whether to keep, replace or compare the
                // value.
                Visitor visitor = (Visitor) arg0;
                Virus other = (Virus) arg1;
                signName_ = visitor.visitString(
                        hasSignName(), signName_,
                        other.hasSignName(), other.signName_);
                signId_ = visitor.visitString(
                        hasSignId(), signId_,
                        other.hasSignId(), other.signId_);
                filePath_ = visitor.visitString(
                        hasFilePath(), filePath_,
                        other.hasFilePath(), other.filePath_);
                name_ = visitor.visitString(
                        hasName(), name_,
                        other.hasName(), other.name_);
                packageName_ = visitor.visitString(
                        hasPackageName(), packageName_,
                        other.hasPackageName(), other.packageName_);
                location_ = visitor.visitInt(
                        hasLocation(), location_,
                        other.hasLocation(), other.location_);
                isIgnored_ = visitor.visitBoolean(
                        hasIsIgnored(), isIgnored_,
                        other.hasIsIgnored(), other.isIgnored_);
                virusAction_ = visitor.visitInt(
                        hasVirusAction(), virusAction_,
                        other.hasVirusAction(), other.virusAction_);
                // Only a merge adds the other message's presence bits; other visitors leave
                // bitField0_ alone. Example: with bits 0x01 here and 0x20 in other, a merge leaves
                // 0x21.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is the field number shifted left three bits and ORed with the wire
                        // type: field 1 length-delimited gives 1<<3|2 = 10, and field 6 varint
                        // gives 6<<3|0 = 48. A tag of 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unrecognised tags are stored as unknown fields;
                                // parseUnknownField returns false on an end-group tag, which also
                                // ends the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // If the same field appears again, the later value overwrites the
                                // earlier one, so the last occurrence wins.
                                String s = input.readString();
                                bitField0_ |= 0x00000001;
                                signName_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readString();
                                bitField0_ |= 0x00000002;
                                signId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readString();
                                bitField0_ |= 0x00000004;
                                filePath_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readString();
                                bitField0_ |= 0x00000008;
                                name_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readString();
                                bitField0_ |= 0x00000010;
                                packageName_ = s;
                                break;
                            }
                            case 48: {
                                int rawValue = input.readEnum();
                                // A number Location does not know is kept as unknown varint field
                                // 6 and the presence bit stays clear, so getLocation reports
                                // DEVICE while writeTo still re-emits the raw number.
                                if (Location.forNumber(rawValue) == null) {
                                    super.mergeVarintField(6, rawValue);
                                } else {
                                    bitField0_ |= 0x00000020;
                                    location_ = rawValue;
                                }
                                break;
                            }
                            case 56: {
                                bitField0_ |= 0x00000040;
                                // Any nonzero varint reads as true.
                                isIgnored_ = input.readBool();
                                break;
                            }
                            case 64: {
                                int rawValue = input.readEnum();
                                // Same handling as field 6: numbers VirusAction does not know go
                                // to unknown fields under field 8, with bit 0x80 left clear.
                                if (VirusAction.forNumber(rawValue) == null) {
                                    super.mergeVarintField(8, rawValue);
                                } else {
                                    bitField0_ |= 0x00000080;
                                    virusAction_ = rawValue;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The parse error is wrapped in a RuntimeException that carries the partly
                    // filled message; the library unwraps it into an
                    // InvalidProtocolBufferException for the caller.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException with the
                    // same message, so callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                // The parsed data lives in the instance that was just filled; the value returned
                // here is only the shared default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field lets the unlocked first read see a
                // fully built parser, and the second check inside the lock stops two threads from
                // each creating one.
                if (PARSER == null) {
                    synchronized (Virus.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Virus>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for a MethodToInvoke value that no case handles.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.alvinix.mdm.Virus)
    private static final Virus DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen with makeImmutable before it is published, since
        // builders, parsers and the clear methods all read from it.
        Virus defaultInstance = new Virus();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Stays null until the first GET_PARSER request creates it; it is volatile for the locking
     * done there.
     */
    private static volatile Parser<Virus> PARSER;

    /**
     * @return the defaultInstance
     */
    public static Virus getDefaultInstance() {
        // The same frozen instance every time; it has no presence bits set.
        return DEFAULT_INSTANCE;
    }

    public static Parser<Virus> parser() {
        // Gets the parser through GET_PARSER in dynamicMethod, so the first call creates it.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
