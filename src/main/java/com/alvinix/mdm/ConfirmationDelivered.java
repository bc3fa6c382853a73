/*
 * Holds a single optional unsigned 32-bit item id and converts it to and from the protobuf wire
 * format using the protobuf lite runtime. A bit in bitField0_ records whether the id was set, so
 * an explicit 0 is kept apart from an absent value. The static parseFrom and parseDelimitedFrom
 * methods pass DEFAULT_INSTANCE to the runtime, which then calls back into dynamicMethod to create
 * a mutable instance, read tags from the stream, merge values and check that the message is
 * complete. Instances change only through the nested Builder, which copies its working instance
 * before each write, so the shared default instance is never modified.
 */
package com.alvinix.mdm;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * message ConfirmationDelivered {
 * optional uint32 itemId = 1;
 * }
 * </p>
 */
public final class ConfirmationDelivered extends
        GeneratedMessageLite<ConfirmationDelivered, ConfirmationDelivered.Builder> implements
        ConfirmationDeliveredOrBuilder {
    private ConfirmationDelivered() {
    }

    /**
     * Bit 0 (0x00000001) is the presence flag for itemId, and the other bits are unused.
     */
    private int bitField0_;
    public static final int ITEMID_FIELD_NUMBER = 1;
    private int itemId_;
    /**
     * Caches the completeness check: -1 means not yet computed, 0 means incomplete and 1 means
     * complete.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    @Override
    public boolean hasItemId() {
        // Presence comes from the flag bit, not from the value, so hasItemId is true after
        // setItemId(0).
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    @Override
    public int getItemId() {
        return itemId_;
    }

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    private void setItemId(int value) {
        // The flag is set before the value is stored, so a later writeTo emits the field even when
        // the value is 0.
        bitField0_ |= 0x00000001;
        itemId_ = value;
    }

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    private void clearItemId() {
        // Clears the presence bit and resets the value to the proto default of 0, so getItemId
        // returns 0 and writeTo skips the field.
        bitField0_ = (bitField0_ & ~0x00000001);
        itemId_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Only a set field is written, as tag 8 (field 1, varint wire type) followed by the value
        // as a varint.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeUInt32(1, itemId_);
        }
        // Fields that were read but not recognised are written back out, so re-serialising keeps
        // data this class does not know about.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The cached size starts at -1 in the runtime. Because the message is immutable once
        // built, the first computed result stays valid.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // For example, itemId 150 costs 1 tag byte plus a 2-byte varint, giving 3 bytes. A
            // value stored as a negative int counts as a 5-byte unsigned varint.
            size += CodedOutputStream
                    .computeUInt32Size(1, itemId_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static com.alvinix.mdm.ConfirmationDelivered parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static com.alvinix.mdm.ConfirmationDelivered parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the shared default instance. The builder copies it on the first write, so
        // the default is never changed.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(com.alvinix.mdm.ConfirmationDelivered prototype) {
        // Copies only the fields that are set in prototype, including its presence bit.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Called by the parser to get a fresh, mutable object to fill before
                // MERGE_FROM_STREAM runs.
                return new com.alvinix.mdm.ConfirmationDelivered();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                // A cached answer is returned straight away. Non-null means complete and null
                // means incomplete.
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // The message counts as incomplete whenever itemId is absent, so parse calls that
                // check completeness reject input that lacks field 1.
                if (!hasItemId()) {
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
                // itemId is a plain int, and there are no lists or nested messages to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                com.alvinix.mdm.ConfirmationDelivered other = (com.alvinix.mdm.ConfirmationDelivered) arg1;
                // The visitor picks the resulting value. For example, a merge where other has
                // itemId 5 set gives 5, and if other lacks it the current value is kept.
                itemId_ = visitor.visitInt(hasItemId(), itemId_, other.hasItemId(), other.itemId_);
                // Only a merge copies presence bits, so a field set in other also counts as set
                // here afterwards.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of the input, and the 0 case below ends the
                        // loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // parseUnknownField keeps unknown tags in unknownFields. It
                                // returns false on an end-group tag, which also stops this
                                // message.
                                if (!parseUnknownField(
                                        tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with the varint wire type. A repeated occurrence
                            // overwrites the value, so the last one wins.
                            case 8: {
                                bitField0_ |= 0x00000001;
                                itemId_ = input.readUInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave wrapped
                    // in RuntimeException, with the partly read message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are first converted to InvalidProtocolBufferException, so
                    // callers receive a single exception type that carries the partial message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // falls through: merging returns the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class object, together with the volatile field,
                // creates one shared parser even when threads race.
                if (PARSER == null) {
                    synchronized (com.alvinix.mdm.ConfirmationDelivered.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<com.alvinix.mdm.ConfirmationDelivered>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any method kind not handled above.
        throw new UnsupportedOperationException();
    }

    private static final com.alvinix.mdm.ConfirmationDelivered DEFAULT_INSTANCE;

    static {
        // Created once at class load and frozen at once. Builders and parse calls start from this
        // instance, so it must never change.
        DEFAULT_INSTANCE = new com.alvinix.mdm.ConfirmationDelivered();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.alvinix.mdm.ConfirmationDelivered getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.alvinix.mdm.ConfirmationDelivered> PARSER;

    public static Parser<ConfirmationDelivered> parser() {
        // Gets the parser through GET_PARSER in dynamicMethod, which creates it on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code com.alvinix.mdm.ConfirmationDelivered}
     * <p>
     * message ConfirmationDelivered {
     * optional uint32 itemId = 1;
     * }
     * </p>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.alvinix.mdm.ConfirmationDelivered, Builder> implements
            com.alvinix.mdm.ConfirmationDeliveredOrBuilder {
        // Construct using com.alvinix.mdm.ConfirmationDelivered.newBuilder()
        private Builder() {
            // The builder's working instance starts as the shared default. copyOnWrite swaps in a
            // private copy before the first change.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>optional uint32 itemId = 1;</code>
         */
        @Override
        public boolean hasItemId() {
            return instance.hasItemId();
        }

        /**
         * <code>optional uint32 itemId = 1;</code>
         */
        @Override
        public int getItemId() {
            return instance.getItemId();
        }

        /**
         * <code>optional uint32 itemId = 1;</code>
         */
        public Builder setItemId(int value) {
            // Copying first keeps any message already built from this builder unchanged by later
            // setter calls.
            copyOnWrite();
            instance.setItemId(value);
            return this;
        }

        /**
         * <code>optional uint32 itemId = 1;</code>
         */
        public Builder clearItemId() {
            // Like setItemId, this copies before changing anything, then clears both the presence
            // bit and the value.
            copyOnWrite();
            instance.clearItemId();
            return this;
        }
    }
}
