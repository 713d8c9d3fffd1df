package com.bralefen.comm.proto2;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested static message classes and has no state of its own; every nested class extends
 * MessageMicro and keeps its own presence flags and size cache.
 */
public final class MessageProtos {
    /**
     * Message with an optional bytes field 1 and an optional uint32 field 4; the field numbers
     * skip 2 and 3, so tags for those arrive through the default branch of mergeFields and are
     * skipped there.
     */
    public static final class BinaryPayload extends MessageMicro {
        /**
         * Presence flag for field 4; a count of 0 that was set is still written, while an unset
         * one is left out of both size and output.
         */
        private boolean countSet;
        private boolean payloadSet;
        /**
         * Starts as the shared empty byte string so getPayload never returns null before a payload
         * is set or read.
         */
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        /**
         * Backs the count accessors, not a separate identifier; setCount and getCount are the only
         * code that touches it.
         */
        private int id = 0;
        /**
         * A value of -1 means no size has been computed yet; getCachedSize uses it to decide
         * whether to run getSerializedSize first.
         */
        private int cachedSize = -1;

        public ByteStringMicro getPayload() {
            return this.data;
        }

        /**
         * Setting marks the field present even for 0, so the value survives a round trip through
         * writeTo and mergeFields.
         */
        public BinaryPayload setCount(int value) {
            this.countSet = true;
            this.id = value;
            return this;
        }

        /**
         * Accepts the reference as given with no null check; a null payload marked present would
         * only fail later when its size is computed or it is written.
         */
        public BinaryPayload setPayload(ByteStringMicro value) {
            this.payloadSet = true;
            this.data = value;
            return this;
        }

        /**
         * Reads tag after tag from the same stream, so the loop also consumes every field of this
         * message when called through readMessage by a parent message; it returns this, so the
         * object is filled in place and previously set fields stay unless the input repeats them.
         */
        public BinaryPayload mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 once the input, or the current length-limited region for a
                    // nested message, is used up, which ends the loop normally.
                    case 0:
                        break;
                    // Tag 10 is field 1 shifted left by three bits plus wire type 2
                    // (length-delimited): 1 << 3 | 2 = 10.
                    case 10:
                        setPayload(input.readBytes());
                        continue;
                    // Tag 32 is field 4 with wire type 0 (varint): 4 << 3 | 0 = 32; a later
                    // occurrence overwrites an earlier one.
                    case 32:
                        setCount(input.readUInt32());
                        continue;
                    // Unknown tags are skipped by the runtime; when parseUnknownField returns
                    // false the loop falls through to return the message as read so far.
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasPayload() {
            return this.payloadSet;
        }

        public int getCount() {
            return this.id;
        }

        public boolean hasCount() {
            return this.countSet;
        }

        /**
         * Returns the size stored by the last getSerializedSize call, computing it only when none
         * has been stored yet; it does not notice setter calls made after that.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums tag, length prefix and content for each present field; for example a 3-byte payload
         * costs 1 + 1 + 3 = 5 bytes and a count of 5 costs 1 + 1 = 2, so the result is 7 and is
         * also stored in cachedSize.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasPayload()) {
                size = CodedOutputStreamMicro.computeBytesSize(1, getPayload()) + 0;
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getCount());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Entry point the runtime calls for stream decoding; it only forwards so that the
         * covariant mergeFields keeps its narrower return type for direct callers.
         */
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes field 1 before field 4, matching the order summed in getSerializedSize; absent
         * fields produce no bytes at all.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasPayload()) {
                output.writeBytes(1, getPayload());
            }
            if (hasCount()) {
                output.writeUInt32(4, getCount());
            }
        }
    }

    /**
     * Message with two optional uint32 fields, 1 and 2, read back through getFirst and getSecond;
     * the second value is kept in a field named threshold.
     */
    public static final class UintPair extends MessageMicro {
        private boolean firstSet;
        private boolean secondSet;
        /**
         * Backs getFirst and setFirst only.
         */
        private int id = 0;
        private int threshold = 0;
        private int cachedSize = -1;

        public int getFirst() {
            return this.id;
        }

        public UintPair setFirst(int value) {
            this.firstSet = true;
            this.id = value;
            return this;
        }

        /**
         * Same tag loop as the other messages: 0 or an unskippable unknown field ends it, known
         * tags set fields and loop again.
         */
        public UintPair mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0); readUInt32 returns a Java int, so
                    // inputs of 2^31 or more come back as negative numbers.
                    case 8:
                        setFirst(input.readUInt32());
                        continue;
                    // Tag 16 is field 2 as a varint (2 << 3 | 0).
                    case 16:
                        setSecond(input.readUInt32());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasFirst() {
            return this.firstSet;
        }

        public UintPair setSecond(int value) {
            this.secondSet = true;
            this.threshold = value;
            return this;
        }

        public int getSecond() {
            return this.threshold;
        }

        public boolean hasSecond() {
            return this.secondSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * For example first = 300 and second = 1 give 1 + 2 bytes (300 needs a two-byte varint)
         * plus 1 + 1 bytes, so the size is 5.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasFirst()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getFirst());
            }
            if (hasSecond()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getSecond());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Emits field 1 then field 2, only for the fields whose flags are set.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasFirst()) {
                output.writeUInt32(1, getFirst());
            }
            if (hasSecond()) {
                output.writeUInt32(2, getSecond());
            }
        }
    }

    /**
     * Message pairing an optional uint32 key in field 1 with an optional bytes value in field 2.
     */
    public static final class KeyBytesPair extends MessageMicro {
        private boolean keySet;
        private boolean valueSet;
        private int key = 0;
        /**
         * Starts as the shared empty byte string so getValue has a non-null result before any
         * value is set.
         */
        private ByteStringMicro value = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public int getKey() {
            return this.key;
        }

        public KeyBytesPair setKey(int value) {
            this.keySet = true;
            this.key = value;
            return this;
        }

        public KeyBytesPair setValue(ByteStringMicro value) {
            this.valueSet = true;
            this.value = value;
            return this;
        }

        /**
         * Parses key and value in whatever order they arrive; a repeated key or value in the input
         * keeps only the last one.
         */
        public KeyBytesPair mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 8 is field 1, varint.
                    case 8:
                        setKey(input.readUInt32());
                        continue;
                    // Tag 18 is field 2 with wire type 2: 2 << 3 | 2 = 18.
                    case 18:
                        setValue(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasKey() {
            return this.keySet;
        }

        public ByteStringMicro getValue() {
            return this.value;
        }

        public boolean hasValue() {
            return this.valueSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * A key of 7 and a 4-byte value give 1 + 1 and 1 + 1 + 4 bytes, so 8 in total.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasKey()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getKey());
            }
            if (hasValue()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getValue());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Key is written before value whatever order they were set in.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasKey()) {
                output.writeUInt32(1, getKey());
            }
            if (hasValue()) {
                output.writeBytes(2, getValue());
            }
        }
    }

    /**
     * Message whose only field is a repeated NamedCount in field 1; an empty list writes nothing
     * and has size 0.
     */
    public static final class ItemList extends MessageMicro {
        /**
         * Starts as the shared immutable empty list, so the list returned by getItems cannot be
         * modified by callers until addItem has swapped in an ArrayList.
         */
        private List<NamedCount> items = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Each occurrence of field 1 adds one more element, so items accumulate in input order
         * rather than replacing each other.
         */
        public ItemList mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // A fresh NamedCount is created for every occurrence and filled by
                    // readMessage, which reads the length prefix and limits the nested mergeFields
                    // to exactly that many bytes.
                    case 10:
                        NamedCount item = new NamedCount();
                        input.readMessage(item);
                        addItem(item);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Rejects null so every stored element can be sized and written without a null check
         * later.
         */
        public ItemList addItem(NamedCount value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The list is only empty while it is still the immutable default, so this swaps in a
            // mutable ArrayList before the first add.
            if (this.items.isEmpty()) {
                this.items = new ArrayList<>();
            }
            this.items.add(value);
            return this;
        }

        /**
         * Returns the live list, not a copy, so elements added through the returned list after the
         * first addItem also get written.
         */
        public List<NamedCount> getItems() {
            return this.items;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each element costs tag, length prefix and its own serialized size; computeMessageSize
         * asks the element for that size, so nested sizes are refreshed too.
         */
        public int getSerializedSize() {
            int size = 0;
            for (NamedCount namedCount : getItems()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, namedCount);
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes one field-1 entry per element in list order, which is the order mergeFields added
         * them.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (NamedCount namedCount : getItems()) {
                output.writeMessage(1, namedCount);
            }
        }
    }

    /**
     * Message whose only field is a repeated DetailedRecord in field 1.
     */
    public static final class RecordList extends MessageMicro {
        /**
         * Shared immutable empty list until addRecord installs an ArrayList.
         */
        private List<DetailedRecord> records = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Appends one DetailedRecord per field-1 occurrence; nothing is replaced.
         */
        public RecordList mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, length-delimited; each nested record is parsed into its
                    // own new instance.
                    case 10:
                        DetailedRecord record = new DetailedRecord();
                        input.readMessage(record);
                        addRecord(record);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Null is rejected up front; the first add replaces the immutable default with a mutable
         * list.
         */
        public RecordList addRecord(DetailedRecord value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (this.records.isEmpty()) {
                this.records = new ArrayList<>();
            }
            this.records.add(value);
            return this;
        }

        public List<DetailedRecord> getRecords() {
            return this.records;
        }

        /**
         * Counts the live list, so it is 0 before any record is added or read.
         */
        public int getRecordCount() {
            return this.records.size();
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums tag, length and body size per record; three records of 10 bytes each give 3 × (1 +
         * 1 + 10) = 36.
         */
        public int getSerializedSize() {
            int size = 0;
            for (DetailedRecord detailedRecord : getRecords()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, detailedRecord);
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (DetailedRecord detailedRecord : getRecords()) {
                output.writeMessage(1, detailedRecord);
            }
        }
    }

    /**
     * Message with four optional fields of different scalar kinds: a string in field 1, an int64
     * in field 2, an int32 in field 3 and bytes in field 4.
     */
    public static final class Record extends MessageMicro {
        private boolean bytesSet;
        private boolean int32Set;
        private boolean int64Set;
        private boolean textSet;
        /**
         * Defaults let the getters return "", 0 and an empty byte string before anything is set.
         */
        private String text = "";
        private long int64Value = 0;
        private int int32Value = 0;
        private ByteStringMicro bytesValue = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public Record setInt32Value(int value) {
            this.int32Set = true;
            this.int32Value = value;
            return this;
        }

        public Record setInt64Value(long value) {
            this.int64Set = true;
            this.int64Value = value;
            return this;
        }

        public Record setBytesValue(ByteStringMicro value) {
            this.bytesSet = true;
            this.bytesValue = value;
            return this;
        }

        /**
         * Reads each of the four fields by its own tag; a field repeated in the input keeps its
         * last value.
         */
        public Record mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1 as a length-delimited string.
                    case 10:
                        setText(input.readString());
                        continue;
                    // Tag 16 is field 2 as a varint read as a signed 64-bit value.
                    case 16:
                        setInt64Value(input.readInt64());
                        continue;
                    // Tag 24 is field 3 as a varint read as a signed 32-bit value; negative int32
                    // values take ten varint bytes on the wire under standard protobuf encoding.
                    case 24:
                        setInt32Value(input.readInt32());
                        continue;
                    // Tag 34 is field 4, length-delimited bytes.
                    case 34:
                        setBytesValue(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Marks text present even when set to the empty string, so an empty string still costs 2
         * bytes when written.
         */
        public Record setText(String value) {
            this.textSet = true;
            this.text = value;
            return this;
        }

        public String getText() {
            return this.text;
        }

        public boolean hasText() {
            return this.textSet;
        }

        public long getInt64Value() {
            return this.int64Value;
        }

        public boolean hasInt64Value() {
            return this.int64Set;
        }

        public int getInt32Value() {
            return this.int32Value;
        }

        public boolean hasInt32Value() {
            return this.int32Set;
        }

        public ByteStringMicro getBytesValue() {
            return this.bytesValue;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * For example text "hi", int64 5 and int32 -1 give 1 + 1 + 2, 1 + 1 and 1 + 10 bytes, so
         * 17 without bytes; the negative int32 is the costly part.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasText()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getText());
            }
            if (hasInt64Value()) {
                size += CodedOutputStreamMicro.computeInt64Size(2, getInt64Value());
            }
            if (hasInt32Value()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getInt32Value());
            }
            if (hasBytesValue()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getBytesValue());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Presence of field 4, consulted by both getSerializedSize and writeTo.
         */
        public boolean hasBytesValue() {
            return this.bytesSet;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes fields 1 to 4 in ascending order, skipping any not marked present.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasText()) {
                output.writeString(1, getText());
            }
            if (hasInt64Value()) {
                output.writeInt64(2, getInt64Value());
            }
            if (hasInt32Value()) {
                output.writeInt32(3, getInt32Value());
            }
            if (hasBytesValue()) {
                output.writeBytes(4, getBytesValue());
            }
        }
    }

    /**
     * Message with an optional string name in field 1, a repeated RecordBundle in field 2, an
     * optional int64 in field 3 and optional bytes in field 4.
     */
    public static final class GroupMessage extends MessageMicro {
        private boolean dataSet;
        private boolean idSet;
        private boolean nameSet;
        private String name = "";
        /**
         * Immutable empty default until addMember installs an ArrayList; getMembers returns
         * whichever list is current.
         */
        private List<RecordBundle> members = Collections.emptyList();
        private long id = 0;
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public GroupMessage setId(long value) {
            this.idSet = true;
            this.id = value;
            return this;
        }

        public GroupMessage setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        /**
         * Singular fields overwrite, the repeated field 2 appends, so bundles arrive in getMembers
         * in input order.
         */
        public GroupMessage mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, length-delimited string.
                    case 10:
                        setName(input.readString());
                        continue;
                    // Tag 18 is field 2; each occurrence parses into a new RecordBundle and is
                    // appended.
                    case 18:
                        RecordBundle member = new RecordBundle();
                        input.readMessage(member);
                        addMember(member);
                        continue;
                    // Tag 24 is field 3, a varint read as signed int64.
                    case 24:
                        setId(input.readInt64());
                        continue;
                    // Tag 34 is field 4, length-delimited bytes.
                    case 34:
                        setData(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Null is refused so the size loop and writeTo can call into every member without
         * checking.
         */
        public GroupMessage addMember(RecordBundle value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (this.members.isEmpty()) {
                this.members = new ArrayList<>();
            }
            this.members.add(value);
            return this;
        }

        public GroupMessage setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public List<RecordBundle> getMembers() {
            return this.members;
        }

        public long getId() {
            return this.id;
        }

        public boolean hasId() {
            return this.idSet;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Adds tag, length and body per member between the name and id terms, matching writeTo's
         * order; with no members the loop adds nothing.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            for (RecordBundle recordBundle : getMembers()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, recordBundle);
            }
            if (hasId()) {
                size += CodedOutputStreamMicro.computeInt64Size(3, getId());
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getData());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Members are written one field-2 entry each, between name and id, in list order.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            for (RecordBundle recordBundle : getMembers()) {
                output.writeMessage(2, recordBundle);
            }
            if (hasId()) {
                output.writeInt64(3, getId());
            }
            if (hasData()) {
                output.writeBytes(4, getData());
            }
        }
    }

    /**
     * Message with an optional string in field 1, a repeated int64 in field 2 written unpacked
     * (one tag per value) and optional bytes in field 3.
     */
    public static final class LongListRecord extends MessageMicro {
        private boolean dataSet;
        private boolean nameSet;
        private String name = "";
        /**
         * Values are boxed Longs in the list; the immutable empty default is replaced on the first
         * addValue.
         */
        private List<Long> values = Collections.emptyList();
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        /**
         * Takes a primitive, so no null check is needed; the first call replaces the immutable
         * empty list with an ArrayList.
         */
        public LongListRecord addValue(long value) {
            if (this.values.isEmpty()) {
                this.values = new ArrayList<>();
            }
            this.values.add(Long.valueOf(value));
            return this;
        }

        public LongListRecord setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        /**
         * Each tag-16 entry appends one value; name and data overwrite on repeats.
         */
        public LongListRecord mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setName(input.readString());
                        continue;
                    // Tag 16 is field 2 as a single varint; a packed run of the same field would
                    // carry tag 18 (2 << 3 | 2), which has no case here and goes to
                    // parseUnknownField.
                    case 16:
                        addValue(input.readInt64());
                        continue;
                    // Tag 26 is field 3 as length-delimited bytes.
                    case 26:
                        setData(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public LongListRecord setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        /**
         * Returns the live list; before any value is added it is the immutable default.
         */
        public List<Long> getValues() {
            return this.values;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sizes the repeated values without tags first and then adds one byte per value; name "ab"
         * and values 1 and 300 give 4 for the name, 1 + 2 for the values and 2 for their tags, so
         * 9.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            int dataSize = 0;
            for (Long longValue : getValues()) {
                dataSize += CodedOutputStreamMicro.computeInt64SizeNoTag(longValue.longValue());
            }
            // each repeated value carries its own one-byte tag
            int size2 = (size + dataSize) + (getValues().size() * 1);
            // Field 3 is added after the repeated values, matching its place in writeTo.
            if (hasData()) {
                size2 += CodedOutputStreamMicro.computeBytesSize(3, getData());
            }
            this.cachedSize = size2;
            return size2;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Each value is written with its own field-2 tag, which is what the one-byte-per-value
         * term in getSerializedSize counts.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            for (Long longValue : getValues()) {
                output.writeInt64(2, longValue.longValue());
            }
            if (hasData()) {
                output.writeBytes(3, getData());
            }
        }
    }

    /**
     * Same field numbers, types and wire layout as GroupMessage, so bytes written by either class
     * decode into the other with the same field values.
     */
    public static final class GroupInfo2 extends MessageMicro {
        private boolean dataSet;
        private boolean idSet;
        private boolean nameSet;
        private String name = "";
        private List<RecordBundle> members = Collections.emptyList();
        private long id = 0;
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public GroupInfo2 setId(long value) {
            this.idSet = true;
            this.id = value;
            return this;
        }

        public GroupInfo2 setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        /**
         * Same decoding loop as GroupMessage: name, repeated RecordBundle members, int64 and
         * bytes.
         */
        public GroupInfo2 mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setName(input.readString());
                        continue;
                    // Tag 18 is field 2; each occurrence creates a new RecordBundle, reads it and
                    // appends it.
                    case 18:
                        RecordBundle member = new RecordBundle();
                        input.readMessage(member);
                        addMember(member);
                        continue;
                    case 24:
                        setId(input.readInt64());
                        continue;
                    case 34:
                        setData(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Rejects null; the first add replaces the immutable default list.
         */
        public GroupInfo2 addMember(RecordBundle value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (this.members.isEmpty()) {
                this.members = new ArrayList<>();
            }
            this.members.add(value);
            return this;
        }

        public GroupInfo2 setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public List<RecordBundle> getMembers() {
            return this.members;
        }

        public long getId() {
            return this.id;
        }

        public boolean hasId() {
            return this.idSet;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Name, then each member with tag and length prefix, then id, then data; absent parts add
         * nothing.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            for (RecordBundle recordBundle : getMembers()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, recordBundle);
            }
            if (hasId()) {
                size += CodedOutputStreamMicro.computeInt64Size(3, getId());
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getData());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Same order as the size sum above, so the bytes written match the size reported.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            for (RecordBundle recordBundle : getMembers()) {
                output.writeMessage(2, recordBundle);
            }
            if (hasId()) {
                output.writeInt64(3, getId());
            }
            if (hasData()) {
                output.writeBytes(4, getData());
            }
        }
    }

    /**
     * Message whose only field is a repeated BytesPair in field 1.
     */
    public static final class RecordBundle extends MessageMicro {
        private List<BytesPair> records = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Each field-1 occurrence adds a BytesPair; unknown tags are skipped, and an unskippable
         * one ends parsing.
         */
        public RecordBundle mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, length-delimited; readMessage confines the nested parse
                    // to the element's length.
                    case 10:
                        BytesPair record = new BytesPair();
                        input.readMessage(record);
                        addRecord(record);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Null is rejected; the immutable default becomes an ArrayList on the first add.
         */
        public RecordBundle addRecord(BytesPair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (this.records.isEmpty()) {
                this.records = new ArrayList<>();
            }
            this.records.add(value);
            return this;
        }

        public List<BytesPair> getRecords() {
            return this.records;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Two pairs of serialized size 6 each give 2 × (1 + 1 + 6) = 16.
         */
        public int getSerializedSize() {
            int size = 0;
            for (BytesPair bytesPair : getRecords()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, bytesPair);
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (BytesPair bytesPair : getRecords()) {
                output.writeMessage(1, bytesPair);
            }
        }
    }

    /**
     * Message with two optional strings, field 1 and field 2, read back as key and value.
     */
    public static final class StringPair extends MessageMicro {
        private boolean keySet;
        private boolean valueSet;
        private String key = "";
        private String value = "";
        private int cachedSize = -1;

        /**
         * Tags 10 and 18 set fields 1 and 2; repeats keep the last value.
         */
        public StringPair mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1 as a length-delimited string.
                    case 10:
                        setKey(input.readString());
                        continue;
                    // Tag 18 is field 2 as a length-delimited string.
                    case 18:
                        setValue(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public StringPair setKey(String value) {
            this.keySet = true;
            this.key = value;
            return this;
        }

        public String getKey() {
            return this.key;
        }

        public StringPair setValue(String value) {
            this.valueSet = true;
            this.value = value;
            return this;
        }

        public boolean hasKey() {
            return this.keySet;
        }

        public String getValue() {
            return this.value;
        }

        public boolean hasValue() {
            return this.valueSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Strings are measured in UTF-8 bytes; key "k" and value "v" cost 1 + 1 + 1 each, so 6.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasKey()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getKey());
            }
            if (hasValue()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getValue());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Key is always written before value when both are present.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasKey()) {
                output.writeString(1, getKey());
            }
            if (hasValue()) {
                output.writeString(2, getValue());
            }
        }
    }

    /**
     * Same wire layout as StringPair: two optional strings in fields 1 and 2, so the two classes
     * can decode each other's bytes.
     */
    public static final class NamedValue extends MessageMicro {
        private boolean keySet;
        private boolean valueSet;
        private String key = "";
        private String value = "";
        private int cachedSize = -1;

        /**
         * Identical tag handling to StringPair: 10 sets the key, 18 sets the value.
         */
        public NamedValue mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setKey(input.readString());
                        continue;
                    case 18:
                        setValue(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public NamedValue setKey(String value) {
            this.keySet = true;
            this.key = value;
            return this;
        }

        public String getKey() {
            return this.key;
        }

        public NamedValue setValue(String value) {
            this.valueSet = true;
            this.value = value;
            return this;
        }

        public boolean hasKey() {
            return this.keySet;
        }

        public String getValue() {
            return this.value;
        }

        public boolean hasValue() {
            return this.valueSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums both strings with their tags and length prefixes; with neither set the size is 0
         * and nothing is written.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasKey()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getKey());
            }
            if (hasValue()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getValue());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasKey()) {
                output.writeString(1, getKey());
            }
            if (hasValue()) {
                output.writeString(2, getValue());
            }
        }
    }

    /**
     * Message with nine optional fields numbered 1 to 9: strings, a bytes field and three uint32
     * fields, two of which have non-zero defaults.
     */
    public static final class ExtendedConfig extends MessageMicro {
        private boolean countSet;
        private boolean extraSet;
        private boolean labelSet;
        private boolean limitSet;
        private boolean nameSet;
        private boolean noteSet;
        private boolean payloadSet;
        private boolean tagSet;
        private boolean thresholdSet;
        private String name = "";
        /**
         * Holds the count value for setCount and getCount.
         */
        private int id = 0;
        private String tag = "";
        private ByteStringMicro payload = ByteStringMicro.EMPTY;
        /**
         * getLimit returns 2000 while unset, but an unset limit is not written, so a reader of the
         * bytes only sees a value that was set.
         */
        private int limit = 2000;
        /**
         * getThreshold returns 300 while unset; as with limit, only an explicitly set value
         * reaches the wire.
         */
        private int threshold = 300;
        private String note = "";
        private String extra = "";
        private String label = "";
        private int cachedSize = -1;

        public ExtendedConfig setCount(int value) {
            this.countSet = true;
            this.id = value;
            return this;
        }

        public ExtendedConfig setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        /**
         * Marks the limit present even when the value equals the 2000 default, so it is then
         * written.
         */
        public ExtendedConfig setLimit(int value) {
            this.limitSet = true;
            this.limit = value;
            return this;
        }

        public ExtendedConfig setLabel(String value) {
            this.labelSet = true;
            this.label = value;
            return this;
        }

        public ExtendedConfig setPayload(ByteStringMicro value) {
            this.payloadSet = true;
            this.payload = value;
            return this;
        }

        public ExtendedConfig setTag(String value) {
            this.tagSet = true;
            this.tag = value;
            return this;
        }

        public ExtendedConfig setThreshold(int value) {
            this.thresholdSet = true;
            this.threshold = value;
            return this;
        }

        public ExtendedConfig setNote(String value) {
            this.noteSet = true;
            this.note = value;
            return this;
        }

        public ExtendedConfig setExtra(String value) {
            this.extraSet = true;
            this.extra = value;
            return this;
        }

        /**
         * Nine known tags, one per field; any other tag goes through parseUnknownField.
         */
        public ExtendedConfig mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setName(input.readString());
                        continue;
                    // Tag 16 is field 2 as a varint.
                    case 16:
                        setCount(input.readUInt32());
                        continue;
                    // Tag 26 is field 3 as a length-delimited string.
                    case 26:
                        setLabel(input.readString());
                        continue;
                    // Tag 34 is field 4 as length-delimited bytes.
                    case 34:
                        setPayload(input.readBytes());
                        continue;
                    // Tag 40 is field 5 as a varint: 5 << 3 | 0 = 40.
                    case 40:
                        setLimit(input.readUInt32());
                        continue;
                    // Tag 48 is field 6 as a varint: 6 << 3 | 0 = 48.
                    case 48:
                        setThreshold(input.readUInt32());
                        continue;
                    // Tag 58 is field 7 as a string: 7 << 3 | 2 = 58.
                    case 58:
                        setTag(input.readString());
                        continue;
                    // Tag 66 is field 8 as a string: 8 << 3 | 2 = 66.
                    case 66:
                        setNote(input.readString());
                        continue;
                    // Tag 74 is field 9 as a string: 9 << 3 | 2 = 74.
                    case 74:
                        setExtra(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public int getCount() {
            return this.id;
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean hasLabel() {
            return this.labelSet;
        }

        public ByteStringMicro getPayload() {
            return this.payload;
        }

        public boolean hasPayload() {
            return this.payloadSet;
        }

        /**
         * Returns the stored value or the 2000 default; use hasLimit to tell an explicit value
         * from the default.
         */
        public int getLimit() {
            return this.limit;
        }

        public boolean hasLimit() {
            return this.limitSet;
        }

        /**
         * Returns the stored value or the 300 default; hasThreshold tells which.
         */
        public int getThreshold() {
            return this.threshold;
        }

        public boolean hasThreshold() {
            return this.thresholdSet;
        }

        public String getTag() {
            return this.tag;
        }

        public boolean hasTag() {
            return this.tagSet;
        }

        public String getNote() {
            return this.note;
        }

        public boolean hasNote() {
            return this.noteSet;
        }

        public String getExtra() {
            return this.extra;
        }

        public boolean hasExtra() {
            return this.extraSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums only present fields; for instance a set limit of 2000 costs 1 + 2 bytes because
         * 2000 needs a two-byte varint.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getCount());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getLabel());
            }
            if (hasPayload()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getPayload());
            }
            if (hasLimit()) {
                size += CodedOutputStreamMicro.computeUInt32Size(5, getLimit());
            }
            if (hasThreshold()) {
                size += CodedOutputStreamMicro.computeUInt32Size(6, getThreshold());
            }
            if (hasTag()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getTag());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(8, getNote());
            }
            if (hasExtra()) {
                size += CodedOutputStreamMicro.computeStringSize(9, getExtra());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes fields 1 through 9 in ascending number order, each only when its flag is set.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasCount()) {
                output.writeUInt32(2, getCount());
            }
            if (hasLabel()) {
                output.writeString(3, getLabel());
            }
            if (hasPayload()) {
                output.writeBytes(4, getPayload());
            }
            if (hasLimit()) {
                output.writeUInt32(5, getLimit());
            }
            if (hasThreshold()) {
                output.writeUInt32(6, getThreshold());
            }
            if (hasTag()) {
                output.writeString(7, getTag());
            }
            if (hasNote()) {
                output.writeString(8, getNote());
            }
            if (hasExtra()) {
                output.writeString(9, getExtra());
            }
        }
    }

    /**
     * Message with an optional uint32 code in field 1 and four optional strings in fields 2 to 5.
     */
    public static final class TextBundle extends MessageMicro {
        private boolean bodySet;
        private boolean codeSet;
        private boolean linkSet;
        private boolean subtitleSet;
        private boolean titleSet;
        private String title = "";
        private String subtitle = "";
        private String body = "";
        private String link = "";
        private int code = 0;
        private int cachedSize = -1;

        public int getCode() {
            return this.code;
        }

        public TextBundle setCode(int value) {
            this.codeSet = true;
            this.code = value;
            return this;
        }

        /**
         * Tag 8 sets the code and tags 18, 26, 34 and 42 set the four strings; the last of any
         * repeated field wins.
         */
        public TextBundle mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 8 is field 1 as a varint.
                    case 8:
                        setCode(input.readUInt32());
                        continue;
                    case 18:
                        setTitle(input.readString());
                        continue;
                    case 26:
                        setSubtitle(input.readString());
                        continue;
                    case 34:
                        setBody(input.readString());
                        continue;
                    // Tag 42 is field 5 as a string: 5 << 3 | 2 = 42.
                    case 42:
                        setLink(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public TextBundle setTitle(String value) {
            this.titleSet = true;
            this.title = value;
            return this;
        }

        public TextBundle setSubtitle(String value) {
            this.subtitleSet = true;
            this.subtitle = value;
            return this;
        }

        public TextBundle setBody(String value) {
            this.bodySet = true;
            this.body = value;
            return this;
        }

        public TextBundle setLink(String value) {
            this.linkSet = true;
            this.link = value;
            return this;
        }

        public boolean hasCode() {
            return this.codeSet;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean hasTitle() {
            return this.titleSet;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public boolean hasSubtitle() {
            return this.subtitleSet;
        }

        public String getBody() {
            return this.body;
        }

        public boolean hasBody() {
            return this.bodySet;
        }

        public String getLink() {
            return this.link;
        }

        public boolean hasLink() {
            return this.linkSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Code 1 and title "ok" give 1 + 1 and 1 + 1 + 2 bytes, so 6 when the other strings are
         * unset.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasCode()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getCode());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getTitle());
            }
            if (hasSubtitle()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getSubtitle());
            }
            if (hasBody()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getBody());
            }
            if (hasLink()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getLink());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Emits code then title, subtitle, body and link, matching the size sum.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCode()) {
                output.writeUInt32(1, getCode());
            }
            if (hasTitle()) {
                output.writeString(2, getTitle());
            }
            if (hasSubtitle()) {
                output.writeString(3, getSubtitle());
            }
            if (hasBody()) {
                output.writeString(4, getBody());
            }
            if (hasLink()) {
                output.writeString(5, getLink());
            }
        }
    }

    /**
     * Outer message: a uint32 in field 1, a uint64 in field 2, strings in fields 3 to 5, nested
     * messages in fields 6 to 8 and strings in fields 12 and 13.
     */
    public static final class RootEnvelope extends MessageMicro {
        private boolean bodySet;
        /**
         * Nested message fields stay null until set or read; their setters reject null, so a has
         * flag that is true means a non-null message.
         */
        private ServiceMessage body = null;
        private boolean extraSet;
        private PairMessage footer = null;
        private boolean footerSet;
        private ContainerMessage header = null;
        private boolean headerSet;
        private boolean idSet;
        private String name = "";
        private boolean nameSet;
        private String note = "";
        private boolean noteSet;
        private String title = "";
        private boolean titleSet;
        /**
         * Read and written as an unsigned 64-bit varint but held in a signed long, so values of
         * 2^63 or more read back as negative.
         */
        private long timestamp = 0;
        private boolean timestampSet;
        private String url = "";
        private boolean urlSet;
        private String extra = "";
        private int id = 0;
        private int cachedSize = -1;

        /**
         * Builds a new envelope and feeds the bytes through the inherited byte-array mergeFrom,
         * which reaches this class's mergeFields; bytes that fail to decode surface as
         * InvalidProtocolBufferMicroException.
         */
        public static RootEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (RootEnvelope) new RootEnvelope().mergeFrom(data);
        }

        public int getId() {
            return this.id;
        }

        public RootEnvelope setId(int value) {
            this.idSet = true;
            this.id = value;
            return this;
        }

        public RootEnvelope setTimestamp(long value) {
            this.timestampSet = true;
            this.timestamp = value;
            return this;
        }

        /**
         * Scalars and strings overwrite on repeats; each nested field creates a fresh submessage,
         * so a second occurrence replaces the earlier one instead of merging into it.
         */
        public RootEnvelope mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 8 is field 1, an unsigned varint held in an int.
                    case 8:
                        setId(input.readUInt32());
                        continue;
                    // Tag 16 is field 2 read as an unsigned 64-bit varint.
                    case 16:
                        setTimestamp(input.readUInt64());
                        continue;
                    // Tags 26, 34 and 42 are fields 3, 4 and 5 as length-delimited strings.
                    case 26:
                        setName(input.readString());
                        continue;
                    case 34:
                        setTitle(input.readString());
                        continue;
                    case 42:
                        setUrl(input.readString());
                        continue;
                    // Tag 50 is field 6: 6 << 3 | 2 = 50; the nested parse is confined to the
                    // length that precedes it.
                    case 50:
                        ContainerMessage header = new ContainerMessage();
                        input.readMessage(header);
                        setHeader(header);
                        continue;
                    // Tag 58 is field 7: 7 << 3 | 2 = 58.
                    case 58:
                        ServiceMessage body = new ServiceMessage();
                        input.readMessage(body);
                        setBody(body);
                        continue;
                    // Tag 66 is field 8: 8 << 3 | 2 = 66.
                    case 66:
                        PairMessage footer = new PairMessage();
                        input.readMessage(footer);
                        setFooter(footer);
                        continue;
                    // Tag 98 is field 12: 12 << 3 | 2 = 98; fields 9 to 11 have no case here and
                    // are skipped as unknown.
                    case 98:
                        setNote(input.readString());
                        continue;
                    // Tag 106 is field 13: 13 << 3 | 2 = 106.
                    case 106:
                        setExtra(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Refusing null keeps getFooter non-null whenever hasFooter is true.
         */
        public RootEnvelope setFooter(PairMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.footerSet = true;
            this.footer = value;
            return this;
        }

        /**
         * Refusing null keeps getHeader non-null whenever hasHeader is true.
         */
        public RootEnvelope setHeader(ContainerMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.headerSet = true;
            this.header = value;
            return this;
        }

        /**
         * Refusing null keeps getBody non-null whenever hasBody is true.
         */
        public RootEnvelope setBody(ServiceMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bodySet = true;
            this.body = value;
            return this;
        }

        public RootEnvelope setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public RootEnvelope setTitle(String value) {
            this.titleSet = true;
            this.title = value;
            return this;
        }

        public RootEnvelope setUrl(String value) {
            this.urlSet = true;
            this.url = value;
            return this;
        }

        public RootEnvelope setNote(String value) {
            this.noteSet = true;
            this.note = value;
            return this;
        }

        public RootEnvelope setExtra(String value) {
            this.extraSet = true;
            this.extra = value;
            return this;
        }

        public boolean hasId() {
            return this.idSet;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public boolean hasTimestamp() {
            return this.timestampSet;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean hasTitle() {
            return this.titleSet;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean hasUrl() {
            return this.urlSet;
        }

        public boolean hasHeader() {
            return this.headerSet;
        }

        /**
         * Returns null while no header has been set or read, so check hasHeader first.
         */
        public ContainerMessage getHeader() {
            return this.header;
        }

        public boolean hasBody() {
            return this.bodySet;
        }

        /**
         * Returns null while no body has been set or read.
         */
        public ServiceMessage getBody() {
            return this.body;
        }

        public boolean hasFooter() {
            return this.footerSet;
        }

        /**
         * Returns null while no footer has been set or read.
         */
        public PairMessage getFooter() {
            return this.footer;
        }

        public String getNote() {
            return this.note;
        }

        public boolean hasNote() {
            return this.noteSet;
        }

        public String getExtra() {
            return this.extra;
        }

        public boolean hasExtra() {
            return this.extraSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each nested message term includes its full serialized size plus tag and length prefix;
         * field numbers 12 and 13 still fit a one-byte tag because they are below 16.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasId()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getId());
            }
            if (hasTimestamp()) {
                size += CodedOutputStreamMicro.computeUInt64Size(2, getTimestamp());
            }
            if (hasName()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getName());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getTitle());
            }
            if (hasUrl()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getUrl());
            }
            if (hasHeader()) {
                size += CodedOutputStreamMicro.computeMessageSize(6, getHeader());
            }
            if (hasBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(7, getBody());
            }
            if (hasFooter()) {
                size += CodedOutputStreamMicro.computeMessageSize(8, getFooter());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(12, getNote());
            }
            if (hasExtra()) {
                size += CodedOutputStreamMicro.computeStringSize(13, getExtra());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes in field-number order 1 to 8, then 12 and 13, exactly the fields counted in
         * getSerializedSize.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasId()) {
                output.writeUInt32(1, getId());
            }
            if (hasTimestamp()) {
                output.writeUInt64(2, getTimestamp());
            }
            if (hasName()) {
                output.writeString(3, getName());
            }
            if (hasTitle()) {
                output.writeString(4, getTitle());
            }
            if (hasUrl()) {
                output.writeString(5, getUrl());
            }
            if (hasHeader()) {
                output.writeMessage(6, getHeader());
            }
            if (hasBody()) {
                output.writeMessage(7, getBody());
            }
            if (hasFooter()) {
                output.writeMessage(8, getFooter());
            }
            if (hasNote()) {
                output.writeString(12, getNote());
            }
            if (hasExtra()) {
                output.writeString(13, getExtra());
            }
        }
    }

    /**
     * Message with an optional string in field 1, bytes in field 2, an int64 in field 3 and a
     * uint32 in field 4.
     */
    public static final class MixedRecord extends MessageMicro {
        private boolean countSet;
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private boolean dataSet;
        private String label = "";
        private boolean labelSet;
        private long timestamp = 0;
        private boolean timestampSet;
        /**
         * Holds the value behind setCount and getCount.
         */
        private int id = 0;
        private int cachedSize = -1;

        public MixedRecord setCount(int value) {
            this.countSet = true;
            this.id = value;
            return this;
        }

        public MixedRecord setTimestamp(long value) {
            this.timestampSet = true;
            this.timestamp = value;
            return this;
        }

        public MixedRecord setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        public MixedRecord setLabel(String value) {
            this.labelSet = true;
            this.label = value;
            return this;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean hasLabel() {
            return this.labelSet;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public boolean hasTimestamp() {
            return this.timestampSet;
        }

        public int getCount() {
            return this.id;
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Label "a", 2 data bytes, timestamp 1 and count 1 give 3 + 4 + 2 + 2 = 11.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasLabel()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getLabel());
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getData());
            }
            if (hasTimestamp()) {
                size += CodedOutputStreamMicro.computeInt64Size(3, getTimestamp());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getCount());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Uses return for the exit cases and break to go on reading; break only leaves the switch,
         * so the while loop reads the next tag, giving the same behavior as the continue-based
         * loops in the other classes.
         */
        public MixedRecord mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 ends decoding at the end of the input or of the enclosing
                    // length-limited region.
                    case 0:
                        return this;
                    case 10:
                        setLabel(input.readString());
                        break;
                    case 18:
                        setData(input.readBytes());
                        break;
                    // Tag 24 is field 3, a varint read as signed int64.
                    case 24:
                        setTimestamp(input.readInt64());
                        break;
                    // Tag 32 is field 4, an unsigned varint.
                    case 32:
                        setCount(input.readUInt32());
                        break;
                    default:
                        if (parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Writes fields 1 to 4 in order, skipping absent ones.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasLabel()) {
                output.writeString(1, getLabel());
            }
            if (hasData()) {
                output.writeBytes(2, getData());
            }
            if (hasTimestamp()) {
                output.writeInt64(3, getTimestamp());
            }
            if (hasCount()) {
                output.writeUInt32(4, getCount());
            }
        }
    }

    /**
     * Message holding an optional MixedRecord in field 1 and an optional StringWrapper in field 2.
     */
    public static final class PairMessage extends MessageMicro {
        private boolean firstSet;
        private MixedRecord first = null;
        private boolean secondSet;
        private StringWrapper second = null;
        private int cachedSize = -1;

        /**
         * Each nested field is read into a new instance, so a repeated occurrence replaces the
         * earlier submessage rather than merging into it.
         */
        public PairMessage mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, a length-delimited MixedRecord.
                    case 10:
                        MixedRecord first = new MixedRecord();
                        input.readMessage(first);
                        setFirst(first);
                        continue;
                    // Tag 18 is field 2, a length-delimited StringWrapper.
                    case 18:
                        StringWrapper second = new StringWrapper();
                        input.readMessage(second);
                        setSecond(second);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Null is refused so that hasFirst being true always comes with a non-null getFirst.
         */
        public PairMessage setFirst(MixedRecord value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.firstSet = true;
            this.first = value;
            return this;
        }

        public PairMessage setSecond(StringWrapper value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.secondSet = true;
            this.second = value;
            return this;
        }

        public boolean hasFirst() {
            return this.firstSet;
        }

        public MixedRecord getFirst() {
            return this.first;
        }

        public boolean hasSecond() {
            return this.secondSet;
        }

        public StringWrapper getSecond() {
            return this.second;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each present submessage adds its own size plus tag and length prefix; an empty but
         * present submessage still costs 2 bytes.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasFirst()) {
                size = 0 + CodedOutputStreamMicro.computeMessageSize(1, getFirst());
            }
            if (hasSecond()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getSecond());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes the first submessage before the second, as counted above.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasFirst()) {
                output.writeMessage(1, getFirst());
            }
            if (hasSecond()) {
                output.writeMessage(2, getSecond());
            }
        }
    }

    /**
     * Message with two optional bytes fields, 1 and 2.
     */
    public static final class BytesPair extends MessageMicro {
        private boolean firstSet;
        private boolean secondSet;
        private ByteStringMicro first = ByteStringMicro.EMPTY;
        private ByteStringMicro second = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public ByteStringMicro getFirst() {
            return this.first;
        }

        public BytesPair setFirst(ByteStringMicro value) {
            this.firstSet = true;
            this.first = value;
            return this;
        }

        /**
         * Tag 10 sets the first bytes field and tag 18 the second; other tags are skipped or end
         * parsing.
         */
        public BytesPair mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setFirst(input.readBytes());
                        continue;
                    case 18:
                        setSecond(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasFirst() {
            return this.firstSet;
        }

        public BytesPair setSecond(ByteStringMicro value) {
            this.secondSet = true;
            this.second = value;
            return this;
        }

        public ByteStringMicro getSecond() {
            return this.second;
        }

        public boolean hasSecond() {
            return this.secondSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * A 4-byte first and an empty second give 1 + 1 + 4 and 1 + 1 + 0, so 8, because a set
         * empty byte string is still written.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasFirst()) {
                size = 0 + CodedOutputStreamMicro.computeBytesSize(1, getFirst());
            }
            if (hasSecond()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getSecond());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasFirst()) {
                output.writeBytes(1, getFirst());
            }
            if (hasSecond()) {
                output.writeBytes(2, getSecond());
            }
        }
    }

    /**
     * Message with a single optional string in field 1.
     */
    public static final class StringWrapper extends MessageMicro {
        private boolean valueSet;
        private String value = "";
        private int cachedSize = -1;

        /**
         * Only tag 10 is known; everything else goes to parseUnknownField.
         */
        public StringWrapper mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setValue(input.readString());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public StringWrapper setValue(String value) {
            this.valueSet = true;
            this.value = value;
            return this;
        }

        public String getValue() {
            return this.value;
        }

        public boolean hasValue() {
            return this.valueSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Value "hello" costs 1 tag byte, 1 length byte and 5 content bytes, so 7; an unset value
         * gives 0.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasValue()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getValue());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasValue()) {
                output.writeString(1, getValue());
            }
        }
    }

    /**
     * Message with optional strings in fields 1 and 2 and an optional uint32 in field 3.
     */
    public static final class NamedCount extends MessageMicro {
        private boolean countSet;
        private boolean labelSet;
        private boolean nameSet;
        private String name = "";
        private String label = "";
        /**
         * Holds the value for setCount and getCount.
         */
        private int id = 0;
        private int cachedSize = -1;

        public NamedCount setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public NamedCount setCount(int value) {
            this.countSet = true;
            this.id = value;
            return this;
        }

        public NamedCount setLabel(String value) {
            this.labelSet = true;
            this.label = value;
            return this;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean hasLabel() {
            return this.labelSet;
        }

        public int getCount() {
            return this.id;
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Name "x", label "yz" and count 3 give 3 + 4 + 2 = 9.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getCount());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Same return-or-break loop shape as MixedRecord: break resumes reading, return ends it.
         */
        public NamedCount mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setName(input.readString());
                        break;
                    case 18:
                        setLabel(input.readString());
                        break;
                    // Tag 24 is field 3, an unsigned varint.
                    case 24:
                        setCount(input.readUInt32());
                        break;
                    default:
                        if (parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Writes name, label and count in that order when present.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasCount()) {
                output.writeUInt32(3, getCount());
            }
        }
    }

    /**
     * Message with seven optional nested messages in fields 2, 3, 5, 9, 11, 12 and 100; field
     * numbers in between have no handling and are skipped as unknown.
     */
    public static final class ContainerMessage extends MessageMicro {
        private boolean configSet;
        private ExtendedConfig config = null;
        private boolean countedSet;
        private CountedBytes counted = null;
        private boolean itemsSet;
        private ItemList items = null;
        private boolean longListSet;
        private LongListRecord longList = null;
        private boolean payloadSet;
        private BinaryPayload payload = null;
        private boolean recordSet;
        private Record record = null;
        private boolean stringPairSet;
        private StringPair stringPair = null;
        private int cachedSize = -1;

        /**
         * Each known tag parses a new submessage and stores it, replacing any earlier one of the
         * same field.
         */
        public ContainerMessage mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 18 is field 2: 2 << 3 | 2 = 18, an ExtendedConfig.
                    case 18:
                        ExtendedConfig config = new ExtendedConfig();
                        input.readMessage(config);
                        setConfig(config);
                        continue;
                    // Tag 26 is field 3, a BinaryPayload.
                    case 26:
                        BinaryPayload payload = new BinaryPayload();
                        input.readMessage(payload);
                        setPayload(payload);
                        continue;
                    // Tag 42 is field 5, a Record.
                    case 42:
                        Record record = new Record();
                        input.readMessage(record);
                        setRecord(record);
                        continue;
                    // Tag 74 is field 9, a StringPair.
                    case 74:
                        StringPair stringPair = new StringPair();
                        input.readMessage(stringPair);
                        setStringPair(stringPair);
                        continue;
                    // Tag 90 is field 11: 11 << 3 | 2 = 90, a CountedBytes.
                    case 90:
                        CountedBytes counted = new CountedBytes();
                        input.readMessage(counted);
                        setCounted(counted);
                        continue;
                    // Tag 98 is field 12, an ItemList.
                    case 98:
                        ItemList items = new ItemList();
                        input.readMessage(items);
                        setItems(items);
                        continue;
                    // Tag 802 is field 100: 100 << 3 | 2 = 802, which takes a two-byte varint on
                    // the wire; readTag returns the decoded number, so the case matches 802
                    // directly.
                    case 802:
                        LongListRecord longList = new LongListRecord();
                        input.readMessage(longList);
                        setLongList(longList);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * All seven setters refuse null and set the presence flag, so has and get stay consistent.
         */
        public ContainerMessage setPayload(BinaryPayload value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.payloadSet = true;
            this.payload = value;
            return this;
        }

        public ContainerMessage setItems(ItemList value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.itemsSet = true;
            this.items = value;
            return this;
        }

        public ContainerMessage setRecord(Record value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.recordSet = true;
            this.record = value;
            return this;
        }

        public ContainerMessage setLongList(LongListRecord value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.longListSet = true;
            this.longList = value;
            return this;
        }

        public ContainerMessage setStringPair(StringPair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.stringPairSet = true;
            this.stringPair = value;
            return this;
        }

        public ContainerMessage setConfig(ExtendedConfig value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.configSet = true;
            this.config = value;
            return this;
        }

        public ContainerMessage setCounted(CountedBytes value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.countedSet = true;
            this.counted = value;
            return this;
        }

        public boolean hasConfig() {
            return this.configSet;
        }

        public ExtendedConfig getConfig() {
            return this.config;
        }

        public boolean hasPayload() {
            return this.payloadSet;
        }

        public BinaryPayload getPayload() {
            return this.payload;
        }

        public boolean hasRecord() {
            return this.recordSet;
        }

        public Record getRecord() {
            return this.record;
        }

        public boolean hasStringPair() {
            return this.stringPairSet;
        }

        public StringPair getStringPair() {
            return this.stringPair;
        }

        public boolean hasCounted() {
            return this.countedSet;
        }

        public CountedBytes getCounted() {
            return this.counted;
        }

        public boolean hasItems() {
            return this.itemsSet;
        }

        public ItemList getItems() {
            return this.items;
        }

        public boolean hasLongList() {
            return this.longListSet;
        }

        public LongListRecord getLongList() {
            return this.longList;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Field 100 needs a two-byte tag, which computeMessageSize counts; the other six fields
         * use one-byte tags.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasConfig()) {
                size = 0 + CodedOutputStreamMicro.computeMessageSize(2, getConfig());
            }
            if (hasPayload()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getPayload());
            }
            if (hasRecord()) {
                size += CodedOutputStreamMicro.computeMessageSize(5, getRecord());
            }
            if (hasStringPair()) {
                size += CodedOutputStreamMicro.computeMessageSize(9, getStringPair());
            }
            if (hasCounted()) {
                size += CodedOutputStreamMicro.computeMessageSize(11, getCounted());
            }
            if (hasItems()) {
                size += CodedOutputStreamMicro.computeMessageSize(12, getItems());
            }
            if (hasLongList()) {
                size += CodedOutputStreamMicro.computeMessageSize(100, getLongList());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes in ascending field order 2, 3, 5, 9, 11, 12, 100, the same order as the size sum.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasConfig()) {
                output.writeMessage(2, getConfig());
            }
            if (hasPayload()) {
                output.writeMessage(3, getPayload());
            }
            if (hasRecord()) {
                output.writeMessage(5, getRecord());
            }
            if (hasStringPair()) {
                output.writeMessage(9, getStringPair());
            }
            if (hasCounted()) {
                output.writeMessage(11, getCounted());
            }
            if (hasItems()) {
                output.writeMessage(12, getItems());
            }
            if (hasLongList()) {
                output.writeMessage(100, getLongList());
            }
        }
    }

    /**
     * Message with eight optional fields: strings in 1, 2, 4, 6 and 7, a signed int32 in 3 and
     * uint32 values in 5 and 8.
     */
    public static final class DetailedRecord extends MessageMicro {
        private boolean countSet;
        private boolean idSet;
        private boolean labelSet;
        private boolean noteSet;
        private boolean nameSet;
        private String name = "";
        private String title = "";
        private int id = 0;
        private String url = "";
        private int count = 0;
        private String label = "";
        private String note = "";
        /**
         * Field 8 value; its presence flag is declared just below.
         */
        private int rank = 0;
        private boolean rankSet;
        private boolean titleSet;
        private boolean urlSet;
        private int cachedSize = -1;

        public DetailedRecord setId(int value) {
            this.idSet = true;
            this.id = value;
            return this;
        }

        public DetailedRecord setName(String value) {
            this.nameSet = true;
            this.name = value;
            return this;
        }

        public DetailedRecord setCount(int value) {
            this.countSet = true;
            this.count = value;
            return this;
        }

        public DetailedRecord setTitle(String value) {
            this.titleSet = true;
            this.title = value;
            return this;
        }

        public DetailedRecord setRank(int value) {
            this.rankSet = true;
            this.rank = value;
            return this;
        }

        public DetailedRecord setUrl(String value) {
            this.urlSet = true;
            this.url = value;
            return this;
        }

        public DetailedRecord setLabel(String value) {
            this.labelSet = true;
            this.label = value;
            return this;
        }

        public DetailedRecord setNote(String value) {
            this.noteSet = true;
            this.note = value;
            return this;
        }

        /**
         * One case per field; repeated tags keep the last value.
         */
        public DetailedRecord mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setName(input.readString());
                        continue;
                    case 18:
                        setTitle(input.readString());
                        continue;
                    // Tag 24 is field 3 read as signed int32, so negative values are accepted.
                    case 24:
                        setId(input.readInt32());
                        continue;
                    case 34:
                        setUrl(input.readString());
                        continue;
                    // Tag 40 is field 5 as an unsigned varint.
                    case 40:
                        setCount(input.readUInt32());
                        continue;
                    // Tag 50 is field 6 and tag 58 is field 7, both strings.
                    case 50:
                        setLabel(input.readString());
                        continue;
                    case 58:
                        setNote(input.readString());
                        continue;
                    // Tag 64 is field 8: 8 << 3 | 0 = 64.
                    case 64:
                        setRank(input.readUInt32());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public String getName() {
            return this.name;
        }

        public boolean hasName() {
            return this.nameSet;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean hasTitle() {
            return this.titleSet;
        }

        public int getId() {
            return this.id;
        }

        public boolean hasId() {
            return this.idSet;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean hasUrl() {
            return this.urlSet;
        }

        public int getCount() {
            return this.count;
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean hasLabel() {
            return this.labelSet;
        }

        public String getNote() {
            return this.note;
        }

        public boolean hasNote() {
            return this.noteSet;
        }

        public int getRank() {
            return this.rank;
        }

        public boolean hasRank() {
            return this.rankSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * A negative id costs 1 + 10 bytes under standard int32 encoding, while a small id such as
         * 5 costs 2.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getTitle());
            }
            if (hasId()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getId());
            }
            if (hasUrl()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getUrl());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(5, getCount());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getLabel());
            }
            if (hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getNote());
            }
            if (hasRank()) {
                size += CodedOutputStreamMicro.computeUInt32Size(8, getRank());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes fields 1 to 8 in ascending order for those marked present.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasTitle()) {
                output.writeString(2, getTitle());
            }
            if (hasId()) {
                output.writeInt32(3, getId());
            }
            if (hasUrl()) {
                output.writeString(4, getUrl());
            }
            if (hasCount()) {
                output.writeUInt32(5, getCount());
            }
            if (hasLabel()) {
                output.writeString(6, getLabel());
            }
            if (hasNote()) {
                output.writeString(7, getNote());
            }
            if (hasRank()) {
                output.writeUInt32(8, getRank());
            }
        }
    }

    /**
     * Message with eight optional nested messages in fields 1, 3, 4, 6, 10, 12, 13 and 100.
     */
    public static final class ServiceMessage extends MessageMicro {
        private boolean countedSet;
        private CountedBytesAlt counted = null;
        private boolean groupInfoSet;
        private GroupInfo2 groupInfo = null;
        private boolean groupSet;
        private GroupMessage group = null;
        private boolean keyValueSet;
        private KeyBytesPair keyValue = null;
        private boolean namedValueSet;
        private NamedValue namedValue = null;
        private boolean recordListSet;
        private RecordList recordList = null;
        private boolean textSet;
        private TextBundle text = null;
        private boolean uintPairSet;
        private UintPair uintPair = null;
        private int cachedSize = -1;

        /**
         * Each known tag reads a new submessage and stores it through a null-checked setter; a
         * second occurrence of the same field replaces the first.
         */
        public ServiceMessage mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1, a KeyBytesPair.
                    case 10:
                        KeyBytesPair keyValue = new KeyBytesPair();
                        input.readMessage(keyValue);
                        setKeyValue(keyValue);
                        continue;
                    // Tag 26 is field 3, a TextBundle.
                    case 26:
                        TextBundle text = new TextBundle();
                        input.readMessage(text);
                        setText(text);
                        continue;
                    // Tag 34 is field 4, a UintPair.
                    case 34:
                        UintPair uintPair = new UintPair();
                        input.readMessage(uintPair);
                        setUintPair(uintPair);
                        continue;
                    // Tag 50 is field 6, a GroupMessage.
                    case 50:
                        GroupMessage group = new GroupMessage();
                        input.readMessage(group);
                        setGroup(group);
                        continue;
                    // Tag 82 is field 10: 10 << 3 | 2 = 82, a NamedValue.
                    case 82:
                        NamedValue namedValue = new NamedValue();
                        input.readMessage(namedValue);
                        setNamedValue(namedValue);
                        continue;
                    // Tag 98 is field 12, a CountedBytesAlt.
                    case 98:
                        CountedBytesAlt counted = new CountedBytesAlt();
                        input.readMessage(counted);
                        setCounted(counted);
                        continue;
                    // Tag 106 is field 13, a RecordList.
                    case 106:
                        RecordList recordList = new RecordList();
                        input.readMessage(recordList);
                        setRecordList(recordList);
                        continue;
                    // Tag 802 is field 100, a GroupInfo2, with a two-byte tag on the wire.
                    case 802:
                        GroupInfo2 groupInfo = new GroupInfo2();
                        input.readMessage(groupInfo);
                        setGroupInfo(groupInfo);
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        /**
         * Every setter here refuses null, so a true has flag always comes with a non-null
         * submessage.
         */
        public ServiceMessage setUintPair(UintPair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.uintPairSet = true;
            this.uintPair = value;
            return this;
        }

        public ServiceMessage setKeyValue(KeyBytesPair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.keyValueSet = true;
            this.keyValue = value;
            return this;
        }

        public ServiceMessage setRecordList(RecordList value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.recordListSet = true;
            this.recordList = value;
            return this;
        }

        public ServiceMessage setGroup(GroupMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.groupSet = true;
            this.group = value;
            return this;
        }

        public ServiceMessage setGroupInfo(GroupInfo2 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.groupInfoSet = true;
            this.groupInfo = value;
            return this;
        }

        public ServiceMessage setNamedValue(NamedValue value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.namedValueSet = true;
            this.namedValue = value;
            return this;
        }

        public ServiceMessage setText(TextBundle value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.textSet = true;
            this.text = value;
            return this;
        }

        public ServiceMessage setCounted(CountedBytesAlt value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.countedSet = true;
            this.counted = value;
            return this;
        }

        public boolean hasKeyValue() {
            return this.keyValueSet;
        }

        public KeyBytesPair getKeyValue() {
            return this.keyValue;
        }

        public boolean hasText() {
            return this.textSet;
        }

        public TextBundle getText() {
            return this.text;
        }

        public boolean hasUintPair() {
            return this.uintPairSet;
        }

        public UintPair getUintPair() {
            return this.uintPair;
        }

        public boolean hasGroup() {
            return this.groupSet;
        }

        public GroupMessage getGroup() {
            return this.group;
        }

        public boolean hasNamedValue() {
            return this.namedValueSet;
        }

        public NamedValue getNamedValue() {
            return this.namedValue;
        }

        public boolean hasCounted() {
            return this.countedSet;
        }

        public CountedBytesAlt getCounted() {
            return this.counted;
        }

        public boolean hasRecordList() {
            return this.recordListSet;
        }

        public RecordList getRecordList() {
            return this.recordList;
        }

        public boolean hasGroupInfo() {
            return this.groupInfoSet;
        }

        public GroupInfo2 getGroupInfo() {
            return this.groupInfo;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums each present submessage with tag and length prefix; the field-100 entry carries the
         * only two-byte tag.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasKeyValue()) {
                size = 0 + CodedOutputStreamMicro.computeMessageSize(1, getKeyValue());
            }
            if (hasText()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getText());
            }
            if (hasUintPair()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, getUintPair());
            }
            if (hasGroup()) {
                size += CodedOutputStreamMicro.computeMessageSize(6, getGroup());
            }
            if (hasNamedValue()) {
                size += CodedOutputStreamMicro.computeMessageSize(10, getNamedValue());
            }
            if (hasCounted()) {
                size += CodedOutputStreamMicro.computeMessageSize(12, getCounted());
            }
            if (hasRecordList()) {
                size += CodedOutputStreamMicro.computeMessageSize(13, getRecordList());
            }
            if (hasGroupInfo()) {
                size += CodedOutputStreamMicro.computeMessageSize(100, getGroupInfo());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        /**
         * Writes present submessages in field order 1, 3, 4, 6, 10, 12, 13, 100.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasKeyValue()) {
                output.writeMessage(1, getKeyValue());
            }
            if (hasText()) {
                output.writeMessage(3, getText());
            }
            if (hasUintPair()) {
                output.writeMessage(4, getUintPair());
            }
            if (hasGroup()) {
                output.writeMessage(6, getGroup());
            }
            if (hasNamedValue()) {
                output.writeMessage(10, getNamedValue());
            }
            if (hasCounted()) {
                output.writeMessage(12, getCounted());
            }
            if (hasRecordList()) {
                output.writeMessage(13, getRecordList());
            }
            if (hasGroupInfo()) {
                output.writeMessage(100, getGroupInfo());
            }
        }
    }

    /**
     * Message with an optional uint32 in field 1 and optional bytes in field 2; ContainerMessage
     * carries it as field 11.
     */
    public static final class CountedBytes extends MessageMicro {
        private boolean countSet;
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private boolean dataSet;
        /**
         * Backs getCount and setCount.
         */
        private int total = 0;
        private int cachedSize = -1;

        public int getCount() {
            return this.total;
        }

        public CountedBytes setCount(int value) {
            this.countSet = true;
            this.total = value;
            return this;
        }

        public CountedBytes setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        /**
         * Tag 8 sets the count and tag 18 the bytes; other tags are skipped or end parsing.
         */
        public CountedBytes mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        setCount(input.readUInt32());
                        continue;
                    case 18:
                        setData(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Count 2 and 3 data bytes give 1 + 1 and 1 + 1 + 3, so 7.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasCount()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getCount());
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getData());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCount()) {
                output.writeUInt32(1, getCount());
            }
            if (hasData()) {
                output.writeBytes(2, getData());
            }
        }
    }

    /**
     * Same fields and wire layout as CountedBytes; ServiceMessage carries this class as field 12.
     */
    public static final class CountedBytesAlt extends MessageMicro {
        private boolean countSet;
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private boolean dataSet;
        private int total = 0;
        private int cachedSize = -1;

        public int getCount() {
            return this.total;
        }

        public CountedBytesAlt setCount(int value) {
            this.countSet = true;
            this.total = value;
            return this;
        }

        public CountedBytesAlt setData(ByteStringMicro value) {
            this.dataSet = true;
            this.data = value;
            return this;
        }

        /**
         * Tag 8 sets the count and tag 18 the bytes, exactly as in CountedBytes.
         */
        public CountedBytesAlt mergeFields(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        setCount(input.readUInt32());
                        continue;
                    case 18:
                        setData(input.readBytes());
                        continue;
                    default:
                        if (parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            break;
                        }
                }
                return this;
            }
        }

        public boolean hasCount() {
            return this.countSet;
        }

        public ByteStringMicro getData() {
            return this.data;
        }

        public boolean hasData() {
            return this.dataSet;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Count and bytes are sized like CountedBytes: tag plus varint, and tag plus length plus
         * content.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasCount()) {
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getCount());
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getData());
            }
            this.cachedSize = size;
            return size;
        }

        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFields(input);
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCount()) {
                output.writeUInt32(1, getCount());
            }
            if (hasData()) {
                output.writeBytes(2, getData());
            }
        }
    }
}
