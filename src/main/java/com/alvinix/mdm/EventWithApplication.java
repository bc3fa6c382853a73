/*
 * Holds a message that pairs an Application with an action taken on it, one of the three AppAction
 * values, and converts it to and from the protobuf wire format. The bits in bitField0_ record
 * which of the two required fields are present, apart from the values held. Callers build
 * instances through Builder, which edits a private copy before each change, or get them from the
 * static parse methods. Both paths go through dynamicMethod, which the protobuf lite runtime calls
 * for parsing, merging, the required-field check and creating parsers.
 */
package com.alvinix.mdm;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class EventWithApplication extends
    GeneratedMessageLite<
        EventWithApplication, EventWithApplication.Builder> implements
    EventWithApplicationOrBuilder {
  /**
   * Sets action_ to 1 so that getAction reads INSTALL before any action is set, while hasAction
   * stays false because the presence bit is not set here.
   */
  private EventWithApplication() {
    action_ = 1;
  }
  /**
   * Protobuf enum {@code EventWithApplication.AppAction}
   */
  public enum AppAction
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>INSTALL = 1;</code>
     */
    INSTALL(1),
    /**
     * <code>UNINSTALL = 2;</code>
     */
    UNINSTALL(2),
    /**
     * <code>BLOCK = 3;</code>
     */
    BLOCK(3),
    ;

    /**
     * <code>INSTALL = 1;</code>
     */
    public static final int INSTALL_VALUE = 1;
    /**
     * <code>UNINSTALL = 2;</code>
     */
    public static final int UNINSTALL_VALUE = 2;
    /**
     * <code>BLOCK = 3;</code>
     */
    public static final int BLOCK_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AppAction valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant and gives null for any other number, for example 0 or 4;
     * getAction and the stream parser both test for that null.
     */
    public static AppAction forNumber(int value) {
      switch (value) {
        case 1: return INSTALL;
        case 2: return UNINSTALL;
        case 3: return BLOCK;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AppAction>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so lookups through the runtime map give the same null result for
     * unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AppAction> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AppAction>() {
            public AppAction findValueByNumber(int number) {
              return AppAction.forNumber(number);
            }
          };

    private final int value;

    private AppAction(int value) {
      this.value = value;
    }
  }

  /**
   * Bit 0x1 marks application as present and bit 0x2 marks action as present; writeTo,
   * getSerializedSize and the required-field check read these bits, not the field values.
   */
  private int bitField0_;
  /**
   * Cached result of the required-field check: -1 not yet computed, 0 a required field is missing,
   * 1 all present.
   */
  private byte memoizedIsInitialized = -1;
  public static final int APPLICATION_FIELD_NUMBER = 1;
  private Application application_;
  /**
   * <code>required Application application = 1;</code>
   */
  @Override
  public boolean hasApplication() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required Application application = 1;</code>
   */
  @Override
  public Application getApplication() {
    // Never returns null: when no application was set, the shared default Application is returned,
    // and hasApplication shows whether one was actually set.
    return application_ == null ? Application.getDefaultInstance() : application_;
  }
  /**
   * <code>required Application application = 1;</code>
   */
  private void setApplication(Application value) {
    // Throws NullPointerException on a null argument before any state changes, so the presence bit
    // is never set for a null field.
    value.getClass();
  application_ = value;
  bitField0_ |= 0x00000001;
    }
  /**
   * <code>required Application application = 1;</code>
   */
  private void setApplication(
      Application.Builder builderForValue) {
    application_ = builderForValue.build();
  bitField0_ |= 0x00000001;
  }
  /**
   * <code>required Application application = 1;</code>
   */
  private void mergeApplication(Application value) {
    // An existing non-default application is merged field by field with the new one through a
    // builder; buildPartial skips the required-field check. Otherwise the new value simply
    // replaces it.
    if (application_ != null &&
        application_ != Application.getDefaultInstance()) {
      application_ =
        Application.newBuilder(application_).mergeFrom(value).buildPartial();
    } else {
      application_ = value;
    }
  bitField0_ |= 0x00000001;
  }
  /**
   * <code>required Application application = 1;</code>
   */
  private void clearApplication() {  application_ = null;
    // Clearing only bit 0x1 leaves the action bit unchanged.
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int ACTION_FIELD_NUMBER = 2;
  private int action_;
  /**
   * <code>required EventWithApplication.AppAction action = 2;</code>
   */
  @Override
  public boolean hasAction() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>required EventWithApplication.AppAction action = 2;</code>
   */
  @Override
  public AppAction getAction() {
    // A stored number that forNumber does not know falls back to INSTALL, the same default the
    // constructor gives.
    AppAction result = AppAction.forNumber(action_);
    return result == null ? AppAction.INSTALL : result;
  }
  /**
   * <code>required EventWithApplication.AppAction action = 2;</code>
   */
  private void setAction(AppAction value) {
    // The null check comes before the bit is set, so a failed call leaves both the bit and action_
    // unchanged.
    value.getClass();
  bitField0_ |= 0x00000002;
    action_ = value.getNumber();
    }
  /**
   * <code>required EventWithApplication.AppAction action = 2;</code>
   */
  private void clearAction() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Resets to 1, matching the constructor, so a cleared action reads as INSTALL again.
    action_ = 1;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes only the fields whose bits are set, application as field 1 and action as field 2 in
    // varint form. The unknown fields come last, which includes action numbers that parsing did
    // not recognise.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, getApplication());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeEnum(2, action_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; once computed, the value is cached and returned
    // by every later call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeMessageSize(1, getApplication());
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
   * Each overload passes the shared default instance to the runtime, which parses into a new
   * instance through MERGE_FROM_STREAM and then runs the required-field check, throwing
   * InvalidProtocolBufferException if application or action is missing.
   */
  public static EventWithApplication parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EventWithApplication parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventWithApplication parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EventWithApplication parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventWithApplication parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EventWithApplication parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses only that many bytes, so several messages
   * can be read one after another from a single stream.
   */
  public static EventWithApplication parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EventWithApplication parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EventWithApplication parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EventWithApplication parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from a copy of the default instance, so both fields begin unset.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EventWithApplication prototype) {
    // Copies every present field of the prototype into a new builder; the prototype itself is left
    // unchanged.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code EventWithApplication}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EventWithApplication, Builder> implements
      EventWithApplicationOrBuilder {
    // Construct using com.alvinix.mdm.EventWithApplication.newBuilder()
    private Builder() {
      // The builder wraps an instance of the message; each setter below calls copyOnWrite first,
      // so messages already built from this builder are not altered.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>required Application application = 1;</code>
     */
    @Override
    public boolean hasApplication() {
      return instance.hasApplication();
    }
    /**
     * <code>required Application application = 1;</code>
     */
    @Override
    public Application getApplication() {
      return instance.getApplication();
    }
    /**
     * <code>required Application application = 1;</code>
     */
    public Builder setApplication(Application value) {
      copyOnWrite();
      instance.setApplication(value);
      return this;
      }
    /**
     * <code>required Application application = 1;</code>
     */
    public Builder setApplication(
        Application.Builder builderForValue) {
      copyOnWrite();
      instance.setApplication(builderForValue);
      return this;
    }
    /**
     * <code>required Application application = 1;</code>
     */
    public Builder mergeApplication(Application value) {
      copyOnWrite();
      instance.mergeApplication(value);
      return this;
    }
    /**
     * <code>required Application application = 1;</code>
     */
    public Builder clearApplication() {  copyOnWrite();
      instance.clearApplication();
      return this;
    }

    /**
     * <code>required EventWithApplication.AppAction action = 2;</code>
     */
    @Override
    public boolean hasAction() {
      return instance.hasAction();
    }
    /**
     * <code>required EventWithApplication.AppAction action = 2;</code>
     */
    @Override
    public AppAction getAction() {
      return instance.getAction();
    }
    /**
     * <code>required EventWithApplication.AppAction action = 2;</code>
     */
    public Builder setAction(AppAction value) {
      copyOnWrite();
      instance.setAction(value);
      return this;
    }
    /**
     * <code>required EventWithApplication.AppAction action = 2;</code>
     */
    public Builder clearAction() {
      copyOnWrite();
      instance.clearAction();
      return this;
    }
  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The runtime chooses the case; any case not handled here ends at the
    // UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventWithApplication();
      }
      case IS_INITIALIZED: {
        byte isInitialized = memoizedIsInitialized;
        // The non-null DEFAULT_INSTANCE stands for true and null for false.
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        // arg0 says whether this answer may be cached in memoizedIsInitialized.
        boolean shouldMemoize = (Boolean) arg0;
        if (!hasApplication()) {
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
        // Also requires the nested application's own required fields, so a present but incomplete
        // Application still fails the check.
        if (!getApplication().isInitialized()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (shouldMemoize) memoizedIsInitialized = 1;
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing is done here: the message has no list fields that would need freezing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EventWithApplication other = (EventWithApplication) arg1;
        application_ = visitor.visitMessage(application_, other.application_);
        // visitInt uses both presence flags to choose which action_ to keep. Only the merge
        // visitor ORs the bits together, so after a merge, fields present in other count as
        // present here.
        action_ = visitor.visitInt(hasAction(), action_,
            other.hasAction(), other.action_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, combined with the wire type: 10 is
          // field 1 as a length-delimited message, 16 is field 2 as a varint, and 0 marks the end
          // of the input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField stores a field it does not recognise and returns false at an
              // end-group tag, which also stops the loop.
              if (!parseUnknownField(tag, input)) {
                done = true;
              }
              break;
            }
            case 10: {
              Application.Builder subBuilder = null;
              // When application appears more than once in the stream, each later copy is merged
              // into the earlier one instead of replacing it.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = application_.toBuilder();
              }
              application_ = input.readMessage(Application.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(application_);
                application_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            case 16: {
              int rawValue = input.readEnum();
              // Unknown enum values are kept as unknown varint fields
              if (AppAction.forNumber(rawValue) == null) {
                // For example, a raw value of 7 goes to the unknown fields and the action bit
                // stays unset, so without a valid action elsewhere the message fails the
                // required-field check.
                super.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                action_ = rawValue;
              }
              break;
            }
          }
        }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The exception is wrapped because dynamicMethod cannot throw checked exceptions, and
          // the partly filled message is attached to it. When parsing succeeds, this case falls
          // through into GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE, while the parsed data
          // stays in this.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER makes sure only one parser is created when
        // threads race.
        if (PARSER == null) {    synchronized (EventWithApplication.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<EventWithApplication>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final EventWithApplication DEFAULT_INSTANCE;
  static {
    // The shared default is made immutable once, when the class loads; parsing, newBuilder and the
    // empty getApplication case all start from it.
    DEFAULT_INSTANCE = new EventWithApplication();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EventWithApplication getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<EventWithApplication> PARSER;

  public static com.google.protobuf.Parser<EventWithApplication> parser() {
    // Goes through GET_PARSER, so it returns the same lazily created parser each time.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
