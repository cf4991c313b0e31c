/*
 * Defines a protobuf-lite message that wraps one nested Payload message as field 1. Callers build
 * one through Builder, whose setters call copyOnWrite and then pass through public static setters
 * to private ones on the builder's instance. Parsing, merging and parser creation all go through
 * dynamicMethod, which the protobuf runtime calls with a MethodToInvoke code. MERGE_FROM_STREAM
 * reads tags from the wire and merges repeated occurrences of field 1. Serialization writes field
 * 1 only when a payload has been set, then any unknown fields kept from parsing, and the encoded
 * size is cached after its first computation.
 */
package com.networkbench.proto;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;

import java.io.IOException;

public final class EnvelopeProto {
    /**
     * No extensions are declared, so the registry is left untouched.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Envelope extends GeneratedMessageLite<Envelope, Envelope.Builder> implements MessageLiteOrBuilder {
        public static final int PAYLOAD_FIELD_NUMBER = 1;
        /**
         * Created lazily by the GET_PARSER path in dynamicMethod under double-checked locking;
         * volatile so a parser published by one thread is seen fully built by others.
         */
        public static volatile Parser<Envelope> PARSER;
        /**
         * Shared empty message: parseFrom and parser() use it as the prototype, newBuilder starts
         * from it, and several dynamicMethod cases return it.
         */
        public static final Envelope DEFAULT_INSTANCE = new Envelope();
        /**
         * Null means the payload is unset; getPayload substitutes the default Payload, while
         * writeTo and getSerializedSize skip field 1.
         */
        public PayloadProto.Payload payload_;

        static {
            // Runs once at class load, before any builder or parser can reach the default.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder(Envelope envelope) {
            // Merges envelope into a builder started from the default, so the returned builder
            // begins with envelope's payload.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(envelope);
        }

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        // Static accessors used by the Builder to modify its instance.
        public static void setPayload(Envelope envelope, PayloadProto.Payload.Builder b) {
            // They write straight into the given instance; Builder calls them only after
            // copyOnWrite, so a message already built is not changed.
            envelope.setPayload(b);
        }

        public static void setPayload(Envelope envelope, PayloadProto.Payload payload) {
            envelope.setPayload(payload);
        }

        private void setPayload(PayloadProto.Payload.Builder b) {
            // Stores the message built from b at the time of the call.
            this.payload_ = ((PayloadProto.Payload) b.build());
        }

        private void setPayload(PayloadProto.Payload payload) {
            // Rejecting null keeps a null payload_ reachable only as the initial unset state.
            if (payload == null) {
                throw new NullPointerException();
            }
            this.payload_ = payload;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Envelope> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Envelope getDefaultInstanceInternal() {
            return DEFAULT_INSTANCE;
        }

        public PayloadProto.Payload getPayload() {
            // Never returns null: an unset payload reads as the empty default Payload.
            return this.payload_ == null ? PayloadProto.Payload.getDefaultInstance() : this.payload_;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke dispatchMethod, Object arg0, Object arg1) {
            switch (dispatchMethod) {
                default:
                    throw new UnsupportedOperationException();

                case NEW_MUTABLE_INSTANCE:
                    return new Envelope();

                case IS_INITIALIZED:
                    // The runtime treats a non-null result as initialized; no field here can make
                    // an Envelope uninitialized.
                    return DEFAULT_INSTANCE;

                case MAKE_IMMUTABLE:
                    return null;

                case NEW_BUILDER:
                    return new Builder();

                case VISIT: {
                    // The visitor passed as arg0 decides how this payload_ and the other
                    // envelope's payload_ combine, and the result replaces payload_.
                    this.payload_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.payload_, ((Envelope) arg1).payload_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }

                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops until tag 0, the end of input, or until parseUnknownField declines a
                    // tag such as an end-group marker.
                    while (!done) {
                        try {
                            PayloadProto.Payload.Builder builder = null;
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 |
                                // 2); any other tag goes to parseUnknownField, which keeps it for
                                // writeTo.
                                if (tag != 10) {
                                    if (parseUnknownField(tag, input)) {
                                        continue;
                                    }
                                    done = true;
                                    continue;
                                }
                                // Merge into an already-set payload instead of replacing it.
                                if (this.payload_ != null) {
                                    builder = (PayloadProto.Payload.Builder) this.payload_.toBuilder();
                                }
                                this.payload_ = input.readMessage(PayloadProto.Payload.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.payload_);
                                    this.payload_ = ((PayloadProto.Payload) builder.buildPartial());
                                }
                                continue;
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave the loop as a RuntimeException whose cause
                            // carries this partly read message as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors become an InvalidProtocolBufferException with the
                            // same text, so callers see one exception type.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    return DEFAULT_INSTANCE;
                }

                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER:
                    break;
            }
            // Double-checked locking: the second null test stops two threads that both saw null
            // from each creating a parser.
            if (PARSER == null)
                synchronized (Envelope.class) {
                    if (PARSER == null)
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
            return PARSER;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.payload_ != null)
                output.writeMessage(1, getPayload());
            // Unknown fields kept by parseUnknownField are written after field 1, so unrecognized
            // data survives a parse and re-serialize.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means not yet computed. Example: a payload whose own encoding is 3
            // bytes adds 1 tag byte, 1 length byte and those 3 bytes, so the cached size is 5 plus
            // any unknown fields.
            int i = this.memoizedSerializedSize;
            if (i != -1)
                return i;
            i = 0;
            if (this.payload_ != null)
                i = 0 + CodedOutputStream.computeMessageSize(1, getPayload());
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
            return i;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Envelope, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Envelope.getDefaultInstanceInternal());
            }

            public Builder setPayload(PayloadProto.Payload.Builder builderForValue) {
                // Copies the instance first when build() has already handed it out, so that
                // message is not changed by this write.
                copyOnWrite();
                Envelope.setPayload((Envelope) this.instance, builderForValue);
                return this;
            }

            public Builder setPayload(PayloadProto.Payload value) {
                copyOnWrite();
                Envelope.setPayload((Envelope) this.instance, value);
                return this;
            }

            public PayloadProto.Payload getPayload() {
                // Reads the builder's current instance, giving the default Payload when none has
                // been set.
                return ((Envelope) this.instance).getPayload();
            }
        }
    }
}
