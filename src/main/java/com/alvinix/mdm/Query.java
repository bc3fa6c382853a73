/*
 * Defines one wire message: a required Query.Type and token plus seventeen optional fields,
 * sixteen of them sub-messages and one a deprecated enum, together with three nested enums and a
 * nested ScanStartMessage built the same way. Each field owns one bit of bitField0_. The setters,
 * writeTo, getSerializedSize, the initialization check and the stream parser in dynamicMethod all
 * read or write those bits. Public changes go only through a Builder, which calls copyOnWrite
 * before each private setter. Static parseFrom methods hand bytes to GeneratedMessageLite, which
 * calls back into dynamicMethod, and DEFAULT_INSTANCE is the empty prototype for both parsing and
 * building.
 */
package com.alvinix.mdm;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Extends the library's lite base class, which supplies toBuilder, makeImmutable,
 * parseUnknownField, memoizedSerializedSize and unknownFields; none of these are declared here,
 * but this class uses all of them. The type parameters tie every parse and build call back to
 * Query and Query.Builder.
 */
public final class Query extends
        GeneratedMessageLite<Query, Query.Builder> implements
        QueryOrBuilder {
    /**
     * Sets the defaults the getters fall back on. token_ gets a non-null String, and clearToken
     * copies that same value back from the default instance. Every sub-message reference starts
     * null, which each getter turns into that type's default instance. type_ is not assigned and
     * keeps the int default 0, which getType maps to UNKNOWN.
     */
    private Query() {
        token_ = "";
        addDevice_ = null;
        confirmationDelivered_ = null;
        deviceInfo_ = null;
        virusList_ = null;
        application_ = null;
        removeDevice_ = null;
        actualDeviceData_ = null;
        stateLockDevice_ = null;
        // The deprecated field starts at 1 because ScanStartStatus has no constant for 0, so
        // getScanStartStatus reads SCAN_STARTED_SUCCESS while hasScanStartStatus is still false.
        scanStartStatus_ = 1;
        confirmGcmProjectNumber_ = null;
        sneakPeak_ = null;
        systemMessage_ = null;
        supportMessage_ = null;
        virusFileRemoved_ = null;
        certificate_ = null;
        scanStartMessage_ = null;
        virusFileIgnored_ = null;
    }

    /**
     * Protobuf enum {@code Query.Type}
     */
    public enum Type
            implements Internal.EnumLite {
        /**
         * UNKNOWN = 0;
         */
        UNKNOWN(0),
        /**
         * ADD_DEVICE = 1;
         */
        ADD_DEVICE(1),
        /**
         * REQUEST = 2;
         */
        REQUEST(2),
        /**
         * GET_PROFILE = 3;
         */
        GET_PROFILE(3),
        /**
         * DEVICE_INFO = 4;
         */
        DEVICE_INFO(4),
        /**
         * DELIVERING_CONFIRMATION = 5;
         */
        DELIVERING_CONFIRMATION(5),
        /**
         * IM_OK = 6;
         */
        IM_OK(6),
        /**
         * ANTIVIRUS = 7;
         */
        ANTIVIRUS(7),
        /**
         * APPLICATION = 8;
         */
        APPLICATION(8),
        /**
         * REMOVE_DEVICE = 9;
         */
        REMOVE_DEVICE(9),
        /**
         * STATE_LOCK_DEVICE = 10;
         */
        STATE_LOCK_DEVICE(10),
        /**
         * CONFIRM_GCM_PROJECT_NUMBER = 11;
         */
        CONFIRM_GCM_PROJECT_NUMBER(11),
        /**
         * GET_APPLICATION_CATALOG = 12;
         */
        GET_APPLICATION_CATALOG(12),
        /**
         * SNEAK_PEAK = 13;
         */
        SNEAK_PEAK(13),
        /**
         * SYSTEM_MESSAGE = 14;
         */
        SYSTEM_MESSAGE(14),
        /**
         * SUPPORT_MESSAGE = 15;
         */
        SUPPORT_MESSAGE(15),
        /**
         * CLIENT_SETTINGS = 16;
         */
        CLIENT_SETTINGS(16),
        /**
         * INIT_APP = 17;
         */
        INIT_APP(17),
        /**
         * GET_BLOCKED_APPLICATIONS = 18;
         */
        GET_BLOCKED_APPLICATIONS(18),
        /**
         * GET_ANTIVIRUS_REACTION = 19;
         */
        GET_ANTIVIRUS_REACTION(19),
        /**
         * CERTIFICATE = 20;
         */
        CERTIFICATE(20),
        /**
         * Each constant's argument is its wire number. forNumber has to list every one, because
         * the parser treats a number it cannot map as an unknown field rather than as a type.
         */
        ;

        /**
         * UNKNOWN = 0;
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * ADD_DEVICE = 1;
         */
        public static final int ADD_DEVICE_VALUE = 1;
        /**
         * REQUEST = 2;
         */
        public static final int REQUEST_VALUE = 2;
        /**
         * GET_PROFILE = 3;
         */
        public static final int GET_PROFILE_VALUE = 3;
        /**
         * DEVICE_INFO = 4;
         */
        public static final int DEVICE_INFO_VALUE = 4;
        /**
         * DELIVERING_CONFIRMATION = 5;
         */
        public static final int DELIVERING_CONFIRMATION_VALUE = 5;
        /**
         * IM_OK = 6;
         */
        public static final int IM_OK_VALUE = 6;
        /**
         * ANTIVIRUS = 7;
         */
        public static final int ANTIVIRUS_VALUE = 7;
        /**
         * APPLICATION = 8;
         */
        public static final int APPLICATION_VALUE = 8;
        /**
         * REMOVE_DEVICE = 9;
         */
        public static final int REMOVE_DEVICE_VALUE = 9;
        /**
         * STATE_LOCK_DEVICE = 10;
         */
        public static final int STATE_LOCK_DEVICE_VALUE = 10;
        /**
         * CONFIRM_GCM_PROJECT_NUMBER = 11;
         */
        public static final int CONFIRM_GCM_PROJECT_NUMBER_VALUE = 11;
        /**
         * GET_APPLICATION_CATALOG = 12;
         */
        public static final int GET_APPLICATION_CATALOG_VALUE = 12;
        /**
         * SNEAK_PEAK = 13;
         */
        public static final int SNEAK_PEAK_VALUE = 13;
        /**
         * SYSTEM_MESSAGE = 14;
         */
        public static final int SYSTEM_MESSAGE_VALUE = 14;
        /**
         * SUPPORT_MESSAGE = 15;
         */
        public static final int SUPPORT_MESSAGE_VALUE = 15;
        /**
         * CLIENT_SETTINGS = 16;
         */
        public static final int CLIENT_SETTINGS_VALUE = 16;
        /**
         * INIT_APP = 17;
         */
        public static final int INIT_APP_VALUE = 17;
        /**
         * GET_BLOCKED_APPLICATIONS = 18;
         */
        public static final int GET_BLOCKED_APPLICATIONS_VALUE = 18;
        /**
         * GET_ANTIVIRUS_REACTION = 19;
         */
        public static final int GET_ANTIVIRUS_REACTION_VALUE = 19;
        /**
         * CERTIFICATE = 20;
         */
        public static final int CERTIFICATE_VALUE = 20;
        /**
         * Adapts forNumber to the library's EnumLiteMap interface, so library code that holds only
         * the interface can turn a wire number back into a Type; unmapped numbers give null here
         * too.
         */
        private static final Internal.EnumLiteMap<Type>
                internalValueMap = new Internal.EnumLiteMap<Type>() {
            @Override
            public Type findValueByNumber(int number) {
                return Type.forNumber(number);
            }
        };
        /**
         * Wire number passed to the constructor and returned unchanged by getNumber; setType
         * stores this int, not the constant, in type_.
         */
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Type valueOf(int value) {
            // Deprecated alias that delegates to forNumber, so it also returns null for unmapped
            // numbers.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant, with one case for each number from 0 to 20. Any
         * other number, for example 21 or -1, reaches default and yields null. getType turns that
         * null into UNKNOWN, and the stream parser uses it to send the value to unknown fields.
         */
        public static Type forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return ADD_DEVICE;
                case 2:
                    return REQUEST;
                case 3:
                    return GET_PROFILE;
                case 4:
                    return DEVICE_INFO;
                case 5:
                    return DELIVERING_CONFIRMATION;
                case 6:
                    return IM_OK;
                case 7:
                    return ANTIVIRUS;
                case 8:
                    return APPLICATION;
                case 9:
                    return REMOVE_DEVICE;
                case 10:
                    return STATE_LOCK_DEVICE;
                case 11:
                    return CONFIRM_GCM_PROJECT_NUMBER;
                case 12:
                    return GET_APPLICATION_CATALOG;
                case 13:
                    return SNEAK_PEAK;
                case 14:
                    return SYSTEM_MESSAGE;
                case 15:
                    return SUPPORT_MESSAGE;
                case 16:
                    return CLIENT_SETTINGS;
                case 17:
                    return INIT_APP;
                case 18:
                    return GET_BLOCKED_APPLICATIONS;
                case 19:
                    return GET_ANTIVIRUS_REACTION;
                case 20:
                    return CERTIFICATE;
                default:
                    return null;
            }
        }

        /**
         * Returns the single adapter held in internalValueMap instead of creating one per call.
         */
        public static Internal.EnumLiteMap<Type>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Returns the number written on the wire. writeTo writes type_ directly because it already
         * holds that number, and setType calls this method to fill type_.
         */
        @Override
        public final int getNumber() {
            return value;
        }
    }

    /**
     * Protobuf enum {@code ScanStartStatus}
     */
    public enum ScanStartStatus
            implements Internal.EnumLite {
        /**
         * SCAN_STARTED_SUCCESS = 1;
         */
        SCAN_STARTED_SUCCESS(1),
        /**
         * SCAN_STARTED_FAILED = 2;
         */
        SCAN_STARTED_FAILED(2),
        /**
         * SCAN_STARTED_CANCELLED = 3;
         */
        SCAN_STARTED_CANCELLED(3),
        /**
         * Numbering starts at 1 and has no constant for 0. Constructors and clear methods
         * therefore set fields of this type to 1, not 0, so the stored number always maps to a
         * constant.
         */
        ;

        /**
         * SCAN_STARTED_SUCCESS = 1;
         */
        public static final int SCAN_STARTED_SUCCESS_VALUE = 1;
        /**
         * SCAN_STARTED_FAILED = 2;
         */
        public static final int SCAN_STARTED_FAILED_VALUE = 2;
        /**
         * SCAN_STARTED_CANCELLED = 3;
         */
        public static final int SCAN_STARTED_CANCELLED_VALUE = 3;
        /**
         * Library-facing lookup for ScanStartStatus numbers; it delegates to forNumber, so 0 or 4
         * gives null.
         */
        private static final Internal.EnumLiteMap<ScanStartStatus>
                internalValueMap = new Internal.EnumLiteMap<ScanStartStatus>() {
            @Override
            public ScanStartStatus findValueByNumber(int number) {
                return ScanStartStatus.forNumber(number);
            }
        };
        /**
         * Wire number of this status, returned by getNumber and stored by the setters of both
         * messages.
         */
        private final int value;

        private ScanStartStatus(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ScanStartStatus valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 1, 2 and 3 map to constants; anything else, including 0, returns null. The getters
         * replace that null with SCAN_STARTED_SUCCESS, and the parsers route the raw value to
         * unknown fields.
         */
        public static ScanStartStatus forNumber(int value) {
            switch (value) {
                case 1:
                    return SCAN_STARTED_SUCCESS;
                case 2:
                    return SCAN_STARTED_FAILED;
                case 3:
                    return SCAN_STARTED_CANCELLED;
                default:
                    return null;
            }
        }

        /**
         * Exposes the adapter created once in internalValueMap.
         */
        public static Internal.EnumLiteMap<ScanStartStatus>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Both Query and ScanStartMessage call this from their setters and store the result as an
         * int.
         */
        @Override
        public final int getNumber() {
            return value;
        }
    }

    /**
     * Protobuf enum {@code ScanStartReason}
     */
    public enum ScanStartReason
            implements Internal.EnumLite {
        /**
         * REASON_DIRECT = 1;
         */
        REASON_DIRECT(1),
        /**
         * REASON_SCHEDULED = 2;
         */
        REASON_SCHEDULED(2),
        /**
         * REASON_UNKNOWN = 3;
         */
        REASON_UNKNOWN(3),
        /**
         * ScanStartReason also starts at 1, so ScanStartMessage initializes and clears
         * scanStartReason_ to 1, which reads back as REASON_DIRECT while the field is absent.
         */
        ;

        /**
         * REASON_DIRECT = 1;
         */
        public static final int REASON_DIRECT_VALUE = 1;
        /**
         * REASON_SCHEDULED = 2;
         */
        public static final int REASON_SCHEDULED_VALUE = 2;
        /**
         * REASON_UNKNOWN = 3;
         */
        public static final int REASON_UNKNOWN_VALUE = 3;
        /**
         * Library-facing lookup for reason numbers, delegating to forNumber with the same null
         * result for unmapped values.
         */
        private static final Internal.EnumLiteMap<ScanStartReason>
                internalValueMap = new Internal.EnumLiteMap<ScanStartReason>() {
            @Override
            public ScanStartReason findValueByNumber(int number) {
                return ScanStartReason.forNumber(number);
            }
        };
        /**
         * Wire number of this reason, as returned by getNumber.
         */
        private final int value;

        private ScanStartReason(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ScanStartReason valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns REASON_DIRECT, REASON_SCHEDULED or REASON_UNKNOWN for 1, 2 or 3, and null
         * otherwise. REASON_UNKNOWN is a real value numbered 3, distinct from the null returned
         * for an unmapped number.
         */
        public static ScanStartReason forNumber(int value) {
            switch (value) {
                case 1:
                    return REASON_DIRECT;
                case 2:
                    return REASON_SCHEDULED;
                case 3:
                    return REASON_UNKNOWN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ScanStartReason>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Supplies the number setScanStartReason stores in scanStartReason_.
         */
        @Override
        public final int getNumber() {
            return value;
        }
    }

    /**
     * Protobuf type {@code ScanStartMessage}
     */
    public interface ScanStartMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        boolean hasScanStartStatus();

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        Query.ScanStartStatus getScanStartStatus();

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        boolean hasScanStartReason();

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        Query.ScanStartReason getScanStartReason();

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        boolean hasScanType();

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        AntivirusScanType getScanType();
    }

    /**
     * Protobuf type {@code ScanStartMessage}
     */
    public static final class ScanStartMessage extends
            GeneratedMessageLite<ScanStartMessage, ScanStartMessage.Builder> implements
            ScanStartMessageOrBuilder {
        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        public static final int SCANSTARTSTATUS_FIELD_NUMBER = 1;
        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        public static final int SCANSTARTREASON_FIELD_NUMBER = 2;
        /**
         * optional .AntivirusScanType scanType = 3;
         */
        public static final int SCANTYPE_FIELD_NUMBER = 3;
        /**
         * Shared empty ScanStartMessage, assigned and frozen in the static block at the end of
         * this class; the parse methods, newBuilder and the parser all start from it.
         */
        private static final ScanStartMessage DEFAULT_INSTANCE;
        /**
         * Created lazily in the GET_PARSER branch; volatile so the double-checked lock there
         * publishes a fully built parser to other threads.
         */
        private static volatile com.google.protobuf.Parser<ScanStartMessage> PARSER;

        /**
         * Presence bits: 0x1 for scanStartStatus, 0x2 for scanStartReason, 0x4 for scanType. A
         * field counts as set only when its bit is on, whatever its stored int holds.
         */
        private int bitField0_;
        /**
         * Cached result of the initialization check: -1 not yet checked, 0 missing a required
         * field, 1 complete. Only the IS_INITIALIZED branch reads or writes it.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds the enum's wire number rather than the constant, so writeTo and getSerializedSize
         * can pass it straight to the stream.
         */
        private int scanStartStatus_;
        private int scanStartReason_;
        private int scanType_;

        /**
         * All three ints start at 1. For the two enums defined in this file that is their lowest
         * number, so a fresh message reads SCAN_STARTED_SUCCESS and REASON_DIRECT while both has
         * methods return false.
         */
        private ScanStartMessage() {
            scanStartStatus_ = 1;
            scanStartReason_ = 1;
            scanType_ = 1;
        }

        /**
         * Parses a whole ScanStartMessage from a ByteString, with DEFAULT_INSTANCE as prototype.
         * The library throws InvalidProtocolBufferException when the bytes are malformed or when
         * scanStartStatus or scanStartReason is absent.
         */
        public static ScanStartMessage parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the ByteString overload but passes the extension registry through to the library
         * parser.
         */
        public static ScanStartMessage parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses from a byte array; the whole array must hold exactly one encoded message.
         */
        public static ScanStartMessage parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanStartMessage parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream and treats everything as one message, so a stream
         * carrying several messages needs parseDelimitedFrom instead.
         */
        public static ScanStartMessage parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanStartMessage parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream; the library returns null when the stream is already at its end.
         */
        public static ScanStartMessage parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanStartMessage parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from an already wrapped CodedInputStream, letting a caller read a
         * ScanStartMessage in the middle of its own decoding.
         */
        public static ScanStartMessage parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanStartMessage parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the empty default instance; toBuilder reaches the NEW_BUILDER
         * branch of dynamicMethod.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype's set fields over the empty default in a fresh builder, so the
         * prototype itself is not changed.
         */
        public static Builder newBuilder(ScanStartMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Returns the frozen empty message that getScanStartMessage on Query falls back to when
         * field 22 is absent.
         */
        public static ScanStartMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser created on first use in GET_PARSER and shared by every later caller.
         */
        public static com.google.protobuf.Parser<ScanStartMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        @Override
        public boolean hasScanStartStatus() {
            // Tests bit 0x1. It becomes true after setScanStartStatus, after a merge from a
            // message that had it, or after the parser reads tag 8 with a mapped value.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        @Override
        public Query.ScanStartStatus getScanStartStatus() {
            // Converts the stored number back to a constant and falls back to SCAN_STARTED_SUCCESS
            // instead of null, so only hasScanStartStatus can tell an absent field from a real
            // success value.
            Query.ScanStartStatus result = Query.ScanStartStatus.forNumber(scanStartStatus_);
            return result == null ? Query.ScanStartStatus.SCAN_STARTED_SUCCESS : result;
        }

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        private void setScanStartStatus(Query.ScanStartStatus value) {
            // Rejects null before touching any state, so a failed call leaves both the bit and the
            // value unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            // Records presence first, then stores the wire number; for example,
            // SCAN_STARTED_FAILED turns on bit 0x1 and stores 2.
            bitField0_ |= 0x00000001;
            scanStartStatus_ = value.getNumber();

        }

        /**
         * required .ScanStartStatus scanStartStatus = 1;
         */
        private void clearScanStartStatus() {
            // Masks with ~0x1 so only this field's bit is cleared, then restores the constructor's
            // value 1.
            bitField0_ = (bitField0_ & ~0x00000001);
            scanStartStatus_ = 1;
        }

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        @Override
        public boolean hasScanStartReason() {
            // Tests bit 0x2, the presence bit of the second required field.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        @Override
        public Query.ScanStartReason getScanStartReason() {
            // Falls back to REASON_DIRECT for an unmapped number, the same constant a fresh
            // message reports.
            Query.ScanStartReason result = Query.ScanStartReason.forNumber(scanStartReason_);
            return result == null ? Query.ScanStartReason.REASON_DIRECT : result;
        }

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        private void setScanStartReason(Query.ScanStartReason value) {
            // Rejects null, so the reason can be unset only through clearScanStartReason.
            if (value == null) {
                throw new NullPointerException();
            }
            // For example, REASON_SCHEDULED turns on bit 0x2 and stores 2.
            bitField0_ |= 0x00000002;
            scanStartReason_ = value.getNumber();

        }

        /**
         * required .ScanStartReason scanStartReason = 2;
         */
        private void clearScanStartReason() {
            // Clears only bit 0x2 and resets the value to 1, so getScanStartReason reads
            // REASON_DIRECT again.
            bitField0_ = (bitField0_ & ~0x00000002);
            scanStartReason_ = 1;
        }

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        @Override
        public boolean hasScanType() {
            // Tests bit 0x4. scanType is optional, so the IS_INITIALIZED branch ignores this bit.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        @Override
        public AntivirusScanType getScanType() {
            // Looks the stored number up in AntivirusScanType and returns UPDATE_DB when nothing
            // matches.
            AntivirusScanType result = AntivirusScanType.forNumber(scanType_);
            return result == null ? AntivirusScanType.UPDATE_DB : result;
        }

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        private void setScanType(AntivirusScanType value) {
            // Null is refused here too; the Builder's setScanType passes the NullPointerException
            // on to its caller.
            if (value == null) {
                throw new NullPointerException();
            }
            // Marks bit 0x4 and stores the constant's wire number.
            bitField0_ |= 0x00000004;
            scanType_ = value.getNumber();

        }

        /**
         * optional .AntivirusScanType scanType = 3;
         */
        private void clearScanType() {
            // Clears bit 0x4 and resets the value to 1, the value the constructor also uses.
            bitField0_ = (bitField0_ & ~0x00000004);
            scanType_ = 1;
        }

        /**
         * Single entry point the library calls for creation, initialization checks, merging,
         * parsing and parser lookup. Each case returns an Object whose meaning depends on the
         * operation, and any operation not listed throws UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Supplies a blank mutable instance that the library fills, for example as the
                // target of parsing.
                case NEW_MUTABLE_INSTANCE: {
                    return new ScanStartMessage();
                }
                case IS_INITIALIZED: {
                    // Answers from the cache when possible: 1 returns DEFAULT_INSTANCE as a
                    // non-null yes, 0 returns null as a no, and -1 falls through to the checks.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 is a Boolean that decides whether the answer is stored in
                    // memoizedIsInitialized.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // The two required fields are checked in turn and scanType is not. A message
                    // with only the status set, bits 0x1, returns null at the next check.
                    if (!hasScanStartStatus()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasScanStartReason()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Success is cached only after both required bits were found.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // All three fields are ints, so there is nothing extra to freeze and the branch
                // just returns.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // Returns a builder bound to DEFAULT_INSTANCE; toBuilder and newBuilder obtain
                // their builders through this branch.
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Applies the visitor field by field, using both messages' presence flags; under
                // the merge visitor, a field set in other replaces this message's value.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ScanStartMessage other = (ScanStartMessage) arg1;
                    scanStartStatus_ = visitor.visitInt(hasScanStartStatus(), scanStartStatus_,
                            other.hasScanStartStatus(), other.scanStartStatus_);
                    scanStartReason_ = visitor.visitInt(hasScanStartReason(), scanStartReason_,
                            other.hasScanStartReason(), other.scanStartReason_);
                    scanType_ = visitor.visitInt(hasScanType(), scanType_,
                            other.hasScanType(), other.scanType_);
                    // Only a merge unions the presence bits. For example, merging other with bits
                    // 0x2 into this message with bits 0x1 leaves 0x3, while other visitors leave
                    // the bits unchanged.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tags until the input ends and fills this instance in place; the casts rely
                // on the library passing a CodedInputStream in arg0 and an ExtensionRegistryLite
                // in arg1.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Java takes default only when no case matches, so placing it
                                // first has no effect. Unrecognized tags are kept in
                                // unknownFields, and a false result from parseUnknownField stops
                                // reading.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with varint wire type, 1<<3|0. A mapped value
                                // sets bit 0x1 and is stored. An unmapped one, say 9, is kept as
                                // an unknown varint for field 1 and leaves hasScanStartStatus
                                // false, so the message then fails IS_INITIALIZED.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    if (Query.ScanStartStatus.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        scanStartStatus_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 16 is field 2 as a varint, 2<<3|0. Unmapped reasons are kept
                                // as unknown field 2, and bit 0x2 stays clear.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    if (Query.ScanStartReason.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        scanStartReason_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 24 is field 3 as a varint, 3<<3|0. Values AntivirusScanType
                                // cannot map go to unknown field 3, and bit 0x4 stays clear.
                                case 24: {
                                    int rawValue = input.readEnum();
                                    if (AntivirusScanType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(3, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000004;
                                        scanType_ = rawValue;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and wraps it in a
                        // RuntimeException, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Any other I/O error becomes an InvalidProtocolBufferException with the
                        // same message before wrapping, so callers see a single exception type
                        // either way.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM after a normal end of
                // input, so a finished parse returns DEFAULT_INSTANCE from this call.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lock: the first read skips locking once PARSER exists, and
                    // the second read inside the lock stops two threads from each creating a
                    // parser.
                    if (PARSER == null) {
                        synchronized (ScanStartMessage.class) {
                            if (PARSER == null) {
                                // The parser uses DEFAULT_INSTANCE as its prototype, and its
                                // messages are filled through MERGE_FROM_STREAM above.
                                PARSER = new DefaultInstanceBasedParser<ScanStartMessage>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                // Any MethodToInvoke value not handled above is rejected.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Writes the set fields in ascending field number, then any unknown fields kept from
         * parsing. Unset fields write nothing, even required ones, so writing does not check
         * initialization.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, scanStartStatus_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, scanStartReason_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeEnum(3, scanType_);
            }
            // Writes the unknown fields again, including enum values the parser could not map, so
            // a message that is parsed and written back keeps them.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Uses the inherited memoizedSerializedSize cache, where -1 means not yet computed.
            // The sum below has to cover exactly the fields writeTo writes, or length prefixes
            // built from it would disagree with the bytes.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // An enum field costs one tag byte plus its varint; status 2 gives 1 + 1 = 2
                // bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, scanStartStatus_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(2, scanStartReason_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // scanType is counted only under bit 0x4, the same test writeTo uses.
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(3, scanType_);
            }
            // Unknown fields are counted because writeTo writes them as well.
            size += unknownFields.getSerializedSize();
            // Stored so later calls return at the check above without recomputing.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Protobuf type {@code ScanStartMessage}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ScanStartMessage, ScanStartMessage.Builder> implements
                ScanStartMessageOrBuilder {
            // Construct using ScanStartMessage.newBuilder()
            private Builder() {
                // Passes DEFAULT_INSTANCE to the library base, which sets up the builder's working
                // instance from it; builders come from newBuilder or toBuilder because this
                // constructor is private.
                super(DEFAULT_INSTANCE);
            }

            /**
             * required .ScanStartStatus scanStartStatus = 1;
             */
            @Override
            public boolean hasScanStartStatus() {
                // Reads straight from the working instance, so the answer reflects every change
                // made through this builder so far.
                return instance.hasScanStartStatus();
            }

            /**
             * required .ScanStartStatus scanStartStatus = 1;
             */
            @Override
            public Query.ScanStartStatus getScanStartStatus() {
                // Same fallback as the message: SCAN_STARTED_SUCCESS when nothing mapped is
                // stored.
                return instance.getScanStartStatus();
            }

            /**
             * required .ScanStartStatus scanStartStatus = 1;
             */
            public Builder setScanStartStatus(Query.ScanStartStatus value) {
                // copyOnWrite runs before each change so the builder does not alter a message it
                // has already returned from build; the private setter then throws
                // NullPointerException for null.
                copyOnWrite();
                instance.setScanStartStatus(value);
                return this;
            }

            /**
             * required .ScanStartStatus scanStartStatus = 1;
             */
            public Builder clearScanStartStatus() {
                copyOnWrite();
                // Clears bit 0x1 on the working copy, so a later build would fail the
                // required-field check until the status is set again.
                instance.clearScanStartStatus();
                return this;
            }

            /**
             * required .ScanStartReason scanStartReason = 2;
             */
            @Override
            public boolean hasScanStartReason() {
                // Delegates to bit 0x2 on the working instance.
                return instance.hasScanStartReason();
            }

            /**
             * required .ScanStartReason scanStartReason = 2;
             */
            @Override
            public Query.ScanStartReason getScanStartReason() {
                return instance.getScanStartReason();
            }

            /**
             * required .ScanStartReason scanStartReason = 2;
             */
            public Builder setScanStartReason(Query.ScanStartReason value) {
                // Same copy-then-change order as setScanStartStatus; returns this so calls can be
                // chained.
                copyOnWrite();
                instance.setScanStartReason(value);
                return this;
            }

            /**
             * required .ScanStartReason scanStartReason = 2;
             */
            public Builder clearScanStartReason() {
                copyOnWrite();
                // After this, build fails the required-field check until a reason is set again,
                // while buildPartial still succeeds.
                instance.clearScanStartReason();
                return this;
            }

            /**
             * optional .AntivirusScanType scanType = 3;
             */
            @Override
            public boolean hasScanType() {
                // Delegates to the optional scanType bit 0x4.
                return instance.hasScanType();
            }

            /**
             * optional .AntivirusScanType scanType = 3;
             */
            @Override
            public AntivirusScanType getScanType() {
                // Returns UPDATE_DB when the stored number has no AntivirusScanType constant.
                return instance.getScanType();
            }

            /**
             * optional .AntivirusScanType scanType = 3;
             */
            public Builder setScanType(AntivirusScanType value) {
                // Copies before the change, then sets bit 0x4 and stores the number.
                copyOnWrite();
                instance.setScanType(value);
                return this;
            }

            /**
             * optional .AntivirusScanType scanType = 3;
             */
            public Builder clearScanType() {
                copyOnWrite();
                // Resets scanType to 1 and clears its bit; required-field checks are unaffected.
                instance.clearScanType();
                return this;
            }
        }

        static {
            // Creates the shared empty message once, when the class loads.
            DEFAULT_INSTANCE = new ScanStartMessage();
            // makeImmutable calls into the MAKE_IMMUTABLE branch, which has nothing extra to do
            // for these int fields.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * required .Query.Type type = 1;
     */
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * required string token = 2;
     */
    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * optional .AddDevice addDevice = 3;
     */
    public static final int ADDDEVICE_FIELD_NUMBER = 3;
    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    public static final int CONFIRMATIONDELIVERED_FIELD_NUMBER = 4;
    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    public static final int DEVICEINFO_FIELD_NUMBER = 6;
    /**
     * optional .VirusList virusList = 7;
     */
    public static final int VIRUSLIST_FIELD_NUMBER = 7;
    /**
     * optional .EventWithApplication application = 9;
     */
    public static final int APPLICATION_FIELD_NUMBER = 9;
    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    public static final int REMOVEDEVICE_FIELD_NUMBER = 10;
    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    public static final int ACTUALDEVICEDATA_FIELD_NUMBER = 11;
    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    public static final int STATELOCKDEVICE_FIELD_NUMBER = 12;
    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    public static final int SCANSTARTSTATUS_FIELD_NUMBER = 14;
    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    public static final int CONFIRMGCMPROJECTNUMBER_FIELD_NUMBER = 16;
    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    public static final int SNEAKPEAK_FIELD_NUMBER = 17;
    /**
     * optional .SystemMessage systemMessage = 18;
     */
    public static final int SYSTEMMESSAGE_FIELD_NUMBER = 18;
    /**
     * optional .SupportMessage supportMessage = 19;
     */
    public static final int SUPPORTMESSAGE_FIELD_NUMBER = 19;
    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    public static final int VIRUSFILEREMOVED_FIELD_NUMBER = 20;
    /**
     * optional .Certificate certificate = 21;
     */
    public static final int CERTIFICATE_FIELD_NUMBER = 21;
    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    public static final int SCANSTARTMESSAGE_FIELD_NUMBER = 22;
    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    public static final int VIRUSFILEIGNORED_FIELD_NUMBER = 23;
    /**
     * Presence bits in declaration order, not field-number order: 0x1 type, 0x2 token, 0x4
     * addDevice and so on up to 0x40000 virusFileIgnored, nineteen bits in all. deviceInfo, field
     * 6, uses 0x10 because bits are handed out in sequence and no field 5 is declared.
     */
    private int bitField0_;
    /**
     * -1 unknown, 0 incomplete, 1 complete; written only by IS_INITIALIZED, which checks the
     * required fields and the present sub-messages it lists.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * required .Query.Type type = 1;
     */
    private int type_;
    /**
     * required string token = 2;
     */
    private String token_;
    /**
     * optional .AddDevice addDevice = 3;
     */
    private AddDevice addDevice_;
    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    private ConfirmationDelivered confirmationDelivered_;
    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    private DeviceInfo deviceInfo_;
    /**
     * optional .VirusList virusList = 7;
     */
    private VirusList virusList_;
    /**
     * optional .EventWithApplication application = 9;
     */
    private EventWithApplication application_;
    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    private RemoveDevice removeDevice_;
    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    private ActualDeviceData actualDeviceData_;
    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    private StateLockDevice stateLockDevice_;
    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    private int scanStartStatus_;
    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    private ConfirmGcmProjectNumber confirmGcmProjectNumber_;
    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    private SneakPeak sneakPeak_;
    /**
     * optional .SystemMessage systemMessage = 18;
     */
    private SystemMessage systemMessage_;
    /**
     * optional .SupportMessage supportMessage = 19;
     */
    private SupportMessage supportMessage_;
    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    private VirusFileRemoved virusFileRemoved_;
    /**
     * optional .Certificate certificate = 21;
     */
    private Certificate certificate_;
    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    private ScanStartMessage scanStartMessage_;
    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    private VirusFileIgnored virusFileIgnored_;

    /**
     * required .Query.Type type = 1;
     */
    @Override
    public boolean hasType() {
        // Bit 0x1. type is required, so a message without it fails IS_INITIALIZED and the parse
        // methods reject it.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * required .Query.Type type = 1;
     */
    @Override
    public Type getType() {
        // Returns UNKNOWN for a number that is unmapped or was never set. UNKNOWN is also a real
        // value 0, so only hasType distinguishes an explicit UNKNOWN from absence.
        Type result = Type.forNumber(type_);
        return result == null ? Type.UNKNOWN : result;
    }

    /**
     * required .Query.Type type = 1;
     */
    private void setType(Type value) {
        // Null is refused before any state changes.
        if (value == null) {
            throw new NullPointerException();
        }
        // For example, setType(GET_PROFILE) sets bit 0x1 and stores 3.
        bitField0_ |= 0x00000001;
        type_ = value.getNumber();

    }

    /**
     * required .Query.Type type = 1;
     */
    private void clearType() {
        // Resets type_ to 0, the int default a fresh instance also has.
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
    }

    /**
     * required string token = 2;
     */
    @Override
    public boolean hasToken() {
        // Bit 0x2 marks the required token; set by setToken, setTokenBytes, a merge, or tag 18 in
        // the parser.
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * required string token = 2;
     */
    @Override
    public String getToken() {
        // Returns the stored String itself. It is never null, because the constructor assigns it
        // and both setters reject null.
        return token_;
    }

    /**
     * required string token = 2;
     */
    @Override
    public com.google.protobuf.ByteString
    getTokenBytes() {
        // Encodes the token to UTF-8 on every call and builds a new ByteString each time;
        // setTokenBytes decodes in the other direction.
        return com.google.protobuf.ByteString.copyFromUtf8(token_);
    }

    /**
     * required string token = 2;
     */
    private void setToken(
            String value) {
        // A null token is refused, so getToken can return token_ without a null check.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        token_ = value;
    }

    /**
     * required string token = 2;
     */
    private void clearToken() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the default instance's token, the value the constructor assigned, rather than
        // null.
        token_ = getDefaultInstance().getToken();
    }

    /**
     * required string token = 2;
     */
    private void setTokenBytes(
            com.google.protobuf.ByteString value) {
        // Null bytes are refused before the bit is touched.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        // Decodes the bytes as UTF-8. Java's decoder replaces malformed sequences instead of
        // rejecting them, so the stored token may not encode back to the exact input bytes.
        token_ = value.toStringUtf8();
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    @Override
    public boolean hasAddDevice() {
        // Bit 0x4 marks addDevice, field 3; the parser sets it on tag 26.
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    @Override
    public AddDevice getAddDevice() {
        // Never returns null: an absent field yields AddDevice's default instance, so use
        // hasAddDevice to tell absence from an empty message.
        return addDevice_ == null ? AddDevice.getDefaultInstance() : addDevice_;
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    private void setAddDevice(AddDevice value) {
        // Stores the given message reference as is and marks bit 0x4; a later set replaces it
        // instead of merging into it.
        if (value == null) {
            throw new NullPointerException();
        }
        addDevice_ = value;

        bitField0_ |= 0x00000004;
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    private void setAddDevice(
            AddDevice.Builder builderForValue) {
        // Calls build on the builder, which throws if the AddDevice lacks required fields, and
        // then nothing is stored. A null builder throws NullPointerException here.
        addDevice_ = builderForValue.build();

        bitField0_ |= 0x00000004;
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeAddDevice(AddDevice value) {
        // Merges only into a real earlier value. When addDevice_ is null or the shared default,
        // value is stored as is; otherwise fields set in value override, and buildPartial keeps
        // the result even if it is incomplete.
        if (addDevice_ != null &&
                addDevice_ != AddDevice.getDefaultInstance()) {
            addDevice_ =
                    AddDevice.newBuilder(addDevice_).mergeFrom(value).buildPartial();
        } else {
            addDevice_ = value;
        }

        bitField0_ |= 0x00000004;
    }

    /**
     * optional .AddDevice addDevice = 3;
     */
    private void clearAddDevice() {
        // Nulls the reference together with clearing bit 0x4, keeping null as the sign of absence
        // that the getter and the VISIT branch rely on.
        addDevice_ = null;
        bitField0_ = (bitField0_ & ~0x00000004);
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    @Override
    public boolean hasConfirmationDelivered() {
        // Bit 0x8 marks confirmationDelivered, field 4; the parser sets it on tag 34.
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    @Override
    public ConfirmationDelivered getConfirmationDelivered() {
        // Falls back to ConfirmationDelivered's default instance when unset, never null.
        return confirmationDelivered_ == null ? ConfirmationDelivered.getDefaultInstance() :
                confirmationDelivered_;
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    private void setConfirmationDelivered(ConfirmationDelivered
                                                  value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier value outright; use the merge method to combine instead.
        confirmationDelivered_ = value;

        bitField0_ |= 0x00000008;
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    private void setConfirmationDelivered(
            ConfirmationDelivered.Builder builderForValue) {
        // build throws for an incomplete ConfirmationDelivered, leaving this field untouched.
        confirmationDelivered_ = builderForValue.build();

        bitField0_ |= 0x00000008;
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeConfirmationDelivered(ConfirmationDelivered value) {
        // The reference test against the default instance is deliberate, hence the suppressed
        // warning: only a distinct earlier value is merged into, and fields set in value win.
        if (confirmationDelivered_ != null &&
                confirmationDelivered_ != ConfirmationDelivered.getDefaultInstance()) {
            confirmationDelivered_ =
                    ConfirmationDelivered.newBuilder(confirmationDelivered_).mergeFrom(value)
                            .buildPartial();
        } else {
            confirmationDelivered_ = value;
        }

        bitField0_ |= 0x00000008;
    }

    /**
     * optional .ConfirmationDelivered confirmationDelivered = 4;
     */
    private void clearConfirmationDelivered() {
        // Clears the reference and bit 0x8 together so the two stay in step.
        confirmationDelivered_ = null;
        bitField0_ = (bitField0_ & ~0x00000008);
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    @Override
    public boolean hasDeviceInfo() {
        // Bit 0x10 marks deviceInfo, field 6; the parser sets it on tag 50.
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        // Returns DeviceInfo's default instance when absent.
        return deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : deviceInfo_;
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    private void setDeviceInfo(DeviceInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the reference and then sets bit 0x10.
        deviceInfo_ = value;

        bitField0_ |= 0x00000010;
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    private void setDeviceInfo(
            DeviceInfo.Builder builderForValue) {
        // A builder is built first, which throws for missing required DeviceInfo fields.
        deviceInfo_ = builderForValue.build();

        bitField0_ |= 0x00000010;
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeDeviceInfo(DeviceInfo value) {
        // With no earlier value, or only the default, value is taken as is; otherwise the earlier
        // and new DeviceInfo are combined through buildPartial.
        if (deviceInfo_ != null &&
                deviceInfo_ != DeviceInfo.getDefaultInstance()) {
            deviceInfo_ =
                    DeviceInfo.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
        } else {
            deviceInfo_ = value;
        }

        bitField0_ |= 0x00000010;
    }

    /**
     * optional .DeviceInfo deviceInfo = 6;
     */
    private void clearDeviceInfo() {
        // Resets deviceInfo to absent: null reference, bit 0x10 off.
        deviceInfo_ = null;
        bitField0_ = (bitField0_ & ~0x00000010);
    }

    /**
     * optional .VirusList virusList = 7;
     */
    @Override
    public boolean hasVirusList() {
        // Bit 0x20 marks virusList, field 7; the parser sets it on tag 58.
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * optional .VirusList virusList = 7;
     */
    @Override
    public VirusList getVirusList() {
        // Gives VirusList's default instance when unset, so callers can read it without a null
        // check.
        return virusList_ == null ? VirusList.getDefaultInstance() : virusList_;
    }

    /**
     * optional .VirusList virusList = 7;
     */
    private void setVirusList(VirusList value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Keeps the caller's VirusList reference; nothing is copied here.
        virusList_ = value;

        bitField0_ |= 0x00000020;
    }

    /**
     * optional .VirusList virusList = 7;
     */
    private void setVirusList(
            VirusList.Builder builderForValue) {
        // Builds the VirusList builder, which fails on missing required fields.
        virusList_ = builderForValue.build();

        bitField0_ |= 0x00000020;
    }

    /**
     * optional .VirusList virusList = 7;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeVirusList(VirusList value) {
        // Combines an earlier distinct VirusList with value, value's set fields winning; otherwise
        // stores value directly.
        if (virusList_ != null &&
                virusList_ != VirusList.getDefaultInstance()) {
            virusList_ =
                    VirusList.newBuilder(virusList_).mergeFrom(value).buildPartial();
        } else {
            virusList_ = value;
        }

        bitField0_ |= 0x00000020;
    }

    /**
     * optional .VirusList virusList = 7;
     */
    private void clearVirusList() {
        // Nulls virusList_ and clears bit 0x20.
        virusList_ = null;
        bitField0_ = (bitField0_ & ~0x00000020);
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    @Override
    public boolean hasApplication() {
        // Bit 0x40 marks application, field 9; the parser sets it on tag 74.
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    @Override
    public EventWithApplication getApplication() {
        // Returns EventWithApplication's default instance when the field is absent.
        return application_ == null ? EventWithApplication.getDefaultInstance() : application_;
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    private void setApplication(EventWithApplication value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier EventWithApplication and marks bit 0x40.
        application_ = value;

        bitField0_ |= 0x00000040;
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    private void setApplication(
            EventWithApplication.Builder builderForValue) {
        // build throws on an incomplete EventWithApplication, so nothing is stored then.
        application_ = builderForValue.build();

        bitField0_ |= 0x00000040;
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeApplication(EventWithApplication value) {
        // Merges into an earlier non-default value, otherwise stores value; the bit is set in both
        // branches.
        if (application_ != null &&
                application_ != EventWithApplication.getDefaultInstance()) {
            application_ =
                    EventWithApplication.newBuilder(application_).mergeFrom(value).buildPartial();
        } else {
            application_ = value;
        }

        bitField0_ |= 0x00000040;
    }

    /**
     * optional .EventWithApplication application = 9;
     */
    private void clearApplication() {
        // Clears the field back to null with bit 0x40 off.
        application_ = null;
        bitField0_ = (bitField0_ & ~0x00000040);
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    @Override
    public boolean hasRemoveDevice() {
        // Bit 0x80 marks removeDevice, field 10; the parser sets it on tag 82.
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    @Override
    public RemoveDevice getRemoveDevice() {
        // Falls back to RemoveDevice's default instance when unset.
        return removeDevice_ == null ? RemoveDevice.getDefaultInstance() : removeDevice_;
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    private void setRemoveDevice(RemoveDevice value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the RemoveDevice reference and sets bit 0x80.
        removeDevice_ = value;

        bitField0_ |= 0x00000080;
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    private void setRemoveDevice(
            RemoveDevice.Builder builderForValue) {
        // Builds the given RemoveDevice builder first.
        removeDevice_ = builderForValue.build();

        bitField0_ |= 0x00000080;
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRemoveDevice(RemoveDevice value) {
        // Only a distinct earlier RemoveDevice is merged into; otherwise value is stored as is.
        if (removeDevice_ != null &&
                removeDevice_ != RemoveDevice.getDefaultInstance()) {
            removeDevice_ =
                    RemoveDevice.newBuilder(removeDevice_).mergeFrom(value).buildPartial();
        } else {
            removeDevice_ = value;
        }

        bitField0_ |= 0x00000080;
    }

    /**
     * optional .RemoveDevice removeDevice = 10;
     */
    private void clearRemoveDevice() {
        // Nulls removeDevice_ and clears bit 0x80.
        removeDevice_ = null;
        bitField0_ = (bitField0_ & ~0x00000080);
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    @Override
    public boolean hasActualDeviceData() {
        // Bit 0x100 marks actualDeviceData, field 11; the parser sets it on tag 90.
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    @Override
    public ActualDeviceData getActualDeviceData() {
        // Returns ActualDeviceData's default instance when absent.
        return actualDeviceData_ == null ? ActualDeviceData.getDefaultInstance() :
                actualDeviceData_;
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    private void setActualDeviceData(ActualDeviceData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the reference and sets bit 0x100.
        actualDeviceData_ = value;

        bitField0_ |= 0x00000100;
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    private void setActualDeviceData(
            ActualDeviceData.Builder builderForValue) {
        // build throws for an ActualDeviceData missing required fields.
        actualDeviceData_ = builderForValue.build();

        bitField0_ |= 0x00000100;
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeActualDeviceData(ActualDeviceData value) {
        // Merges with value's set fields overriding an earlier distinct value; buildPartial skips
        // the required-field check.
        if (actualDeviceData_ != null &&
                actualDeviceData_ != ActualDeviceData.getDefaultInstance()) {
            actualDeviceData_ =
                    ActualDeviceData.newBuilder(actualDeviceData_).mergeFrom(value).buildPartial();
        } else {
            actualDeviceData_ = value;
        }

        bitField0_ |= 0x00000100;
    }

    /**
     * optional .ActualDeviceData actualDeviceData = 11;
     */
    private void clearActualDeviceData() {
        // Nulls the reference and clears bit 0x100.
        actualDeviceData_ = null;
        bitField0_ = (bitField0_ & ~0x00000100);
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    @Override
    public boolean hasStateLockDevice() {
        // Bit 0x200 marks stateLockDevice, field 12; the parser sets it on tag 98.
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    @Override
    public StateLockDevice getStateLockDevice() {
        // Falls back to StateLockDevice's default instance.
        return stateLockDevice_ == null ? StateLockDevice.getDefaultInstance() : stateLockDevice_;
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    private void setStateLockDevice(StateLockDevice value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier StateLockDevice and sets bit 0x200.
        stateLockDevice_ = value;

        bitField0_ |= 0x00000200;
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    private void setStateLockDevice(
            StateLockDevice.Builder builderForValue) {
        // Builds first, so an incomplete StateLockDevice throws and nothing changes.
        stateLockDevice_ = builderForValue.build();

        bitField0_ |= 0x00000200;
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeStateLockDevice(StateLockDevice value) {
        // Merges into an earlier distinct value or stores value as is.
        if (stateLockDevice_ != null &&
                stateLockDevice_ != StateLockDevice.getDefaultInstance()) {
            stateLockDevice_ =
                    StateLockDevice.newBuilder(stateLockDevice_).mergeFrom(value).buildPartial();
        } else {
            stateLockDevice_ = value;
        }

        bitField0_ |= 0x00000200;
    }

    /**
     * optional .StateLockDevice stateLockDevice = 12;
     */
    private void clearStateLockDevice() {
        // Nulls the reference and clears bit 0x200.
        stateLockDevice_ = null;
        bitField0_ = (bitField0_ & ~0x00000200);
    }

    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    @java.lang.Deprecated
    @Override
    public boolean hasScanStartStatus() {
        // Bit 0x400 marks the deprecated scanStartStatus, field 14. It is separate from the
        // scanStartStatus inside ScanStartMessage, and setting one does not affect the other.
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    @java.lang.Deprecated
    @Override
    public ScanStartStatus getScanStartStatus() {
        // Returns SCAN_STARTED_SUCCESS for an absent or unmapped value, the same fallback
        // ScanStartMessage uses.
        ScanStartStatus result = ScanStartStatus.forNumber(scanStartStatus_);
        return result == null ? ScanStartStatus.SCAN_STARTED_SUCCESS : result;
    }

    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    private void setScanStartStatus(ScanStartStatus value) {
        // Null is refused, so the only way to unset this field is clearScanStartStatus.
        if (value == null) {
            throw new NullPointerException();
        }
        // For example, SCAN_STARTED_CANCELLED sets bit 0x400 and stores 3.
        bitField0_ |= 0x00000400;
        scanStartStatus_ = value.getNumber();

    }

    /**
     * optional .ScanStartStatus scanStartStatus = 14
     * [deprecated = true];
     */
    private void clearScanStartStatus() {
        // Clears bit 0x400 and restores 1, matching the constructor.
        bitField0_ = (bitField0_ & ~0x00000400);
        scanStartStatus_ = 1;
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    @Override
    public boolean hasConfirmGcmProjectNumber() {
        // Bit 0x800 marks confirmGcmProjectNumber, field 16; the parser sets it on tag 130.
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    @Override
    public ConfirmGcmProjectNumber getConfirmGcmProjectNumber() {
        // Returns ConfirmGcmProjectNumber's default instance when unset.
        return confirmGcmProjectNumber_ == null ? ConfirmGcmProjectNumber.getDefaultInstance() :
                confirmGcmProjectNumber_;
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    private void setConfirmGcmProjectNumber(ConfirmGcmProjectNumber value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the reference and sets bit 0x800.
        confirmGcmProjectNumber_ = value;

        bitField0_ |= 0x00000800;
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    private void setConfirmGcmProjectNumber(
            ConfirmGcmProjectNumber.Builder builderForValue) {
        // build throws for a ConfirmGcmProjectNumber missing required fields.
        confirmGcmProjectNumber_ = builderForValue.build();

        bitField0_ |= 0x00000800;
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeConfirmGcmProjectNumber(ConfirmGcmProjectNumber value) {
        // Merges into an earlier distinct value; otherwise value is stored unchanged.
        if (confirmGcmProjectNumber_ != null &&
                confirmGcmProjectNumber_ != ConfirmGcmProjectNumber.getDefaultInstance()) {
            confirmGcmProjectNumber_ =
                    ConfirmGcmProjectNumber.newBuilder(confirmGcmProjectNumber_).mergeFrom(value).
                            buildPartial();
        } else {
            confirmGcmProjectNumber_ = value;
        }

        bitField0_ |= 0x00000800;
    }

    /**
     * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
     */
    private void clearConfirmGcmProjectNumber() {
        // Nulls the reference and clears bit 0x800.
        confirmGcmProjectNumber_ = null;
        bitField0_ = (bitField0_ & ~0x00000800);
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    @Override
    public boolean hasSneakPeak() {
        // Bit 0x1000 marks sneakPeak, field 17; the parser sets it on tag 138.
        return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    @Override
    public SneakPeak getSneakPeak() {
        // Falls back to SneakPeak's default instance when absent.
        return sneakPeak_ == null ? SneakPeak.getDefaultInstance() : sneakPeak_;
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    private void setSneakPeak(SneakPeak value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier SneakPeak and sets bit 0x1000.
        sneakPeak_ = value;

        bitField0_ |= 0x00001000;
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    private void setSneakPeak(
            SneakPeak.Builder builderForValue) {
        // Builds the SneakPeak builder, which throws when required fields are missing.
        sneakPeak_ = builderForValue.build();

        bitField0_ |= 0x00001000;
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeSneakPeak(SneakPeak value) {
        // Merges into an earlier distinct value, value's set fields winning.
        if (sneakPeak_ != null &&
                sneakPeak_ != SneakPeak.getDefaultInstance()) {
            sneakPeak_ =
                    SneakPeak.newBuilder(sneakPeak_).mergeFrom(value).buildPartial();
        } else {
            sneakPeak_ = value;
        }

        bitField0_ |= 0x00001000;
    }

    /**
     * optional .SneakPeak sneakPeak = 17;
     */
    private void clearSneakPeak() {
        // Nulls the reference and clears bit 0x1000.
        sneakPeak_ = null;
        bitField0_ = (bitField0_ & ~0x00001000);
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    @Override
    public boolean hasSystemMessage() {
        // Bit 0x2000 marks systemMessage, field 18; the parser sets it on tag 146.
        return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    @Override
    public SystemMessage getSystemMessage() {
        // Returns SystemMessage's default instance when unset.
        return systemMessage_ == null ? SystemMessage.getDefaultInstance() : systemMessage_;
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    private void setSystemMessage(SystemMessage value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the SystemMessage reference and sets bit 0x2000.
        systemMessage_ = value;

        bitField0_ |= 0x00002000;
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    private void setSystemMessage(
            SystemMessage.Builder builderForValue) {
        // A failing build leaves systemMessage unchanged.
        systemMessage_ = builderForValue.build();

        bitField0_ |= 0x00002000;
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeSystemMessage(SystemMessage value) {
        // Combines with an earlier distinct SystemMessage via buildPartial, or stores value.
        if (systemMessage_ != null &&
                systemMessage_ != SystemMessage.getDefaultInstance()) {
            systemMessage_ =
                    SystemMessage.newBuilder(systemMessage_).mergeFrom(value).buildPartial();
        } else {
            systemMessage_ = value;
        }

        bitField0_ |= 0x00002000;
    }

    /**
     * optional .SystemMessage systemMessage = 18;
     */
    private void clearSystemMessage() {
        // Nulls the reference and clears bit 0x2000.
        systemMessage_ = null;
        bitField0_ = (bitField0_ & ~0x00002000);
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    @Override
    public boolean hasSupportMessage() {
        // Bit 0x4000 marks supportMessage, field 19; the parser sets it on tag 154.
        return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    @Override
    public SupportMessage getSupportMessage() {
        // Falls back to SupportMessage's default instance.
        return supportMessage_ == null ? SupportMessage.getDefaultInstance() : supportMessage_;
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    private void setSupportMessage(SupportMessage value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier SupportMessage and sets bit 0x4000.
        supportMessage_ = value;

        bitField0_ |= 0x00004000;
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    private void setSupportMessage(
            SupportMessage.Builder builderForValue) {
        // Builds first; an incomplete SupportMessage throws.
        supportMessage_ = builderForValue.build();

        bitField0_ |= 0x00004000;
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeSupportMessage(SupportMessage value) {
        // Merges into an earlier distinct value, or stores value when there is none.
        if (supportMessage_ != null &&
                supportMessage_ != SupportMessage.getDefaultInstance()) {
            supportMessage_ =
                    SupportMessage.newBuilder(supportMessage_).mergeFrom(value).buildPartial();
        } else {
            supportMessage_ = value;
        }

        bitField0_ |= 0x00004000;
    }

    /**
     * optional .SupportMessage supportMessage = 19;
     */
    private void clearSupportMessage() {
        // Nulls the reference and clears bit 0x4000.
        supportMessage_ = null;
        bitField0_ = (bitField0_ & ~0x00004000);
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    @Override
    public boolean hasVirusFileRemoved() {
        // Bit 0x8000 marks virusFileRemoved, field 20; the parser sets it on tag 162.
        return ((bitField0_ & 0x00008000) == 0x00008000);
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    @Override
    public VirusFileRemoved getVirusFileRemoved() {
        // Returns VirusFileRemoved's default instance when unset.
        return virusFileRemoved_ == null ? VirusFileRemoved.getDefaultInstance() :
                virusFileRemoved_;
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    private void setVirusFileRemoved(VirusFileRemoved value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the reference and sets bit 0x8000.
        virusFileRemoved_ = value;

        bitField0_ |= 0x00008000;
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    private void setVirusFileRemoved(
            VirusFileRemoved.Builder builderForValue) {
        // build throws for missing required VirusFileRemoved fields.
        virusFileRemoved_ = builderForValue.build();

        bitField0_ |= 0x00008000;
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeVirusFileRemoved(VirusFileRemoved value) {
        // Merges into an earlier distinct value, value's fields winning.
        if (virusFileRemoved_ != null &&
                virusFileRemoved_ != VirusFileRemoved.getDefaultInstance()) {
            virusFileRemoved_ =
                    VirusFileRemoved.newBuilder(virusFileRemoved_).mergeFrom(value).buildPartial();
        } else {
            virusFileRemoved_ = value;
        }

        bitField0_ |= 0x00008000;
    }

    /**
     * optional .VirusFileRemoved virusFileRemoved = 20;
     */
    private void clearVirusFileRemoved() {
        // Nulls the reference and clears bit 0x8000.
        virusFileRemoved_ = null;
        bitField0_ = (bitField0_ & ~0x00008000);
    }

    /**
     * optional .Certificate certificate = 21;
     */
    @Override
    public boolean hasCertificate() {
        // Bit 0x10000 marks certificate, field 21; the parser sets it on tag 170.
        return ((bitField0_ & 0x00010000) == 0x00010000);
    }

    /**
     * optional .Certificate certificate = 21;
     */
    @Override
    public Certificate getCertificate() {
        // Falls back to Certificate's default instance when absent.
        return certificate_ == null ? Certificate.getDefaultInstance() : certificate_;
    }

    /**
     * optional .Certificate certificate = 21;
     */
    private void setCertificate(Certificate value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any earlier Certificate and sets bit 0x10000.
        certificate_ = value;

        bitField0_ |= 0x00010000;
    }

    /**
     * optional .Certificate certificate = 21;
     */
    private void setCertificate(
            Certificate.Builder builderForValue) {
        // Builds the Certificate builder first, throwing if it is incomplete.
        certificate_ = builderForValue.build();

        bitField0_ |= 0x00010000;
    }

    /**
     * optional .Certificate certificate = 21;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeCertificate(Certificate value) {
        // Merges into an earlier distinct Certificate, or stores value.
        if (certificate_ != null &&
                certificate_ != Certificate.getDefaultInstance()) {
            certificate_ =
                    Certificate.newBuilder(certificate_).mergeFrom(value).buildPartial();
        } else {
            certificate_ = value;
        }

        bitField0_ |= 0x00010000;
    }

    /**
     * optional .Certificate certificate = 21;
     */
    private void clearCertificate() {
        // Nulls the reference and clears bit 0x10000.
        certificate_ = null;
        bitField0_ = (bitField0_ & ~0x00010000);
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    @Override
    public boolean hasScanStartMessage() {
        // Bit 0x20000 marks scanStartMessage, field 22; the parser sets it on tag 178.
        return ((bitField0_ & 0x00020000) == 0x00020000);
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    @Override
    public ScanStartMessage getScanStartMessage() {
        // Returns ScanStartMessage.getDefaultInstance() when unset; that instance has neither
        // required field set.
        return scanStartMessage_ == null ? ScanStartMessage.getDefaultInstance() :
                scanStartMessage_;
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    private void setScanStartMessage(ScanStartMessage value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the nested message and sets bit 0x20000. It must carry status and reason for this
        // Query to pass IS_INITIALIZED.
        scanStartMessage_ = value;

        bitField0_ |= 0x00020000;
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    private void setScanStartMessage(
            ScanStartMessage.Builder builderForValue) {
        // build throws here when the nested builder lacks scanStartStatus or scanStartReason, the
        // two fields its IS_INITIALIZED requires.
        scanStartMessage_ = builderForValue.build();

        bitField0_ |= 0x00020000;
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeScanStartMessage(ScanStartMessage value) {
        // Merges through ScanStartMessage's own builder. Its VISIT branch unions the presence
        // bits, so status from one side and reason from the other together make a complete
        // message.
        if (scanStartMessage_ != null &&
                scanStartMessage_ != ScanStartMessage.getDefaultInstance()) {
            scanStartMessage_ =
                    ScanStartMessage.newBuilder(scanStartMessage_).mergeFrom(value).buildPartial();
        } else {
            scanStartMessage_ = value;
        }

        bitField0_ |= 0x00020000;
    }

    /**
     * optional .ScanStartMessage scanStartMessage = 22;
     */
    private void clearScanStartMessage() {
        // Nulls the reference and clears bit 0x20000.
        scanStartMessage_ = null;
        bitField0_ = (bitField0_ & ~0x00020000);
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    @Override
    public boolean hasVirusFileIgnored() {
        // Bit 0x40000, the highest bit in use, marks virusFileIgnored, field 23; the parser sets
        // it on tag 186.
        return ((bitField0_ & 0x00040000) == 0x00040000);
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    @Override
    public VirusFileIgnored getVirusFileIgnored() {
        // Falls back to VirusFileIgnored's default instance.
        return virusFileIgnored_ == null ? VirusFileIgnored.getDefaultInstance() :
                virusFileIgnored_;
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    private void setVirusFileIgnored(VirusFileIgnored value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the reference and sets bit 0x40000.
        virusFileIgnored_ = value;

        bitField0_ |= 0x00040000;
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    private void setVirusFileIgnored(
            VirusFileIgnored.Builder builderForValue) {
        // A failing build leaves virusFileIgnored unchanged.
        virusFileIgnored_ = builderForValue.build();

        bitField0_ |= 0x00040000;
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeVirusFileIgnored(VirusFileIgnored value) {
        // Merges into an earlier distinct value, or stores value.
        if (virusFileIgnored_ != null &&
                virusFileIgnored_ != VirusFileIgnored.getDefaultInstance()) {
            virusFileIgnored_ =
                    VirusFileIgnored.newBuilder(virusFileIgnored_).mergeFrom(value).buildPartial();
        } else {
            virusFileIgnored_ = value;
        }

        bitField0_ |= 0x00040000;
    }

    /**
     * optional .VirusFileIgnored virusFileIgnored = 23;
     */
    private void clearVirusFileIgnored() {
        // Nulls the reference and clears bit 0x40000.
        virusFileIgnored_ = null;
        bitField0_ = (bitField0_ & ~0x00040000);
    }

    /**
     * Writes the set fields in ascending field number: enums as varints, the token as a
     * length-prefixed UTF-8 string, and each sub-message through its getter. Unset fields,
     * required or not, are skipped, so writing never checks initialization.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Writes the stored int directly, so the number goes out without a lookup through
            // Type.
            output.writeEnum(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeString(2, getToken());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // writeMessage writes the tag, then the sub-message's size as a varint, then its
            // bytes.
            output.writeMessage(3, getAddDevice());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeMessage(4, getConfirmationDelivered());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeMessage(6, getDeviceInfo());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeMessage(7, getVirusList());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeMessage(9, getApplication());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeMessage(10, getRemoveDevice());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeMessage(11, getActualDeviceData());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeMessage(12, getStateLockDevice());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            // The deprecated field 14 is still written whenever bit 0x400 is set.
            output.writeEnum(14, scanStartStatus_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            output.writeMessage(16, getConfirmGcmProjectNumber());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            output.writeMessage(17, getSneakPeak());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            output.writeMessage(18, getSystemMessage());
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            output.writeMessage(19, getSupportMessage());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            output.writeMessage(20, getVirusFileRemoved());
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            output.writeMessage(21, getCertificate());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            output.writeMessage(22, getScanStartMessage());
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            output.writeMessage(23, getVirusFileIgnored());
        }
        // Unknown fields go last, including enum values the parser could not map, so they survive
        // a read and write.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 in the inherited cache means not yet computed. The total has to match what writeTo
        // emits field for field, so a field added to one method must be added to the other.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // For type REQUEST, number 2: one tag byte for field 1 plus one varint byte, 2 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // For the token "abc": one tag byte, one length byte and three UTF-8 bytes, 5 bytes in
            // all.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getToken());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // A sub-message costs its tag, a varint length and its own serialized size; a 10-byte
            // AddDevice in field 3 adds 1 + 1 + 10 = 12.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getAddDevice());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getConfirmationDelivered());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, getDeviceInfo());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(7, getVirusList());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(9, getApplication());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, getRemoveDevice());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, getActualDeviceData());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(12, getStateLockDevice());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            // The deprecated enum at field 14 still fits a one-byte tag, 112, so a value of 3
            // costs 2 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(14, scanStartStatus_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            // From field 16 on, the tag value is 128 or more and takes two varint bytes, so an
            // empty ConfirmGcmProjectNumber here costs 2 + 1 + 0 = 3 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(16, getConfirmGcmProjectNumber());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(17, getSneakPeak());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(18, getSystemMessage());
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(19, getSupportMessage());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(20, getVirusFileRemoved());
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(21, getCertificate());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(22, getScanStartMessage());
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(23, getVirusFileIgnored());
        }
        // Unknown fields add the bytes writeTo will copy at the end.
        size += unknownFields.getSerializedSize();
        // Cached so the repeated size lookups during writing do not walk the fields again.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Parses one Query from a ByteString. The library throws InvalidProtocolBufferException for
     * malformed bytes or a missing type or token.
     */
    public static Query parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Query parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Parses one Query from a byte array that must contain exactly one message.
     */
    public static Query parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Query parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Treats the rest of the stream as a single Query.
     */
    public static Query parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Query parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first, so Query messages can be framed back to back on one stream; the
     * library returns null at end of stream.
     */
    public static Query parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Query parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Lets a caller read a Query from a CodedInputStream it is already decoding.
     */
    public static Query parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Query parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts an empty builder through toBuilder on the default instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies prototype into a fresh builder by merging it over the empty default, leaving the
     * prototype untouched.
     */
    public static Builder newBuilder(Query prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Returns the frozen empty Query, whose token clearToken copies.
     */
    public static Query getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser created lazily in GET_PARSER.
     */
    public static com.google.protobuf.Parser<Query> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Assigned once in the static block below and then frozen. Parsing, newBuilder and clearToken
     * all rely on it being the empty message.
     */
    private static final Query DEFAULT_INSTANCE;
    /**
     * volatile so the double-checked creation in GET_PARSER is seen fully built by other threads.
     */
    private static volatile com.google.protobuf.Parser<Query> PARSER;

    static {
        // Created through the private constructor, so it holds the defaults set there.
        DEFAULT_INSTANCE = new Query();
        // Freezes the default instance so builders and parsers can share it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Library-facing dispatch for Query, following the same contract as ScanStartMessage's version
     * but covering nineteen fields.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Supplies a blank mutable Query for the library to fill.
                return new Query();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                // Cached answers: 1 returns DEFAULT_INSTANCE as a yes, 0 returns null as a no.
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                // arg0 decides whether the answer computed below is stored in
                // memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // type and token are required. A Query with a token but no type, bits 0x2 only,
                // fails here.
                if (!hasType()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasToken()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                // A sub-message is checked only when its bit is set, so an absent sub-message
                // never fails the check, while a present but incomplete one does.
                if (hasAddDevice()) {
                    if (!getAddDevice().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasConfirmationDelivered()) {
                    if (!getConfirmationDelivered().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasDeviceInfo()) {
                    if (!getDeviceInfo().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasVirusList()) {
                    if (!getVirusList().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasApplication()) {
                    if (!getApplication().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasActualDeviceData()) {
                    if (!getActualDeviceData().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasStateLockDevice()) {
                    if (!getStateLockDevice().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasSneakPeak()) {
                    if (!getSneakPeak().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasSystemMessage()) {
                    if (!getSystemMessage().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasSupportMessage()) {
                    if (!getSupportMessage().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasVirusFileRemoved()) {
                    if (!getVirusFileRemoved().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasCertificate()) {
                    if (!getCertificate().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                // A present ScanStartMessage must itself carry status and reason; otherwise this
                // Query is reported incomplete as well.
                if (hasScanStartMessage()) {
                    if (!getScanStartMessage().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (hasVirusFileIgnored()) {
                    if (!getVirusFileIgnored().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                // Reached only when both required fields are present and every present sub-message
                // checked above reports itself initialized.
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field here is a list or map, so there is nothing extra to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Applies the visitor field by field. Sub-message fields are passed without
                // presence flags because a null reference already marks absence; the merge visitor
                // combines two non-null sub-messages and otherwise keeps whichever one exists.
                Visitor visitor = (Visitor) arg0;
                Query other = (Query) arg1;
                // The enum and the token pass their presence bits so the visitor can tell an
                // explicit value from a default one.
                type_ = visitor.visitInt(hasType(), type_,
                        other.hasType(), other.type_);
                token_ = visitor.visitString(hasToken(), token_,
                        other.hasToken(), other.token_);
                addDevice_ = visitor.visitMessage(addDevice_, other.addDevice_);
                confirmationDelivered_ = visitor.visitMessage(confirmationDelivered_,
                        other.confirmationDelivered_);
                deviceInfo_ = visitor.visitMessage(deviceInfo_, other.deviceInfo_);
                virusList_ = visitor.visitMessage(virusList_, other.virusList_);
                application_ = visitor.visitMessage(application_, other.application_);
                removeDevice_ = visitor.visitMessage(removeDevice_, other.removeDevice_);
                actualDeviceData_ = visitor.visitMessage(actualDeviceData_, other.actualDeviceData_);
                stateLockDevice_ = visitor.visitMessage(stateLockDevice_, other.stateLockDevice_);
                scanStartStatus_ = visitor.visitInt(hasScanStartStatus(), scanStartStatus_,
                        other.hasScanStartStatus(), other.scanStartStatus_);
                confirmGcmProjectNumber_ = visitor.visitMessage(confirmGcmProjectNumber_,
                        other.confirmGcmProjectNumber_);
                sneakPeak_ = visitor.visitMessage(sneakPeak_, other.sneakPeak_);
                systemMessage_ = visitor.visitMessage(systemMessage_, other.systemMessage_);
                supportMessage_ = visitor.visitMessage(supportMessage_, other.supportMessage_);
                virusFileRemoved_ = visitor.visitMessage(virusFileRemoved_,
                        other.virusFileRemoved_);
                certificate_ = visitor.visitMessage(certificate_, other.certificate_);
                scanStartMessage_ = visitor.visitMessage(scanStartMessage_, other.scanStartMessage_);
                virusFileIgnored_ = visitor.visitMessage(virusFileIgnored_,
                        other.virusFileIgnored_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    // Only a merge unions presence; for example, bits 0x3 merged with 0x14 give
                    // 0x17.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the input ends, filling this instance in place; arg0 and arg1
                // are the stream and the extension registry.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input is exhausted, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // Taken only when no numbered case matches; unrecognized tags are kept
                            // in unknownFields, and a false result from parseUnknownField stops
                            // the loop.
                            default: {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint. An unmapped type such as 99 is kept as
                            // unknown field 1 and bit 0x1 stays off, so the message fails the
                            // required-type check even though the bytes were present.
                            case 8: {
                                int rawValue = input.readEnum();
                                if (Query.Type.forNumber(rawValue) == null) {
                                    super.mergeVarintField(1, rawValue);
                                } else {
                                    bitField0_ |= 0x00000001;
                                    type_ = rawValue;
                                }
                                break;
                            }
                            // Tag 18 = 2<<3|2, a length-delimited string. readString decodes it as
                            // UTF-8, and a later occurrence overwrites an earlier token.
                            case 18: {
                                String s = input.readString();
                                bitField0_ |= 0x00000002;
                                token_ = s;
                                break;
                            }
                            // Tag 26 = 3<<3|2. If addDevice already arrived earlier in the same
                            // input, the new occurrence is merged into it rather than replacing
                            // it, so two chunks setting different AddDevice fields end up
                            // combined.
                            case 26: {
                                AddDevice.Builder subBuilder = null;
                                // The presence bit, not a null test, decides whether to merge;
                                // toBuilder on the earlier value seeds the merge.
                                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                    subBuilder = addDevice_.toBuilder();
                                }
                                addDevice_ = input.readMessage(AddDevice.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(addDevice_);
                                    // buildPartial keeps the merged result even if required fields
                                    // are missing; IS_INITIALIZED reports that later.
                                    addDevice_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000004;
                                break;
                            }
                            // Tag 34 = 4<<3|2; repeated occurrences merge into the earlier
                            // ConfirmationDelivered, and bit 0x8 is set.
                            case 34: {
                                ConfirmationDelivered.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                    subBuilder = confirmationDelivered_.toBuilder();
                                }
                                confirmationDelivered_ = input.readMessage(
                                        ConfirmationDelivered.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(confirmationDelivered_);
                                    confirmationDelivered_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000008;
                                break;
                            }
                            // Tag 50 = 6<<3|2; merges repeated DeviceInfo chunks and sets bit
                            // 0x10.
                            case 50: {
                                DeviceInfo.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                                    subBuilder = deviceInfo_.toBuilder();
                                }
                                deviceInfo_ = input.readMessage(DeviceInfo.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(deviceInfo_);
                                    deviceInfo_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000010;
                                break;
                            }
                            // Tag 58 = 7<<3|2; merges repeated VirusList chunks and sets bit 0x20.
                            case 58: {
                                VirusList.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                                    subBuilder = virusList_.toBuilder();
                                }
                                virusList_ = input.readMessage(VirusList.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(virusList_);
                                    virusList_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000020;
                                break;
                            }
                            // Tag 74 = 9<<3|2; merges repeated EventWithApplication chunks and
                            // sets bit 0x40.
                            case 74: {
                                EventWithApplication.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                                    subBuilder = application_.toBuilder();
                                }
                                application_ = input.readMessage(
                                        EventWithApplication.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(application_);
                                    application_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000040;
                                break;
                            }
                            // Tag 82 = 10<<3|2; merges repeated RemoveDevice chunks and sets bit
                            // 0x80.
                            case 82: {
                                RemoveDevice.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                                    subBuilder = removeDevice_.toBuilder();
                                }
                                removeDevice_ = input.readMessage(RemoveDevice.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(removeDevice_);
                                    removeDevice_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000080;
                                break;
                            }
                            // Tag 90 = 11<<3|2; merges repeated ActualDeviceData chunks and sets
                            // bit 0x100.
                            case 90: {
                                ActualDeviceData.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                                    subBuilder = actualDeviceData_.toBuilder();
                                }
                                actualDeviceData_ = input.readMessage(ActualDeviceData.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(actualDeviceData_);
                                    actualDeviceData_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000100;
                                break;
                            }
                            // Tag 98 = 12<<3|2; merges repeated StateLockDevice chunks and sets
                            // bit 0x200.
                            case 98: {
                                StateLockDevice.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                                    subBuilder = stateLockDevice_.toBuilder();
                                }
                                stateLockDevice_ = input.readMessage(StateLockDevice.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(stateLockDevice_);
                                    stateLockDevice_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000200;
                                break;
                            }
                            // Tag 112 = 14<<3|0, a varint enum. Unmapped values, such as 0, become
                            // unknown field 14 and bit 0x400 stays off.
                            case 112: {
                                int rawValue = input.readEnum();
                                if (Query.ScanStartStatus.forNumber(rawValue) == null) {
                                    super.mergeVarintField(14, rawValue);
                                } else {
                                    bitField0_ |= 0x00000400;
                                    scanStartStatus_ = rawValue;
                                }
                                break;
                            }
                            // Tag 130 = 16<<3|2, the first field here whose tag needs two varint
                            // bytes; merges repeated ConfirmGcmProjectNumber chunks and sets bit
                            // 0x800.
                            case 130: {
                                ConfirmGcmProjectNumber.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                                    subBuilder = confirmGcmProjectNumber_.toBuilder();
                                }
                                confirmGcmProjectNumber_ = input.readMessage(
                                        ConfirmGcmProjectNumber.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(confirmGcmProjectNumber_);
                                    confirmGcmProjectNumber_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000800;
                                break;
                            }
                            // Tag 138 = 17<<3|2; merges repeated SneakPeak chunks and sets bit
                            // 0x1000.
                            case 138: {
                                SneakPeak.Builder subBuilder = null;
                                if (((bitField0_ & 0x00001000) == 0x00001000)) {
                                    subBuilder = sneakPeak_.toBuilder();
                                }
                                sneakPeak_ = input.readMessage(SneakPeak.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(sneakPeak_);
                                    sneakPeak_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00001000;
                                break;
                            }
                            // Tag 146 = 18<<3|2; merges repeated SystemMessage chunks and sets bit
                            // 0x2000.
                            case 146: {
                                SystemMessage.Builder subBuilder = null;
                                if (((bitField0_ & 0x00002000) == 0x00002000)) {
                                    subBuilder = systemMessage_.toBuilder();
                                }
                                systemMessage_ = input.readMessage(SystemMessage.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(systemMessage_);
                                    systemMessage_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00002000;
                                break;
                            }
                            // Tag 154 = 19<<3|2; merges repeated SupportMessage chunks and sets
                            // bit 0x4000.
                            case 154: {
                                SupportMessage.Builder subBuilder = null;
                                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                                    subBuilder = supportMessage_.toBuilder();
                                }
                                supportMessage_ = input.readMessage(SupportMessage.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(supportMessage_);
                                    supportMessage_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00004000;
                                break;
                            }
                            // Tag 162 = 20<<3|2; merges repeated VirusFileRemoved chunks and sets
                            // bit 0x8000.
                            case 162: {
                                VirusFileRemoved.Builder subBuilder = null;
                                if (((bitField0_ & 0x00008000) == 0x00008000)) {
                                    subBuilder = virusFileRemoved_.toBuilder();
                                }
                                virusFileRemoved_ = input.readMessage(VirusFileRemoved.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(virusFileRemoved_);
                                    virusFileRemoved_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00008000;
                                break;
                            }
                            // Tag 170 = 21<<3|2; merges repeated Certificate chunks and sets bit
                            // 0x10000.
                            case 170: {
                                Certificate.Builder subBuilder = null;
                                if (((bitField0_ & 0x00010000) == 0x00010000)) {
                                    subBuilder = certificate_.toBuilder();
                                }
                                certificate_ = input.readMessage(Certificate.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(certificate_);
                                    certificate_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00010000;
                                break;
                            }
                            // Tag 178 = 22<<3|2. The nested bytes are decoded by
                            // ScanStartMessage.parser(), which reaches ScanStartMessage's own
                            // MERGE_FROM_STREAM, and bit 0x20000 is set.
                            case 178: {
                                ScanStartMessage.Builder subBuilder = null;
                                if (((bitField0_ & 0x00020000) == 0x00020000)) {
                                    subBuilder = scanStartMessage_.toBuilder();
                                }
                                scanStartMessage_ = input.readMessage(ScanStartMessage.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(scanStartMessage_);
                                    scanStartMessage_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00020000;
                                break;
                            }
                            // Tag 186 = 23<<3|2; merges repeated VirusFileIgnored chunks and sets
                            // bit 0x40000.
                            case 186: {
                                VirusFileIgnored.Builder subBuilder = null;
                                if (((bitField0_ & 0x00040000) == 0x00040000)) {
                                    subBuilder = virusFileIgnored_.toBuilder();
                                }
                                virusFileIgnored_ = input.readMessage(VirusFileIgnored.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(virusFileIgnored_);
                                    virusFileIgnored_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00040000;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Wraps the exception, with the partly filled Query attached, in a
                    // RuntimeException, since dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Converts other I/O failures to InvalidProtocolBufferException carrying the
                    // same message before wrapping.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM after a normal end of input,
            // so a finished parse returns DEFAULT_INSTANCE from this call.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The first read skips the lock once the parser exists; the second, under the
                // lock, stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Query.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Query>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Any operation not handled above is rejected.
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Protobuf type {@code Query}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Query, Builder> implements
            QueryOrBuilder {
        // Construct using Query.newBuilder()
        private Builder() {
            // Passes DEFAULT_INSTANCE to the library base, which sets up the working instance;
            // builders are created through newBuilder or toBuilder since this constructor is
            // private.
            super(DEFAULT_INSTANCE);
        }

        /**
         * required .Query.Type type = 1;
         */
        @Override
        public boolean hasType() {
            // Reads presence from the working instance, so it reflects changes made through this
            // builder.
            return instance.hasType();
        }

        /**
         * required .Query.Type type = 1;
         */
        @Override
        public Type getType() {
            // Returns UNKNOWN both for an unset type and for an explicit UNKNOWN; check hasType to
            // tell them apart.
            return instance.getType();
        }

        /**
         * required .Query.Type type = 1;
         */
        public Builder setType(Type value) {
            // copyOnWrite runs before each change so a message already returned from build is not
            // altered; null throws NullPointerException from the private setter.
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * required .Query.Type type = 1;
         */
        public Builder clearType() {
            // Clears bit 0x1, so build fails the required-field check until setType is called
            // again.
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * required string token = 2;
         */
        @Override
        public boolean hasToken() {
            return instance.hasToken();
        }

        /**
         * required string token = 2;
         */
        @Override
        public String getToken() {
            // Returns the working instance's token; never null.
            return instance.getToken();
        }

        /**
         * required string token = 2;
         */
        public Builder setToken(
                String value) {
            // Copies first, then stores the String and sets bit 0x2; null is refused.
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        /**
         * required string token = 2;
         */
        public Builder clearToken() {
            // After this, hasToken is false and build fails until a token is set again.
            copyOnWrite();
            instance.clearToken();
            return this;
        }

        /**
         * required string token = 2;
         */
        @Override
        public com.google.protobuf.ByteString
        getTokenBytes() {
            // Encodes the token to a fresh UTF-8 ByteString on each call.
            return instance.getTokenBytes();
        }

        /**
         * required string token = 2;
         */
        public Builder setTokenBytes(
                com.google.protobuf.ByteString value) {
            // Decodes value as UTF-8 and stores the result as the token.
            copyOnWrite();
            instance.setTokenBytes(value);
            return this;
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        @Override
        public boolean hasAddDevice() {
            return instance.hasAddDevice();
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        @Override
        public AddDevice getAddDevice() {
            return instance.getAddDevice();
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        public Builder setAddDevice(AddDevice value) {
            // Stores the given AddDevice as is and sets bit 0x4, replacing any earlier value.
            copyOnWrite();
            instance.setAddDevice(value);
            return this;
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        public Builder setAddDevice(
                AddDevice.Builder builderForValue) {
            // Builds builderForValue immediately, so later changes to that builder do not reach
            // this Query.
            copyOnWrite();
            instance.setAddDevice(builderForValue);
            return this;
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        public Builder mergeAddDevice(AddDevice value) {
            // Combines value into an existing AddDevice instead of replacing it.
            copyOnWrite();
            instance.mergeAddDevice(value);
            return this;
        }

        /**
         * optional .AddDevice addDevice = 3;
         */
        public Builder clearAddDevice() {
            // Removes addDevice; getAddDevice then returns the default instance.
            copyOnWrite();
            instance.clearAddDevice();
            return this;
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        @Override
        public boolean hasConfirmationDelivered() {
            return instance.hasConfirmationDelivered();
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        @Override
        public ConfirmationDelivered getConfirmationDelivered() {
            return instance.getConfirmationDelivered();
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        public Builder setConfirmationDelivered(ConfirmationDelivered value) {
            copyOnWrite();
            instance.setConfirmationDelivered(value);
            return this;
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        public Builder setConfirmationDelivered(
                ConfirmationDelivered.Builder builderForValue) {
            copyOnWrite();
            instance.setConfirmationDelivered(builderForValue);
            return this;
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        public Builder mergeConfirmationDelivered(ConfirmationDelivered value) {
            copyOnWrite();
            instance.mergeConfirmationDelivered(value);
            return this;
        }

        /**
         * optional .ConfirmationDelivered confirmationDelivered = 4;
         */
        public Builder clearConfirmationDelivered() {
            copyOnWrite();
            instance.clearConfirmationDelivered();
            return this;
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        @Override
        public boolean hasDeviceInfo() {
            return instance.hasDeviceInfo();
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        @Override
        public DeviceInfo getDeviceInfo() {
            return instance.getDeviceInfo();
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        public Builder setDeviceInfo(DeviceInfo value) {
            copyOnWrite();
            instance.setDeviceInfo(value);
            return this;
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        public Builder setDeviceInfo(
                DeviceInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setDeviceInfo(builderForValue);
            return this;
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        public Builder mergeDeviceInfo(DeviceInfo value) {
            copyOnWrite();
            instance.mergeDeviceInfo(value);
            return this;
        }

        /**
         * optional .DeviceInfo deviceInfo = 6;
         */
        public Builder clearDeviceInfo() {
            copyOnWrite();
            instance.clearDeviceInfo();
            return this;
        }

        /**
         * optional .VirusList virusList = 7;
         */
        @Override
        public boolean hasVirusList() {
            return instance.hasVirusList();
        }

        /**
         * optional .VirusList virusList = 7;
         */
        @Override
        public VirusList getVirusList() {
            return instance.getVirusList();
        }

        /**
         * optional .VirusList virusList = 7;
         */
        public Builder setVirusList(VirusList value) {
            copyOnWrite();
            instance.setVirusList(value);
            return this;
        }

        /**
         * optional .VirusList virusList = 7;
         */
        public Builder setVirusList(
                VirusList.Builder builderForValue) {
            copyOnWrite();
            instance.setVirusList(builderForValue);
            return this;
        }

        /**
         * optional .VirusList virusList = 7;
         */
        public Builder mergeVirusList(VirusList value) {
            copyOnWrite();
            instance.mergeVirusList(value);
            return this;
        }

        /**
         * optional .VirusList virusList = 7;
         */
        public Builder clearVirusList() {
            copyOnWrite();
            instance.clearVirusList();
            return this;
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        @Override
        public boolean hasApplication() {
            return instance.hasApplication();
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        @Override
        public EventWithApplication getApplication() {
            return instance.getApplication();
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        public Builder setApplication(EventWithApplication value) {
            copyOnWrite();
            instance.setApplication(value);
            return this;
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        public Builder setApplication(
                EventWithApplication.Builder builderForValue) {
            copyOnWrite();
            instance.setApplication(builderForValue);
            return this;
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        public Builder mergeApplication(EventWithApplication value) {
            copyOnWrite();
            instance.mergeApplication(value);
            return this;
        }

        /**
         * optional .EventWithApplication application = 9;
         */
        public Builder clearApplication() {
            copyOnWrite();
            instance.clearApplication();
            return this;
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        @Override
        public boolean hasRemoveDevice() {
            return instance.hasRemoveDevice();
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        @Override
        public RemoveDevice getRemoveDevice() {
            return instance.getRemoveDevice();
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        public Builder setRemoveDevice(RemoveDevice value) {
            copyOnWrite();
            instance.setRemoveDevice(value);
            return this;
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        public Builder setRemoveDevice(
                RemoveDevice.Builder builderForValue) {
            copyOnWrite();
            instance.setRemoveDevice(builderForValue);
            return this;
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        public Builder mergeRemoveDevice(RemoveDevice value) {
            copyOnWrite();
            instance.mergeRemoveDevice(value);
            return this;
        }

        /**
         * optional .RemoveDevice removeDevice = 10;
         */
        public Builder clearRemoveDevice() {
            copyOnWrite();
            instance.clearRemoveDevice();
            return this;
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        @Override
        public boolean hasActualDeviceData() {
            return instance.hasActualDeviceData();
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        @Override
        public ActualDeviceData getActualDeviceData() {
            return instance.getActualDeviceData();
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        public Builder setActualDeviceData(ActualDeviceData value) {
            copyOnWrite();
            instance.setActualDeviceData(value);
            return this;
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        public Builder setActualDeviceData(
                ActualDeviceData.Builder builderForValue) {
            copyOnWrite();
            instance.setActualDeviceData(builderForValue);
            return this;
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        public Builder mergeActualDeviceData(ActualDeviceData value) {
            copyOnWrite();
            instance.mergeActualDeviceData(value);
            return this;
        }

        /**
         * optional .ActualDeviceData actualDeviceData = 11;
         */
        public Builder clearActualDeviceData() {
            copyOnWrite();
            instance.clearActualDeviceData();
            return this;
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        @Override
        public boolean hasStateLockDevice() {
            return instance.hasStateLockDevice();
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        @Override
        public StateLockDevice getStateLockDevice() {
            return instance.getStateLockDevice();
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        public Builder setStateLockDevice(StateLockDevice value) {
            copyOnWrite();
            instance.setStateLockDevice(value);
            return this;
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        public Builder setStateLockDevice(
                StateLockDevice.Builder builderForValue) {
            copyOnWrite();
            instance.setStateLockDevice(builderForValue);
            return this;
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        public Builder mergeStateLockDevice(StateLockDevice value) {
            copyOnWrite();
            instance.mergeStateLockDevice(value);
            return this;
        }

        /**
         * optional .StateLockDevice stateLockDevice = 12;
         */
        public Builder clearStateLockDevice() {
            copyOnWrite();
            instance.clearStateLockDevice();
            return this;
        }

        /**
         * optional .ScanStartStatus scanStartStatus = 14
         * [deprecated = true];
         */
        @java.lang.Deprecated
        @Override
        public boolean hasScanStartStatus() {
            return instance.hasScanStartStatus();
        }

        /**
         * optional .ScanStartStatus scanStartStatus = 14
         * [deprecated = true];
         */
        @java.lang.Deprecated
        @Override
        public ScanStartStatus getScanStartStatus() {
            return instance.getScanStartStatus();
        }

        /**
         * optional .ScanStartStatus scanStartStatus = 14
         * [deprecated = true];
         */
        @java.lang.Deprecated
        public Builder setScanStartStatus(ScanStartStatus value) {
            // Still writable despite the deprecation; it sets field 14, not the status inside
            // ScanStartMessage.
            copyOnWrite();
            instance.setScanStartStatus(value);
            return this;
        }

        /**
         * optional .ScanStartStatus scanStartStatus = 14
         * [deprecated = true];
         */
        @java.lang.Deprecated
        public Builder clearScanStartStatus() {
            // Clears bit 0x400 and resets the stored number to 1.
            copyOnWrite();
            instance.clearScanStartStatus();
            return this;
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        @Override
        public boolean hasConfirmGcmProjectNumber() {
            return instance.hasConfirmGcmProjectNumber();
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        @Override
        public ConfirmGcmProjectNumber getConfirmGcmProjectNumber() {
            return instance.getConfirmGcmProjectNumber();
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        public Builder setConfirmGcmProjectNumber(ConfirmGcmProjectNumber value) {
            copyOnWrite();
            instance.setConfirmGcmProjectNumber(value);
            return this;
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        public Builder setConfirmGcmProjectNumber(
                ConfirmGcmProjectNumber.Builder builderForValue) {
            copyOnWrite();
            instance.setConfirmGcmProjectNumber(builderForValue);
            return this;
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        public Builder mergeConfirmGcmProjectNumber(ConfirmGcmProjectNumber value) {
            copyOnWrite();
            instance.mergeConfirmGcmProjectNumber(value);
            return this;
        }

        /**
         * optional .ConfirmGcmProjectNumber confirmGcmProjectNumber = 16;
         */
        public Builder clearConfirmGcmProjectNumber() {
            copyOnWrite();
            instance.clearConfirmGcmProjectNumber();
            return this;
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        @Override
        public boolean hasSneakPeak() {
            return instance.hasSneakPeak();
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        @Override
        public SneakPeak getSneakPeak() {
            return instance.getSneakPeak();
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        public Builder setSneakPeak(SneakPeak value) {
            copyOnWrite();
            instance.setSneakPeak(value);
            return this;
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        public Builder setSneakPeak(
                SneakPeak.Builder builderForValue) {
            copyOnWrite();
            instance.setSneakPeak(builderForValue);
            return this;
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        public Builder mergeSneakPeak(SneakPeak value) {
            copyOnWrite();
            instance.mergeSneakPeak(value);
            return this;
        }

        /**
         * optional .SneakPeak sneakPeak = 17;
         */
        public Builder clearSneakPeak() {
            copyOnWrite();
            instance.clearSneakPeak();
            return this;
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        @Override
        public boolean hasSystemMessage() {
            return instance.hasSystemMessage();
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        @Override
        public SystemMessage getSystemMessage() {
            return instance.getSystemMessage();
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        public Builder setSystemMessage(SystemMessage value) {
            copyOnWrite();
            instance.setSystemMessage(value);
            return this;
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        public Builder setSystemMessage(
                SystemMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setSystemMessage(builderForValue);
            return this;
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        public Builder mergeSystemMessage(SystemMessage value) {
            copyOnWrite();
            instance.mergeSystemMessage(value);
            return this;
        }

        /**
         * optional .SystemMessage systemMessage = 18;
         */
        public Builder clearSystemMessage() {
            copyOnWrite();
            instance.clearSystemMessage();
            return this;
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        @Override
        public boolean hasSupportMessage() {
            return instance.hasSupportMessage();
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        @Override
        public SupportMessage getSupportMessage() {
            return instance.getSupportMessage();
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        public Builder setSupportMessage(SupportMessage value) {
            copyOnWrite();
            instance.setSupportMessage(value);
            return this;
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        public Builder setSupportMessage(
                SupportMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setSupportMessage(builderForValue);
            return this;
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        public Builder mergeSupportMessage(SupportMessage value) {
            copyOnWrite();
            instance.mergeSupportMessage(value);
            return this;
        }

        /**
         * optional .SupportMessage supportMessage = 19;
         */
        public Builder clearSupportMessage() {
            copyOnWrite();
            instance.clearSupportMessage();
            return this;
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        @Override
        public boolean hasVirusFileRemoved() {
            return instance.hasVirusFileRemoved();
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        @Override
        public VirusFileRemoved getVirusFileRemoved() {
            return instance.getVirusFileRemoved();
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        public Builder setVirusFileRemoved(VirusFileRemoved value) {
            copyOnWrite();
            instance.setVirusFileRemoved(value);
            return this;
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        public Builder setVirusFileRemoved(
                VirusFileRemoved.Builder builderForValue) {
            copyOnWrite();
            instance.setVirusFileRemoved(builderForValue);
            return this;
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        public Builder mergeVirusFileRemoved(VirusFileRemoved value) {
            copyOnWrite();
            instance.mergeVirusFileRemoved(value);
            return this;
        }

        /**
         * optional .VirusFileRemoved virusFileRemoved = 20;
         */
        public Builder clearVirusFileRemoved() {
            copyOnWrite();
            instance.clearVirusFileRemoved();
            return this;
        }

        /**
         * optional .Certificate certificate = 21;
         */
        @Override
        public boolean hasCertificate() {
            return instance.hasCertificate();
        }

        /**
         * optional .Certificate certificate = 21;
         */
        @Override
        public Certificate getCertificate() {
            return instance.getCertificate();
        }

        /**
         * optional .Certificate certificate = 21;
         */
        public Builder setCertificate(Certificate value) {
            copyOnWrite();
            instance.setCertificate(value);
            return this;
        }

        /**
         * optional .Certificate certificate = 21;
         */
        public Builder setCertificate(
                Certificate.Builder builderForValue) {
            copyOnWrite();
            instance.setCertificate(builderForValue);
            return this;
        }

        /**
         * optional .Certificate certificate = 21;
         */
        public Builder mergeCertificate(Certificate value) {
            copyOnWrite();
            instance.mergeCertificate(value);
            return this;
        }

        /**
         * optional .Certificate certificate = 21;
         */
        public Builder clearCertificate() {
            copyOnWrite();
            instance.clearCertificate();
            return this;
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        @Override
        public boolean hasScanStartMessage() {
            return instance.hasScanStartMessage();
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        @Override
        public ScanStartMessage getScanStartMessage() {
            return instance.getScanStartMessage();
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        public Builder setScanStartMessage(ScanStartMessage value) {
            // value should carry both required fields, or this Query fails its initialization
            // check.
            copyOnWrite();
            instance.setScanStartMessage(value);
            return this;
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        public Builder setScanStartMessage(
                ScanStartMessage.Builder builderForValue) {
            // Builds the nested builder now; it throws if scanStartStatus or scanStartReason is
            // missing.
            copyOnWrite();
            instance.setScanStartMessage(builderForValue);
            return this;
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        public Builder mergeScanStartMessage(ScanStartMessage value) {
            // Combines with an existing scanStartMessage, so status and reason can come from
            // separate calls.
            copyOnWrite();
            instance.mergeScanStartMessage(value);
            return this;
        }

        /**
         * optional .ScanStartMessage scanStartMessage = 22;
         */
        public Builder clearScanStartMessage() {
            copyOnWrite();
            // Removes field 22; getScanStartMessage then returns the empty default instance.
            instance.clearScanStartMessage();
            return this;
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        @Override
        public boolean hasVirusFileIgnored() {
            return instance.hasVirusFileIgnored();
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        @Override
        public VirusFileIgnored getVirusFileIgnored() {
            return instance.getVirusFileIgnored();
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        public Builder setVirusFileIgnored(VirusFileIgnored value) {
            copyOnWrite();
            instance.setVirusFileIgnored(value);
            return this;
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        public Builder setVirusFileIgnored(
                VirusFileIgnored.Builder builderForValue) {
            copyOnWrite();
            instance.setVirusFileIgnored(builderForValue);
            return this;
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        public Builder mergeVirusFileIgnored(VirusFileIgnored value) {
            copyOnWrite();
            instance.mergeVirusFileIgnored(value);
            return this;
        }

        /**
         * optional .VirusFileIgnored virusFileIgnored = 23;
         */
        public Builder clearVirusFileIgnored() {
            copyOnWrite();
            instance.clearVirusFileIgnored();
            return this;
        }
    }
}
