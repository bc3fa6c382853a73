/*
 * Holds one required lock-type enum as a protobuf lite message. Field 1 is written as a varint,
 * and bit 0x1 of bitField0_ records whether it has been set. A Builder changes a private instance
 * through the private setters. The static parseFrom helpers pass DEFAULT_INSTANCE to the library,
 * which fills a fresh instance through dynamicMethod's MERGE_FROM_STREAM branch. IS_INITIALIZED
 * reports the message complete only once type has been set.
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

public final class StateLockDevice extends
		GeneratedMessageLite<StateLockDevice, StateLockDevice.Builder> implements
		// @@protoc_insertion_point(message_implements:StateLockDevice)
		StateLockDeviceOrBuilder {
	private StateLockDevice() {
		// Field 1 starts at enum number 1 without its presence bit, so getType returns whatever
		// LockType maps to 1 (or LOCK), while hasType stays false until a setter or a parse sets
		// the bit.
		type_ = 1;
	}

	/**
	 * Presence flags: bit 0x1 marks type as set, and writeTo, getSerializedSize and IS_INITIALIZED
	 * read only this bit, not type_'s value.
	 */
	private int bitField0_;
	/**
	 * Cached IS_INITIALIZED verdict: -1 not yet computed, 0 the required field is missing, 1
	 * complete.
	 */
	private byte memoizedIsInitialized = -1;
	public static final int TYPE_FIELD_NUMBER = 1;
	private int type_;
	public boolean hasType() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}


	public LockType getType() {
		// forNumber returns null for a number with no constant, and in that case LOCK is reported
		// instead of null.
		LockType result = LockType.forNumber(type_);
		return result == null ? LockType.LOCK : result;
	}

	private void setType(LockType value) {
		// Null is rejected before bitField0_ is touched, so a failed call leaves both the presence
		// bit and the value unchanged.
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 0x00000001;
		type_ = value.getNumber();
	}

	private void clearType() {
		// Clearing drops the presence bit and restores number 1, as the constructor does, so
		// writeTo then omits field 1.
		bitField0_ = (bitField0_ & ~0x00000001);
		type_ = 1;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Field 1 is written only when its presence bit is set, even if type_ equals the default;
		// unknown fields kept during parsing follow it.
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeEnum(1, type_);
		}
		unknownFields.writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSerializedSize is -1 until first computed; after that the cached total is
		// returned without re-reading fields.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// For example, type 1 costs 2 bytes: one tag byte (8) plus one varint byte for the
			// value.
			size += CodedOutputStream.computeEnumSize(1, type_);
		}
		size += unknownFields.getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	public static StateLockDevice parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		// Each parseFrom overload hands DEFAULT_INSTANCE to the library helper, which parses into
		// a new instance and throws InvalidProtocolBufferException if the required type field is
		// absent.
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static StateLockDevice parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static StateLockDevice parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static StateLockDevice parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static StateLockDevice parseFrom(InputStream input)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static StateLockDevice parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static StateLockDevice parseDelimitedFrom(InputStream input)
			throws IOException {
		// Reads a varint length prefix first, then parses exactly that many bytes as one message.
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static StateLockDevice parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static StateLockDevice parseFrom(CodedInputStream input)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static StateLockDevice parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(StateLockDevice prototype) {
		// Starts from default values and merges prototype through the VISIT branch, so only fields
		// whose presence bit is set in prototype replace them.
		return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Protobuf type {@code StateLockDevice}
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder<StateLockDevice, Builder> implements
			// @@protoc_insertion_point(builder_implements:StateLockDevice)
			StateLockDeviceOrBuilder {
		// Construct using StateLockDevice.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public boolean hasType() {
			return instance.hasType();
		}

		public LockType getType() {
			return instance.getType();
		}

		public Builder setType(LockType value) {
			// copyOnWrite runs before each change so a message already returned by build is not
			// altered by later builder calls.
			copyOnWrite();
			instance.setType(value);
			return this;
		}

		public Builder clearType() {
			copyOnWrite();
			instance.clearType();
			return this;
		}

		// @@protoc_insertion_point(builder_scope:StateLockDevice)
	}

	@Override
	@SuppressWarnings({ "unchecked", "fallthrough" })
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
			Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new StateLockDevice();
		}
		case IS_INITIALIZED: {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return DEFAULT_INSTANCE;
			if (isInitialized == 0)
				return null;

			// arg0 says whether to cache the verdict; a non-null return means complete and null
			// means incomplete.
			boolean shouldMemoize = ((Boolean) arg0).booleanValue();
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
			// Nothing to freeze: the only field is a single enum.
			return null;
		}
		case NEW_BUILDER: {
			return new Builder();
		}
		case VISIT: {
			Visitor visitor = (Visitor) arg0;
			StateLockDevice other = (StateLockDevice) arg1;
			// visitInt chooses the value from both presence flags; under the merge visitor,
			// other's type wins when other has it set.
			type_ = visitor.visitInt(hasType(), type_, other.hasType(),
					other.type_);
			if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
				// ORing the bits makes a field set in other count as set here after a merge.
				bitField0_ |= other.bitField0_;
			}
			return this;
		}
		case MERGE_FROM_STREAM: {
			CodedInputStream input = (CodedInputStream) arg0;
			ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
			boolean done = false;
			while (!done) {
				try {
					// Tag 0 means end of input; tag 8 is field 1 with varint wire type (1 << 3 |
					// 0).
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// parseUnknownField keeps unrecognized fields in unknownFields so writeTo
						// can emit them again, and returns false at an end-group tag, which ends
						// the loop.
						if (!parseUnknownField(tag, input)) {
							done = true;
						}
						break;
					}
					case 8: {
						int rawValue = input.readEnum();
						// A number with no LockType constant is kept as an unknown varint field 1
						// rather than stored in type_, so hasType stays false while serialization
						// still carries it.
						if (LockType.forNumber(rawValue) == null) {
							super.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x00000001;
							type_ = rawValue;
						}
						break;
					}
					}
				} catch (InvalidProtocolBufferException e) {
					// dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
					// in RuntimeException with the partly filled message attached.
					throw new RuntimeException(
							e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(
							new InvalidProtocolBufferException(e.getMessage())
									.setUnfinishedMessage(this));
				}
			}
		}
		// After the MERGE_FROM_STREAM loop ends, control falls through into this case and returns
		// DEFAULT_INSTANCE.
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Double-checked locking on the volatile PARSER creates exactly one parser lazily,
			// even when the first calls happen at the same time.
			if (PARSER == null) {
				synchronized (StateLockDevice.class) {
					if (PARSER == null) {
						PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
								DEFAULT_INSTANCE);
					}
				}
			}
			return PARSER;
		}
		}
		throw new UnsupportedOperationException();
	}

	// @@protoc_insertion_point(class_scope:StateLockDevice)
	private static final StateLockDevice DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new StateLockDevice();
		// The shared default is frozen so builders and parsers can start from it as a template.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static StateLockDevice getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<StateLockDevice> PARSER;

	public static Parser<StateLockDevice> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
