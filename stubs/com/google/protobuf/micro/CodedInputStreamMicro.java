package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/** Stand-in for protobuf-micro (not served by any registry): reads the wire format, handed on to protobuf-java. */
public final class CodedInputStreamMicro {
    private final CodedInputStream in;

    private CodedInputStreamMicro(CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStreamMicro newInstance(byte[] data) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(data));
    }

    public int readTag() throws IOException {
        return wrap(() -> in.readTag());
    }

    public void checkLastTagWas(int tag) throws InvalidProtocolBufferMicroException {
        try {
            in.checkLastTagWas(tag);
        } catch (InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }

    public boolean skipField(int tag) throws IOException {
        return wrap(() -> in.skipField(tag));
    }

    public String readString() throws IOException {
        return wrap(in::readString);
    }

    public ByteStringMicro readBytes() throws IOException {
        return new ByteStringMicro(wrap(in::readBytes));
    }

    public int readInt32() throws IOException {
        return wrap(in::readInt32);
    }

    public long readInt64() throws IOException {
        return wrap(in::readInt64);
    }

    public int readUInt32() throws IOException {
        return wrap(in::readUInt32);
    }

    public long readUInt64() throws IOException {
        return wrap(in::readUInt64);
    }

    public void readMessage(MessageMicro message) throws IOException {
        int length = readUInt32();
        int limit = in.pushLimit(length);
        message.mergeFrom(this);
        checkLastTagWas(0);
        in.popLimit(limit);
    }

    private interface Read<T> {
        T read() throws IOException;
    }

    private static <T> T wrap(Read<T> read) throws IOException {
        try {
            return read.read();
        } catch (InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }
}
