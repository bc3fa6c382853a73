/*
 * Holds a message made of a repeated list of Virus entries, a required scan type enum and two
 * optional unsigned 32-bit scan values, and converts it to and from the protobuf binary wire
 * format using the protobuf lite runtime. The message's private setters change fields directly,
 * and the nested Builder exposes them publicly by calling copyOnWrite and then delegating to its
 * held instance. Presence of the three scalar fields is tracked as bits in bitField0_, which the
 * has methods, writeTo, getSerializedSize and the merge logic all read. The runtime drives
 * creation, parsing, merging, freezing and validation through dynamicMethod, and every static
 * parse entry point starts from the frozen DEFAULT_INSTANCE.
 */
package com.alvinix.mdm;

/**
 * Protobuf type {@code VirusList}
 */
public final class VirusList extends
    com.google.protobuf.GeneratedMessageLite<
        VirusList, VirusList.Builder> implements
    VirusListOrBuilder {
  /**
   * Starts with an empty repeated list and a raw scan type of 1 while bitField0_ stays 0, so
   * hasScanType is false until setScanType or parsing sets bit 0x1.
   */
  private VirusList() {
    virus_ = emptyProtobufList();
    scanType_ = 1;
  }
  /**
   * Presence bits are 0x1 for scanType, 0x2 for scanStart and 0x4 for scanStop; a clear bit means
   * the field is skipped when writing and reported absent, while the repeated list has no bit and
   * is present when non-empty.
   */
  private int bitField0_;
  public static final int VIRUS_FIELD_NUMBER = 1;
  /**
   * Either a shared immutable list (the empty default, or one frozen by MAKE_IMMUTABLE) or a
   * private modifiable copy, so every mutator must pass through ensureVirusIsMutable before
   * changing it.
   */
  private com.google.protobuf.Internal.ProtobufList<Virus> virus_;
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  @java.lang.Override
  public java.util.List<Virus> getVirusList() {
    // Returns the backing list itself rather than a copy; the Builder wraps this result in an
    // unmodifiable view.
    return virus_;
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  public java.util.List<? extends VirusOrBuilder>
      getVirusOrBuilderList() {
    return virus_;
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  @java.lang.Override
  public int getVirusCount() {
    return virus_.size();
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  @java.lang.Override
  public Virus getVirus(int index) {
    return virus_.get(index);
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  public VirusOrBuilder getVirusOrBuilder(
      int index) {
    return virus_.get(index);
  }
  private void ensureVirusIsMutable() {
    // isModifiable is false for the shared empty list and after makeImmutable, so the first
    // mutation swaps in a private copy; without this a change would either be rejected or reach a
    // list other instances also reference.
    if (!virus_.isModifiable()) {
      virus_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(virus_);
     }
  }

  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void setVirus(
      int index, Virus value) {
    // Rejects null up front so the list never holds a null element.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVirusIsMutable();
    virus_.set(index, value);
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void setVirus(
      int index, Virus.Builder builderForValue) {
    ensureVirusIsMutable();
    // build() is called once and its result is stored, so later changes to the same builder do not
    // reach this list.
    virus_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void addVirus(Virus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVirusIsMutable();
    virus_.add(value);
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void addVirus(
      int index, Virus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVirusIsMutable();
    virus_.add(index, value);
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void addVirus(
      Virus.Builder builderForValue) {
    ensureVirusIsMutable();
    virus_.add(builderForValue.build());
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void addVirus(
      int index, Virus.Builder builderForValue) {
    ensureVirusIsMutable();
    virus_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void addAllVirus(
      java.lang.Iterable<? extends Virus> values) {
    // The list is made modifiable first because addAll appends every element of values into virus_
    // in place.
    ensureVirusIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, virus_);
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void clearVirus() {
    // Replaces the list with the shared empty one instead of clearing in place, so a list still
    // referenced elsewhere is left untouched; the next add copies again through
    // ensureVirusIsMutable.
    virus_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Virus virus = 1;</code>
   */
  private void removeVirus(int index) {
    ensureVirusIsMutable();
    virus_.remove(index);
  }

  public static final int SCANTYPE_FIELD_NUMBER = 2;
  private int scanType_;
  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  @java.lang.Override
  public boolean hasScanType() {
    // True only after setScanType or a parsed known enum number sets bit 0x1; the constructor's
    // raw value 1 with the bit clear still reads as absent.
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  @java.lang.Override
  public AntivirusScanType getScanType() {
    // Maps the stored number back to the enum; when forNumber finds no constant the getter returns
    // UPDATE_DB instead of null.
    AntivirusScanType result = AntivirusScanType.forNumber(scanType_);
    return result == null ? AntivirusScanType.UPDATE_DB : result;
  }
  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  private void setScanType(AntivirusScanType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    // Stores the enum's wire number rather than the constant, so writeTo and the merge visitor
    // treat it as a plain int.
    scanType_ = value.getNumber();
    
  }
  /**
   * <code>required .AntivirusScanType scanType = 2;</code>
   */
  private void clearScanType() {
    // Clears only bit 0x1 and resets the raw value to the constructor's 1, leaving the other
    // presence bits as they were.
    bitField0_ = (bitField0_ & ~0x00000001);
    scanType_ = 1;
  }

  public static final int SCANSTART_FIELD_NUMBER = 3;
  /**
   * Holds an unsigned 32-bit value in a signed int: values above 2147483647 read back as negative
   * in Java, while writeUInt32 and readUInt32 keep the same 32 bits on the wire.
   */
  private int scanStart_;
  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  @java.lang.Override
  public boolean hasScanStart() {
    // Presence comes from bit 0x2, so setting 0 still marks the field present and writes it,
    // unlike a field never set.
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  @java.lang.Override
  public int getScanStart() {
    return scanStart_;
  }
  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  private void setScanStart(int value) {
    bitField0_ |= 0x00000002;
    scanStart_ = value;
  }
  /**
   * <code>optional uint32 scanStart = 3;</code>
   */
  private void clearScanStart() {
    bitField0_ = (bitField0_ & ~0x00000002);
    scanStart_ = 0;
  }

  public static final int SCANSTOP_FIELD_NUMBER = 4;
  /**
   * Same unsigned handling and bit-based presence as scanStart_, using bit 0x4.
   */
  private int scanStop_;
  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  @java.lang.Override
  public boolean hasScanStop() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  @java.lang.Override
  public int getScanStop() {
    return scanStop_;
  }
  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  private void setScanStop(int value) {
    bitField0_ |= 0x00000004;
    scanStop_ = value;
  }
  /**
   * <code>optional uint32 scanStop = 4;</code>
   */
  private void clearScanStop() {
    bitField0_ = (bitField0_ & ~0x00000004);
    scanStop_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Writes in field-number order: each virus as a length-delimited message under field 1, then
    // scanType, scanStart and scanStop only when their bits are set, then any unknown fields kept
    // from parsing.
    for (int i = 0; i < virus_.size(); i++) {
      output.writeMessage(1, virus_.get(i));
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeEnum(2, scanType_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt32(3, scanStart_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeUInt32(4, scanStop_);
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; after the first call the cached total is returned without
    // walking the fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < virus_.size(); i++) {
      // Each entry adds its tag, length prefix and body; a virus encoding to 20 bytes adds 1 tag
      // byte, 1 length byte and 20, so 22.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, virus_.get(i));
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(2, scanType_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(3, scanStart_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(4, scanStop_);
    }
    // Unknown fields, including unrecognised scanType numbers kept during parsing, are counted so
    // the total matches what writeTo emits.
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static VirusList parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload passes DEFAULT_INSTANCE to the runtime as the template; the runtime
    // parses into a new instance and checks IS_INITIALIZED, so input without a known scanType
    // fails with InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static VirusList parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VirusList parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static VirusList parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VirusList parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static VirusList parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static VirusList parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can
    // follow one another in one stream; at end of stream it returns null.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static VirusList parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static VirusList parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static VirusList parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default; copyOnWrite copies it before the first change, so
    // DEFAULT_INSTANCE itself stays frozen.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(VirusList prototype) {
    // Merges prototype into a fresh builder through the VISIT merge, so its viruses are appended
    // and its set scalars are copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code VirusList}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VirusList, Builder> implements
      VirusListOrBuilder {
    // Construct using VirusList.newBuilder()
    private Builder() {
      // The builder wraps a VirusList instance and edits it through the message's private setters;
      // each setter below calls copyOnWrite first so a message already returned by build() is not
      // changed afterwards.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    @java.lang.Override
    public java.util.List<Virus> getVirusList() {
      // Wrapped as unmodifiable so callers cannot edit the held instance's list directly and skip
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getVirusList());
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    @java.lang.Override
    public int getVirusCount() {
      return instance.getVirusCount();
    }/**
     * <code>repeated .Virus virus = 1;</code>
     */
    @java.lang.Override
    public Virus getVirus(int index) {
      return instance.getVirus(index);
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder setVirus(
        int index, Virus value) {
      copyOnWrite();
      instance.setVirus(index, value);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder setVirus(
        int index, Virus.Builder builderForValue) {
      copyOnWrite();
      instance.setVirus(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder addVirus(Virus value) {
      copyOnWrite();
      instance.addVirus(value);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder addVirus(
        int index, Virus value) {
      copyOnWrite();
      instance.addVirus(index, value);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder addVirus(
        Virus.Builder builderForValue) {
      copyOnWrite();
      instance.addVirus(builderForValue);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder addVirus(
        int index, Virus.Builder builderForValue) {
      copyOnWrite();
      instance.addVirus(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder addAllVirus(
        java.lang.Iterable<? extends Virus> values) {
      copyOnWrite();
      instance.addAllVirus(values);
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder clearVirus() {
      copyOnWrite();
      instance.clearVirus();
      return this;
    }
    /**
     * <code>repeated .Virus virus = 1;</code>
     */
    public Builder removeVirus(int index) {
      copyOnWrite();
      instance.removeVirus(index);
      return this;
    }

    /**
     * <code>required .AntivirusScanType scanType = 2;</code>
     */
    @java.lang.Override
    public boolean hasScanType() {
      return instance.hasScanType();
    }
    /**
     * <code>required .AntivirusScanType scanType = 2;</code>
     */
    @java.lang.Override
    public AntivirusScanType getScanType() {
      return instance.getScanType();
    }
    /**
     * <code>required .AntivirusScanType scanType = 2;</code>
     */
    public Builder setScanType(AntivirusScanType value) {
      copyOnWrite();
      instance.setScanType(value);
      return this;
    }
    /**
     * <code>required .AntivirusScanType scanType = 2;</code>
     */
    public Builder clearScanType() {
      copyOnWrite();
      instance.clearScanType();
      return this;
    }

    /**
     * <code>optional uint32 scanStart = 3;</code>
     */
    @java.lang.Override
    public boolean hasScanStart() {
      return instance.hasScanStart();
    }
    /**
     * <code>optional uint32 scanStart = 3;</code>
     */
    @java.lang.Override
    public int getScanStart() {
      return instance.getScanStart();
    }
    /**
     * <code>optional uint32 scanStart = 3;</code>
     */
    public Builder setScanStart(int value) {
      copyOnWrite();
      instance.setScanStart(value);
      return this;
    }
    /**
     * <code>optional uint32 scanStart = 3;</code>
     */
    public Builder clearScanStart() {
      copyOnWrite();
      instance.clearScanStart();
      return this;
    }

    /**
     * <code>optional uint32 scanStop = 4;</code>
     */
    @java.lang.Override
    public boolean hasScanStop() {
      return instance.hasScanStop();
    }
    /**
     * <code>optional uint32 scanStop = 4;</code>
     */
    @java.lang.Override
    public int getScanStop() {
      return instance.getScanStop();
    }
    /**
     * <code>optional uint32 scanStop = 4;</code>
     */
    public Builder setScanStop(int value) {
      copyOnWrite();
      instance.setScanStop(value);
      return this;
    }
    /**
     * <code>optional uint32 scanStop = 4;</code>
     */
    public Builder clearScanStop() {
      copyOnWrite();
      instance.clearScanStop();
      return this;
    }
  }
  /**
   * Caches the IS_INITIALIZED answer: -1 not yet checked, 1 valid, 0 invalid.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // The lite runtime calls this one dispatcher for each step of the message lifecycle; a method
    // not matched here leaves the switch and reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VirusList();
      }
      case IS_INITIALIZED: {
        byte isInitialized = memoizedIsInitialized;
        // A non-null return means initialized, with DEFAULT_INSTANCE used only as a non-null
        // marker, and null means not initialized.
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        // arg0 tells whether the answer may be cached, and the result is stored in
        // memoizedIsInitialized only then.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        // scanType is the only field whose presence decides validity in this check.
        if (!hasScanType()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (shouldMemoize) memoizedIsInitialized = 1;
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the repeated list needs freezing since the scalars are ints; any later edit goes
        // through a copy made by ensureVirusIsMutable.
        virus_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        VirusList other = (VirusList) arg1;
        // For a merge visitList concatenates, so merging a message with 2 viruses into one with 3
        // leaves 5.
        virus_= visitor.visitList(virus_, other.virus_);
        // visitInt receives both presence flags; in a merge, other's value replaces this one only
        // when other has the field.
        scanType_ = visitor.visitInt(hasScanType(), scanType_,
            other.hasScanType(), other.scanType_);
        scanStart_ = visitor.visitInt(hasScanStart(), scanStart_,
            other.hasScanStart(), other.scanStart_);
        scanStop_ = visitor.visitInt(hasScanStop(), scanStop_,
            other.hasScanStop(), other.scanStop_);
        // Presence bits are OR-ed only for a real merge; this holding 0x1 and other holding 0x6
        // yields 0x7.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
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
            // Tags are fieldNumber << 3 | wireType, so 10 is field 1 length-delimited, 16 is field
            // 2 varint, 24 is field 3 varint and 32 is field 4 varint; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Any other tag is kept as an unknown field, and when parseUnknownField returns
                // false (an end-group tag) the loop stops.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // The instance being parsed into may still hold the shared empty list, so it is
                // copied before the first add.
                if (!virus_.isModifiable()) {
                  virus_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(virus_);
                }
                virus_.add(
                    input.readMessage(Virus.parser(), extensionRegistry));
                break;
              }
              case 16: {
                int rawValue = input.readEnum();
                // Unknown enum values are kept as unknown varint fields
                if (AntivirusScanType.forNumber(rawValue) == null) {
                  // The raw number goes to unknown fields and bit 0x1 stays clear, so hasScanType
                  // is false and validation fails unless a later known value arrives, while
                  // writeTo still re-emits the number through unknownFields.
                  super.mergeVarintField(2, rawValue);
                } else {
                  bitField0_ |= 0x00000001;
                  scanType_ = rawValue;
                }
                break;
              }
              case 24: {
                bitField0_ |= 0x00000002;
                // When the tag repeats, each read overwrites the earlier value, so the last
                // occurrence wins.
                scanStart_ = input.readUInt32();
                break;
              }
              case 32: {
                bitField0_ |= 0x00000004;
                scanStop_ = input.readUInt32();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped in
          // RuntimeException with the partly filled message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return and falls through to here, so a finished parse also
      // returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates one parser lazily; reading PARSER
        // again inside the lock keeps two threads from each installing their own.
        com.google.protobuf.Parser<VirusList> parser = PARSER;
        if (parser == null) {
          synchronized (VirusList.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VirusList>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final VirusList DEFAULT_INSTANCE;
  static {
    // Created and frozen once in the static block so every parseFrom, newBuilder and
    // getDefaultInstance call shares one immutable template; makeImmutable dispatches to the
    // MAKE_IMMUTABLE case above.
    DEFAULT_INSTANCE = new VirusList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static VirusList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VirusList> PARSER;

  public static com.google.protobuf.Parser<VirusList> parser() {
    // Goes through the GET_PARSER case, so the first call creates the shared parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
