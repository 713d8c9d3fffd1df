/*
 * Encodes and decodes a family of nested protocol-buffer messages with the protobuf-micro runtime,
 * one static class per message. Each class stores every singular field as a value plus a has-flag.
 * Setters raise the flag, and mergeFromStream dispatches on raw wire tags and feeds the same
 * setters and adders. writeTo and getSerializedSize walk the flagged fields and non-empty lists in
 * ascending field order. ItemDetail is the common leaf, reached from PayloadEnvelope, BodyWrapper
 * and the single-field wrappers, while ResponseMessage, ListItem and ActionInfo sit higher up.
 * Nested length prefixes come from each child's cached size, so getSerializedSize on the top
 * message must run before writeTo, as MessageMicro.toByteArray does.
 */
package com.bralefen.comm.proto;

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
 * Container only: it holds no state of its own, and its nested classes share nothing except the
 * message-typed fields through which they point at one another.
 */
public final class ProtoMessages {

    // ========== PayloadEnvelope ==========

    public static final class PayloadEnvelope extends MessageMicro {
        /**
         * Field 1, length-delimited bytes. It starts as ByteStringMicro.EMPTY rather than null, so
         * getPayload is usable before anything is set; hasPayload is what tells an explicit empty
         * value from an absent one.
         */
        private ByteStringMicro payload_ = ByteStringMicro.EMPTY;
        private boolean hasPayload_;

        /**
         * Field 2. Unlike the byte and scalar fields it has no default instance: getHeader returns
         * null until setHeader or a parsed field 2 supplies one, so callers test hasHeader first.
         */
        private ItemDetail header_ = null;
        private boolean hasHeader_;

        /**
         * Field 3, a signed int32 varint, 0 until set.
         */
        private int count_ = 0;
        private boolean hasCount_;

        /**
         * Field 4, bytes, with the same EMPTY default and flag handling as the payload.
         */
        private ByteStringMicro extra_ = ByteStringMicro.EMPTY;
        private boolean hasExtra_;

        public ByteStringMicro getPayload() { return payload_; }
        /**
         * Raises the flag even for a value equal to the default, so an explicitly set empty
         * payload is still encoded as tag 10 plus length 0, two bytes in all. Nothing in this
         * class lowers a flag again once it is raised.
         */
        public PayloadEnvelope setPayload(ByteStringMicro value) {
            hasPayload_ = true;
            payload_ = value;
            return this;
        }
        public boolean hasPayload() { return hasPayload_; }

        public ItemDetail getHeader() { return header_; }
        public PayloadEnvelope setHeader(ItemDetail value) {
            // Message-typed setters reject null before touching state, so a raised hasHeader flag
            // always comes with a non-null header and writeTo can use it without a check.
            if (value == null) throw new NullPointerException();
            hasHeader_ = true;
            header_ = value;
            return this;
        }
        public boolean hasHeader() { return hasHeader_; }

        public int getCount() { return count_; }
        /**
         * Stored as is. Negative values are accepted and are encoded sign-extended to ten varint
         * bytes.
         */
        public PayloadEnvelope setCount(int value) {
            hasCount_ = true;
            count_ = value;
            return this;
        }
        public boolean hasCount() { return hasCount_; }

        public ByteStringMicro getExtra() { return extra_; }
        public PayloadEnvelope setExtra(ByteStringMicro value) {
            hasExtra_ = true;
            extra_ = value;
            return this;
        }
        public boolean hasExtra() { return hasExtra_; }

        /**
         * Reads tags until readTag yields 0, which happens at the end of the input or at the
         * length limit set by an enclosing readMessage. A tag is (field number << 3) | wire type:
         * 10 is field 1 with wire type 2 (length-delimited), 18 is field 2, 24 is field 3 with
         * wire type 0 (varint), and 34 is field 4. A known field arriving with another wire type
         * yields a different tag and is handled by the default branch.
         */
        public PayloadEnvelope mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // A repeated field 1 simply overwrites, so the last occurrence in the
                        // stream wins.
                        setPayload(input.readBytes());
                        break;
                    }
                    case 18: {
                        // A new ItemDetail is parsed within the length limit of this field and
                        // then replaces any header already held, so two occurrences of field 2
                        // keep only the second instead of merging.
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setHeader(item);
                        break;
                    }
                    case 24: {
                        setCount(input.readInt32());
                        break;
                    }
                    case 34: {
                        setExtra(input.readBytes());
                        break;
                    }
                    default: {
                        // MessageMicro.parseUnknownField skips the unrecognized field. It returns
                        // false only for an end-group tag, which ends this message's parse early.
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        /**
         * Entry point used by MessageMicro.mergeFrom(byte[]) and by readMessage on a parent.
         * Merging into an object that already holds data overwrites the fields present in the
         * stream and leaves the others as they were.
         */
        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        /**
         * Writes flagged fields in ascending field-number order. That is the canonical order, but
         * mergeFromStream does not require it.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasPayload_) { output.writeBytes(1, getPayload()); }
            // writeMessage prefixes the header with its getCachedSize, which is only current if
            // getSerializedSize ran after the header's last change.
            if (hasHeader_) { output.writeMessage(2, getHeader()); }
            if (hasCount_) { output.writeInt32(3, getCount()); }
            if (hasExtra_) { output.writeBytes(4, getExtra()); }
        }

        /**
         * A value of -1 means not yet computed. Setters never reset it, so after any change the
         * value is stale until getSerializedSize runs again.
         */
        private int cachedSize = -1;

        @Override
        public int getCachedSize() {
            // Computes only on first use; later calls return the stored number even when fields
            // have changed since.
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }

        /**
         * Sums tag, length and value bytes for each flagged field and stores the total. Example: a
         * 3-byte payload costs 1 tag + 1 length + 3 = 5 and a count of 5 costs 1 + 1 = 2, so the
         * size is 7. A count of -1 would cost 1 + 10 = 11 instead.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasPayload_) { size += CodedOutputStreamMicro.computeBytesSize(1, getPayload()); }
            // computeMessageSize calls the header's getSerializedSize, which also refreshes the
            // header's own cache for the later writeMessage.
            if (hasHeader_) { size += CodedOutputStreamMicro.computeMessageSize(2, getHeader()); }
            if (hasCount_) { size += CodedOutputStreamMicro.computeInt32Size(3, getCount()); }
            if (hasExtra_) { size += CodedOutputStreamMicro.computeBytesSize(4, getExtra()); }
            // Stored before returning so that a parent's writeMessage, which reads getCachedSize,
            // gets the length matching what writeTo will emit.
            cachedSize = size;
            return size;
        }
    }

    // ========== ContainerWrapper ==========

    public static final class ContainerWrapper extends MessageMicro {
        /**
         * The only field, number 1, holds an ItemDetail. ResponseMessage carries this wrapper as
         * its field 5. The layout is the same as DetailWrapper, B, C and D; only the parent field
         * decides which type is used.
         */
        private ItemDetail inner_ = null;
        private boolean hasInner_;

        public ItemDetail getInner() { return inner_; }
        public ContainerWrapper setInner(ItemDetail value) {
            // Same null rejection as the other message setters, which keeps hasInner and a
            // non-null inner together.
            if (value == null) throw new NullPointerException();
            hasInner_ = true;
            inner_ = value;
            return this;
        }
        public boolean hasInner() { return hasInner_; }

        /**
         * Only tag 10 (field 1, length-delimited) is recognized; every other tag is skipped
         * through parseUnknownField.
         */
        public ContainerWrapper mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // A later field-1 occurrence replaces the earlier ItemDetail instead of
                        // merging into it.
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setInner(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Nothing is written when no inner message is set, so an empty wrapper encodes to zero
            // bytes.
            if (hasInner_) { output.writeMessage(1, getInner()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            // With an inner ItemDetail whose own size is 4, the result is 1 tag + 1 length + 4 =
            // 6.
            int size = 0;
            if (hasInner_) { size += CodedOutputStreamMicro.computeMessageSize(1, getInner()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== BytesPayload ==========

    public static final class BytesPayload extends MessageMicro {
        /**
         * Field 1, a string defaulting to the empty string. The message pairs it with raw bytes in
         * field 2 and serves as the element type of ListResponse's two lists and of ItemDetail's
         * item list.
         */
        private String name_ = "";
        private boolean hasName_;

        /**
         * Field 2, raw bytes, EMPTY until set.
         */
        private ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private boolean hasData_;

        public String getName() { return name_; }
        /**
         * Stores the reference as given; the has-flag, not emptiness, decides whether the name is
         * written.
         */
        public BytesPayload setName(String value) {
            hasName_ = true;
            name_ = value;
            return this;
        }
        public boolean hasName() { return hasName_; }

        public ByteStringMicro getData() { return data_; }
        public BytesPayload setData(ByteStringMicro value) {
            hasData_ = true;
            data_ = value;
            return this;
        }
        public boolean hasData() { return hasData_; }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both length-delimited; the last occurrence of
         * either wins.
         */
        public BytesPayload mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // readString decodes the length-delimited bytes as UTF-8.
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setData(input.readBytes());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // writeString encodes the name as UTF-8 behind its byte length.
            if (hasName_) { output.writeString(1, getName()); }
            if (hasData_) { output.writeBytes(2, getData()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // Counts UTF-8 bytes, not chars. A name of two characters that each need two UTF-8
            // bytes costs 1 tag + 1 length + 4 = 6.
            if (hasName_) { size += CodedOutputStreamMicro.computeStringSize(1, getName()); }
            if (hasData_) { size += CodedOutputStreamMicro.computeBytesSize(2, getData()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ListResponse ==========

    public static final class ListResponse extends MessageMicro {
        /**
         * Field 1, bytes. The message also carries a string title (2), two repeated BytesPayload
         * lists (3 and 4), an int32 page (5) and bytes extra (6).
         */
        private ByteStringMicro token_ = ByteStringMicro.EMPTY;
        private boolean hasToken_;

        private String title_ = "";
        private boolean hasTitle_;

        /**
         * Both lists start as the shared immutable Collections.emptyList and have no has-flag;
         * presence on the wire is just non-emptiness. On a fresh object the list from getItems or
         * getRefs cannot be added to directly, since that throws UnsupportedOperationException;
         * use addItem or addRef instead.
         */
        private List<BytesPayload> items_ = Collections.emptyList();
        private List<BytesPayload> refs_ = Collections.emptyList();

        private int page_ = 0;
        private boolean hasPage_;

        private ByteStringMicro extra_ = ByteStringMicro.EMPTY;
        private boolean hasExtra_;

        public ByteStringMicro getToken() { return token_; }
        public ListResponse setToken(ByteStringMicro value) {
            hasToken_ = true;
            token_ = value;
            return this;
        }
        public boolean hasToken() { return hasToken_; }

        public String getTitle() { return title_; }
        public ListResponse setTitle(String value) {
            hasTitle_ = true;
            title_ = value;
            return this;
        }
        public boolean hasTitle() { return hasTitle_; }

        /**
         * Returns the live list, not a copy, so changes made through it after the first add are
         * written and sized.
         */
        public List<BytesPayload> getItems() { return items_; }
        public ListResponse addItem(BytesPayload value) {
            if (value == null) throw new NullPointerException();
            // The first add swaps the shared empty list for a private ArrayList. The test is
            // emptiness, so if a caller empties the live list, the next add simply starts a new
            // one.
            if (items_.isEmpty()) { items_ = new ArrayList<>(); }
            items_.add(value);
            return this;
        }

        public List<BytesPayload> getRefs() { return refs_; }
        public ListResponse addRef(BytesPayload value) {
            // Null elements are rejected here because writeTo and getSerializedSize dereference
            // each element.
            if (value == null) throw new NullPointerException();
            if (refs_.isEmpty()) { refs_ = new ArrayList<>(); }
            refs_.add(value);
            return this;
        }

        public int getPage() { return page_; }
        public ListResponse setPage(int value) {
            hasPage_ = true;
            page_ = value;
            return this;
        }
        public boolean hasPage() { return hasPage_; }

        public ByteStringMicro getExtra() { return extra_; }
        public ListResponse setExtra(ByteStringMicro value) {
            hasExtra_ = true;
            extra_ = value;
            return this;
        }
        public boolean hasExtra() { return hasExtra_; }

        /**
         * Tags 26 and 34 both carry a BytesPayload; only the field number, 3 or 4, decides whether
         * it lands in items or refs. Repeated elements append in stream order, so merging into an
         * object that already has elements adds to them instead of replacing them.
         */
        public ListResponse mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setToken(input.readBytes());
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2 as a UTF-8 string.
                        setTitle(input.readString());
                        break;
                    }
                    case 26: {
                        BytesPayload item = new BytesPayload();
                        input.readMessage(item);
                        addItem(item);
                        break;
                    }
                    case 34: {
                        BytesPayload ref = new BytesPayload();
                        input.readMessage(ref);
                        addRef(ref);
                        break;
                    }
                    case 40: {
                        // Tag 40 is field 5 as a varint, read as a signed int32.
                        setPage(input.readInt32());
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6 (6 × 8 + 2), length-delimited bytes.
                        setExtra(input.readBytes());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasToken_) { output.writeBytes(1, getToken()); }
            if (hasTitle_) { output.writeString(2, getTitle()); }
            // Each element gets its own tag and length prefix, written one after another in list
            // order; an empty list writes nothing.
            for (BytesPayload item : getItems()) {
                output.writeMessage(3, item);
            }
            for (BytesPayload ref : getRefs()) {
                output.writeMessage(4, ref);
            }
            if (hasPage_) { output.writeInt32(5, getPage()); }
            if (hasExtra_) { output.writeBytes(6, getExtra()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasToken_) { size += CodedOutputStreamMicro.computeBytesSize(1, getToken()); }
            if (hasTitle_) { size += CodedOutputStreamMicro.computeStringSize(2, getTitle()); }
            // Each element adds tag, length prefix and body: two items with 5-byte bodies add (1 +
            // 1 + 5) × 2 = 14.
            for (BytesPayload item : getItems()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, item);
            }
            for (BytesPayload ref : getRefs()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, ref);
            }
            if (hasPage_) { size += CodedOutputStreamMicro.computeInt32Size(5, getPage()); }
            if (hasExtra_) { size += CodedOutputStreamMicro.computeBytesSize(6, getExtra()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ItemDetail ==========

    public static final class ItemDetail extends MessageMicro {
        /**
         * Field 1, bytes. The message uses field numbers 1, 3 to 9 and 13; any other number, 2
         * included, is skipped on read and has no setter.
         */
        private ByteStringMicro key_ = ByteStringMicro.EMPTY;
        private boolean hasKey_;

        private String name_ = "";
        private boolean hasName_;

        /**
         * Fields 4 to 6 are unsigned 64-bit varints held in signed longs. A wire value above
         * Long.MAX_VALUE reads back negative, and a negative long is written in the ten-byte
         * unsigned form.
         */
        private long startTime_ = 0L;
        private boolean hasStartTime_;

        private long endTime_ = 0L;
        private boolean hasEndTime_;

        private long duration_ = 0L;
        private boolean hasDuration_;

        /**
         * Field 7, a second string next to name (field 3).
         */
        private String label_ = "";
        private boolean hasLabel_;

        /**
         * Field 8 holds BytesPayload elements and field 9 holds whole ListResponse messages. Both
         * use the same lazy shared-empty-list scheme as ListResponse.
         */
        private List<BytesPayload> items_ = Collections.emptyList();
        private List<ListResponse> groups_ = Collections.emptyList();

        /**
         * Field 13, bytes, EMPTY until set.
         */
        private ByteStringMicro cover_ = ByteStringMicro.EMPTY;
        private boolean hasCover_;

        public ByteStringMicro getKey() { return key_; }
        public ItemDetail setKey(ByteStringMicro value) {
            hasKey_ = true;
            key_ = value;
            return this;
        }
        public boolean hasKey() { return hasKey_; }

        public String getName() { return name_; }
        public ItemDetail setName(String value) {
            hasName_ = true;
            name_ = value;
            return this;
        }
        public boolean hasName() { return hasName_; }

        public long getStartTime() { return startTime_; }
        public ItemDetail setStartTime(long value) {
            hasStartTime_ = true;
            startTime_ = value;
            return this;
        }
        public boolean hasStartTime() { return hasStartTime_; }

        public long getEndTime() { return endTime_; }
        public ItemDetail setEndTime(long value) {
            hasEndTime_ = true;
            endTime_ = value;
            return this;
        }
        public boolean hasEndTime() { return hasEndTime_; }

        public long getDuration() { return duration_; }
        public ItemDetail setDuration(long value) {
            hasDuration_ = true;
            duration_ = value;
            return this;
        }
        public boolean hasDuration() { return hasDuration_; }

        public String getLabel() { return label_; }
        public ItemDetail setLabel(String value) {
            hasLabel_ = true;
            label_ = value;
            return this;
        }
        public boolean hasLabel() { return hasLabel_; }

        public List<BytesPayload> getItems() { return items_; }
        /**
         * Size of the live list; 0 on a fresh object.
         */
        public int getItemCount() { return items_.size(); }
        public ItemDetail addItem(BytesPayload value) {
            if (value == null) throw new NullPointerException();
            if (items_.isEmpty()) { items_ = new ArrayList<>(); }
            items_.add(value);
            return this;
        }

        public List<ListResponse> getGroups() { return groups_; }
        public int getGroupCount() { return groups_.size(); }
        /**
         * Each group is a full ListResponse with its own BytesPayload lists, so an ItemDetail can
         * carry two levels of repeated data.
         */
        public ItemDetail addGroup(ListResponse value) {
            if (value == null) throw new NullPointerException();
            if (groups_.isEmpty()) { groups_ = new ArrayList<>(); }
            groups_.add(value);
            return this;
        }

        public ByteStringMicro getCover() { return cover_; }
        public ItemDetail setCover(ByteStringMicro value) {
            hasCover_ = true;
            cover_ = value;
            return this;
        }
        public boolean hasCover() { return hasCover_; }

        /**
         * Tag mapping: 10 is key (field 1) and 26 is name (3). Tags 32, 40 and 48 are the three
         * unsigned longs (4 to 6, varint), 58 is label (7), 66 is an item (8), 74 is a group (9)
         * and 106 is cover (13 × 8 + 2). A field-2 tag such as 18 goes to the default branch and
         * is skipped.
         */
        public ItemDetail mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    case 26: {
                        setName(input.readString());
                        break;
                    }
                    case 32: {
                        setStartTime(input.readUInt64());
                        break;
                    }
                    case 40: {
                        setEndTime(input.readUInt64());
                        break;
                    }
                    case 48: {
                        setDuration(input.readUInt64());
                        break;
                    }
                    case 58: {
                        setLabel(input.readString());
                        break;
                    }
                    case 66: {
                        BytesPayload item = new BytesPayload();
                        // Items and groups append, so repeated occurrences accumulate in stream
                        // order.
                        input.readMessage(item);
                        addItem(item);
                        break;
                    }
                    case 74: {
                        ListResponse group = new ListResponse();
                        input.readMessage(group);
                        addGroup(group);
                        break;
                    }
                    case 106: {
                        setCover(input.readBytes());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Writes fields 1, 3 to 9 and 13 in that order; each list element carries its own tag.
            if (hasKey_) { output.writeBytes(1, getKey()); }
            if (hasName_) { output.writeString(3, getName()); }
            if (hasStartTime_) { output.writeUInt64(4, getStartTime()); }
            if (hasEndTime_) { output.writeUInt64(5, getEndTime()); }
            if (hasDuration_) { output.writeUInt64(6, getDuration()); }
            if (hasLabel_) { output.writeString(7, getLabel()); }
            for (BytesPayload item : getItems()) {
                output.writeMessage(8, item);
            }
            for (ListResponse group : getGroups()) {
                output.writeMessage(9, group);
            }
            if (hasCover_) { output.writeBytes(13, getCover()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasKey_) { size += CodedOutputStreamMicro.computeBytesSize(1, getKey()); }
            if (hasName_) { size += CodedOutputStreamMicro.computeStringSize(3, getName()); }
            // An unsigned varint takes one byte per 7 bits of value. A start time of 300 costs 1
            // tag + 2 = 3 bytes, and an explicitly set 0 still costs 2.
            if (hasStartTime_) { size += CodedOutputStreamMicro.computeUInt64Size(4, getStartTime()); }
            if (hasEndTime_) { size += CodedOutputStreamMicro.computeUInt64Size(5, getEndTime()); }
            if (hasDuration_) { size += CodedOutputStreamMicro.computeUInt64Size(6, getDuration()); }
            if (hasLabel_) { size += CodedOutputStreamMicro.computeStringSize(7, getLabel()); }
            for (BytesPayload item : getItems()) {
                size += CodedOutputStreamMicro.computeMessageSize(8, item);
            }
            for (ListResponse group : getGroups()) {
                // computeMessageSize runs each group's getSerializedSize, which in turn sizes its
                // BytesPayload elements, so the whole subtree's caches are fresh afterwards.
                size += CodedOutputStreamMicro.computeMessageSize(9, group);
            }
            // Field 13 still has a one-byte tag, since 106 is below 128.
            if (hasCover_) { size += CodedOutputStreamMicro.computeBytesSize(13, getCover()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ResponseMessage ==========

    public static final class ResponseMessage extends MessageMicro {
        /**
         * Field 1, a signed int32. The message spreads ten fields over numbers 1, 2, 4, 5, 6, 13,
         * 16, 17, 100 and 200: two integers, six nested messages that stay null until set, one
         * bytes blob and a repeated ItemRef list.
         */
        private int code_ = 0;
        private boolean hasCode_;

        /**
         * Field 2 is read and written as unsigned 32-bit, so wire values above Integer.MAX_VALUE
         * show up negative here.
         */
        private int page_ = 0;
        private boolean hasPage_;

        /**
         * Fields 4, 5, 6, 13, 16 and 17 each hold a different message type, five of which wrap a
         * single ItemDetail with identical layout; the field number alone picks the class to
         * parse.
         */
        private DetailWrapper info_ = null;
        private boolean hasInfo_;

        private ContainerWrapper header_ = null;
        private boolean hasHeader_;

        private DetailWrapperD meta_ = null;
        private boolean hasMeta_;

        private ExtendedInfo detail_ = null;
        private boolean hasDetail_;

        private DetailWrapperB extraInfo_ = null;
        private boolean hasExtraInfo_;

        private DetailWrapperC status_ = null;
        private boolean hasStatus_;

        /**
         * Field 100, bytes, EMPTY until set.
         */
        private ByteStringMicro blob_ = ByteStringMicro.EMPTY;
        private boolean hasBlob_;

        /**
         * Field 200, repeated, using the lazy shared empty list as elsewhere; add through
         * addEntry.
         */
        private List<ItemRef> entries_ = Collections.emptyList();

        public int getCode() { return code_; }
        public ResponseMessage setCode(int value) {
            hasCode_ = true;
            code_ = value;
            return this;
        }
        public boolean hasCode() { return hasCode_; }

        public int getPage() { return page_; }
        public ResponseMessage setPage(int value) {
            hasPage_ = true;
            page_ = value;
            return this;
        }
        public boolean hasPage() { return hasPage_; }

        public DetailWrapper getInfo() { return info_; }
        public ResponseMessage setInfo(DetailWrapper value) {
            if (value == null) throw new NullPointerException();
            hasInfo_ = true;
            info_ = value;
            return this;
        }
        public boolean hasInfo() { return hasInfo_; }

        public ContainerWrapper getHeader() { return header_; }
        public ResponseMessage setHeader(ContainerWrapper value) {
            if (value == null) throw new NullPointerException();
            hasHeader_ = true;
            header_ = value;
            return this;
        }
        public boolean hasHeader() { return hasHeader_; }

        public DetailWrapperD getMeta() { return meta_; }
        public ResponseMessage setMeta(DetailWrapperD value) {
            if (value == null) throw new NullPointerException();
            hasMeta_ = true;
            meta_ = value;
            return this;
        }
        public boolean hasMeta() { return hasMeta_; }

        public ExtendedInfo getDetail() { return detail_; }
        public ResponseMessage setDetail(ExtendedInfo value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        public DetailWrapperB getExtraInfo() { return extraInfo_; }
        public ResponseMessage setExtraInfo(DetailWrapperB value) {
            if (value == null) throw new NullPointerException();
            hasExtraInfo_ = true;
            extraInfo_ = value;
            return this;
        }
        public boolean hasExtraInfo() { return hasExtraInfo_; }

        public DetailWrapperC getStatus() { return status_; }
        public ResponseMessage setStatus(DetailWrapperC value) {
            if (value == null) throw new NullPointerException();
            hasStatus_ = true;
            status_ = value;
            return this;
        }
        public boolean hasStatus() { return hasStatus_; }

        public ByteStringMicro getBlob() { return blob_; }
        public ResponseMessage setBlob(ByteStringMicro value) {
            hasBlob_ = true;
            blob_ = value;
            return this;
        }
        public boolean hasBlob() { return hasBlob_; }

        public List<ItemRef> getEntries() { return entries_; }
        /**
         * Size of the live list; 0 on a fresh object.
         */
        public int getEntryCount() { return entries_.size(); }
        public ResponseMessage addEntry(ItemRef value) {
            if (value == null) throw new NullPointerException();
            if (entries_.isEmpty()) { entries_ = new ArrayList<>(); }
            entries_.add(value);
            return this;
        }

        /**
         * Tags follow field × 8 + wire type. Tags 8 and 16 are fields 1 and 2 as varints. The
         * remaining tags are length-delimited: 34, 42 and 50 are fields 4 to 6, 106 is field 13,
         * 130 and 138 are fields 16 and 17, 802 is field 100 and 1602 is field 200. Fields 3 and 7
         * to 12 are skipped.
         */
        public ResponseMessage mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        setCode(input.readInt32());
                        break;
                    }
                    case 16: {
                        // readUInt32 returns the raw 32 bits as an int.
                        setPage(input.readUInt32());
                        break;
                    }
                    case 34: {
                        // Each nested-message case builds a fresh object, parses it inside the
                        // field's length limit and replaces whatever the field held before.
                        DetailWrapper item = new DetailWrapper();
                        input.readMessage(item);
                        setInfo(item);
                        break;
                    }
                    case 42: {
                        ContainerWrapper item = new ContainerWrapper();
                        input.readMessage(item);
                        setHeader(item);
                        break;
                    }
                    case 50: {
                        DetailWrapperD item = new DetailWrapperD();
                        input.readMessage(item);
                        setMeta(item);
                        break;
                    }
                    case 106: {
                        ExtendedInfo item = new ExtendedInfo();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    // Field 16 is the first whose tag exceeds 127, so from here on each tag takes
                    // two varint bytes on the wire.
                    case 130: {
                        DetailWrapperB item = new DetailWrapperB();
                        input.readMessage(item);
                        setExtraInfo(item);
                        break;
                    }
                    case 138: {
                        DetailWrapperC item = new DetailWrapperC();
                        input.readMessage(item);
                        setStatus(item);
                        break;
                    }
                    case 802: {
                        setBlob(input.readBytes());
                        break;
                    }
                    case 1602: {
                        // Each field-200 occurrence appends one ItemRef rather than replacing,
                        // unlike the singular message fields above.
                        ItemRef entry = new ItemRef();
                        input.readMessage(entry);
                        addEntry(entry);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCode_) { output.writeInt32(1, getCode()); }
            // Uses the unsigned writer to match the unsigned read in mergeFromStream, so a
            // negative page round-trips as the same bits in five value bytes.
            if (hasPage_) { output.writeUInt32(2, getPage()); }
            if (hasInfo_) { output.writeMessage(4, getInfo()); }
            if (hasHeader_) { output.writeMessage(5, getHeader()); }
            if (hasMeta_) { output.writeMessage(6, getMeta()); }
            if (hasDetail_) { output.writeMessage(13, getDetail()); }
            if (hasExtraInfo_) { output.writeMessage(16, getExtraInfo()); }
            if (hasStatus_) { output.writeMessage(17, getStatus()); }
            // With a two-byte tag, a 10-byte blob costs 2 + 1 length + 10 = 13 bytes.
            if (hasBlob_) { output.writeBytes(100, getBlob()); }
            for (ItemRef entry : getEntries()) {
                // Field 200 also has a two-byte tag, repeated before every entry.
                output.writeMessage(200, entry);
            }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            // One call here reaches every nested message through computeMessageSize and refreshes
            // their caches, which writeTo then relies on for length prefixes.
            int size = 0;
            if (hasCode_) { size += CodedOutputStreamMicro.computeInt32Size(1, getCode()); }
            // A negative page costs 1 tag + 5 value bytes as unsigned, versus 1 + 10 for a
            // negative code in field 1.
            if (hasPage_) { size += CodedOutputStreamMicro.computeUInt32Size(2, getPage()); }
            if (hasInfo_) { size += CodedOutputStreamMicro.computeMessageSize(4, getInfo()); }
            if (hasHeader_) { size += CodedOutputStreamMicro.computeMessageSize(5, getHeader()); }
            if (hasMeta_) { size += CodedOutputStreamMicro.computeMessageSize(6, getMeta()); }
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(13, getDetail()); }
            if (hasExtraInfo_) { size += CodedOutputStreamMicro.computeMessageSize(16, getExtraInfo()); }
            if (hasStatus_) { size += CodedOutputStreamMicro.computeMessageSize(17, getStatus()); }
            if (hasBlob_) { size += CodedOutputStreamMicro.computeBytesSize(100, getBlob()); }
            for (ItemRef entry : getEntries()) {
                size += CodedOutputStreamMicro.computeMessageSize(200, entry);
            }
            cachedSize = size;
            return size;
        }
    }

    // ========== ItemRef ==========

    public static final class ItemRef extends MessageMicro {
        /**
         * Field 1, a signed int32. The message also holds bytes data (2) and two more signed
         * int32s, offset (3) and limit (4). ResponseMessage holds it as repeated field 200.
         */
        private int id_ = 0;
        private boolean hasId_;

        private ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private boolean hasData_;

        private int offset_ = 0;
        private boolean hasOffset_;

        private int limit_ = 0;
        private boolean hasLimit_;

        public int getId() { return id_; }
        public ItemRef setId(int value) {
            hasId_ = true;
            id_ = value;
            return this;
        }
        public boolean hasId() { return hasId_; }

        public ByteStringMicro getData() { return data_; }
        public ItemRef setData(ByteStringMicro value) {
            hasData_ = true;
            data_ = value;
            return this;
        }
        public boolean hasData() { return hasData_; }

        public int getOffset() { return offset_; }
        public ItemRef setOffset(int value) {
            hasOffset_ = true;
            offset_ = value;
            return this;
        }
        public boolean hasOffset() { return hasOffset_; }

        public int getLimit() { return limit_; }
        public ItemRef setLimit(int value) {
            hasLimit_ = true;
            limit_ = value;
            return this;
        }
        public boolean hasLimit() { return hasLimit_; }

        /**
         * Tags 8, 24 and 32 are fields 1, 3 and 4 as varints; 18 is field 2 as bytes. The last
         * occurrence of each wins.
         */
        public ItemRef mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        setId(input.readInt32());
                        break;
                    }
                    case 18: {
                        setData(input.readBytes());
                        break;
                    }
                    case 24: {
                        setOffset(input.readInt32());
                        break;
                    }
                    case 32: {
                        setLimit(input.readInt32());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasId_) { output.writeInt32(1, getId()); }
            if (hasData_) { output.writeBytes(2, getData()); }
            if (hasOffset_) { output.writeInt32(3, getOffset()); }
            if (hasLimit_) { output.writeInt32(4, getLimit()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // An id of 1 costs 2 bytes, 200 costs 3 because it needs two 7-bit groups, and any
            // negative id costs 11.
            if (hasId_) { size += CodedOutputStreamMicro.computeInt32Size(1, getId()); }
            if (hasData_) { size += CodedOutputStreamMicro.computeBytesSize(2, getData()); }
            if (hasOffset_) { size += CodedOutputStreamMicro.computeInt32Size(3, getOffset()); }
            if (hasLimit_) { size += CodedOutputStreamMicro.computeInt32Size(4, getLimit()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ExtendedInfo ==========

    public static final class ExtendedInfo extends MessageMicro {
        /**
         * Field 1, bytes. The other fields run through number 9: a nested ListResponse (2), signed
         * int32 type, count and size (3, 5, 6), bytes tag (4), unsigned 32-bit rank and level (7,
         * 8) and an unsigned 64-bit timestamp (9). ResponseMessage holds this message as field 13.
         */
        private ByteStringMicro name_ = ByteStringMicro.EMPTY;
        private boolean hasName_;

        /**
         * Null until set; check hasDetail before use.
         */
        private ListResponse detail_ = null;
        private boolean hasDetail_;

        private int type_ = 0;
        private boolean hasType_;

        private ByteStringMicro tag_ = ByteStringMicro.EMPTY;
        private boolean hasTag_;

        private int count_ = 0;
        private boolean hasCount_;

        private int size_ = 0;
        private boolean hasSize_;

        private int rank_ = 0;
        private boolean hasRank_;

        private int level_ = 0;
        private boolean hasLevel_;

        private long timestamp_ = 0L;
        private boolean hasTimestamp_;

        /**
         * Builds a fresh object and hands the array to the inherited mergeFrom(byte[]), which
         * wraps it in a CodedInputStreamMicro and reaches mergeFromStream. The cast holds because
         * mergeFromStream returns this; malformed input comes out as
         * InvalidProtocolBufferMicroException.
         */
        public static ExtendedInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (ExtendedInfo) new ExtendedInfo().mergeFrom(data);
        }

        public ByteStringMicro getName() { return name_; }
        public ExtendedInfo setName(ByteStringMicro value) {
            hasName_ = true;
            name_ = value;
            return this;
        }
        public boolean hasName() { return hasName_; }

        public ListResponse getDetail() { return detail_; }
        public ExtendedInfo setDetail(ListResponse value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        public int getType() { return type_; }
        public ExtendedInfo setType(int value) {
            hasType_ = true;
            type_ = value;
            return this;
        }
        public boolean hasType() { return hasType_; }

        public ByteStringMicro getTag() { return tag_; }
        public ExtendedInfo setTag(ByteStringMicro value) {
            hasTag_ = true;
            tag_ = value;
            return this;
        }
        public boolean hasTag() { return hasTag_; }

        public int getCount() { return count_; }
        public ExtendedInfo setCount(int value) {
            hasCount_ = true;
            count_ = value;
            return this;
        }
        public boolean hasCount() { return hasCount_; }

        public int getSize() { return size_; }
        public ExtendedInfo setSize(int value) {
            hasSize_ = true;
            size_ = value;
            return this;
        }
        public boolean hasSize() { return hasSize_; }

        public int getRank() { return rank_; }
        public ExtendedInfo setRank(int value) {
            hasRank_ = true;
            rank_ = value;
            return this;
        }
        public boolean hasRank() { return hasRank_; }

        public int getLevel() { return level_; }
        public ExtendedInfo setLevel(int value) {
            hasLevel_ = true;
            level_ = value;
            return this;
        }
        public boolean hasLevel() { return hasLevel_; }

        public long getTimestamp() { return timestamp_; }
        public ExtendedInfo setTimestamp(long value) {
            hasTimestamp_ = true;
            timestamp_ = value;
            return this;
        }
        public boolean hasTimestamp() { return hasTimestamp_; }

        /**
         * Tags 24, 40 and 48 read signed int32s. Tags 56 and 64, fields 7 and 8, use readUInt32
         * into the same int type, and 72 reads field 9 as unsigned 64-bit. Tag 18 parses a full
         * ListResponse within its length limit and replaces any earlier one.
         */
        public ExtendedInfo mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setName(input.readBytes());
                        break;
                    }
                    case 18: {
                        ListResponse item = new ListResponse();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    case 24: {
                        setType(input.readInt32());
                        break;
                    }
                    case 34: {
                        setTag(input.readBytes());
                        break;
                    }
                    case 40: {
                        setCount(input.readInt32());
                        break;
                    }
                    case 48: {
                        setSize(input.readInt32());
                        break;
                    }
                    case 56: {
                        setRank(input.readUInt32());
                        break;
                    }
                    case 64: {
                        setLevel(input.readUInt32());
                        break;
                    }
                    case 72: {
                        setTimestamp(input.readUInt64());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName_) { output.writeBytes(1, getName()); }
            if (hasDetail_) { output.writeMessage(2, getDetail()); }
            if (hasType_) { output.writeInt32(3, getType()); }
            if (hasTag_) { output.writeBytes(4, getTag()); }
            if (hasCount_) { output.writeInt32(5, getCount()); }
            if (hasSize_) { output.writeInt32(6, getSize()); }
            // Rank and level are written with the unsigned encoder to match how they are read.
            if (hasRank_) { output.writeUInt32(7, getRank()); }
            if (hasLevel_) { output.writeUInt32(8, getLevel()); }
            if (hasTimestamp_) { output.writeUInt64(9, getTimestamp()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName_) { size += CodedOutputStreamMicro.computeBytesSize(1, getName()); }
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(2, getDetail()); }
            if (hasType_) { size += CodedOutputStreamMicro.computeInt32Size(3, getType()); }
            if (hasTag_) { size += CodedOutputStreamMicro.computeBytesSize(4, getTag()); }
            if (hasCount_) { size += CodedOutputStreamMicro.computeInt32Size(5, getCount()); }
            if (hasSize_) { size += CodedOutputStreamMicro.computeInt32Size(6, getSize()); }
            // Unsigned sizing caps an int at five value bytes: a rank that reads back negative
            // costs 1 + 5, whereas a negative type in field 3 costs 1 + 10.
            if (hasRank_) { size += CodedOutputStreamMicro.computeUInt32Size(7, getRank()); }
            if (hasLevel_) { size += CodedOutputStreamMicro.computeUInt32Size(8, getLevel()); }
            if (hasTimestamp_) { size += CodedOutputStreamMicro.computeUInt64Size(9, getTimestamp()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ActionInfo ==========

    public static final class ActionInfo extends MessageMicro {
        /**
         * Field 1, bytes. The message also holds a ListItem target (2), a whole ResponseMessage
         * source (3), a string label (4), an unsigned 64-bit time (5) and an unsigned 32-bit count
         * (6). It joins the ListItem tree and the ResponseMessage tree under one parent.
         */
        private ByteStringMicro name_ = ByteStringMicro.EMPTY;
        private boolean hasName_;

        private ListItem target_ = null;
        private boolean hasTarget_;

        private ResponseMessage source_ = null;
        private boolean hasSource_;

        private String label_ = "";
        private boolean hasLabel_;

        private long time_ = 0L;
        private boolean hasTime_;

        private int count_ = 0;
        private boolean hasCount_;

        /**
         * Same construction as ExtendedInfo.parseFrom: a fresh instance, the inherited byte-array
         * mergeFrom, and a cast that holds because mergeFromStream returns this.
         */
        public static ActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (ActionInfo) new ActionInfo().mergeFrom(data);
        }

        public ByteStringMicro getName() { return name_; }
        public ActionInfo setName(ByteStringMicro value) {
            hasName_ = true;
            name_ = value;
            return this;
        }
        public boolean hasName() { return hasName_; }

        public ListItem getTarget() { return target_; }
        public ActionInfo setTarget(ListItem value) {
            if (value == null) throw new NullPointerException();
            hasTarget_ = true;
            target_ = value;
            return this;
        }
        public boolean hasTarget() { return hasTarget_; }

        public ResponseMessage getSource() { return source_; }
        public ActionInfo setSource(ResponseMessage value) {
            if (value == null) throw new NullPointerException();
            hasSource_ = true;
            source_ = value;
            return this;
        }
        public boolean hasSource() { return hasSource_; }

        public String getLabel() { return label_; }
        public ActionInfo setLabel(String value) {
            hasLabel_ = true;
            label_ = value;
            return this;
        }
        public boolean hasLabel() { return hasLabel_; }

        public long getTime() { return time_; }
        public ActionInfo setTime(long value) {
            hasTime_ = true;
            time_ = value;
            return this;
        }
        public boolean hasTime() { return hasTime_; }

        public int getCount() { return count_; }
        public ActionInfo setCount(int value) {
            hasCount_ = true;
            count_ = value;
            return this;
        }
        public boolean hasCount() { return hasCount_; }

        public ActionInfo mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setName(input.readBytes());
                        break;
                    }
                    case 18: {
                        // Tag 18 parses a ListItem, which may in turn hold an Attribute, a
                        // PayloadEnvelope and a BodyWrapper.
                        ListItem item = new ListItem();
                        input.readMessage(item);
                        setTarget(item);
                        break;
                    }
                    case 26: {
                        // Tag 26 parses a complete ResponseMessage, entries and nested wrappers
                        // included, bounded by this field's length.
                        ResponseMessage item = new ResponseMessage();
                        input.readMessage(item);
                        setSource(item);
                        break;
                    }
                    case 34: {
                        setLabel(input.readString());
                        break;
                    }
                    case 40: {
                        setTime(input.readUInt64());
                        break;
                    }
                    case 48: {
                        // Tag 48, field 6, is read unsigned into an int, so values above
                        // Integer.MAX_VALUE appear negative.
                        setCount(input.readUInt32());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName_) { output.writeBytes(1, getName()); }
            if (hasTarget_) { output.writeMessage(2, getTarget()); }
            if (hasSource_) { output.writeMessage(3, getSource()); }
            if (hasLabel_) { output.writeString(4, getLabel()); }
            if (hasTime_) { output.writeUInt64(5, getTime()); }
            if (hasCount_) { output.writeUInt32(6, getCount()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName_) { size += CodedOutputStreamMicro.computeBytesSize(1, getName()); }
            if (hasTarget_) { size += CodedOutputStreamMicro.computeMessageSize(2, getTarget()); }
            // Sizing the source walks its whole subtree, refreshing every cached size that writeTo
            // will use.
            if (hasSource_) { size += CodedOutputStreamMicro.computeMessageSize(3, getSource()); }
            if (hasLabel_) { size += CodedOutputStreamMicro.computeStringSize(4, getLabel()); }
            if (hasTime_) { size += CodedOutputStreamMicro.computeUInt64Size(5, getTime()); }
            if (hasCount_) { size += CodedOutputStreamMicro.computeUInt32Size(6, getCount()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== ListItem ==========

    public static final class ListItem extends MessageMicro {
        /**
         * Field 1, unsigned 32-bit. The message fields are 3 (Attribute), 4 (PayloadEnvelope) and
         * 5 (BodyWrapper); number 2 is not handled and is skipped when read.
         */
        private int id_ = 0;
        private boolean hasId_;

        private Attribute detail_ = null;
        private boolean hasDetail_;

        private PayloadEnvelope extra_ = null;
        private boolean hasExtra_;

        private BodyWrapper owner_ = null;
        private boolean hasOwner_;

        public int getId() { return id_; }
        public ListItem setId(int value) {
            hasId_ = true;
            id_ = value;
            return this;
        }
        public boolean hasId() { return hasId_; }

        public Attribute getDetail() { return detail_; }
        public ListItem setDetail(Attribute value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        public PayloadEnvelope getExtra() { return extra_; }
        public ListItem setExtra(PayloadEnvelope value) {
            if (value == null) throw new NullPointerException();
            hasExtra_ = true;
            extra_ = value;
            return this;
        }
        public boolean hasExtra() { return hasExtra_; }

        public BodyWrapper getOwner() { return owner_; }
        public ListItem setOwner(BodyWrapper value) {
            if (value == null) throw new NullPointerException();
            hasOwner_ = true;
            owner_ = value;
            return this;
        }
        public boolean hasOwner() { return hasOwner_; }

        /**
         * Tag 8 is field 1 as a varint; 26, 34 and 42 are fields 3 to 5, length-delimited. Each
         * nested case parses a fresh object and replaces any previous one.
         */
        public ListItem mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        setId(input.readUInt32());
                        break;
                    }
                    case 26: {
                        Attribute item = new Attribute();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    case 34: {
                        PayloadEnvelope item = new PayloadEnvelope();
                        input.readMessage(item);
                        setExtra(item);
                        break;
                    }
                    case 42: {
                        BodyWrapper item = new BodyWrapper();
                        input.readMessage(item);
                        setOwner(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Written unsigned to mirror readUInt32, so a negative id is encoded in five value
            // bytes.
            if (hasId_) { output.writeUInt32(1, getId()); }
            if (hasDetail_) { output.writeMessage(3, getDetail()); }
            if (hasExtra_) { output.writeMessage(4, getExtra()); }
            if (hasOwner_) { output.writeMessage(5, getOwner()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // An id of 127 costs 2 bytes and 128 costs 3, since 128 needs a second 7-bit group.
            if (hasId_) { size += CodedOutputStreamMicro.computeUInt32Size(1, getId()); }
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(3, getDetail()); }
            if (hasExtra_) { size += CodedOutputStreamMicro.computeMessageSize(4, getExtra()); }
            if (hasOwner_) { size += CodedOutputStreamMicro.computeMessageSize(5, getOwner()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== Attribute ==========

    public static final class Attribute extends MessageMicro {
        /**
         * Field 1, bytes, followed by two signed int32 fields: key (2) and index (3). ListItem
         * holds this message as field 3.
         */
        private ByteStringMicro value_ = ByteStringMicro.EMPTY;
        private boolean hasValue_;

        private int key_ = 0;
        private boolean hasKey_;

        private int index_ = 0;
        private boolean hasIndex_;

        public ByteStringMicro getValue() { return value_; }
        public Attribute setValue(ByteStringMicro value) {
            hasValue_ = true;
            value_ = value;
            return this;
        }
        public boolean hasValue() { return hasValue_; }

        public int getKey() { return key_; }
        public Attribute setKey(int value) {
            hasKey_ = true;
            key_ = value;
            return this;
        }
        public boolean hasKey() { return hasKey_; }

        public int getIndex() { return index_; }
        public Attribute setIndex(int value) {
            hasIndex_ = true;
            index_ = value;
            return this;
        }
        public boolean hasIndex() { return hasIndex_; }

        /**
         * Tag 10 is field 1 as bytes, 16 is field 2 as a varint and 24 is field 3 as a varint; the
         * last occurrence of each wins.
         */
        public Attribute mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setValue(input.readBytes());
                        break;
                    }
                    case 16: {
                        setKey(input.readInt32());
                        break;
                    }
                    case 24: {
                        setIndex(input.readInt32());
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasValue_) { output.writeBytes(1, getValue()); }
            if (hasKey_) { output.writeInt32(2, getKey()); }
            if (hasIndex_) { output.writeInt32(3, getIndex()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // An empty value that was explicitly set still costs 2 bytes: the tag and a zero
            // length.
            if (hasValue_) { size += CodedOutputStreamMicro.computeBytesSize(1, getValue()); }
            if (hasKey_) { size += CodedOutputStreamMicro.computeInt32Size(2, getKey()); }
            if (hasIndex_) { size += CodedOutputStreamMicro.computeInt32Size(3, getIndex()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== DetailWrapper ==========

    public static final class DetailWrapper extends MessageMicro {
        /**
         * A single ItemDetail at field 1; ResponseMessage holds this wrapper as field 4. To decode
         * a byte array, create an instance and call the inherited mergeFrom(byte[]).
         */
        private ItemDetail detail_ = null;
        private boolean hasDetail_;

        public ItemDetail getDetail() { return detail_; }
        public DetailWrapper setDetail(ItemDetail value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        /**
         * Recognizes tag 10 only; a second occurrence replaces the first ItemDetail.
         */
        public DetailWrapper mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDetail_) { output.writeMessage(1, getDetail()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // Zero bytes when empty, otherwise 1 tag byte + the length prefix + the detail's size.
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(1, getDetail()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== DetailWrapperB ==========

    public static final class DetailWrapperB extends MessageMicro {
        /**
         * Same single-ItemDetail layout as DetailWrapper; ResponseMessage holds this one as field
         * 16.
         */
        private ItemDetail detail_ = null;
        private boolean hasDetail_;

        /**
         * Static decoder built like ExtendedInfo.parseFrom. An empty array yields an instance with
         * hasDetail false.
         */
        public static DetailWrapperB parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (DetailWrapperB) new DetailWrapperB().mergeFrom(data);
        }

        public ItemDetail getDetail() { return detail_; }
        public DetailWrapperB setDetail(ItemDetail value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        /**
         * Tag 10 is the only recognized tag; the last ItemDetail read wins.
         */
        public DetailWrapperB mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDetail_) { output.writeMessage(1, getDetail()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(1, getDetail()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== DetailWrapperC ==========

    public static final class DetailWrapperC extends MessageMicro {
        /**
         * Same layout again; ResponseMessage holds this one as field 17.
         */
        private ItemDetail detail_ = null;
        private boolean hasDetail_;

        /**
         * Static decoder built like DetailWrapperB.parseFrom.
         */
        public static DetailWrapperC parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (DetailWrapperC) new DetailWrapperC().mergeFrom(data);
        }

        public ItemDetail getDetail() { return detail_; }
        public DetailWrapperC setDetail(ItemDetail value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        public DetailWrapperC mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDetail_) { output.writeMessage(1, getDetail()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(1, getDetail()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== BodyWrapper ==========

    public static final class BodyWrapper extends MessageMicro {
        /**
         * Field 1, bytes; field 2 holds an ItemDetail. ListItem holds this message as field 5.
         */
        private ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private boolean hasData_;

        private ItemDetail detail_ = null;
        private boolean hasDetail_;

        public ByteStringMicro getData() { return data_; }
        public BodyWrapper setData(ByteStringMicro value) {
            hasData_ = true;
            data_ = value;
            return this;
        }
        public boolean hasData() { return hasData_; }

        public ItemDetail getDetail() { return detail_; }
        public BodyWrapper setDetail(ItemDetail value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        /**
         * Tag 10 reads the bytes and tag 18 the ItemDetail; later occurrences overwrite earlier
         * ones.
         */
        public BodyWrapper mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        setData(input.readBytes());
                        break;
                    }
                    case 18: {
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasData_) { output.writeBytes(1, getData()); }
            if (hasDetail_) { output.writeMessage(2, getDetail()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // A 4-byte data value and a detail of size 6 give (1 + 1 + 4) + (1 + 1 + 6) = 14.
            if (hasData_) { size += CodedOutputStreamMicro.computeBytesSize(1, getData()); }
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(2, getDetail()); }
            cachedSize = size;
            return size;
        }
    }

    // ========== DetailWrapperD ==========

    public static final class DetailWrapperD extends MessageMicro {
        /**
         * Same single-ItemDetail layout; ResponseMessage holds this one as field 6.
         */
        private ItemDetail detail_ = null;
        private boolean hasDetail_;

        public ItemDetail getDetail() { return detail_; }
        public DetailWrapperD setDetail(ItemDetail value) {
            if (value == null) throw new NullPointerException();
            hasDetail_ = true;
            detail_ = value;
            return this;
        }
        public boolean hasDetail() { return hasDetail_; }

        /**
         * Only tag 10 is recognized; everything else is skipped through parseUnknownField.
         */
        public DetailWrapperD mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        ItemDetail item = new ItemDetail();
                        input.readMessage(item);
                        setDetail(item);
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, tag)) { return this; }
                        break;
                    }
                }
            }
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDetail_) { output.writeMessage(1, getDetail()); }
        }

        private int cachedSize = -1;
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) { getSerializedSize(); }
            return cachedSize;
        }
        @Override
        public int getSerializedSize() {
            int size = 0;
            // The length prefix grows with the body: a detail of 200 bytes needs a two-byte
            // length, so the field costs 1 + 2 + 200 = 203.
            if (hasDetail_) { size += CodedOutputStreamMicro.computeMessageSize(1, getDetail()); }
            cachedSize = size;
            return size;
        }
    }
}
