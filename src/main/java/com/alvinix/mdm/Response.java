package com.alvinix.mdm;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Top-level message with three fields: a repeated list of Item (field 1), an optional
 * serverVersion string (field 2) and queryType (field 3), an enum number read through Query.Type.
 * A Response only counts as initialized when queryType is present and every item is itself
 * initialized. Outside code cannot change an instance, because all setters are private and reached
 * only through Builder, which changes its own instance.
 */
public final class Response extends
        GeneratedMessageLite<Response, Response.Builder> implements
        ResponseOrBuilder {
    /**
     * Used both for the default instance and for each fresh mutable instance the library asks for.
     * The item list starts as the shared empty list and serverVersion as a non-null string, so
     * getters never return null. bitField0_ starts at zero, so no field reads as present until it
     * is set or parsed.
     */
    private Response() {
        item_ = emptyProtobufList();
        serverVersion_ = "";
    }

    /**
     * Read-only view implemented by both Item and Item.Builder, so code that only reads an item
     * can accept either. Each has-method reports presence from a bit, while the matching getter
     * still returns a default value when the field is absent. Callers must therefore check
     * presence to tell an absent field from one explicitly set to its default.
     */
    public interface ItemOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasType();

        Item.Type getType();

        boolean hasItemId();

        int getItemId();

        boolean hasCommand();

        Command getCommand();

        boolean hasProfile();

        Profile getProfile();

        boolean hasMdmToken();

        String getMdmToken();

        ByteString getMdmTokenBytes();

        boolean hasError();

        Item.Error getError();

        boolean hasApplicationCatalog();

        ApplicationCatalog getApplicationCatalog();

        /**
         * Repeated fields have no has-method; an empty list means no entries were sent. On Item
         * this is the internal list, frozen once the item is built; on Item.Builder it is an
         * unmodifiable view.
         */
        java.util.List<Item.BlockedApplication>
        getBlockedApplicationList();

        Item.BlockedApplication getBlockedApplication(int index);

        int getBlockedApplicationCount();

        boolean hasClientSettings();

        ClientSettings getClientSettings();

        boolean hasAntivirusReaction();

        Item.AntivirusReaction getAntivirusReaction();

        java.util.List<Item.Certificate>
        getCertificateList();

        Item.Certificate getCertificate(int index);

        int getCertificateCount();
    }

    /**
     * One entry of a Response. type (field 1) is required; itemId (field 2) and the payloads at
     * fields 10 to 17 and 20 are optional, and blockedApplication and certificate are repeated.
     * Nothing in this class ties the type to the payload that is filled in, so a reader decides by
     * looking at getType and the has-methods. Nested messages are checked too: an item only counts
     * as initialized when each present payload and every list entry does.
     */
    public static final class Item extends
            GeneratedMessageLite<Item, Item.Builder> implements
            ItemOrBuilder {
        /**
         * type_ starts at 1, so getType reports OK when the field was never set, which is also
         * what clearType restores. mdmToken_ gets a non-null string. Both repeated fields start as
         * the shared empty list, which the ensure...IsMutable helpers copy on the first change.
         */
        private Item() {
            type_ = 1;
            mdmToken_ = "";
            blockedApplication_ = emptyProtobufList();
            certificate_ = emptyProtobufList();
        }

        /**
         * Certificate entry of an item, with eight fields numbered 1 to 8. fingerprint, action,
         * name and type must be present for the message to count as initialized; certificate,
         * user, store and privateKey are optional strings. String fields are held as Java strings
         * and are encoded to UTF-8 only when written or when a ...Bytes getter is called.
         */
        public static final class Certificate extends
                GeneratedMessageLite<
                        Certificate, Certificate.Builder> implements
                CertificateOrBuilder {
            /**
             * These defaults match what the clear methods restore: action_ 1 reads as INSTALL,
             * type_ 1 reads as EMAIL, and every string starts non-null. None of them sets a
             * presence bit, so a fresh Certificate still fails the required-field check.
             */
            private Certificate() {
                fingerprint_ = "";
                action_ = 1;
                certificate_ = "";
                user_ = "";
                store_ = "";
                name_ = "";
                privateKey_ = "";
                type_ = 1;
            }

            /**
             * Action values as numbered on the wire: INSTALL is 1 and REMOVE is 2. The stored
             * field and the encoded output use getNumber, not the ordinal, so reordering the
             * constants leaves the encoding unchanged, but renumbering them changes it.
             */
            public enum Action
                    implements Internal.EnumLite {
                /**
                 * Number 1. It is also the constructor default and the fallback getAction uses
                 * when it meets a number it does not know.
                 */
                INSTALL(1),
                REMOVE(2),
                ;

                /**
                 * Number constants for use in switch statements; each must equal the number passed
                 * to the matching constant's constructor.
                 */
                public static final int INSTALL_VALUE = 1;
                public static final int REMOVE_VALUE = 2;

                private final int value;

                public final int getNumber() {
                    return value;
                }

                /**
                 * Kept only as an alias of forNumber. Unlike Enum.valueOf(String), it takes a wire
                 * number and returns null for an unknown one instead of throwing.
                 */
                @Deprecated
                public static Action valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Maps a wire number to its constant and returns null for any other number, for
                 * example 0 or 3. The parser uses that null to keep an unrecognized number among
                 * the unknown fields rather than in action_, and getAction uses it to fall back to
                 * INSTALL.
                 */
                public static Action forNumber(int value) {
                    switch (value) {
                        case 1:
                            return INSTALL;
                        case 2:
                            return REMOVE;
                        default:
                            return null;
                    }
                }

                /**
                 * Exposes the number-to-constant lookup as an EnumLiteMap, for library code that
                 * maps numbers without knowing this enum's type.
                 */
                public static Internal.EnumLiteMap<Action>
                internalGetValueMap() {
                    return internalValueMap;
                }

                /**
                 * Delegates to forNumber, so the map and the static method always agree on which
                 * numbers are known.
                 */
                private static final Internal.EnumLiteMap<
                        Action> internalValueMap =
                        new Internal.EnumLiteMap<Action>() {
                            public Action findValueByNumber(
                                    int number) {
                                return Action.forNumber(number);
                            }
                        };

                /**
                 * Each constant carries its wire number; the ordinal is never used for encoding.
                 */
                private Action(int value) {
                    this.value = value;
                }
            }

            /**
             * Certificate type values: EMAIL 1, WIFI 2, VPN_APP 4 and DEVICE 5. Number 3 is not
             * defined, so forNumber(3) returns null, and a parsed 3 is kept as an unknown field
             * instead of setting the type.
             */
            public enum Type
                    implements Internal.EnumLite {
                /**
                 * Number 1, which is both the default and the fallback for getType.
                 */
                EMAIL(1),
                WIFI(2),
                VPN_APP(4),
                DEVICE(5),
                ;

                /**
                 * These constants are listed alphabetically rather than by number; each value
                 * still matches the constructor argument above.
                 */
                public static final int DEVICE_VALUE = 5;
                public static final int EMAIL_VALUE = 1;
                public static final int VPN_APP_VALUE = 4;
                public static final int WIFI_VALUE = 2;

                private final int value;

                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                public static Type forNumber(int value) {
                    switch (value) {
                        case 1:
                            return EMAIL;
                        case 2:
                            return WIFI;
                        case 4:
                            return VPN_APP;
                        case 5:
                            return DEVICE;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<Type>
                internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<
                        Type> internalValueMap =
                        new Internal.EnumLiteMap<Type>() {
                            public Type findValueByNumber(int number) {
                                return Type.forNumber(number);
                            }
                        };

                private Type(int value) {
                    this.value = value;
                }
            }

            /**
             * Presence bits for Certificate, one per field: 0x01 fingerprint, 0x02 action, 0x04
             * certificate, 0x08 user, 0x10 store, 0x20 name, 0x40 privateKey, 0x80 type. The
             * has-methods, writeTo, getSerializedSize and the required-field check read these
             * bits. Only the setters, clear methods, parser and merge visitor change them.
             */
            private int bitField0_;
            /**
             * Cached result of the required-field check: -1 means not yet computed, 0 means some
             * required field is missing and 1 means all are present. It is written only when the
             * caller of the check asks for memoization.
             */
            private byte memoizedIsInitialized = -1;
            /**
             * Wire field number of fingerprint. With wire type 2 for length-delimited data, the
             * parser sees it as tag 10, that is 1 << 3 | 2.
             */
            public static final int FINGERPRINT_FIELD_NUMBER = 1;
            private String fingerprint_;

            /**
             * Presence comes from bit 0x01, not from the string's content. Any value passed to a
             * setter, even one equal to the default, sets the bit and is then written out.
             */
            public boolean hasFingerprint() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Returns the stored string, which is the default instance's value when the field was
             * never set; use hasFingerprint to tell the two cases apart.
             */
            public String getFingerprint() {
                return fingerprint_;
            }

            /**
             * Encodes the string to UTF-8 on every call and builds a new ByteString each time, so
             * callers that need the bytes repeatedly should keep the result.
             */
            public ByteString
            getFingerprintBytes() {
                return ByteString.copyFromUtf8(fingerprint_);
            }

            /**
             * Private, so it is reached only through Builder after copyOnWrite. The null check
             * runs before anything changes, so a null leaves both the bit and the old value as
             * they were.
             */
            private void setFingerprint(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                fingerprint_ = value;
            }

            /**
             * Drops the bit so the field is no longer written, and resets the value to the default
             * instance's so the getter reads the same as on a new message. Because fingerprint is
             * required, the message then fails the initialization check.
             */
            private void clearFingerprint() {
                bitField0_ = (bitField0_ & ~0x00000001);
                fingerprint_ = getDefaultInstance().getFingerprint();
            }

            /**
             * Decodes the bytes as UTF-8 into a Java string. The bytes themselves are not kept, so
             * getFingerprintBytes encodes again from the string.
             */
            private void setFingerprintBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                fingerprint_ = value.toStringUtf8();
            }

            /**
             * Field 2, carried as a varint, so its tag is 2 << 3 | 0 = 16.
             */
            public static final int ACTION_FIELD_NUMBER = 2;
            /**
             * Holds the enum's wire number rather than the constant, which lets writeTo and the
             * merge visitor handle it as a plain int.
             */
            private int action_;

            public boolean hasAction() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Converts the stored number back to a constant and falls back to INSTALL, the
             * constructor's value, when forNumber does not recognize it.
             */
            public Action getAction() {
                Action result = Action.forNumber(action_);
                return result == null ? Action.INSTALL : result;
            }

            /**
             * Stores the constant's number and sets bit 0x02. A null constant is rejected before
             * any change, and since only constants are accepted, an unknown number cannot be set
             * this way.
             */
            private void setAction(Action value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                action_ = value.getNumber();
            }

            /**
             * Restores number 1 directly, the same number the default instance holds, and clears
             * bit 0x02 so action counts as missing again.
             */
            private void clearAction() {
                bitField0_ = (bitField0_ & ~0x00000002);
                action_ = 1;
            }

            /**
             * Field 3, length-delimited; the parser sees tag 26 (3 << 3 | 2).
             */
            public static final int CERTIFICATE_FIELD_NUMBER = 3;
            private String certificate_;

            /**
             * Optional field: the required-field check does not look at bit 0x04, so a Certificate
             * without it can still be built.
             */
            public boolean hasCertificate() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * Returns the stored text, or the default value when unset. This class neither parses
             * nor checks the text's content.
             */
            public String getCertificate() {
                return certificate_;
            }

            /**
             * UTF-8 encoding of the stored text, built anew on each call.
             */
            public ByteString
            getCertificateBytes() {
                return ByteString.copyFromUtf8(certificate_);
            }

            private void setCertificate(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                certificate_ = value;
            }

            /**
             * Clears bit 0x04 and restores the default. Because the field is optional, the message
             * stays initialized as long as the four required fields are set.
             */
            private void clearCertificate() {
                bitField0_ = (bitField0_ & ~0x00000004);
                certificate_ = getDefaultInstance().getCertificate();
            }

            private void setCertificateBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                certificate_ = value.toStringUtf8();
            }

            /**
             * Field 4, length-delimited; tag 34 (4 << 3 | 2). Optional.
             */
            public static final int USER_FIELD_NUMBER = 4;
            private String user_;

            /**
             * Bit 0x08; not part of the required-field check.
             */
            public boolean hasUser() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getUser() {
                return user_;
            }

            public ByteString
            getUserBytes() {
                return ByteString.copyFromUtf8(user_);
            }

            private void setUser(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                user_ = value;
            }

            /**
             * Clears bit 0x08 so user is no longer written, and restores the default instance's
             * value.
             */
            private void clearUser() {
                bitField0_ = (bitField0_ & ~0x00000008);
                user_ = getDefaultInstance().getUser();
            }

            private void setUserBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                user_ = value.toStringUtf8();
            }

            /**
             * Field 5, length-delimited; tag 42 (5 << 3 | 2). Optional.
             */
            public static final int STORE_FIELD_NUMBER = 5;
            private String store_;

            /**
             * Bit 0x10; not part of the required-field check.
             */
            public boolean hasStore() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public String getStore() {
                return store_;
            }

            public ByteString
            getStoreBytes() {
                return ByteString.copyFromUtf8(store_);
            }

            private void setStore(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                store_ = value;
            }

            /**
             * Clears bit 0x10 and restores the default instance's value.
             */
            private void clearStore() {
                bitField0_ = (bitField0_ & ~0x00000010);
                store_ = getDefaultInstance().getStore();
            }

            private void setStoreBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                store_ = value.toStringUtf8();
            }

            /**
             * Field 6, length-delimited; tag 50 (6 << 3 | 2). Unlike user and store, name is
             * required by the initialization check.
             */
            public static final int NAME_FIELD_NUMBER = 6;
            private String name_;

            /**
             * Bit 0x20; one of the four bits the required-field check tests.
             */
            public boolean hasName() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public String getName() {
                return name_;
            }

            public ByteString
            getNameBytes() {
                return ByteString.copyFromUtf8(name_);
            }

            private void setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                name_ = value;
            }

            /**
             * Clearing name makes the certificate fail the required-field check until name is set
             * again.
             */
            private void clearName() {
                bitField0_ = (bitField0_ & ~0x00000020);
                name_ = getDefaultInstance().getName();
            }

            private void setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                name_ = value.toStringUtf8();
            }

            /**
             * Field 7, length-delimited; tag 58 (7 << 3 | 2). Optional, and held as a plain Java
             * string like the other text fields.
             */
            public static final int PRIVATEKEY_FIELD_NUMBER = 7;
            private String privateKey_;

            /**
             * Bit 0x40; not part of the required-field check.
             */
            public boolean hasPrivateKey() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public String getPrivateKey() {
                return privateKey_;
            }

            public ByteString
            getPrivateKeyBytes() {
                return ByteString.copyFromUtf8(privateKey_);
            }

            private void setPrivateKey(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                privateKey_ = value;
            }

            /**
             * Clears bit 0x40 so the value is no longer written, and replaces the stored string on
             * this instance with the default.
             */
            private void clearPrivateKey() {
                bitField0_ = (bitField0_ & ~0x00000040);
                privateKey_ = getDefaultInstance().getPrivateKey();
            }

            private void setPrivateKeyBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                privateKey_ = value.toStringUtf8();
            }

            /**
             * Field 8, a varint; tag 64 (8 << 3 | 0). Required by the initialization check.
             */
            public static final int TYPE_FIELD_NUMBER = 8;
            private int type_;

            /**
             * Bit 0x80; the last of the four bits the required-field check tests.
             */
            public boolean hasType() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * Falls back to EMAIL, the constructor's default, when the stored number is not a
             * known Type.
             */
            public Type getType() {
                Type result = Type.forNumber(type_);
                return result == null ? Type.EMAIL : result;
            }

            private void setType(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                type_ = value.getNumber();
            }

            /**
             * Restores number 1, which reads as EMAIL, and clears bit 0x80 so the field counts as
             * missing for the required-field check.
             */
            private void clearType() {
                bitField0_ = (bitField0_ & ~0x00000080);
                type_ = 1;
            }

            /**
             * Writes each present field in ascending field number, using the raw numbers for the
             * two enums, and then the unknown fields. The unknown fields include any enum numbers
             * the parser did not recognize, so such values survive a parse and a later write
             * unchanged.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                // Each write is gated by the same bit that getSerializedSize tests. If the two
                // methods disagreed, the length prefix written by an enclosing message would not
                // match the bytes that follow it.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeString(1, getFingerprint());
                }
                // action_ is written as its raw number. Only known numbers reach action_, since
                // setAction takes a constant, the parser diverts unknown ones and the merge
                // visitor copies from another Certificate that follows the same rules.
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeEnum(2, action_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeString(3, getCertificate());
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeString(4, getUser());
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeString(5, getStore());
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    output.writeString(6, getName());
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeString(7, getPrivateKey());
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeEnum(8, type_);
                }
                unknownFields.writeTo(output);
            }

            /**
             * Adds up the encoded size of exactly the fields writeTo writes and caches it in
             * memoizedSerializedSize, where -1 means not yet computed. Example: fingerprint "ab",
             * action INSTALL, name "n" and type EMAIL give 1+1+2 = 4, 1+1 = 2, 1+1+1 = 3 and 1+1 =
             * 2 bytes, 11 in total plus any unknown fields.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeStringSize(1, getFingerprint());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeEnumSize(2, action_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeStringSize(3, getCertificate());
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream
                            .computeStringSize(4, getUser());
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream
                            .computeStringSize(5, getStore());
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream
                            .computeStringSize(6, getName());
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeStringSize(7, getPrivateKey());
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    size += CodedOutputStream
                            .computeEnumSize(8, type_);
                }
                // Unknown fields are counted too, since writeTo copies them to the output.
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses a complete Certificate from the bytes through the default instance's parser.
             * The library then rejects the result with InvalidProtocolBufferException if a
             * required field (fingerprint, action, name or type) is missing.
             */
            public static Certificate parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            /**
             * Same as above, with a registry the library would use to resolve extensions; this
             * message declares none.
             */
            public static Certificate parseFrom(
                    ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            /**
             * Same as the ByteString form, reading from a byte array.
             */
            public static Certificate parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static Certificate parseFrom(byte[] data,
                                                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            /**
             * Reads the whole stream as one message; use parseDelimitedFrom when several messages
             * share one stream.
             */
            public static Certificate parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static Certificate parseFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Reads a varint length first and then exactly that many bytes, so messages written
             * with a length prefix can be read one after another. Returns null when the stream is
             * already at its end.
             */
            public static Certificate parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Certificate parseDelimitedFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Parsing stops at the end of the stream or at its current limit, so a caller reading
             * one message from a larger stream must set a limit first.
             */
            public static Certificate parseFrom(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static Certificate parseFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Starts a builder from the default instance, so every field begins absent.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Starts from the default instance and merges the prototype in: fields present in the
             * prototype are copied over, and the others stay absent.
             */
            public static Builder newBuilder(Certificate prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front for Certificate. It holds one instance and calls copyOnWrite before
             * each change, so a message already returned by build is not altered by later calls;
             * reads go straight to that instance. Every setter returns this for chaining.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Certificate, Builder> implements
                    CertificateOrBuilder {
                /**
                 * The library asks the default instance for a new mutable instance through
                 * NEW_MUTABLE_INSTANCE and uses it as the builder's instance.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                /**
                 * Reads straight from the builder's current instance; no copy is made for reads.
                 */
                public boolean hasFingerprint() {
                    return instance.hasFingerprint();
                }

                public String getFingerprint() {
                    return instance.getFingerprint();
                }

                public ByteString
                getFingerprintBytes() {
                    return instance.getFingerprintBytes();
                }

                /**
                 * copyOnWrite runs before the instance setter, so a null value throws only after
                 * the builder has its own instance; the stored value stays unchanged.
                 */
                public Builder setFingerprint(
                        String value) {
                    copyOnWrite();
                    instance.setFingerprint(value);
                    return this;
                }

                public Builder clearFingerprint() {
                    copyOnWrite();
                    instance.clearFingerprint();
                    return this;
                }

                public Builder setFingerprintBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setFingerprintBytes(value);
                    return this;
                }

                public boolean hasAction() {
                    return instance.hasAction();
                }

                public Action getAction() {
                    return instance.getAction();
                }

                /**
                 * Takes a constant, so numbers that Action does not know cannot be set through the
                 * builder.
                 */
                public Builder setAction(Action value) {
                    copyOnWrite();
                    instance.setAction(value);
                    return this;
                }

                public Builder clearAction() {
                    copyOnWrite();
                    instance.clearAction();
                    return this;
                }

                public boolean hasCertificate() {
                    return instance.hasCertificate();
                }

                public String getCertificate() {
                    return instance.getCertificate();
                }

                public ByteString
                getCertificateBytes() {
                    return instance.getCertificateBytes();
                }

                public Builder setCertificate(
                        String value) {
                    copyOnWrite();
                    instance.setCertificate(value);
                    return this;
                }

                public Builder clearCertificate() {
                    copyOnWrite();
                    instance.clearCertificate();
                    return this;
                }

                public Builder setCertificateBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setCertificateBytes(value);
                    return this;
                }

                public boolean hasUser() {
                    return instance.hasUser();
                }

                public String getUser() {
                    return instance.getUser();
                }

                public ByteString
                getUserBytes() {
                    return instance.getUserBytes();
                }

                public Builder setUser(
                        String value) {
                    copyOnWrite();
                    instance.setUser(value);
                    return this;
                }

                public Builder clearUser() {
                    copyOnWrite();
                    instance.clearUser();
                    return this;
                }

                public Builder setUserBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setUserBytes(value);
                    return this;
                }

                public boolean hasStore() {
                    return instance.hasStore();
                }

                public String getStore() {
                    return instance.getStore();
                }

                public ByteString
                getStoreBytes() {
                    return instance.getStoreBytes();
                }

                public Builder setStore(
                        String value) {
                    copyOnWrite();
                    instance.setStore(value);
                    return this;
                }

                public Builder clearStore() {
                    copyOnWrite();
                    instance.clearStore();
                    return this;
                }

                public Builder setStoreBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setStoreBytes(value);
                    return this;
                }

                public boolean hasName() {
                    return instance.hasName();
                }

                public String getName() {
                    return instance.getName();
                }

                public ByteString
                getNameBytes() {
                    return instance.getNameBytes();
                }

                public Builder setName(
                        String value) {
                    copyOnWrite();
                    instance.setName(value);
                    return this;
                }

                public Builder clearName() {
                    copyOnWrite();
                    instance.clearName();
                    return this;
                }

                public Builder setNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setNameBytes(value);
                    return this;
                }

                public boolean hasPrivateKey() {
                    return instance.hasPrivateKey();
                }

                public String getPrivateKey() {
                    return instance.getPrivateKey();
                }

                public ByteString
                getPrivateKeyBytes() {
                    return instance.getPrivateKeyBytes();
                }

                /**
                 * Every string field's builder setter has this shape: copy if needed, delegate to
                 * the private setter, return this.
                 */
                public Builder setPrivateKey(
                        String value) {
                    copyOnWrite();
                    instance.setPrivateKey(value);
                    return this;
                }

                public Builder clearPrivateKey() {
                    copyOnWrite();
                    instance.clearPrivateKey();
                    return this;
                }

                public Builder setPrivateKeyBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPrivateKeyBytes(value);
                    return this;
                }

                /**
                 * Reports bit 0x80 of the builder's instance; build fails while this is false.
                 */
                public boolean hasType() {
                    return instance.hasType();
                }

                public Type getType() {
                    return instance.getType();
                }

                public Builder setType(Type value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }
            }

            /**
             * Single entry point the library uses for per-class work: making instances and
             * builders, the required-field check, freezing, merging through a visitor, parsing
             * from a stream, and handing out the default instance and the parser. Any other
             * request ends in UnsupportedOperationException.
             */
            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    // Returns a new, empty, mutable Certificate; the library uses it as a target
                    // for parsing and for builders.
                    case NEW_MUTABLE_INSTANCE: {
                        return new Certificate();
                    }
                    // A non-null result (the default instance) means initialized and null means
                    // not; the library only tests the result for null. A cached 1 or 0 from an
                    // earlier memoized check is returned without checking again.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }

                        // arg0 is a Boolean that says whether to store the answer in
                        // memoizedIsInitialized.
                        boolean shouldMemoize = (Boolean) arg0;
                        // The four required fields are tested in the order fingerprint, action,
                        // name, type, and the first missing one ends the check. For example, a
                        // parsed message whose action number was unknown has no action bit and
                        // fails at the second test.
                        if (!hasFingerprint()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasAction()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasName()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasType()) {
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
                    // Certificate has no repeated fields, so there is nothing to freeze.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    // Returns a builder whose instance is a fresh mutable Certificate.
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // arg0 is the visitor and arg1 the other message. For each field the visitor
                    // picks the result from both values and both presence flags; when merging, a
                    // field present in other replaces this one's value.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Certificate other = (Certificate) arg1;
                        fingerprint_ = visitor.visitString(
                                hasFingerprint(), fingerprint_,
                                other.hasFingerprint(), other.fingerprint_);
                        action_ = visitor.visitInt(
                                hasAction(), action_,
                                other.hasAction(), other.action_);
                        certificate_ = visitor.visitString(
                                hasCertificate(), certificate_,
                                other.hasCertificate(), other.certificate_);
                        user_ = visitor.visitString(
                                hasUser(), user_,
                                other.hasUser(), other.user_);
                        store_ = visitor.visitString(
                                hasStore(), store_,
                                other.hasStore(), other.store_);
                        name_ = visitor.visitString(
                                hasName(), name_,
                                other.hasName(), other.name_);
                        privateKey_ = visitor.visitString(
                                hasPrivateKey(), privateKey_,
                                other.hasPrivateKey(), other.privateKey_);
                        type_ = visitor.visitInt(
                                hasType(), type_,
                                other.hasType(), other.type_);
                        // Only the merge visitor adds the other message's presence bits, so fields
                        // taken from other become present here too. Any other visitor leaves the
                        // bits as they are.
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // Fills this instance from the stream one tag at a time. A repeated occurrence
                    // of a scalar or string field overwrites the earlier value, so the last one
                    // wins. Tags with no case here are kept in unknownFields by parseUnknownField.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input =
                                (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // readTag returns 0 at the end of the input or at the current
                                // limit, which ends the loop through case 0.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Java matches a case label wherever default sits, so placing
                                    // default first does not hide the numbered cases.
                                    // parseUnknownField returns false on an end-group tag, which
                                    // also ends the loop.
                                    default: {
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // Tag 10 is field 1 with wire type 2. The string is read
                                    // before the bit is set, so a failed read leaves the bit
                                    // unchanged.
                                    case 10: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000001;
                                        fingerprint_ = s;
                                        break;
                                    }
                                    // Tag 16 is field 2 as a varint. A number forNumber does not
                                    // know, such as 3, goes into the unknown fields through
                                    // mergeVarintField instead. action_ and its bit are not
                                    // touched, so getAction still reads INSTALL, the message fails
                                    // the required-field check, and writeTo later emits the 3
                                    // again.
                                    case 16: {
                                        int rawValue = input.readEnum();
                                        Action value = Action.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(2, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000002;
                                            action_ = rawValue;
                                        }
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000004;
                                        certificate_ = s;
                                        break;
                                    }
                                    case 34: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000008;
                                        user_ = s;
                                        break;
                                    }
                                    case 42: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000010;
                                        store_ = s;
                                        break;
                                    }
                                    case 50: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000020;
                                        name_ = s;
                                        break;
                                    }
                                    case 58: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000040;
                                        privateKey_ = s;
                                        break;
                                    }
                                    // Tag 64 is field 8 as a varint; unknown type numbers, such as
                                    // 3, are kept the same way as unknown actions.
                                    case 64: {
                                        int rawValue = input.readEnum();
                                        Type value = Type.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(8, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000080;
                                            type_ = rawValue;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Other I/O failures are first wrapped in
                                // InvalidProtocolBufferException with this partly filled message
                                // attached, and then in a RuntimeException for the same reason as
                                // above.
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage())
                                                .setUnfinishedMessage(this));
                            }
                        }
                    }
                    // MERGE_FROM_STREAM has no return of its own: when its loop ends, control
                    // falls into this case and returns the default instance. That caller ignores
                    // the value and keeps using the instance it asked to fill.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    // Creates the parser lazily with double-checked locking on the class. PARSER
                    // is volatile, so a thread that sees it non-null also sees a fully built
                    // parser, and concurrent first calls create only one.
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (Certificate.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Frozen empty instance, created once when the class loads. It seeds builders and the
             * parser, and supplies the default strings that the clear methods restore.
             */
            private static final Certificate DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Certificate();
                // makeImmutable runs the MAKE_IMMUTABLE case before any other code can reach the
                // instance.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Returns the shared frozen instance; callers must not expect any field to be present
             * on it.
             */
            public static Certificate getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<Certificate> PARSER;

            /**
             * Goes through getParserForType, which reaches the GET_PARSER case, so this method and
             * the library share one parser.
             */
            public static Parser<Certificate> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only view shared by Certificate and its Builder.
         */
        public interface CertificateOrBuilder extends
                MessageLiteOrBuilder {

            boolean hasFingerprint();

            String getFingerprint();

            ByteString
            getFingerprintBytes();

            boolean hasAction();

            Certificate.Action getAction();

            boolean hasCertificate();

            String getCertificate();

            ByteString
            getCertificateBytes();

            boolean hasUser();

            String getUser();

            ByteString
            getUserBytes();

            boolean hasStore();

            String getStore();

            ByteString
            getStoreBytes();

            boolean hasName();

            String getName();

            ByteString
            getNameBytes();

            boolean hasPrivateKey();

            String getPrivateKey();

            ByteString
            getPrivateKeyBytes();

            boolean hasType();

            Certificate.Type getType();
        }

        /**
         * Blocked application entry with two fields, both required: packName (field 1) and
         * blockType (field 2).
         */
        public static final class BlockedApplication extends
                GeneratedMessageLite<
                        BlockedApplication, BlockedApplication.Builder> implements
                BlockedApplicationOrBuilder {
            /**
             * blockType_ 1 reads as BLOCKED_FOR_DEVICE, the same number clearBlockType restores;
             * no presence bit is set here.
             */
            private BlockedApplication() {
                packName_ = "";
                blockType_ = 1;
            }

            /**
             * BlockType values: BLOCKED_FOR_DEVICE is 1 and BLACKLISTED_FOR_ALL is 2. forNumber
             * returns null for any other number.
             */
            public enum BlockType
                    implements Internal.EnumLite {
                /**
                 * Number 1, which is both the default and the fallback for getBlockType.
                 */
                BLOCKED_FOR_DEVICE(1),
                BLACKLISTED_FOR_ALL(2),
                ;

                public static final int BLACKLISTED_FOR_ALL_VALUE = 2;
                public static final int BLOCKED_FOR_DEVICE_VALUE = 1;

                private final int value;

                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static BlockType valueOf(int value) {
                    return forNumber(value);
                }

                public static BlockType forNumber(int value) {
                    switch (value) {
                        case 1:
                            return BLOCKED_FOR_DEVICE;
                        case 2:
                            return BLACKLISTED_FOR_ALL;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<BlockType>
                internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<
                        BlockType> internalValueMap =
                        new Internal.EnumLiteMap<BlockType>() {
                            public BlockType findValueByNumber(
                                    int number) {
                                return BlockType.forNumber(number);
                            }
                        };

                private BlockType(int value) {
                    this.value = value;
                }
            }

            /**
             * Presence bits: 0x01 packName, 0x02 blockType. Both must be set for the message to
             * pass the required-field check.
             */
            private int bitField0_;
            private byte memoizedIsInitialized = -1;
            /**
             * Field 1, length-delimited; tag 10 in the parser.
             */
            public static final int PACKNAME_FIELD_NUMBER = 1;
            private String packName_;

            public boolean hasPackName() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public String getPackName() {
                return packName_;
            }

            /**
             * Encodes the stored string again on each call.
             */
            public ByteString
            getPackNameBytes() {
                return ByteString.copyFromUtf8(packName_);
            }

            /**
             * Private, reached only from Builder. Null is rejected before the bit or the value
             * changes.
             */
            private void setPackName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packName_ = value;
            }

            /**
             * Clears the bit and restores the default instance's value, so the message no longer
             * passes the required-field check.
             */
            private void clearPackName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                packName_ = getDefaultInstance().getPackName();
            }

            private void setPackNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packName_ = value.toStringUtf8();
            }

            /**
             * Field 2, a varint; tag 16.
             */
            public static final int BLOCKTYPE_FIELD_NUMBER = 2;
            private int blockType_;

            public boolean hasBlockType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Falls back to BLOCKED_FOR_DEVICE when the stored number is unknown.
             */
            public BlockType getBlockType() {
                BlockType result = BlockType.forNumber(blockType_);
                return result == null ? BlockType.BLOCKED_FOR_DEVICE : result;
            }

            private void setBlockType(BlockType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                blockType_ = value.getNumber();
            }

            /**
             * Restores 1 and clears bit 0x02, leaving the entry incomplete until blockType is set
             * again.
             */
            private void clearBlockType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                blockType_ = 1;
            }

            /**
             * Writes packName and then blockType when present, then the unknown fields, in the
             * same order getSerializedSize counts them.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeString(1, getPackName());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeEnum(2, blockType_);
                }
                unknownFields.writeTo(output);
            }

            /**
             * Cached after the first call. Example: packName "com.x" and blockType
             * BLACKLISTED_FOR_ALL give 1+1+5 = 7 and 1+1 = 2 bytes, 9 in total plus unknown
             * fields.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeStringSize(1, getPackName());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeEnumSize(2, blockType_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses a BlockedApplication; the library rejects it when packName or blockType is
             * missing.
             */
            public static BlockedApplication parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static BlockedApplication parseFrom(
                    ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static BlockedApplication parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static BlockedApplication parseFrom(byte[] data,
                                                       ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static BlockedApplication parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static BlockedApplication parseFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Reads one length-prefixed message; returns null at the end of the stream.
             */
            public static BlockedApplication parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static BlockedApplication parseDelimitedFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static BlockedApplication parseFrom(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static BlockedApplication parseFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Builder starting with both fields absent.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(BlockedApplication prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front for BlockedApplication; every change calls copyOnWrite before
             * delegating to the private setters.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            BlockedApplication, Builder> implements
                    BlockedApplicationOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public boolean hasPackName() {
                    return instance.hasPackName();
                }

                public String getPackName() {
                    return instance.getPackName();
                }

                public ByteString
                getPackNameBytes() {
                    return instance.getPackNameBytes();
                }

                /**
                 * Sets bit 0x01 on the builder's instance; build checks both required fields.
                 */
                public Builder setPackName(
                        String value) {
                    copyOnWrite();
                    instance.setPackName(value);
                    return this;
                }

                public Builder clearPackName() {
                    copyOnWrite();
                    instance.clearPackName();
                    return this;
                }

                public Builder setPackNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPackNameBytes(value);
                    return this;
                }

                public boolean hasBlockType() {
                    return instance.hasBlockType();
                }

                public BlockType getBlockType() {
                    return instance.getBlockType();
                }

                public Builder setBlockType(BlockType value) {
                    copyOnWrite();
                    instance.setBlockType(value);
                    return this;
                }

                public Builder clearBlockType() {
                    copyOnWrite();
                    instance.clearBlockType();
                    return this;
                }
            }

            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new BlockedApplication();
                    }
                    // Returns the default instance when initialized and null otherwise, caching
                    // the answer when arg0 asks for it.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }

                        boolean shouldMemoize = (Boolean) arg0;
                        // packName is checked before blockType. Either one missing makes the entry
                        // incomplete, and with it any Item that holds it.
                        if (!hasPackName()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasBlockType()) {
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
                    // No repeated fields to freeze.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Merges or compares both fields through the visitor; the merge visitor also
                    // ORs in the other message's presence bits.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        BlockedApplication other = (BlockedApplication) arg1;
                        packName_ = visitor.visitString(
                                hasPackName(), packName_,
                                other.hasPackName(), other.packName_);
                        blockType_ = visitor.visitInt(
                                hasBlockType(), blockType_,
                                other.hasBlockType(), other.blockType_);
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // Reads tags until the end of input. Tag 10 (field 1, length-delimited) sets
                    // packName, tag 16 (field 2, varint) sets blockType, and any other tag goes to
                    // unknownFields.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input =
                                (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000001;
                                        packName_ = s;
                                        break;
                                    }
                                    // An unknown block type number, such as 5, is kept as unknown
                                    // varint field 2. blockType_ and bit 0x02 stay as they were,
                                    // so the entry fails the required-field check unless a known
                                    // value was parsed earlier.
                                    case 16: {
                                        int rawValue = input.readEnum();
                                        BlockType value = BlockType.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(2, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000002;
                                            blockType_ = rawValue;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage())
                                                .setUnfinishedMessage(this));
                            }
                        }
                    }
                    // Reached by fall-through from MERGE_FROM_STREAM once parsing ends; that
                    // caller ignores the returned default instance.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    // One parser per class, created on first use under the class lock.
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (BlockedApplication.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Frozen empty BlockedApplication created at class load; it is the source of defaults
             * for builders, the parser and clearPackName.
             */
            private static final BlockedApplication DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new BlockedApplication();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static BlockedApplication getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<BlockedApplication> PARSER;

            public static Parser<BlockedApplication> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only view shared by BlockedApplication and its Builder.
         */
        public interface BlockedApplicationOrBuilder extends
                MessageLiteOrBuilder {

            boolean hasPackName();

            String getPackName();

            ByteString
            getPackNameBytes();

            boolean hasBlockType();

            BlockedApplication.BlockType getBlockType();
        }

        /**
         * Antivirus reaction settings with two enum fields: reaction (field 1, required) and
         * action (field 2, optional, read through VirusAction).
         */
        public static final class AntivirusReaction extends
                GeneratedMessageLite<
                        AntivirusReaction, AntivirusReaction.Builder> implements
                AntivirusReactionOrBuilder {
            /**
             * reaction_ 2 reads as AUTOMATIC. action_ 1 is read through VirusAction.forNumber and
             * falls back to UNINSTALL if that returns null. Neither assignment sets a presence
             * bit.
             */
            private AntivirusReaction() {
                reaction_ = 2;
                action_ = 1;
            }

            /**
             * AUTOMATIC is declared first but numbered 2, and MANUAL second but numbered 1. Only
             * getNumber reaches the wire, so the declaration order and the ordinals have no effect
             * on encoding.
             */
            public enum Reaction
                    implements Internal.EnumLite {
                /**
                 * Number 2, although declared first; it is the default and the fallback for
                 * getReaction.
                 */
                AUTOMATIC(2),
                MANUAL(1),
                ;

                public static final int AUTOMATIC_VALUE = 2;
                public static final int MANUAL_VALUE = 1;

                private final int value;

                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static Reaction valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * The cases follow the declaration order; forNumber(0) or any number above 2
                 * returns null.
                 */
                public static Reaction forNumber(int value) {
                    switch (value) {
                        case 2:
                            return AUTOMATIC;
                        case 1:
                            return MANUAL;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<Reaction>
                internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<
                        Reaction> internalValueMap =
                        new Internal.EnumLiteMap<Reaction>() {
                            public Reaction findValueByNumber(
                                    int number) {
                                return Reaction.forNumber(number);
                            }
                        };

                private Reaction(int value) {
                    this.value = value;
                }
            }

            /**
             * Presence bits: 0x01 reaction, 0x02 action.
             */
            private int bitField0_;
            private byte memoizedIsInitialized = -1;
            public static final int REACTION_FIELD_NUMBER = 1;
            /**
             * Field 1, a varint (tag 8).
             */
            private int reaction_;

            public boolean hasReaction() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Falls back to AUTOMATIC, the constructor's default, for an unknown number, so an
             * absent field and a default one read the same; use hasReaction to tell them apart.
             */
            public Reaction getReaction() {
                Reaction result = Reaction.forNumber(reaction_);
                return result == null ? Reaction.AUTOMATIC : result;
            }

            private void setReaction(Reaction value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                reaction_ = value.getNumber();
            }

            /**
             * Restores 2, which reads as AUTOMATIC, and clears bit 0x01 so the message fails the
             * required-field check.
             */
            private void clearReaction() {
                bitField0_ = (bitField0_ & ~0x00000001);
                reaction_ = 2;
            }

            /**
             * Field 2, a varint (tag 16).
             */
            public static final int ACTION_FIELD_NUMBER = 2;
            private int action_;

            public boolean hasAction() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Converts through VirusAction.forNumber and returns UNINSTALL when that gives null.
             */
            public VirusAction getAction() {
                VirusAction result = VirusAction.forNumber(action_);
                return result == null ? VirusAction.UNINSTALL : result;
            }

            /**
             * Stores the constant's number; null is rejected before any change.
             */
            private void setAction(VirusAction value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                action_ = value.getNumber();
            }

            /**
             * Restores 1, the constructor's value, and clears bit 0x02.
             */
            private void clearAction() {
                bitField0_ = (bitField0_ & ~0x00000002);
                action_ = 1;
            }

            /**
             * Writes both enums as raw varints when present, then the unknown fields.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeEnum(1, reaction_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeEnum(2, action_);
                }
                unknownFields.writeTo(output);
            }

            /**
             * Cached after the first call. Example: both fields set to numbers below 128 take 1
             * tag byte and 1 value byte each, 4 bytes in total plus unknown fields.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeEnumSize(1, reaction_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeEnumSize(2, action_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses one AntivirusReaction; the library rejects it when reaction is missing.
             */
            public static AntivirusReaction parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static AntivirusReaction parseFrom(
                    ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AntivirusReaction parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static AntivirusReaction parseFrom(byte[] data,
                                                      ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AntivirusReaction parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static AntivirusReaction parseFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AntivirusReaction parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AntivirusReaction parseDelimitedFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AntivirusReaction parseFrom(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static AntivirusReaction parseFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(AntivirusReaction prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front for AntivirusReaction. Its enum setters take constants, so unknown
             * numbers cannot be set through it.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            AntivirusReaction, Builder> implements
                    AntivirusReactionOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public boolean hasReaction() {
                    return instance.hasReaction();
                }

                public Reaction getReaction() {
                    return instance.getReaction();
                }

                public Builder setReaction(Reaction value) {
                    copyOnWrite();
                    instance.setReaction(value);
                    return this;
                }

                public Builder clearReaction() {
                    copyOnWrite();
                    instance.clearReaction();
                    return this;
                }

                public boolean hasAction() {
                    return instance.hasAction();
                }

                public VirusAction getAction() {
                    return instance.getAction();
                }

                public Builder setAction(VirusAction value) {
                    copyOnWrite();
                    instance.setAction(value);
                    return this;
                }

                public Builder clearAction() {
                    copyOnWrite();
                    instance.clearAction();
                    return this;
                }
            }

            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AntivirusReaction();
                    }
                    // Only reaction is required; action may be absent and the message still counts
                    // as initialized.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }

                        boolean shouldMemoize = (Boolean) arg0;
                        if (!hasReaction()) {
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
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Visits reaction and then action as ints, each with both presence flags.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        AntivirusReaction other = (AntivirusReaction) arg1;
                        reaction_ = visitor.visitInt(
                                hasReaction(), reaction_,
                                other.hasReaction(), other.reaction_);
                        action_ = visitor.visitInt(
                                hasAction(), action_,
                                other.hasAction(), other.action_);
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input =
                                (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // Tag 8 is field 1 as a varint. A number Reaction does not
                                    // know is kept as unknown varint field 1 and leaves reaction_
                                    // and its bit as they were.
                                    case 8: {
                                        int rawValue = input.readEnum();
                                        Reaction value = Reaction.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(1, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000001;
                                            reaction_ = rawValue;
                                        }
                                        break;
                                    }
                                    // Tag 16 is field 2. VirusAction.forNumber decides whether the
                                    // number is kept in action_ or moved to the unknown fields.
                                    case 16: {
                                        int rawValue = input.readEnum();
                                        VirusAction value = VirusAction.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(2, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000002;
                                            action_ = rawValue;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage())
                                                .setUnfinishedMessage(this));
                            }
                        }
                    }
                    // Reached by fall-through once MERGE_FROM_STREAM's loop ends.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (AntivirusReaction.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Frozen empty AntivirusReaction created at class load; Item.getAntivirusReaction
             * returns it when no reaction was set.
             */
            private static final AntivirusReaction DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new AntivirusReaction();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static AntivirusReaction getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<AntivirusReaction> PARSER;

            public static Parser<AntivirusReaction> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only view shared by AntivirusReaction and its Builder.
         */
        public interface AntivirusReactionOrBuilder extends
                MessageLiteOrBuilder {

            boolean hasReaction();

            AntivirusReaction.Reaction getReaction();

            boolean hasAction();

            VirusAction getAction();
        }

        /**
         * Error payload with a required type (field 1) and an optional errorMsg string (field 2).
         */
        public static final class Error extends
                GeneratedMessageLite<
                        Error, Error.Builder> implements
                ErrorOrBuilder {
            /**
             * type_ is left at Java's 0, which reads as UNKNOWN and matches what clearType
             * restores; only errorMsg_ needs an explicit non-null start.
             */
            private Error() {
                errorMsg_ = "";
            }

            /**
             * Error type values numbered 0 to 7 with no gaps, so forNumber accepts exactly 0
             * through 7. Because 0 is a real constant, an UNKNOWN received on the wire is kept in
             * type_ and sets the presence bit.
             */
            public enum Type
                    implements Internal.EnumLite {
                /**
                 * Number 0: the value type_ holds before anything is set, and the fallback for
                 * unknown numbers.
                 */
                UNKNOWN(0),
                EMPTY_QUERY(1),
                UNKNOWN_DEVICE(2),
                AUTH_ERROR(3),
                INCORRECT_INPUT_PARAMETERS(4),
                DEVICE_ALREADY_EXISTS(5),
                NOT_SUPPORTED_VERSION(6),
                DELETED_DEVICE(7),
                ;

                /**
                 * Alphabetical list of the numbers; each must match its constant's constructor
                 * argument.
                 */
                public static final int AUTH_ERROR_VALUE = 3;
                public static final int DELETED_DEVICE_VALUE = 7;
                public static final int DEVICE_ALREADY_EXISTS_VALUE = 5;
                public static final int EMPTY_QUERY_VALUE = 1;
                public static final int INCORRECT_INPUT_PARAMETERS_VALUE = 4;
                public static final int NOT_SUPPORTED_VERSION_VALUE = 6;
                public static final int UNKNOWN_VALUE = 0;
                public static final int UNKNOWN_DEVICE_VALUE = 2;

                private final int value;

                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                public static Type forNumber(int value) {
                    switch (value) {
                        case 0:
                            return UNKNOWN;
                        case 1:
                            return EMPTY_QUERY;
                        case 2:
                            return UNKNOWN_DEVICE;
                        case 3:
                            return AUTH_ERROR;
                        case 4:
                            return INCORRECT_INPUT_PARAMETERS;
                        case 5:
                            return DEVICE_ALREADY_EXISTS;
                        case 6:
                            return NOT_SUPPORTED_VERSION;
                        case 7:
                            return DELETED_DEVICE;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<Type>
                internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<
                        Type> internalValueMap =
                        new Internal.EnumLiteMap<Type>() {
                            public Type findValueByNumber(
                                    int number) {
                                return Type.forNumber(number);
                            }
                        };

                private Type(int value) {
                    this.value = value;
                }
            }

            /**
             * Presence bits: 0x01 type, 0x02 errorMsg.
             */
            private int bitField0_;
            private byte memoizedIsInitialized = -1;
            /**
             * Field 1, a varint (tag 8).
             */
            public static final int TYPE_FIELD_NUMBER = 1;
            private int type_;

            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Falls back to UNKNOWN, so an absent type and one set to UNKNOWN read alike; hasType
             * tells them apart.
             */
            public Type getType() {
                Type result = Type.forNumber(type_);
                return result == null ? Type.UNKNOWN : result;
            }

            /**
             * Stores the constant's number and sets bit 0x01.
             */
            private void setType(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                type_ = value.getNumber();
            }

            /**
             * Resets to 0 (UNKNOWN) and clears bit 0x01, which makes the Error fail the
             * required-field check.
             */
            private void clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
            }

            /**
             * Field 2, length-delimited (tag 18).
             */
            public static final int ERRORMSG_FIELD_NUMBER = 2;
            private String errorMsg_;

            /**
             * Optional: an Error without a message still counts as initialized.
             */
            public boolean hasErrorMsg() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public String getErrorMsg() {
                return errorMsg_;
            }

            public ByteString
            getErrorMsgBytes() {
                return ByteString.copyFromUtf8(errorMsg_);
            }

            private void setErrorMsg(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                errorMsg_ = value;
            }

            /**
             * Restores the default instance's string and clears bit 0x02, so the message is no
             * longer written.
             */
            private void clearErrorMsg() {
                bitField0_ = (bitField0_ & ~0x00000002);
                errorMsg_ = getDefaultInstance().getErrorMsg();
            }

            private void setErrorMsgBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                errorMsg_ = value.toStringUtf8();
            }

            /**
             * Writes type and then errorMsg when present, then the unknown fields.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeEnum(1, type_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeString(2, getErrorMsg());
                }
                unknownFields.writeTo(output);
            }

            /**
             * Cached after the first call. Example: type AUTH_ERROR (3) and errorMsg "bad" give
             * 1+1 = 2 and 1+1+3 = 5 bytes, 7 in total.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeEnumSize(1, type_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeStringSize(2, getErrorMsg());
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses one Error; the library rejects it when type is missing.
             */
            public static Error parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static Error parseFrom(
                    ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Error parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static Error parseFrom(byte[] data,
                                          ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Error parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static Error parseFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Error parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Error parseDelimitedFrom(
                    InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Error parseFrom(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static Error parseFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Error prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front for Error; each setter copies on write and delegates.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Error, Builder> implements
                    ErrorOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public boolean hasType() {
                    return instance.hasType();
                }

                public Type getType() {
                    return instance.getType();
                }

                public Builder setType(Type value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                public boolean hasErrorMsg() {
                    return instance.hasErrorMsg();
                }

                public String getErrorMsg() {
                    return instance.getErrorMsg();
                }

                public ByteString
                getErrorMsgBytes() {
                    return instance.getErrorMsgBytes();
                }

                public Builder setErrorMsg(
                        String value) {
                    copyOnWrite();
                    instance.setErrorMsg(value);
                    return this;
                }

                public Builder clearErrorMsg() {
                    copyOnWrite();
                    instance.clearErrorMsg();
                    return this;
                }

                public Builder setErrorMsgBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setErrorMsgBytes(value);
                    return this;
                }
            }

            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new Error();
                    }
                    // Only type is checked; errorMsg is optional.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }

                        boolean shouldMemoize = (Boolean) arg0;
                        if (!hasType()) {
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
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Visits type as an int and errorMsg as a string, each with both presence
                    // flags.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Error other = (Error) arg1;
                        type_ = visitor.visitInt(
                                hasType(), type_,
                                other.hasType(), other.type_);
                        errorMsg_ = visitor.visitString(
                                hasErrorMsg(), errorMsg_,
                                other.hasErrorMsg(), other.errorMsg_);
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input =
                                (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // Tag 8 is field 1 as a varint; numbers above 7 or below 0 go
                                    // to the unknown fields and leave type as it was.
                                    case 8: {
                                        int rawValue = input.readEnum();
                                        Type value = Type.forNumber(rawValue);
                                        if (value == null) {
                                            super.mergeVarintField(1, rawValue);
                                        } else {
                                            bitField0_ |= 0x00000001;
                                            type_ = rawValue;
                                        }
                                        break;
                                    }
                                    // Tag 18 is field 2, length-delimited; a later occurrence
                                    // replaces an earlier one.
                                    case 18: {
                                        String s = input.readString();
                                        bitField0_ |= 0x00000002;
                                        errorMsg_ = s;
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage())
                                                .setUnfinishedMessage(this));
                            }
                        }
                    }
                    // Reached by fall-through after parsing; that path ignores the returned value.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (Error.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Frozen empty Error created at class load; Item.getError returns it when no error was
             * set.
             */
            private static final Error DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Error();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static Error getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<Error> PARSER;

            public static Parser<Error> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only view shared by Error and its Builder.
         */
        public interface ErrorOrBuilder extends
                MessageLiteOrBuilder {

            boolean hasType();

            Error.Type getType();

            boolean hasErrorMsg();

            String getErrorMsg();

            ByteString
            getErrorMsgBytes();
        }

        /**
         * Item type values: 1 to 7 and then 18, 19 and 20. Neither 0 nor 8 to 17 is a constant, so
         * forNumber returns null for them, and a parsed one ends up in the unknown fields.
         */
        public enum Type
                implements Internal.EnumLite {
            /**
             * Number 1, which is both the default and the fallback for Item.getType.
             */
            OK(1),
            MDM_TOKEN(2),
            PROFILE(3),
            ERROR(4),
            COMMAND(5),
            APPLICATION_CATALOG(6),
            CLIENT_SETTINGS(7),
            /**
             * The numbers jump from 7 to 18 here.
             */
            BLOCKED_APPLICATIONS(18),
            ANTIVIRUS_REACTION(19),
            CERTIFICATE(20),
            ;

            public static final int ANTIVIRUS_REACTION_VALUE = 19;
            public static final int APPLICATION_CATALOG_VALUE = 6;
            public static final int BLOCKED_APPLICATIONS_VALUE = 18;
            public static final int CERTIFICATE_VALUE = 20;
            public static final int CLIENT_SETTINGS_VALUE = 7;
            public static final int COMMAND_VALUE = 5;
            public static final int ERROR_VALUE = 4;
            public static final int MDM_TOKEN_VALUE = 2;
            public static final int OK_VALUE = 1;
            public static final int PROFILE_VALUE = 3;

            private final int value;

            public final int getNumber() {
                return value;
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps a wire number to an item type. Example: 18 gives BLOCKED_APPLICATIONS and 8
             * gives null.
             */
            public static Type forNumber(int value) {
                switch (value) {
                    case 1:
                        return OK;
                    case 2:
                        return MDM_TOKEN;
                    case 3:
                        return PROFILE;
                    case 4:
                        return ERROR;
                    case 5:
                        return COMMAND;
                    case 6:
                        return APPLICATION_CATALOG;
                    case 7:
                        return CLIENT_SETTINGS;
                    case 18:
                        return BLOCKED_APPLICATIONS;
                    case 19:
                        return ANTIVIRUS_REACTION;
                    case 20:
                        return CERTIFICATE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    Type> internalValueMap =
                    new Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            private Type(int value) {
                this.value = value;
            }
        }

        /**
         * Presence bits for Item's nine singular fields: 0x001 type, 0x002 itemId, 0x004 command,
         * 0x008 profile, 0x010 mdmToken, 0x020 error, 0x040 applicationCatalog, 0x080
         * clientSettings, 0x100 antivirusReaction. The two repeated fields have no bit, and their
         * list sizes stand in for presence.
         */
        private int bitField0_;
        /**
         * Cached required-field answer: -1 unknown, 0 incomplete, 1 complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Field 1, a varint (tag 8); the only field Item itself requires.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Falls back to OK, the constructor's default, for a number Type does not know.
         */
        public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.OK : result;
        }

        private void setType(Type value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            type_ = value.getNumber();
        }

        /**
         * Restores 1 (OK) and clears bit 0x001, which makes the item fail the required-field
         * check.
         */
        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = 1;
        }

        /**
         * Field 2, written as an unsigned 32-bit varint (tag 16).
         */
        public static final int ITEMID_FIELD_NUMBER = 2;
        private int itemId_;

        public boolean hasItemId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Returns 0 when unset; hasItemId tells an absent id from a real 0.
         */
        public int getItemId() {
            return itemId_;
        }

        /**
         * No null check is needed for a primitive. Any int is accepted, and negative values are
         * written as unsigned, so -1 encodes as 4294967295 and takes five bytes.
         */
        private void setItemId(int value) {
            bitField0_ |= 0x00000002;
            itemId_ = value;
        }

        private void clearItemId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            itemId_ = 0;
        }

        /**
         * Field 10, a nested message (tag 82 = 10 << 3 | 2).
         */
        public static final int COMMAND_FIELD_NUMBER = 10;
        /**
         * Stays null until set or parsed; the getter hides that null behind the default instance.
         */
        private Command command_;

        public boolean hasCommand() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Never returns null: an unset or cleared command reads as Command's default instance, so
         * hasCommand is the only way to tell whether one was sent.
         */
        public Command getCommand() {
            return command_ == null ? Command.getDefaultInstance() : command_;
        }

        /**
         * Stores the given message itself and then sets bit 0x004.
         */
        private void setCommand(Command value) {
            if (value == null) {
                throw new NullPointerException();
            }
            command_ = value;
            bitField0_ |= 0x00000004;
        }

        /**
         * Builds the message with build, which throws if the command is missing required fields,
         * then stores it and sets the bit.
         */
        private void setCommand(
                Command.Builder builderForValue) {
            command_ = builderForValue.build();
            bitField0_ |= 0x00000004;
        }

        /**
         * If a real command is already stored, the new one is merged on top of it through a
         * builder: fields set in value win, and fields found only in the old command stay.
         * buildPartial skips the required-field check, so an incomplete result is kept. If nothing
         * or only the default instance is stored, value is adopted as is. The bit is set in both
         * cases.
         */
        private void mergeCommand(Command value) {
            if (command_ != null &&
                    command_ != Command.getDefaultInstance()) {
                command_ =
                        Command.newBuilder(command_).mergeFrom(value).buildPartial();
            } else {
                command_ = value;
            }
            bitField0_ |= 0x00000004;
        }

        /**
         * Drops the reference and the bit; getCommand then returns the default instance again.
         */
        private void clearCommand() {
            command_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        /**
         * Field 11, a nested message (tag 90). It is stored, merged and cleared exactly like
         * command, with bit 0x008.
         */
        public static final int PROFILE_FIELD_NUMBER = 11;
        private Profile profile_;

        public boolean hasProfile() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Returns Profile's default instance when none is stored.
         */
        public Profile getProfile() {
            return profile_ == null ? Profile.getDefaultInstance() : profile_;
        }

        private void setProfile(Profile value) {
            if (value == null) {
                throw new NullPointerException();
            }
            profile_ = value;
            bitField0_ |= 0x00000008;
        }

        private void setProfile(
                Profile.Builder builderForValue) {
            profile_ = builderForValue.build();
            bitField0_ |= 0x00000008;
        }

        /**
         * Merges into an existing real profile or adopts value outright, then sets bit 0x008.
         */
        private void mergeProfile(Profile value) {
            if (profile_ != null &&
                    profile_ != Profile.getDefaultInstance()) {
                profile_ =
                        Profile.newBuilder(profile_).mergeFrom(value).buildPartial();
            } else {
                profile_ = value;
            }
            bitField0_ |= 0x00000008;
        }

        private void clearProfile() {
            profile_ = null;
            bitField0_ = (bitField0_ & ~0x00000008);
        }

        /**
         * Field 12, a string (tag 98), presence bit 0x010.
         */
        public static final int MDMTOKEN_FIELD_NUMBER = 12;
        private String mdmToken_;

        public boolean hasMdmToken() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Returns the stored string, or the default instance's value when unset.
         */
        public String getMdmToken() {
            return mdmToken_;
        }

        public ByteString
        getMdmTokenBytes() {
            return ByteString.copyFromUtf8(mdmToken_);
        }

        private void setMdmToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            mdmToken_ = value;
        }

        /**
         * Clears bit 0x010 and restores the default instance's value.
         */
        private void clearMdmToken() {
            bitField0_ = (bitField0_ & ~0x00000010);
            mdmToken_ = getDefaultInstance().getMdmToken();
        }

        private void setMdmTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            mdmToken_ = value.toStringUtf8();
        }

        /**
         * Field 13, a nested Error (tag 106), presence bit 0x020.
         */
        public static final int ERROR_FIELD_NUMBER = 13;
        private Error error_;

        public boolean hasError() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * Returns Error's default instance when none is stored. That default has no type, so it is
         * not an initialized Error; Item's required-field check only looks at error when hasError
         * is true, so items without an error do not fail because of it.
         */
        public Error getError() {
            return error_ == null ? Error.getDefaultInstance() : error_;
        }

        private void setError(Error value) {
            if (value == null) {
                throw new NullPointerException();
            }
            error_ = value;
            bitField0_ |= 0x00000020;
        }

        private void setError(
                Error.Builder builderForValue) {
            error_ = builderForValue.build();
            bitField0_ |= 0x00000020;
        }

        /**
         * Merges field by field into an existing real error, so an incoming type or message
         * replaces the old one, while fields the incoming Error lacks are kept.
         */
        private void mergeError(Error value) {
            if (error_ != null &&
                    error_ != Error.getDefaultInstance()) {
                error_ =
                        Error.newBuilder(error_).mergeFrom(value).buildPartial();
            } else {
                error_ = value;
            }
            bitField0_ |= 0x00000020;
        }

        private void clearError() {
            error_ = null;
            bitField0_ = (bitField0_ & ~0x00000020);
        }

        /**
         * Field 14, a nested ApplicationCatalog (tag 114), presence bit 0x040.
         */
        public static final int APPLICATIONCATALOG_FIELD_NUMBER = 14;
        private ApplicationCatalog applicationCatalog_;

        public boolean hasApplicationCatalog() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public ApplicationCatalog getApplicationCatalog() {
            return applicationCatalog_ == null ? ApplicationCatalog.getDefaultInstance() : applicationCatalog_;
        }

        private void setApplicationCatalog(ApplicationCatalog value) {
            if (value == null) {
                throw new NullPointerException();
            }
            applicationCatalog_ = value;
            bitField0_ |= 0x00000040;
        }

        private void setApplicationCatalog(
                ApplicationCatalog.Builder builderForValue) {
            applicationCatalog_ = builderForValue.build();
            bitField0_ |= 0x00000040;
        }

        /**
         * Same merge rule as the other nested fields: merge into a real existing value, otherwise
         * adopt value.
         */
        private void mergeApplicationCatalog(ApplicationCatalog value) {
            if (applicationCatalog_ != null &&
                    applicationCatalog_ != ApplicationCatalog.getDefaultInstance()) {
                applicationCatalog_ =
                        ApplicationCatalog.newBuilder(applicationCatalog_).mergeFrom(value).buildPartial();
            } else {
                applicationCatalog_ = value;
            }
            bitField0_ |= 0x00000040;
        }

        private void clearApplicationCatalog() {
            applicationCatalog_ = null;
            bitField0_ = (bitField0_ & ~0x00000040);
        }

        /**
         * Field 15, a repeated nested message (tag 122); each occurrence in the stream adds one
         * entry.
         */
        public static final int BLOCKEDAPPLICATION_FIELD_NUMBER = 15;
        /**
         * Starts as the shared empty list and is replaced by a mutable copy on the first change.
         */
        private Internal.ProtobufList<BlockedApplication> blockedApplication_;

        /**
         * Returns the internal list itself. On a built Item it has been frozen by MAKE_IMMUTABLE,
         * so callers cannot change it.
         */
        public java.util.List<BlockedApplication> getBlockedApplicationList() {
            return blockedApplication_;
        }

        public java.util.List<? extends BlockedApplicationOrBuilder>
        getBlockedApplicationOrBuilderList() {
            return blockedApplication_;
        }

        /**
         * Number of entries; 0 means none were sent.
         */
        public int getBlockedApplicationCount() {
            return blockedApplication_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
         */
        public BlockedApplication getBlockedApplication(int index) {
            return blockedApplication_.get(index);
        }

        public BlockedApplicationOrBuilder getBlockedApplicationOrBuilder(
                int index) {
            return blockedApplication_.get(index);
        }

        /**
         * Replaces the list with a mutable copy when the current one cannot be changed, for
         * example the shared empty list or a list frozen when its message was built. Every change
         * method calls it first, so the copy is made once and then reused.
         */
        private void ensureBlockedApplicationIsMutable() {
            if (!blockedApplication_.isModifiable()) {
                blockedApplication_ =
                        GeneratedMessageLite.mutableCopy(blockedApplication_);
            }
        }

        /**
         * Replaces an existing entry; index must be below the current size. Null is rejected
         * before the list is copied.
         */
        private void setBlockedApplication(
                int index, BlockedApplication value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBlockedApplicationIsMutable();
            blockedApplication_.set(index, value);
        }

        /**
         * Builds the entry with build, which throws if packName or blockType is missing.
         */
        private void setBlockedApplication(
                int index, BlockedApplication.Builder builderForValue) {
            ensureBlockedApplicationIsMutable();
            blockedApplication_.set(index, builderForValue.build());
        }

        private void addBlockedApplication(BlockedApplication value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBlockedApplicationIsMutable();
            blockedApplication_.add(value);
        }

        /**
         * Inserts at index and shifts later entries up; an index equal to the size appends.
         */
        private void addBlockedApplication(
                int index, BlockedApplication value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBlockedApplicationIsMutable();
            blockedApplication_.add(index, value);
        }

        private void addBlockedApplication(
                BlockedApplication.Builder builderForValue) {
            ensureBlockedApplicationIsMutable();
            blockedApplication_.add(builderForValue.build());
        }

        private void addBlockedApplication(
                int index, BlockedApplication.Builder builderForValue) {
            ensureBlockedApplicationIsMutable();
            blockedApplication_.add(index, builderForValue.build());
        }

        /**
         * Appends the elements of values in iteration order after making the list mutable.
         */
        private void addAllBlockedApplication(
                Iterable<? extends BlockedApplication> values) {
            ensureBlockedApplicationIsMutable();
            AbstractMessageLite.addAll(
                    values, blockedApplication_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list handed out
         * earlier keeps its entries.
         */
        private void clearBlockedApplication() {
            blockedApplication_ = emptyProtobufList();
        }

        /**
         * Removes the entry at index and shifts later ones down.
         */
        private void removeBlockedApplication(int index) {
            ensureBlockedApplicationIsMutable();
            blockedApplication_.remove(index);
        }

        /**
         * Field 16, a nested ClientSettings. Its tag 130 (16 << 3 | 2) is 128 or more, so it takes
         * two bytes on the wire.
         */
        public static final int CLIENTSETTINGS_FIELD_NUMBER = 16;
        private ClientSettings clientSettings_;

        public boolean hasClientSettings() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * Returns ClientSettings' default instance when none is stored.
         */
        public ClientSettings getClientSettings() {
            return clientSettings_ == null ? ClientSettings.getDefaultInstance() : clientSettings_;
        }

        private void setClientSettings(ClientSettings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            clientSettings_ = value;
            bitField0_ |= 0x00000080;
        }

        private void setClientSettings(
                ClientSettings.Builder builderForValue) {
            clientSettings_ = builderForValue.build();
            bitField0_ |= 0x00000080;
        }

        /**
         * Merges into an existing real value or adopts value, then sets bit 0x080.
         */
        private void mergeClientSettings(ClientSettings value) {
            if (clientSettings_ != null &&
                    clientSettings_ != ClientSettings.getDefaultInstance()) {
                clientSettings_ =
                        ClientSettings.newBuilder(clientSettings_).mergeFrom(value).buildPartial();
            } else {
                clientSettings_ = value;
            }
            bitField0_ |= 0x00000080;
        }

        private void clearClientSettings() {
            clientSettings_ = null;
            bitField0_ = (bitField0_ & ~0x00000080);
        }

        /**
         * Field 17, a nested AntivirusReaction (tag 138, two bytes), presence bit 0x100.
         */
        public static final int ANTIVIRUSREACTION_FIELD_NUMBER = 17;
        private AntivirusReaction antivirusReaction_;

        public boolean hasAntivirusReaction() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * Returns AntivirusReaction's default instance when unset. That default has no reaction
         * bit, but the required-field check only looks at it when hasAntivirusReaction is true.
         */
        public AntivirusReaction getAntivirusReaction() {
            return antivirusReaction_ == null ? AntivirusReaction.getDefaultInstance() : antivirusReaction_;
        }

        private void setAntivirusReaction(AntivirusReaction value) {
            if (value == null) {
                throw new NullPointerException();
            }
            antivirusReaction_ = value;
            bitField0_ |= 0x00000100;
        }

        private void setAntivirusReaction(
                AntivirusReaction.Builder builderForValue) {
            antivirusReaction_ = builderForValue.build();
            bitField0_ |= 0x00000100;
        }

        /**
         * Merges into an existing real value or adopts value, then sets bit 0x100.
         */
        private void mergeAntivirusReaction(AntivirusReaction value) {
            if (antivirusReaction_ != null &&
                    antivirusReaction_ != AntivirusReaction.getDefaultInstance()) {
                antivirusReaction_ =
                        AntivirusReaction.newBuilder(antivirusReaction_).mergeFrom(value).buildPartial();
            } else {
                antivirusReaction_ = value;
            }
            bitField0_ |= 0x00000100;
        }

        private void clearAntivirusReaction() {
            antivirusReaction_ = null;
            bitField0_ = (bitField0_ & ~0x00000100);
        }

        /**
         * Field 20, a repeated nested Certificate. Its tag 162 (20 << 3 | 2) takes two bytes, and
         * numbers 18 and 19 are not used by Item.
         */
        public static final int CERTIFICATE_FIELD_NUMBER = 20;
        private Internal.ProtobufList<Certificate> certificate_;

        public java.util.List<Certificate> getCertificateList() {
            return certificate_;
        }

        public java.util.List<? extends CertificateOrBuilder>
        getCertificateOrBuilderList() {
            return certificate_;
        }

        public int getCertificateCount() {
            return certificate_.size();
        }

        public Certificate getCertificate(int index) {
            return certificate_.get(index);
        }

        public CertificateOrBuilder getCertificateOrBuilder(
                int index) {
            return certificate_.get(index);
        }

        /**
         * Same copy-on-first-change rule as for blocked applications.
         */
        private void ensureCertificateIsMutable() {
            if (!certificate_.isModifiable()) {
                certificate_ =
                        GeneratedMessageLite.mutableCopy(certificate_);
            }
        }

        private void setCertificate(
                int index, Certificate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCertificateIsMutable();
            certificate_.set(index, value);
        }

        /**
         * build throws if the certificate lacks fingerprint, action, name or type.
         */
        private void setCertificate(
                int index, Certificate.Builder builderForValue) {
            ensureCertificateIsMutable();
            certificate_.set(index, builderForValue.build());
        }

        private void addCertificate(Certificate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCertificateIsMutable();
            certificate_.add(value);
        }

        private void addCertificate(
                int index, Certificate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCertificateIsMutable();
            certificate_.add(index, value);
        }

        private void addCertificate(
                Certificate.Builder builderForValue) {
            ensureCertificateIsMutable();
            certificate_.add(builderForValue.build());
        }

        private void addCertificate(
                int index, Certificate.Builder builderForValue) {
            ensureCertificateIsMutable();
            certificate_.add(index, builderForValue.build());
        }

        private void addAllCertificate(
                Iterable<? extends Certificate> values) {
            ensureCertificateIsMutable();
            AbstractMessageLite.addAll(
                    values, certificate_);
        }

        /**
         * Replaces the list with the shared empty one.
         */
        private void clearCertificate() {
            certificate_ = emptyProtobufList();
        }

        private void removeCertificate(int index) {
            ensureCertificateIsMutable();
            certificate_.remove(index);
        }

        /**
         * Writes present fields in ascending field number: 1, 2, 10 to 14, every blocked
         * application as field 15, then 16 and 17, and every certificate as field 20, followed by
         * unknown fields. Each nested message is written with a length prefix taken from its own
         * getSerializedSize.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // writeUInt32 treats the int as unsigned, so negative ids encode as five-byte
                // values rather than the ten bytes a signed int32 would take.
                output.writeUInt32(2, itemId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(10, getCommand());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(11, getProfile());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeString(12, getMdmToken());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeMessage(13, getError());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeMessage(14, getApplicationCatalog());
            }
            // Repeated entries are written with one tag each, in list order; an empty list writes
            // nothing.
            for (int i = 0; i < blockedApplication_.size(); i++) {
                output.writeMessage(15, blockedApplication_.get(i));
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeMessage(16, getClientSettings());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeMessage(17, getAntivirusReaction());
            }
            for (int i = 0; i < certificate_.size(); i++) {
                output.writeMessage(20, certificate_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached after the first call, and it must match writeTo. Example: type
         * BLOCKED_APPLICATIONS (18) gives 1+1 = 2 bytes and itemId 300 gives 1 tag byte plus 2
         * varint bytes = 3, so 5 bytes in total before any payload.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, itemId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(10, getCommand());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(11, getProfile());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeStringSize(12, getMdmToken());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeMessageSize(13, getError());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeMessageSize(14, getApplicationCatalog());
            }
            // Each entry costs its tag, its length prefix and its own size; a 9-byte
            // BlockedApplication adds 1+1+9 = 11.
            for (int i = 0; i < blockedApplication_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(15, blockedApplication_.get(i));
            }
            // Fields 16 and above need a two-byte tag, so a 10-byte ClientSettings adds 2+1+10 =
            // 13.
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeMessageSize(16, getClientSettings());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeMessageSize(17, getAntivirusReaction());
            }
            for (int i = 0; i < certificate_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(20, certificate_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one Item; the library rejects it when type is missing or when a present payload
         * or list entry is incomplete.
         */
        public static Item parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Item parseFrom(
                ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Item parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Item parseFrom(byte[] data,
                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Item parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Item parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Item parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Item parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Item parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Item parseFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder starting with every field absent and both lists empty.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Item prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for Item. Every change calls copyOnWrite and then the private instance
         * method, so items already built stay unchanged; list getters return unmodifiable views.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Item, Builder> implements
                ItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasType() {
                return instance.hasType();
            }

            public Type getType() {
                return instance.getType();
            }

            public Builder setType(Type value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            public boolean hasItemId() {
                return instance.hasItemId();
            }

            public int getItemId() {
                return instance.getItemId();
            }

            public Builder setItemId(int value) {
                copyOnWrite();
                instance.setItemId(value);
                return this;
            }

            public Builder clearItemId() {
                copyOnWrite();
                instance.clearItemId();
                return this;
            }

            public boolean hasCommand() {
                return instance.hasCommand();
            }

            public Command getCommand() {
                return instance.getCommand();
            }

            public Builder setCommand(Command value) {
                copyOnWrite();
                instance.setCommand(value);
                return this;
            }

            public Builder setCommand(
                    Command.Builder builderForValue) {
                copyOnWrite();
                instance.setCommand(builderForValue);
                return this;
            }

            /**
             * Delegates to the instance's merge rule: merge into a real existing command, or adopt
             * value.
             */
            public Builder mergeCommand(Command value) {
                copyOnWrite();
                instance.mergeCommand(value);
                return this;
            }

            public Builder clearCommand() {
                copyOnWrite();
                instance.clearCommand();
                return this;
            }

            public boolean hasProfile() {
                return instance.hasProfile();
            }

            public Profile getProfile() {
                return instance.getProfile();
            }

            public Builder setProfile(Profile value) {
                copyOnWrite();
                instance.setProfile(value);
                return this;
            }

            public Builder setProfile(
                    Profile.Builder builderForValue) {
                copyOnWrite();
                instance.setProfile(builderForValue);
                return this;
            }

            public Builder mergeProfile(Profile value) {
                copyOnWrite();
                instance.mergeProfile(value);
                return this;
            }

            public Builder clearProfile() {
                copyOnWrite();
                instance.clearProfile();
                return this;
            }

            public boolean hasMdmToken() {
                return instance.hasMdmToken();
            }

            public String getMdmToken() {
                return instance.getMdmToken();
            }

            public ByteString
            getMdmTokenBytes() {
                return instance.getMdmTokenBytes();
            }

            public Builder setMdmToken(
                    String value) {
                copyOnWrite();
                instance.setMdmToken(value);
                return this;
            }

            public Builder clearMdmToken() {
                copyOnWrite();
                instance.clearMdmToken();
                return this;
            }

            public Builder setMdmTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMdmTokenBytes(value);
                return this;
            }

            public boolean hasError() {
                return instance.hasError();
            }

            public Error getError() {
                return instance.getError();
            }

            public Builder setError(Error value) {
                copyOnWrite();
                instance.setError(value);
                return this;
            }

            public Builder setError(
                    Error.Builder builderForValue) {
                copyOnWrite();
                instance.setError(builderForValue);
                return this;
            }

            public Builder mergeError(Error value) {
                copyOnWrite();
                instance.mergeError(value);
                return this;
            }

            public Builder clearError() {
                copyOnWrite();
                instance.clearError();
                return this;
            }

            public boolean hasApplicationCatalog() {
                return instance.hasApplicationCatalog();
            }

            public ApplicationCatalog getApplicationCatalog() {
                return instance.getApplicationCatalog();
            }

            public Builder setApplicationCatalog(ApplicationCatalog value) {
                copyOnWrite();
                instance.setApplicationCatalog(value);
                return this;
            }

            public Builder setApplicationCatalog(
                    ApplicationCatalog.Builder builderForValue) {
                copyOnWrite();
                instance.setApplicationCatalog(builderForValue);
                return this;
            }

            public Builder mergeApplicationCatalog(ApplicationCatalog value) {
                copyOnWrite();
                instance.mergeApplicationCatalog(value);
                return this;
            }

            public Builder clearApplicationCatalog() {
                copyOnWrite();
                instance.clearApplicationCatalog();
                return this;
            }

            /**
             * Wraps the instance's list in an unmodifiable view; changes go through the add, set
             * and remove methods below.
             */
            public java.util.List<BlockedApplication> getBlockedApplicationList() {
                return java.util.Collections.unmodifiableList(
                        instance.getBlockedApplicationList());
            }

            public int getBlockedApplicationCount() {
                return instance.getBlockedApplicationCount();
            }

            public BlockedApplication getBlockedApplication(int index) {
                return instance.getBlockedApplication(index);
            }

            public Builder setBlockedApplication(
                    int index, BlockedApplication value) {
                copyOnWrite();
                instance.setBlockedApplication(index, value);
                return this;
            }

            public Builder setBlockedApplication(
                    int index, BlockedApplication.Builder builderForValue) {
                copyOnWrite();
                instance.setBlockedApplication(index, builderForValue);
                return this;
            }

            public Builder addBlockedApplication(BlockedApplication value) {
                copyOnWrite();
                instance.addBlockedApplication(value);
                return this;
            }

            public Builder addBlockedApplication(
                    int index, BlockedApplication value) {
                copyOnWrite();
                instance.addBlockedApplication(index, value);
                return this;
            }

            public Builder addBlockedApplication(
                    BlockedApplication.Builder builderForValue) {
                copyOnWrite();
                instance.addBlockedApplication(builderForValue);
                return this;
            }

            public Builder addBlockedApplication(
                    int index, BlockedApplication.Builder builderForValue) {
                copyOnWrite();
                instance.addBlockedApplication(index, builderForValue);
                return this;
            }

            public Builder addAllBlockedApplication(
                    Iterable<? extends BlockedApplication> values) {
                copyOnWrite();
                instance.addAllBlockedApplication(values);
                return this;
            }

            public Builder clearBlockedApplication() {
                copyOnWrite();
                instance.clearBlockedApplication();
                return this;
            }

            public Builder removeBlockedApplication(int index) {
                copyOnWrite();
                instance.removeBlockedApplication(index);
                return this;
            }

            public boolean hasClientSettings() {
                return instance.hasClientSettings();
            }

            public ClientSettings getClientSettings() {
                return instance.getClientSettings();
            }

            public Builder setClientSettings(ClientSettings value) {
                copyOnWrite();
                instance.setClientSettings(value);
                return this;
            }

            public Builder setClientSettings(
                    ClientSettings.Builder builderForValue) {
                copyOnWrite();
                instance.setClientSettings(builderForValue);
                return this;
            }

            public Builder mergeClientSettings(ClientSettings value) {
                copyOnWrite();
                instance.mergeClientSettings(value);
                return this;
            }

            public Builder clearClientSettings() {
                copyOnWrite();
                instance.clearClientSettings();
                return this;
            }

            public boolean hasAntivirusReaction() {
                return instance.hasAntivirusReaction();
            }

            public AntivirusReaction getAntivirusReaction() {
                return instance.getAntivirusReaction();
            }

            public Builder setAntivirusReaction(AntivirusReaction value) {
                copyOnWrite();
                instance.setAntivirusReaction(value);
                return this;
            }

            public Builder setAntivirusReaction(
                    AntivirusReaction.Builder builderForValue) {
                copyOnWrite();
                instance.setAntivirusReaction(builderForValue);
                return this;
            }

            public Builder mergeAntivirusReaction(AntivirusReaction value) {
                copyOnWrite();
                instance.mergeAntivirusReaction(value);
                return this;
            }

            public Builder clearAntivirusReaction() {
                copyOnWrite();
                instance.clearAntivirusReaction();
                return this;
            }

            public java.util.List<Certificate> getCertificateList() {
                return java.util.Collections.unmodifiableList(
                        instance.getCertificateList());
            }

            public int getCertificateCount() {
                return instance.getCertificateCount();
            }

            public Certificate getCertificate(int index) {
                return instance.getCertificate(index);
            }

            public Builder setCertificate(
                    int index, Certificate value) {
                copyOnWrite();
                instance.setCertificate(index, value);
                return this;
            }

            public Builder setCertificate(
                    int index, Certificate.Builder builderForValue) {
                copyOnWrite();
                instance.setCertificate(index, builderForValue);
                return this;
            }

            public Builder addCertificate(Certificate value) {
                copyOnWrite();
                instance.addCertificate(value);
                return this;
            }

            public Builder addCertificate(
                    int index, Certificate value) {
                copyOnWrite();
                instance.addCertificate(index, value);
                return this;
            }

            public Builder addCertificate(
                    Certificate.Builder builderForValue) {
                copyOnWrite();
                instance.addCertificate(builderForValue);
                return this;
            }

            public Builder addCertificate(
                    int index, Certificate.Builder builderForValue) {
                copyOnWrite();
                instance.addCertificate(index, builderForValue);
                return this;
            }

            public Builder addAllCertificate(
                    Iterable<? extends Certificate> values) {
                copyOnWrite();
                instance.addAllCertificate(values);
                return this;
            }

            public Builder clearCertificate() {
                copyOnWrite();
                instance.clearCertificate();
                return this;
            }

            public Builder removeCertificate(int index) {
                copyOnWrite();
                instance.removeCertificate(index);
                return this;
            }
        }

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Item();
                }
                // An Item is initialized when type is present, each present singular payload is
                // initialized and every list entry is. Absent payloads are skipped, since their
                // getters would return default instances that may lack required fields.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    boolean shouldMemoize = (Boolean) arg0;
                    if (!hasType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // The nested check runs only when the bit is set.
                    if (hasCommand() && !getCommand().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (hasProfile() && !getProfile().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (hasError() && !getError().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (hasApplicationCatalog() && !getApplicationCatalog().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // One incomplete blocked application makes the whole item incomplete, and the
                    // loop stops at the first one.
                    for (int i = 0; i < getBlockedApplicationCount(); i++) {
                        if (!getBlockedApplication(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (hasClientSettings() && !getClientSettings().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (hasAntivirusReaction() && !getAntivirusReaction().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Same rule for certificates: each needs fingerprint, action, name and type.
                    for (int i = 0; i < getCertificateCount(); i++) {
                        if (!getCertificate(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Freezes both lists so a built Item's getters hand out lists that cannot be
                // changed. Later builder changes go through ensure...IsMutable, which copies them.
                case MAKE_IMMUTABLE: {
                    blockedApplication_.makeImmutable();
                    certificate_.makeImmutable();
                    return null;
                }
                // Returns a builder around a fresh mutable Item.
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Item other = (Item) arg1;
                    // Scalar and string fields go through visitInt and visitString with both
                    // presence flags.
                    type_ = visitor.visitInt(
                            hasType(), type_,
                            other.hasType(), other.type_);
                    itemId_ = visitor.visitInt(
                            hasItemId(), itemId_,
                            other.hasItemId(), other.itemId_);
                    // Nested messages go through visitMessage without presence flags; the visitor
                    // works from the two references, which are null when unset.
                    command_ = visitor.visitMessage(command_, other.command_);
                    profile_ = visitor.visitMessage(profile_, other.profile_);
                    mdmToken_ = visitor.visitString(
                            hasMdmToken(), mdmToken_,
                            other.hasMdmToken(), other.mdmToken_);
                    error_ = visitor.visitMessage(error_, other.error_);
                    applicationCatalog_ = visitor.visitMessage(applicationCatalog_, other.applicationCatalog_);
                    // When merging, the visitor combines the two lists, with other's entries
                    // placed after this item's own.
                    blockedApplication_ = visitor.visitList(blockedApplication_, other.blockedApplication_);
                    clientSettings_ = visitor.visitMessage(clientSettings_, other.clientSettings_);
                    antivirusReaction_ = visitor.visitMessage(antivirusReaction_, other.antivirusReaction_);
                    certificate_ = visitor.visitList(certificate_, other.certificate_);
                    // Only the merge visitor adds other's presence bits; the lists need none.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Parses Item fields by tag. Strings and scalars take the last value seen, nested
                // singular messages met twice are merged, repeated entries are appended, and
                // unknown tags go to unknownFields.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 as a varint. Numbers Type does not know, such
                                // as 8, go to the unknown fields and leave type unset unless a
                                // known value came earlier.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    Type value = Type.forNumber(rawValue);
                                    if (value == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 16 is field 2. readUInt32 returns the raw 32 bits as an int,
                                // so 4294967295 on the wire reads as -1.
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    itemId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 82 is field 10, length-delimited. If a command was already
                                // read or set, the new one is merged into it through a builder, so
                                // two partial commands in one stream combine; otherwise the parsed
                                // message is stored as is.
                                case 82: {
                                    Command.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                        subBuilder = command_.toBuilder();
                                    }
                                    // readMessage reads the length prefix, limits the stream to
                                    // that many bytes and parses a Command inside the limit.
                                    command_ = input.readMessage(Command.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(command_);
                                        command_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000004;
                                    break;
                                }
                                // Tag 90 is field 11; same merge-on-repeat rule as command.
                                case 90: {
                                    Profile.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                        subBuilder = profile_.toBuilder();
                                    }
                                    profile_ = input.readMessage(Profile.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(profile_);
                                        profile_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000008;
                                    break;
                                }
                                // Tag 98 is field 12; a later token replaces an earlier one.
                                case 98: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000010;
                                    mdmToken_ = s;
                                    break;
                                }
                                // Tag 106 is field 13; an Error met twice is merged.
                                case 106: {
                                    Error.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                                        subBuilder = error_.toBuilder();
                                    }
                                    error_ = input.readMessage(Error.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(error_);
                                        error_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000020;
                                    break;
                                }
                                // Tag 114 is field 14; same merge-on-repeat rule.
                                case 114: {
                                    ApplicationCatalog.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                                        subBuilder = applicationCatalog_.toBuilder();
                                    }
                                    applicationCatalog_ = input.readMessage(ApplicationCatalog.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(applicationCatalog_);
                                        applicationCatalog_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000040;
                                    break;
                                }
                                // Tag 122 is field 15. Each occurrence adds one entry, and the
                                // list is copied first if it is still the shared empty list or
                                // frozen.
                                case 122: {
                                    if (!blockedApplication_.isModifiable()) {
                                        blockedApplication_ =
                                                GeneratedMessageLite.mutableCopy(blockedApplication_);
                                    }
                                    blockedApplication_.add(
                                            input.readMessage(BlockedApplication.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 130 is field 16, two bytes on the wire but returned here as
                                // one int by readTag.
                                case 130: {
                                    ClientSettings.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                                        subBuilder = clientSettings_.toBuilder();
                                    }
                                    clientSettings_ = input.readMessage(ClientSettings.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(clientSettings_);
                                        clientSettings_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000080;
                                    break;
                                }
                                // Tag 138 is field 17; merge-on-repeat.
                                case 138: {
                                    AntivirusReaction.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000100) == 0x00000100)) {
                                        subBuilder = antivirusReaction_.toBuilder();
                                    }
                                    antivirusReaction_ = input.readMessage(AntivirusReaction.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(antivirusReaction_);
                                        antivirusReaction_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000100;
                                    break;
                                }
                                // Tag 162 is field 20; each occurrence appends a Certificate.
                                case 162: {
                                    if (!certificate_.isModifiable()) {
                                        certificate_ =
                                                GeneratedMessageLite.mutableCopy(certificate_);
                                    }
                                    certificate_.add(
                                            input.readMessage(Certificate.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached by fall-through once the parse loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Creates the Item parser once, under the class lock, on first request.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Item.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen empty Item created at class load; the MAKE_IMMUTABLE case freezes its lists too.
         */
        private static final Item DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Item();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Item getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Item> PARSER;

        public static Parser<Item> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Presence bits for Response: 0x01 serverVersion, 0x02 queryType. The item list has no bit.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * Field 1, repeated Item (tag 10).
     */
    public static final int ITEM_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Item> item_;

    /**
     * Returns the internal list, which is frozen on a built Response.
     */
    public java.util.List<Item> getItemList() {
        return item_;
    }

    public java.util.List<? extends ItemOrBuilder>
    getItemOrBuilderList() {
        return item_;
    }

    /**
     * 0 means the response carries no items.
     */
    public int getItemCount() {
        return item_.size();
    }

    public Item getItem(int index) {
        return item_.get(index);
    }

    public ItemOrBuilder getItemOrBuilder(
            int index) {
        return item_.get(index);
    }

    /**
     * Copies the item list before its first change when it is the shared empty list or frozen.
     */
    private void ensureItemIsMutable() {
        if (!item_.isModifiable()) {
            item_ =
                    GeneratedMessageLite.mutableCopy(item_);
        }
    }

    /**
     * Replaces the item at index; null is rejected before any change.
     */
    private void setItem(
            int index, Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemIsMutable();
        item_.set(index, value);
    }

    /**
     * build throws if the item lacks a type or holds an incomplete payload.
     */
    private void setItem(
            int index, Item.Builder builderForValue) {
        ensureItemIsMutable();
        item_.set(index, builderForValue.build());
    }

    private void addItem(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemIsMutable();
        item_.add(value);
    }

    /**
     * Inserts at index, shifting later items; index may equal the size.
     */
    private void addItem(
            int index, Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemIsMutable();
        item_.add(index, value);
    }

    private void addItem(
            Item.Builder builderForValue) {
        ensureItemIsMutable();
        item_.add(builderForValue.build());
    }

    private void addItem(
            int index, Item.Builder builderForValue) {
        ensureItemIsMutable();
        item_.add(index, builderForValue.build());
    }

    /**
     * Appends every element of values in iteration order.
     */
    private void addAllItem(
            Iterable<? extends Item> values) {
        ensureItemIsMutable();
        AbstractMessageLite.addAll(
                values, item_);
    }

    /**
     * Swaps in the shared empty list rather than clearing in place.
     */
    private void clearItem() {
        item_ = emptyProtobufList();
    }

    private void removeItem(int index) {
        ensureItemIsMutable();
        item_.remove(index);
    }

    /**
     * Field 2, a string (tag 18), optional.
     */
    public static final int SERVERVERSION_FIELD_NUMBER = 2;
    private String serverVersion_;

    public boolean hasServerVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns the stored string, or the default instance's value when unset.
     */
    public String getServerVersion() {
        return serverVersion_;
    }

    public ByteString
    getServerVersionBytes() {
        return ByteString.copyFromUtf8(serverVersion_);
    }

    private void setServerVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        serverVersion_ = value;
    }

    /**
     * Clears bit 0x01 and restores the default value.
     */
    private void clearServerVersion() {
        bitField0_ = (bitField0_ & ~0x00000001);
        serverVersion_ = getDefaultInstance().getServerVersion();
    }

    private void setServerVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        serverVersion_ = value.toStringUtf8();
    }

    /**
     * Field 3, a varint (tag 24) holding a Query.Type number; required.
     */
    public static final int QUERYTYPE_FIELD_NUMBER = 3;
    private int queryType_;

    public boolean hasQueryType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Converts through Query.Type.forNumber and returns Query.Type.UNKNOWN when that gives null.
     */
    public Query.Type getQueryType() {
        Query.Type result = Query.Type.forNumber(queryType_);
        return result == null ? Query.Type.UNKNOWN : result;
    }

    /**
     * Stores the constant's number and sets bit 0x02.
     */
    private void setQueryType(Query.Type value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        queryType_ = value.getNumber();
    }

    /**
     * Resets the number to 0 and clears bit 0x02, so the response fails the required-field check.
     */
    private void clearQueryType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        queryType_ = 0;
    }

    /**
     * Writes every item as field 1 in list order, then serverVersion and queryType when present,
     * then unknown fields.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < item_.size(); i++) {
            output.writeMessage(1, item_.get(i));
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeString(2, getServerVersion());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeEnum(3, queryType_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Cached after the first call. Example: one item of 5 bytes adds 1+1+5 = 7, and a queryType
     * number below 128 adds 2, giving 9 plus any serverVersion and unknown fields.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < item_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, item_.get(i));
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeStringSize(2, getServerVersion());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeEnumSize(3, queryType_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Main entry for reading a response: parses the bytes and, through the library, rejects a
     * result with no queryType or with an incomplete item.
     */
    public static Response parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Response parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Response parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Response parseFrom(byte[] data,
                                     ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Response parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Response parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads one length-prefixed Response; returns null when the stream is already at its end.
     */
    public static Response parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Response parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Response parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Response parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting with no items and no optional fields.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Response prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for Response; each change calls copyOnWrite and delegates to a private setter.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Response, Builder> implements
            ResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Read-only view of the instance's items.
         */
        public java.util.List<Item> getItemList() {
            return java.util.Collections.unmodifiableList(
                    instance.getItemList());
        }

        public int getItemCount() {
            return instance.getItemCount();
        }

        public Item getItem(int index) {
            return instance.getItem(index);
        }

        public Builder setItem(
                int index, Item value) {
            copyOnWrite();
            instance.setItem(index, value);
            return this;
        }

        public Builder setItem(
                int index, Item.Builder builderForValue) {
            copyOnWrite();
            instance.setItem(index, builderForValue);
            return this;
        }

        public Builder addItem(Item value) {
            copyOnWrite();
            instance.addItem(value);
            return this;
        }

        public Builder addItem(
                int index, Item value) {
            copyOnWrite();
            instance.addItem(index, value);
            return this;
        }

        public Builder addItem(
                Item.Builder builderForValue) {
            copyOnWrite();
            instance.addItem(builderForValue);
            return this;
        }

        public Builder addItem(
                int index, Item.Builder builderForValue) {
            copyOnWrite();
            instance.addItem(index, builderForValue);
            return this;
        }

        public Builder addAllItem(
                Iterable<? extends Item> values) {
            copyOnWrite();
            instance.addAllItem(values);
            return this;
        }

        public Builder clearItem() {
            copyOnWrite();
            instance.clearItem();
            return this;
        }

        public Builder removeItem(int index) {
            copyOnWrite();
            instance.removeItem(index);
            return this;
        }

        public boolean hasServerVersion() {
            return instance.hasServerVersion();
        }

        public String getServerVersion() {
            return instance.getServerVersion();
        }

        public ByteString
        getServerVersionBytes() {
            return instance.getServerVersionBytes();
        }

        public Builder setServerVersion(
                String value) {
            copyOnWrite();
            instance.setServerVersion(value);
            return this;
        }

        public Builder clearServerVersion() {
            copyOnWrite();
            instance.clearServerVersion();
            return this;
        }

        public Builder setServerVersionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setServerVersionBytes(value);
            return this;
        }

        public boolean hasQueryType() {
            return instance.hasQueryType();
        }

        public Query.Type getQueryType() {
            return instance.getQueryType();
        }

        /**
         * Takes a constant, so only known query types can be set.
         */
        public Builder setQueryType(Query.Type value) {
            copyOnWrite();
            instance.setQueryType(value);
            return this;
        }

        public Builder clearQueryType() {
            copyOnWrite();
            instance.clearQueryType();
            return this;
        }
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Response();
            }
            // A Response is initialized when queryType is present and every item passes its own
            // check; serverVersion is optional.
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }

                boolean shouldMemoize = (Boolean) arg0;
                if (!hasQueryType()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                // Each item's check walks its payloads and lists, so a single incomplete
                // certificate deep inside fails the whole response.
                for (int i = 0; i < getItemCount(); i++) {
                    if (!getItem(i).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            // Freezes the item list, so the getItemList of a built Response cannot be changed.
            case MAKE_IMMUTABLE: {
                item_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merges or compares items as lists, serverVersion as a string and queryType as an
            // int; the merge visitor appends other's items after these.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Response other = (Response) arg1;
                item_ = visitor.visitList(item_, other.item_);
                serverVersion_ = visitor.visitString(
                        hasServerVersion(), serverVersion_,
                        other.hasServerVersion(), other.serverVersion_);
                queryType_ = visitor.visitInt(
                        hasQueryType(), queryType_,
                        other.hasQueryType(), other.queryType_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Parses Response fields by tag until the end of input; unknown tags go to
            // unknownFields.
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1. Each occurrence appends one Item, parsed within
                            // its length prefix.
                            case 10: {
                                if (!item_.isModifiable()) {
                                    item_ =
                                            GeneratedMessageLite.mutableCopy(item_);
                                }
                                item_.add(
                                        input.readMessage(Item.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 18 is field 2; a later serverVersion replaces an earlier one.
                            case 18: {
                                String s = input.readString();
                                bitField0_ |= 0x00000001;
                                serverVersion_ = s;
                                break;
                            }
                            // Tag 24 is field 3 as a varint. A number Query.Type does not know
                            // stays in the unknown fields, and queryType stays unset unless a
                            // known value came earlier, so the response fails the required-field
                            // check.
                            case 24: {
                                int rawValue = input.readEnum();
                                Query.Type value = Query.Type.forNumber(rawValue);
                                if (value == null) {
                                    super.mergeVarintField(3, rawValue);
                                } else {
                                    bitField0_ |= 0x00000002;
                                    queryType_ = rawValue;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // Reached by fall-through once the parse loop ends; the parsed data stays in this
            // instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the Response parser once under the class lock. PARSER is volatile, so other
            // threads see it fully built.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (Response.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Frozen empty Response created at class load; it seeds builders and the parser and supplies
     * the default serverVersion.
     */
    private static final Response DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Response();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Response> PARSER;

    /**
     * Reaches GET_PARSER through getParserForType, so every caller gets the same parser.
     */
    public static Parser<Response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
