/*
 * Carries two required UTF-8 strings, msg (field 1) and time (field 2), as a protobuf lite
 * message. Bits 0x1 and 0x2 of bitField0_ record whether each has been set. Values arrive either
 * through the Builder, which copies on write and calls the private setters, or through
 * dynamicMethod's MERGE_FROM_STREAM branch when a static parseFrom helper runs. writeTo and
 * getSerializedSize emit only fields whose bit is set, and IS_INITIALIZED treats the message as
 * complete only when both bits are set. The immutable DEFAULT_INSTANCE from the static block is
 * the template for builders and parsers and supplies the values that the clear methods restore.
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

public final class SupportMessage extends
		GeneratedMessageLite<SupportMessage, SupportMessage.Builder> implements
		// @@protoc_insertion_point(message_implements:SupportMessage)
		SupportMessageOrBuilder {
	private SupportMessage() {
		// Both strings start at the constructor's default without presence bits, so a fresh
		// instance returns non-null values while hasMsg and hasTime stay false.
		msg_ = "";
		time_ = "";
	}

	/**
	 * Bit 0x1 marks msg as set and bit 0x2 marks time; writeTo, getSerializedSize and
	 * IS_INITIALIZED read only these bits.
	 */
	private int bitField0_;
	/**
	 * Cached IS_INITIALIZED verdict: -1 unknown, 0 a required field is missing, 1 complete.
	 */
	private byte memoizedIsInitialized = -1;
	public static final int MSG_FIELD_NUMBER = 1;
	private String msg_;
	public boolean hasMsg() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}


	public String getMsg() {
		return msg_;
	}

	public ByteString getMsgBytes() {
		// Encodes msg_ to UTF-8 again on each call, since only the String form is stored.
		return ByteString.copyFromUtf8(msg_);
	}

	private void setMsg(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 0x00000001;
		msg_ = value;
	}

	private void clearMsg() {
		bitField0_ = (bitField0_ & ~0x00000001);
		// Restores the value the constructor sets and drops bit 0x1, so field 1 is left out when
		// writing.
		msg_ = getDefaultInstance().getMsg();
	}

	private void setMsgBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 0x00000001;
		// Bytes are decoded as UTF-8 into a String and getMsgBytes encodes them again later, so
		// malformed byte sequences may not come back byte for byte.
		msg_ = value.toStringUtf8();
	}

	public static final int TIME_FIELD_NUMBER = 2;
	private String time_;
	public boolean hasTime() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}


	public String getTime() {
		return time_;
	}

	public ByteString getTimeBytes() {
		// Builds a fresh UTF-8 ByteString from time_ on every call.
		return ByteString.copyFromUtf8(time_);
	}

	private void setTime(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 0x00000002;
		time_ = value;
	}

	private void clearTime() {
		bitField0_ = (bitField0_ & ~0x00000002);
		// Drops bit 0x2 and restores the default, so hasTime turns false and field 2 is not
		// written.
		time_ = getDefaultInstance().getTime();
	}

	private void setTimeBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 0x00000002;
		// Decodes as UTF-8 like setMsgBytes, but sets bit 0x2.
		time_ = value.toStringUtf8();
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// Fields are written in number order, msg then time, each only if its bit is set,
			// followed by any unknown fields kept from parsing.
			output.writeString(1, getMsg());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeString(2, getTime());
		}
		unknownFields.writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// -1 means the size has not been computed yet; after the first call the cached sum is
		// returned.
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// For example, msg "hi" costs 4 bytes: tag byte 10, length byte 2, and two UTF-8
			// bytes.
			size += CodedOutputStream.computeStringSize(1, getMsg());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeStringSize(2, getTime());
		}
		size += unknownFields.getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	public static SupportMessage parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		// Each parseFrom overload hands DEFAULT_INSTANCE to the library helper, which parses into
		// a new instance and throws InvalidProtocolBufferException if msg or time is absent.
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static SupportMessage parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static SupportMessage parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static SupportMessage parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static SupportMessage parseFrom(InputStream input)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static SupportMessage parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static SupportMessage parseDelimitedFrom(InputStream input)
			throws IOException {
		// Reads a varint length prefix first, then parses exactly that many bytes as one message.
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static SupportMessage parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static SupportMessage parseFrom(CodedInputStream input)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static SupportMessage parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(SupportMessage prototype) {
		// Starts from the defaults and merges prototype through the VISIT branch, so only fields
		// set in prototype are copied.
		return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Protobuf type {@code SupportMessage}
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder<SupportMessage, Builder> implements
			// @@protoc_insertion_point(builder_implements:SupportMessage)
			SupportMessageOrBuilder {
		// Construct using SupportMessage.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public boolean hasMsg() {
			return instance.hasMsg();
		}

		public String getMsg() {
			return instance.getMsg();
		}

		public ByteString getMsgBytes() {
			return instance.getMsgBytes();
		}

		public Builder setMsg(String value) {
			// copyOnWrite runs before each change so a message already returned by build is not
			// altered by later builder calls.
			copyOnWrite();
			instance.setMsg(value);
			return this;
		}

		public Builder clearMsg() {
			copyOnWrite();
			instance.clearMsg();
			return this;
		}

		public Builder setMsgBytes(ByteString value) {
			copyOnWrite();
			instance.setMsgBytes(value);
			return this;
		}

		public boolean hasTime() {
			return instance.hasTime();
		}

		public String getTime() {
			return instance.getTime();
		}

		public ByteString getTimeBytes() {
			return instance.getTimeBytes();
		}

		public Builder setTime(String value) {
			copyOnWrite();
			instance.setTime(value);
			return this;
		}

		public Builder clearTime() {
			copyOnWrite();
			instance.clearTime();
			return this;
		}

		public Builder setTimeBytes(ByteString value) {
			copyOnWrite();
			instance.setTimeBytes(value);
			return this;
		}

		// @@protoc_insertion_point(builder_scope:SupportMessage)
	}

	@Override
	@SuppressWarnings({ "unchecked", "fallthrough" })
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
			Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new SupportMessage();
		}
		case IS_INITIALIZED: {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return DEFAULT_INSTANCE;
			if (isInitialized == 0)
				return null;

			// arg0 decides whether the verdict is cached; a non-null return means complete and
			// null means a required field is missing.
			boolean shouldMemoize = ((Boolean) arg0).booleanValue();
			if (!hasMsg()) {
				if (shouldMemoize) {
					memoizedIsInitialized = 0;
				}
				return null;
			}
			if (!hasTime()) {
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
			// Nothing to freeze: both fields are single strings.
			return null;
		}
		case NEW_BUILDER: {
			return new Builder();
		}
		case VISIT: {
			Visitor visitor = (Visitor) arg0;
			SupportMessage other = (SupportMessage) arg1;
			// visitString chooses each value from the two presence flags; under the merge visitor
			// a field set in other replaces the one here.
			msg_ = visitor.visitString(hasMsg(), msg_, other.hasMsg(),
					other.msg_);
			time_ = visitor.visitString(hasTime(), time_, other.hasTime(),
					other.time_);
			if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
				// ORing the bits keeps fields already set here and adds those set in other.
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
					// Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number
					// << 3 | 2); tag 0 means end of input.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// parseUnknownField keeps unrecognized fields in unknownFields for
						// writeTo, and returns false at an end-group tag, which stops the loop.
						if (!parseUnknownField(tag, input)) {
							done = true;
						}
						break;
					}
					case 10: {
						// If field 1 appears more than once in the input, each read overwrites
						// msg_, so the last occurrence wins.
						String s = input.readString();
						bitField0_ |= 0x00000001;
						msg_ = s;
						break;
					}
					case 18: {
						String s = input.readString();
						bitField0_ |= 0x00000002;
						time_ = s;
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
				synchronized (SupportMessage.class) {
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

	// @@protoc_insertion_point(class_scope:SupportMessage)
	private static final SupportMessage DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new SupportMessage();
		// Freezing the shared default lets builders and parsers start from it and lets clearMsg
		// and clearTime read their reset values from it.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static SupportMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<SupportMessage> PARSER;

	public static Parser<SupportMessage> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
