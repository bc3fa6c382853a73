/*
 * Holds one app record as a protocol-buffer-lite message with sixteen fields: six strings, a
 * repeated list of screenshot strings, six booleans and three integers written as unsigned 32-bit
 * values. Presence of each singular field is kept as one bit in bitField0_. The has-methods test
 * that bit, the private setters and the stream parser set it, the clear methods reset it, and
 * writeTo and getSerializedSize read it so that only present fields are emitted. The library
 * drives parsing, merging, building and freezing through dynamicMethod, with the frozen
 * DEFAULT_INSTANCE as the prototype. Callers change values only through the nested Builder, which
 * forwards each change to a private mutator on its own copy of the message.
 */
package com.alvinix.mdm;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Every mutator here is private, so an instance that has been parsed or built can only be changed
 * by the Builder or by library calls into dynamicMethod.
 */
public final class Application extends
        GeneratedMessageLite<Application, Application.Builder> implements
        ApplicationOrBuilder {
    /**
     * One presence bit per singular field, and the bit does not follow the field number: name is
     * 1, apkInstallUrl 2, package 4, version 8, isSourceKnown 16, decription 32 and appIconUrl 64.
     * The later fields go in field order, from isEnterprise at 128 to isBlocked at 16384. The
     * repeated screenshot field has no bit, and its presence is just the list length.
     */
    private int bitField0_;
    /**
     * Field numbers identify fields on the wire, and the parser's tag is the number times eight
     * plus the wire type. Field 1, a length-delimited string (wire type 2), therefore arrives as
     * 1*8+2 = 10.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    public static final int PACKAGE_FIELD_NUMBER = 2;
    private String package_;
    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;
    public static final int ISSOURCEKNOWN_FIELD_NUMBER = 4;
    private boolean isSourceKnown_;
    public static final int APKINSTALLURL_FIELD_NUMBER = 5;
    private String apkInstallUrl_;
    public static final int DECRIPTION_FIELD_NUMBER = 6;
    private String decription_;
    public static final int APPICONURL_FIELD_NUMBER = 7;
    private String appIconUrl_;
    public static final int SCREENSHOT_FIELD_NUMBER = 8;
    /**
     * Starts as the shared empty list and is swapped for a modifiable copy before the first add or
     * set. After makeImmutable it is frozen.
     */
    private Internal.ProtobufList<String> screenshot_;
    public static final int ISENTERPRISE_FIELD_NUMBER = 9;
    private boolean isEnterprise_;
    public static final int APPCATEGORY_FIELD_NUMBER = 10;
    /**
     * Kept in a signed int but written and read as unsigned 32-bit, so a wire value above
     * 2147483647 reads back as a negative int. requiredApiVersion_ and appServerId_ behave the
     * same way.
     */
    private int appCategory_;
    public static final int REQUIREDAPIVERSION_FIELD_NUMBER = 11;
    private int requiredApiVersion_;
    public static final int ISREQUIRED_FIELD_NUMBER = 12;
    private boolean isRequired_;
    public static final int SILENTINSTALL_FIELD_NUMBER = 13;
    private boolean silentInstall_;
    public static final int ISWRAPPED_FIELD_NUMBER = 14;
    private boolean isWrapped_;
    public static final int APPSERVERID_FIELD_NUMBER = 15;
    private int appServerId_;
    public static final int ISBLOCKED_FIELD_NUMBER = 16;
    private boolean isBlocked_;
    /**
     * Cache for IS_INITIALIZED: -1 means not yet checked, 0 means package was missing, and 1 means
     * the check passed. It is written only when the caller asks for the result to be memoized.
     */
    private byte memoizedIsInitialized;

    /**
     * No presence bit is set here, so a fresh instance answers false to every has-method.
     * isSourceKnown_ starts true, while the other booleans keep Java's false and the ints keep 0.
     */
    private Application() {
        this.memoizedIsInitialized = -1;
        this.name_ = "";
        this.apkInstallUrl_ = "";
        this.package_ = "";
        this.version_ = "";
        this.isSourceKnown_ = true;
        this.decription_ = "";
        this.appIconUrl_ = "";
        this.screenshot_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Presence is separate from the value. An empty string set explicitly reports true, while the
     * untouched default empty string reports false.
     */
    public boolean hasName() {
        return (this.bitField0_ & 1) == 1;
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Encodes the stored String to UTF-8 on every call, so each call builds a new ByteString.
     */
    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    /**
     * Rejecting null keeps name_ non-null, which writeTo and getSerializedSize depend on; throw
     * null raises a NullPointerException. The string setters for the other five fields follow the
     * same pattern with their own bits.
     */
    private void setName(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 1);
            this.name_ = value;
            return;
        } else
            throw null;
    }

    /**
     * -2 is every bit except 1, so only name's presence is dropped. The value comes back from the
     * default instance, which holds the empty string.
     */
    private void clearName() {
        this.bitField0_ = (this.bitField0_ & -2);
        this.name_ = getDefaultInstance().getName();
    }

    /**
     * Same effect as setName, but the caller passes UTF-8 bytes and the String decoded from them
     * is stored.
     */
    private void setNameBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 1);
            this.name_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    /**
     * Tests bit 2 even though this is field 5. A maintainer adding fields must take the bit
     * numbering from bitField0_, not from the field number.
     */
    public boolean hasApkInstallUrl() {
        return (this.bitField0_ & 2) == 2;
    }

    public String getApkInstallUrl() {
        return this.apkInstallUrl_;
    }

    public com.google.protobuf.ByteString getApkInstallUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.apkInstallUrl_);
    }

    private void setApkInstallUrl(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 2);
            this.apkInstallUrl_ = value;
            return;
        } else
            throw null;
    }

    private void clearApkInstallUrl() {
        this.bitField0_ = (this.bitField0_ & -3);
        this.apkInstallUrl_ = getDefaultInstance().getApkInstallUrl();
    }

    private void setApkInstallUrlBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 2);
            this.apkInstallUrl_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    /**
     * Package is the only field IS_INITIALIZED requires, so a message without bit 4 counts as not
     * initialized.
     */
    public boolean hasPackage() {
        return (this.bitField0_ & 4) == 4;
    }

    public String getPackage() {
        return this.package_;
    }

    public com.google.protobuf.ByteString getPackageBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.package_);
    }

    private void setPackage(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 4);
            this.package_ = value;
            return;
        } else
            throw null;
    }

    private void clearPackage() {
        this.bitField0_ = (this.bitField0_ & -5);
        this.package_ = getDefaultInstance().getPackage();
    }

    private void setPackageBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 4);
            this.package_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 8) == 8;
    }

    public String getVersion() {
        return this.version_;
    }

    public com.google.protobuf.ByteString getVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.version_);
    }

    private void setVersion(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 8);
            this.version_ = value;
            return;
        } else
            throw null;
    }

    private void clearVersion() {
        this.bitField0_ = (this.bitField0_ & -9);
        this.version_ = getDefaultInstance().getVersion();
    }

    private void setVersionBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 8);
            this.version_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    /**
     * The bit is needed to tell an explicit true from the default true, because the getter alone
     * cannot.
     */
    public boolean hasIsSourceKnown() {
        return (this.bitField0_ & 16) == 16;
    }

    public boolean getIsSourceKnown() {
        return this.isSourceKnown_;
    }

    /**
     * Calling this with false is the only way to make getIsSourceKnown return false.
     */
    private void setIsSourceKnown(boolean value) {
        this.bitField0_ = (this.bitField0_ | 16);
        this.isSourceKnown_ = value;
    }

    /**
     * Resets to true, matching the constructor, so a cleared field and one never set read the
     * same.
     */
    private void clearIsSourceKnown() {
        this.bitField0_ = (this.bitField0_ & -17);
        this.isSourceKnown_ = true;
    }

    /**
     * Bit 32, field 6.
     */
    public boolean hasDecription() {
        return (this.bitField0_ & 32) == 32;
    }

    public String getDecription() {
        return this.decription_;
    }

    public com.google.protobuf.ByteString getDecriptionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.decription_);
    }

    private void setDecription(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 32);
            this.decription_ = value;
            return;
        } else
            throw null;
    }

    private void clearDecription() {
        this.bitField0_ = (this.bitField0_ & -33);
        this.decription_ = getDefaultInstance().getDecription();
    }

    private void setDecriptionBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 32);
            this.decription_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    public boolean hasAppIconUrl() {
        return (this.bitField0_ & 64) == 64;
    }

    public String getAppIconUrl() {
        return this.appIconUrl_;
    }

    public com.google.protobuf.ByteString getAppIconUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.appIconUrl_);
    }

    private void setAppIconUrl(String value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 64);
            this.appIconUrl_ = value;
            return;
        } else
            throw null;
    }

    private void clearAppIconUrl() {
        this.bitField0_ = (this.bitField0_ & -65);
        this.appIconUrl_ = getDefaultInstance().getAppIconUrl();
    }

    private void setAppIconUrlBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            this.bitField0_ = (this.bitField0_ | 64);
            this.appIconUrl_ = value.toStringUtf8();
            return;
        } else
            throw null;
    }

    /**
     * Returns the live backing list, not a copy. On a message that has been through makeImmutable,
     * the list rejects changes.
     */
    public java.util.List<String> getScreenshotList() {
        return this.screenshot_;
    }

    public int getScreenshotCount() {
        return this.screenshot_.size();
    }

    /**
     * The index must lie between 0 and getScreenshotCount()-1, and the list rejects any other.
     */
    public String getScreenshot(int index) {
        return this.screenshot_.get(index);
    }

    /**
     * Like getNameBytes, this encodes the element to UTF-8 on each call.
     */
    public com.google.protobuf.ByteString getScreenshotBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(this.screenshot_.get(index));
    }

    /**
     * The shared empty list and any frozen list report not modifiable. The first write therefore
     * swaps in a modifiable copy with the same elements, leaving the shared list untouched.
     */
    private void ensureScreenshotIsMutable() {
        if (!this.screenshot_.isModifiable()) {
            this.screenshot_ = GeneratedMessageLite.mutableCopy(this.screenshot_);
        }
    }

    /**
     * Replaces an existing element only; it never grows the list, so the index must already exist.
     */
    private void setScreenshot(int index, String value) {
        if (value != null) {
            ensureScreenshotIsMutable();
            this.screenshot_.set(index, value);
            return;
        } else
            throw null;
    }

    /**
     * Null elements are refused here, so every stored screenshot is a non-null String that writeTo
     * can emit.
     */
    private void addScreenshot(String value) {
        if (value != null) {
            ensureScreenshotIsMutable();
            this.screenshot_.add(value);
            return;
        } else
            throw null;
    }

    /**
     * Appends in iteration order after the existing elements. How null values or null elements are
     * handled is left to AbstractMessageLite.addAll.
     */
    private void addAllScreenshot(Iterable<String> values) {
        ensureScreenshotIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.screenshot_);
    }

    /**
     * Swaps in the shared empty list rather than emptying the current one, so a list shared with
     * another message is not altered. The next add copies again through ensureScreenshotIsMutable.
     */
    private void clearScreenshot() {
        this.screenshot_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Decodes the UTF-8 bytes and appends the resulting String as one new element.
     */
    private void addScreenshotBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            ensureScreenshotIsMutable();
            this.screenshot_.add(value.toStringUtf8());
            return;
        } else
            throw null;
    }

    public boolean hasIsEnterprise() {
        return (this.bitField0_ & 128) == 128;
    }

    public boolean getIsEnterprise() {
        return this.isEnterprise_;
    }

    private void setIsEnterprise(boolean value) {
        this.bitField0_ = (this.bitField0_ | 128);
        this.isEnterprise_ = value;
    }

    /**
     * The boolean fields with defaults of false clear back to false; only isSourceKnown differs.
     */
    private void clearIsEnterprise() {
        this.bitField0_ = (this.bitField0_ & -129);
        this.isEnterprise_ = false;
    }

    public boolean hasAppCategory() {
        return (this.bitField0_ & 256) == 256;
    }

    public int getAppCategory() {
        return this.appCategory_;
    }

    /**
     * Any int is accepted. A negative value goes out as its unsigned 32-bit form, so -1 is written
     * as 4294967295 in five varint bytes.
     */
    private void setAppCategory(int value) {
        this.bitField0_ = (this.bitField0_ | 256);
        this.appCategory_ = value;
    }

    private void clearAppCategory() {
        this.bitField0_ = (this.bitField0_ & -257);
        this.appCategory_ = 0;
    }

    public boolean hasRequiredApiVersion() {
        return (this.bitField0_ & 512) == 512;
    }

    public int getRequiredApiVersion() {
        return this.requiredApiVersion_;
    }

    /**
     * No range check is made; the value is stored and written as given.
     */
    private void setRequiredApiVersion(int value) {
        this.bitField0_ = (this.bitField0_ | 512);
        this.requiredApiVersion_ = value;
    }

    private void clearRequiredApiVersion() {
        this.bitField0_ = (this.bitField0_ & -513);
        this.requiredApiVersion_ = 0;
    }

    public boolean hasIsRequired() {
        return (this.bitField0_ & 1024) == 1024;
    }

    public boolean getIsRequired() {
        return this.isRequired_;
    }

    private void setIsRequired(boolean value) {
        this.bitField0_ = (this.bitField0_ | 1024);
        this.isRequired_ = value;
    }

    private void clearIsRequired() {
        this.bitField0_ = (this.bitField0_ & -1025);
        this.isRequired_ = false;
    }

    public boolean hasSilentInstall() {
        return (this.bitField0_ & 2048) == 2048;
    }

    public boolean getSilentInstall() {
        return this.silentInstall_;
    }

    private void setSilentInstall(boolean value) {
        this.bitField0_ = (this.bitField0_ | 2048);
        this.silentInstall_ = value;
    }

    private void clearSilentInstall() {
        this.bitField0_ = (this.bitField0_ & -2049);
        this.silentInstall_ = false;
    }

    public boolean hasIsWrapped() {
        return (this.bitField0_ & 4096) == 4096;
    }

    public boolean getIsWrapped() {
        return this.isWrapped_;
    }

    private void setIsWrapped(boolean value) {
        this.bitField0_ = (this.bitField0_ | 4096);
        this.isWrapped_ = value;
    }

    private void clearIsWrapped() {
        this.bitField0_ = (this.bitField0_ & -4097);
        this.isWrapped_ = false;
    }

    public boolean hasAppServerId() {
        return (this.bitField0_ & 8192) == 8192;
    }

    public int getAppServerId() {
        return this.appServerId_;
    }

    /**
     * Like the other int fields, this sets bit 8192 even when the value is 0, so an explicit 0 is
     * still written.
     */
    private void setAppServerId(int value) {
        this.bitField0_ = (this.bitField0_ | 8192);
        this.appServerId_ = value;
    }

    private void clearAppServerId() {
        this.bitField0_ = (this.bitField0_ & -8193);
        this.appServerId_ = 0;
    }

    public boolean hasIsBlocked() {
        return (this.bitField0_ & 16384) == 16384;
    }

    public boolean getIsBlocked() {
        return this.isBlocked_;
    }

    private void setIsBlocked(boolean value) {
        this.bitField0_ = (this.bitField0_ | 16384);
        this.isBlocked_ = value;
    }

    private void clearIsBlocked() {
        this.bitField0_ = (this.bitField0_ & -16385);
        this.isBlocked_ = false;
    }

    /**
     * Emits present fields in ascending field-number order, which places apkInstallUrl (bit 2,
     * field 5) after isSourceKnown (bit 16, field 4). The bytes written must total exactly what
     * getSerializedSize reports, so any change here needs the same change there.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) == 1) {
            output.writeString(1, this.getName());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeString(2, this.getPackage());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeString(3, this.getVersion());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBool(4, this.isSourceKnown_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeString(5, this.getApkInstallUrl());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeString(6, this.getDecription());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeString(7, this.getAppIconUrl());
        }
        // Each element gets its own field-8 tag. An empty list writes nothing, and the elements
        // keep their list order.
        for (int index = 0; index < this.screenshot_.size(); ++index) {
            output.writeString(8, this.screenshot_.get(index));
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeBool(9, this.isEnterprise_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeUInt32(10, this.appCategory_);
        }
        if ((this.bitField0_ & 512) == 512) {
            output.writeUInt32(11, this.requiredApiVersion_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            output.writeBool(12, this.isRequired_);
        }
        if ((this.bitField0_ & 2048) == 2048) {
            output.writeBool(13, this.silentInstall_);
        }
        if ((this.bitField0_ & 4096) == 4096) {
            output.writeBool(14, this.isWrapped_);
        }
        if ((this.bitField0_ & 8192) == 8192) {
            output.writeUInt32(15, this.appServerId_);
        }
        if ((this.bitField0_ & 16384) == 16384) {
            output.writeBool(16, this.isBlocked_);
        }
        // Fields this class does not recognise were kept during parsing and are written back last,
        // so a parse and rewrite keeps them.
        this.unknownFields.writeTo(output);
    }

    /**
     * The total is cached in memoizedSerializedSize, and -1 marks a size not yet computed. Each
     * branch below mirrors one branch of writeTo.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            // Counts tag, length prefix and UTF-8 bytes. A name of "abc" costs 1 tag byte + 1
            // length byte + 3 data bytes = 5.
            size += CodedOutputStream.computeStringSize(1, this.getName());
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeStringSize(2, this.getPackage());
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeStringSize(3, this.getVersion());
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBoolSize(4, this.isSourceKnown_);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeStringSize(5, this.getApkInstallUrl());
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeStringSize(6, this.getDecription());
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeStringSize(7, this.getAppIconUrl());
        }

        // Screenshot strings are first summed without their tags.
        int dataSize = 0;

        for (int index = 0; index < this.screenshot_.size(); ++index) {
            String element = this.screenshot_.get(index);
            dataSize += CodedOutputStream.computeStringSizeNoTag(element);
        }

        size += dataSize;
        // Then one byte per element is added for the tag: field 8 with wire type 2 gives tag 66,
        // which fits in one varint byte. Two screenshots of 3 and 4 ASCII characters give
        // (1+3)+(1+4) = 9 plus 2 tag bytes = 11.
        size += this.getScreenshotList().size();

        if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.computeBoolSize(9, this.isEnterprise_);
        }

        if ((this.bitField0_ & 256) == 256) {
            // The unsigned varint size ranges from one byte plus tag for 0..127 up to five bytes
            // plus tag for values whose top bit is set.
            size += CodedOutputStream.computeUInt32Size(10, this.appCategory_);
        }

        if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeUInt32Size(11, this.requiredApiVersion_);
        }

        if ((this.bitField0_ & 1024) == 1024) {
            size += CodedOutputStream.computeBoolSize(12, this.isRequired_);
        }

        if ((this.bitField0_ & 2048) == 2048) {
            size += CodedOutputStream.computeBoolSize(13, this.silentInstall_);
        }

        if ((this.bitField0_ & 4096) == 4096) {
            size += CodedOutputStream.computeBoolSize(14, this.isWrapped_);
        }

        if ((this.bitField0_ & 8192) == 8192) {
            size += CodedOutputStream.computeUInt32Size(15, this.appServerId_);
        }

        if ((this.bitField0_ & 16384) == 16384) {
            // Field 16 has tag 16*8 = 128, which needs two varint bytes, so a present isBlocked
            // costs 3 bytes rather than 2.
            size += CodedOutputStream.computeBoolSize(16, this.isBlocked_);
        }

        // Unknown fields are included so the total matches what writeTo emits.
        size += this.unknownFields.getSerializedSize();
        // Stored so later calls return at once through the check at the top.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse entry point passes DEFAULT_INSTANCE to the library, which fills a new instance
     * through dynamicMethod. The result is checked against IS_INITIALIZED, so input without a
     * package field fails.
     */
    public static Application parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Application parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws
            InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Application parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Application parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws
            InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Application parseFrom(java.io.InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Application parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can sit back to
     * back in one stream.
     */
    public static Application parseDelimitedFrom(java.io.InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Application parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Application parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Application parseFrom(com.google.protobuf.CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance. The builder keeps its own instance, so
     * DEFAULT_INSTANCE itself is never written.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype into a fresh builder: fields present in prototype are copied over, and its
     * screenshots are appended to the empty list.
     */
    public static Builder newBuilder(Application prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single dispatch point the library calls for each lifecycle step. arg0 and arg1 mean
     * different things per case, and any step not handled ends in UnsupportedOperationException.
     */
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Application();
            }
            case IS_INITIALIZED: {
                // A non-null return means initialized and null means not; the cached byte answers
                // repeat checks without looking at fields.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }

                // arg0 tells whether the outcome may be cached in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Only package is consulted; every other field may be absent.
                if (!this.hasPackage()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing. The rest are Strings and primitives, which change
                // only through the private mutators.
                this.screenshot_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the message to combine with. Each field is resolved
                // by the visitor from both presence flags and both values; in a merge, a field
                // present in other replaces this one's value, and lists are joined.
                Visitor visitor = (Visitor) arg0;
                Application other = (Application) arg1;
                this.name_ = visitor.visitString(this.hasName(), this.name_, other.hasName(), other.name_);
                this.apkInstallUrl_ = visitor.visitString(this.hasApkInstallUrl(), this.apkInstallUrl_, other.hasApkInstallUrl(), other.apkInstallUrl_);
                this.package_ = visitor.visitString(this.hasPackage(), this.package_, other.hasPackage(), other.package_);
                this.version_ = visitor.visitString(this.hasVersion(), this.version_, other.hasVersion(), other.version_);
                this.isSourceKnown_ = visitor.visitBoolean(this.hasIsSourceKnown(), this.isSourceKnown_, other.hasIsSourceKnown(), other.isSourceKnown_);
                this.decription_ = visitor.visitString(this.hasDecription(), this.decription_, other.hasDecription(), other.decription_);
                this.appIconUrl_ = visitor.visitString(this.hasAppIconUrl(), this.appIconUrl_, other.hasAppIconUrl(), other.appIconUrl_);
                this.screenshot_ = visitor.visitList(this.screenshot_, other.screenshot_);
                this.isEnterprise_ = visitor.visitBoolean(this.hasIsEnterprise(), this.isEnterprise_, other.hasIsEnterprise(), other.isEnterprise_);
                this.appCategory_ = visitor.visitInt(this.hasAppCategory(), this.appCategory_, other.hasAppCategory(), other.appCategory_);
                this.requiredApiVersion_ = visitor.visitInt(this.hasRequiredApiVersion(), this.requiredApiVersion_, other.hasRequiredApiVersion(), other.requiredApiVersion_);
                this.isRequired_ = visitor.visitBoolean(this.hasIsRequired(), this.isRequired_, other.hasIsRequired(), other.isRequired_);
                this.silentInstall_ = visitor.visitBoolean(this.hasSilentInstall(), this.silentInstall_, other.hasSilentInstall(), other.silentInstall_);
                this.isWrapped_ = visitor.visitBoolean(this.hasIsWrapped(), this.isWrapped_, other.hasIsWrapped(), other.isWrapped_);
                this.appServerId_ = visitor.visitInt(this.hasAppServerId(), this.appServerId_, other.hasAppServerId(), other.appServerId_);
                this.isBlocked_ = visitor.visitBoolean(this.hasIsBlocked(), this.isBlocked_, other.hasIsBlocked(), other.isBlocked_);
                // Presence bits are ORed only for the merge visitor, so after a merge a field set
                // in either message counts as present. Other visitors leave bitField0_ unchanged.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag after tag until tag 0 marks end of input or parseUnknownField refuses
                // one. A singular field seen twice keeps the last value read.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            default: {
                                // Unrecognised tags are kept in unknownFields for writeTo. The
                                // default case sits first, but Java matches case labels by value,
                                // so its position changes nothing.
                                if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                continue;
                            }
                            case 10: {
                                String s = input.readString();
                                // The bit is set only after readString returns, so a read that
                                // throws leaves name unmarked.
                                this.bitField0_ |= 1;
                                this.name_ = s;
                                continue;
                            }
                            case 18: {
                                String s = input.readString();
                                this.bitField0_ |= 4;
                                this.package_ = s;
                                continue;
                            }
                            case 26: {
                                String s = input.readString();
                                this.bitField0_ |= 8;
                                this.version_ = s;
                                continue;
                            }
                            // Tag 32 is field 4 with wire type 0 (4*8+0), a varint bool. The
                            // boolean and integer cases set the bit before reading.
                            case 32: {
                                this.bitField0_ |= 16;
                                this.isSourceKnown_ = input.readBool();
                                continue;
                            }
                            case 42: {
                                String s = input.readString();
                                this.bitField0_ |= 2;
                                this.apkInstallUrl_ = s;
                                continue;
                            }
                            case 50: {
                                String s = input.readString();
                                this.bitField0_ |= 32;
                                this.decription_ = s;
                                continue;
                            }
                            case 58: {
                                String s = input.readString();
                                this.bitField0_ |= 64;
                                this.appIconUrl_ = s;
                                continue;
                            }
                            // Screenshot has no presence bit. Each occurrence appends one element,
                            // copying the list first if it is still the shared frozen one.
                            case 66: {
                                String s = input.readString();
                                if (!this.screenshot_.isModifiable()) {
                                    this.screenshot_ = GeneratedMessageLite.mutableCopy(this.screenshot_);
                                }
                                this.screenshot_.add(s);
                                continue;
                            }
                            case 72: {
                                this.bitField0_ |= 128;
                                this.isEnterprise_ = input.readBool();
                                continue;
                            }
                            case 80: {
                                this.bitField0_ |= 256;
                                // readUInt32 returns the raw 32 bits as an int, matching how
                                // writeTo emits it.
                                this.appCategory_ = input.readUInt32();
                                continue;
                            }
                            case 88: {
                                this.bitField0_ |= 512;
                                this.requiredApiVersion_ = input.readUInt32();
                                continue;
                            }
                            case 96: {
                                this.bitField0_ |= 1024;
                                this.isRequired_ = input.readBool();
                                continue;
                            }
                            case 104: {
                                this.bitField0_ |= 2048;
                                this.silentInstall_ = input.readBool();
                                continue;
                            }
                            case 112: {
                                this.bitField0_ |= 4096;
                                this.isWrapped_ = input.readBool();
                                continue;
                            }
                            case 120: {
                                this.bitField0_ |= 8192;
                                this.appServerId_ = input.readUInt32();
                                continue;
                            }
                            // 128 is field 16 with wire type 0 (16*8+0), the first tag here that
                            // needs two varint bytes on the wire.
                            case 128: {
                                this.bitField0_ |= 16384;
                                this.isBlocked_ = input.readBool();
                                continue;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave this method as RuntimeException so the partly filled
                        // message travels with the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers see one exception type either way.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so when its loop ends control falls into this case
            // and returns DEFAULT_INSTANCE. The parsed values live in this instance, not in the
            // return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. The volatile field lets other threads see a fully
                // built parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (Application.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Application>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Prototype for parsing and building, frozen in the static block. It must never be mutated,
     * because every parse and builder starts from it.
     */
    private static final Application DEFAULT_INSTANCE;

    public static Application getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Application> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case and returns the lazily
     * created parser.
     */
    public static com.google.protobuf.Parser<Application> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // makeImmutable runs the MAKE_IMMUTABLE case, freezing the screenshot list shared by the
        // default instance.
        DEFAULT_INSTANCE = new Application();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Wraps a message held in this.instance. Each setter calls copyOnWrite first, so a message
     * already returned by build() is not changed, then forwards to the private mutator and returns
     * this for chaining. Getters read the current instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Application, Builder> implements
            ApplicationOrBuilder {
        /**
         * Passing the default instance lets the library start the builder from the empty state
         * with no presence bits set.
         */
        private Builder() {
            super(Application.DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasName() {
            return this.instance.hasName();
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        /**
         * A null value throws NullPointerException from the message's setter after copyOnWrite has
         * run, so the builder's instance stays as it was.
         */
        public Builder setName(String value) {
            this.copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        public Builder clearName() {
            this.copyOnWrite();
            this.instance.clearName();
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setNameBytes(value);
            return this;
        }

        @Override
        public boolean hasApkInstallUrl() {
            return this.instance.hasApkInstallUrl();
        }

        @Override
        public String getApkInstallUrl() {
            return this.instance.getApkInstallUrl();
        }

        @Override
        public ByteString getApkInstallUrlBytes() {
            return this.instance.getApkInstallUrlBytes();
        }

        public Builder setApkInstallUrl(String value) {
            this.copyOnWrite();
            this.instance.setApkInstallUrl(value);
            return this;
        }

        public Builder clearApkInstallUrl() {
            this.copyOnWrite();
            this.instance.clearApkInstallUrl();
            return this;
        }

        public Builder setApkInstallUrlBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setApkInstallUrlBytes(value);
            return this;
        }

        @Override
        public boolean hasPackage() {
            return this.instance.hasPackage();
        }

        @Override
        public String getPackage() {
            return this.instance.getPackage();
        }

        @Override
        public ByteString getPackageBytes() {
            return this.instance.getPackageBytes();
        }

        /**
         * Package must be set before build() or parse, or IS_INITIALIZED reports the message as
         * not initialized.
         */
        public Builder setPackage(String value) {
            this.copyOnWrite();
            this.instance.setPackage(value);
            return this;
        }

        public Builder clearPackage() {
            this.copyOnWrite();
            this.instance.clearPackage();
            return this;
        }

        public Builder setPackageBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setPackageBytes(value);
            return this;
        }

        @Override
        public boolean hasVersion() {
            return this.instance.hasVersion();
        }

        @Override
        public String getVersion() {
            return this.instance.getVersion();
        }

        @Override
        public ByteString getVersionBytes() {
            return this.instance.getVersionBytes();
        }

        public Builder setVersion(String value) {
            this.copyOnWrite();
            this.instance.setVersion(value);
            return this;
        }

        public Builder clearVersion() {
            this.copyOnWrite();
            this.instance.clearVersion();
            return this;
        }

        public Builder setVersionBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setVersionBytes(value);
            return this;
        }

        @Override
        public boolean hasIsSourceKnown() {
            return this.instance.hasIsSourceKnown();
        }

        @Override
        public boolean getIsSourceKnown() {
            return this.instance.getIsSourceKnown();
        }

        /**
         * Forwarding false here is the only way to make the built message's getter return false,
         * because both the default and the cleared value are true.
         */
        public Builder setIsSourceKnown(boolean value) {
            this.copyOnWrite();
            this.instance.setIsSourceKnown(value);
            return this;
        }

        public Builder clearIsSourceKnown() {
            this.copyOnWrite();
            this.instance.clearIsSourceKnown();
            return this;
        }

        @Override
        public boolean hasDecription() {
            return this.instance.hasDecription();
        }

        @Override
        public String getDecription() {
            return this.instance.getDecription();
        }

        @Override
        public ByteString getDecriptionBytes() {
            return this.instance.getDecriptionBytes();
        }

        public Builder setDecription(String value) {
            this.copyOnWrite();
            this.instance.setDecription(value);
            return this;
        }

        public Builder clearDecription() {
            this.copyOnWrite();
            this.instance.clearDecription();
            return this;
        }

        public Builder setDecriptionBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setDecriptionBytes(value);
            return this;
        }

        @Override
        public boolean hasAppIconUrl() {
            return this.instance.hasAppIconUrl();
        }

        @Override
        public String getAppIconUrl() {
            return this.instance.getAppIconUrl();
        }

        @Override
        public ByteString getAppIconUrlBytes() {
            return this.instance.getAppIconUrlBytes();
        }

        public Builder setAppIconUrl(String value) {
            this.copyOnWrite();
            this.instance.setAppIconUrl(value);
            return this;
        }

        public Builder clearAppIconUrl() {
            this.copyOnWrite();
            this.instance.clearAppIconUrl();
            return this;
        }

        public Builder setAppIconUrlBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.setAppIconUrlBytes(value);
            return this;
        }

        /**
         * Wrapped read-only because the instance's list may still be modifiable while building.
         * Changes must go through the add, set and clear methods so copyOnWrite runs first.
         */
        @Override
        public List<String> getScreenshotList() {
            return Collections.unmodifiableList(this.instance.getScreenshotList());
        }

        @Override
        public int getScreenshotCount() {
            return this.instance.getScreenshotCount();
        }

        @Override
        public String getScreenshot(int index) {
            return this.instance.getScreenshot(index);
        }

        @Override
        public ByteString getScreenshotBytes(int index) {
            return this.instance.getScreenshotBytes(index);
        }

        /**
         * The index must already exist; use addScreenshot to grow the list.
         */
        public Builder setScreenshot(int index, String value) {
            this.copyOnWrite();
            this.instance.setScreenshot(index, value);
            return this;
        }

        public Builder addScreenshot(String value) {
            this.copyOnWrite();
            this.instance.addScreenshot(value);
            return this;
        }

        /**
         * Elements are appended after any already present, in iteration order.
         */
        public Builder addAllScreenshot(Iterable<String> values) {
            this.copyOnWrite();
            this.instance.addAllScreenshot(values);
            return this;
        }

        /**
         * Leaves the list empty and shares the library's empty list until the next add.
         */
        public Builder clearScreenshot() {
            this.copyOnWrite();
            this.instance.clearScreenshot();
            return this;
        }

        public Builder addScreenshotBytes(com.google.protobuf.ByteString value) {
            this.copyOnWrite();
            this.instance.addScreenshotBytes(value);
            return this;
        }

        @Override
        public boolean hasIsEnterprise() {
            return this.instance.hasIsEnterprise();
        }

        @Override
        public boolean getIsEnterprise() {
            return this.instance.getIsEnterprise();
        }

        public Builder setIsEnterprise(boolean value) {
            this.copyOnWrite();
            this.instance.setIsEnterprise(value);
            return this;
        }

        public Builder clearIsEnterprise() {
            this.copyOnWrite();
            this.instance.clearIsEnterprise();
            return this;
        }

        @Override
        public boolean hasAppCategory() {
            return this.instance.hasAppCategory();
        }

        @Override
        public int getAppCategory() {
            return this.instance.getAppCategory();
        }

        /**
         * Stores the int as given; negative values reach the wire as their unsigned 32-bit form.
         */
        public Builder setAppCategory(int value) {
            this.copyOnWrite();
            this.instance.setAppCategory(value);
            return this;
        }

        public Builder clearAppCategory() {
            this.copyOnWrite();
            this.instance.clearAppCategory();
            return this;
        }

        @Override
        public boolean hasRequiredApiVersion() {
            return this.instance.hasRequiredApiVersion();
        }

        @Override
        public int getRequiredApiVersion() {
            return this.instance.getRequiredApiVersion();
        }

        public Builder setRequiredApiVersion(int value) {
            this.copyOnWrite();
            this.instance.setRequiredApiVersion(value);
            return this;
        }

        public Builder clearRequiredApiVersion() {
            this.copyOnWrite();
            this.instance.clearRequiredApiVersion();
            return this;
        }

        @Override
        public boolean hasIsRequired() {
            return this.instance.hasIsRequired();
        }

        @Override
        public boolean getIsRequired() {
            return this.instance.getIsRequired();
        }

        public Builder setIsRequired(boolean value) {
            this.copyOnWrite();
            this.instance.setIsRequired(value);
            return this;
        }

        public Builder clearIsRequired() {
            this.copyOnWrite();
            this.instance.clearIsRequired();
            return this;
        }

        @Override
        public boolean hasSilentInstall() {
            return this.instance.hasSilentInstall();
        }

        @Override
        public boolean getSilentInstall() {
            return this.instance.getSilentInstall();
        }

        public Builder setSilentInstall(boolean value) {
            this.copyOnWrite();
            this.instance.setSilentInstall(value);
            return this;
        }

        public Builder clearSilentInstall() {
            this.copyOnWrite();
            this.instance.clearSilentInstall();
            return this;
        }

        @Override
        public boolean hasIsWrapped() {
            return this.instance.hasIsWrapped();
        }

        @Override
        public boolean getIsWrapped() {
            return this.instance.getIsWrapped();
        }

        public Builder setIsWrapped(boolean value) {
            this.copyOnWrite();
            this.instance.setIsWrapped(value);
            return this;
        }

        public Builder clearIsWrapped() {
            this.copyOnWrite();
            this.instance.clearIsWrapped();
            return this;
        }

        @Override
        public boolean hasAppServerId() {
            return this.instance.hasAppServerId();
        }

        @Override
        public int getAppServerId() {
            return this.instance.getAppServerId();
        }

        /**
         * Marks appServerId present even for 0, so an explicit 0 is written by writeTo.
         */
        public Builder setAppServerId(int value) {
            this.copyOnWrite();
            this.instance.setAppServerId(value);
            return this;
        }

        public Builder clearAppServerId() {
            this.copyOnWrite();
            this.instance.clearAppServerId();
            return this;
        }

        @Override
        public boolean hasIsBlocked() {
            return this.instance.hasIsBlocked();
        }

        @Override
        public boolean getIsBlocked() {
            return this.instance.getIsBlocked();
        }

        /**
         * Like the other setters, this copies the instance if needed, sets bit 16384 and the
         * value, and returns this for chaining.
         */
        public Builder setIsBlocked(boolean value) {
            this.copyOnWrite();
            this.instance.setIsBlocked(value);
            return this;
        }

        /**
         * Drops the presence bit and resets the value to false, so writeTo no longer emits field
         * 16.
         */
        public Builder clearIsBlocked() {
            this.copyOnWrite();
            this.instance.clearIsBlocked();
            return this;
        }
    }

}
