/*
 * Defines a protobuf-lite message with six scalar fields: title (1), count (2), category (3),
 * ratio (4), offset (5) and description (6). Each field follows proto3 presence rules: an empty
 * string or zero means unset, and such a field is skipped by writeTo, getSerializedSize and the
 * presence flags passed to the visitor. Builder calls copyOnWrite and then writes through public
 * static setters into private ones, which reject null strings. Parsing runs through
 * dynamicMethod's MERGE_FROM_STREAM, which matches each wire tag to a field, and the encoded size
 * is cached after its first computation.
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

public final class PayloadProto {
    /**
     * No extensions are declared, so nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements MessageLiteOrBuilder {
        /**
         * Wire tags in MERGE_FROM_STREAM derive from these as number << 3 | wire type; for example
         * field 4 as a 32-bit value gives 4 << 3 | 5 = 37.
         */
        public static final int TITLE_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int CATEGORY_FIELD_NUMBER = 3;
        public static final int RATIO_FIELD_NUMBER = 4;
        public static final int OFFSET_FIELD_NUMBER = 5;
        public static final int DESCRIPTION_FIELD_NUMBER = 6;
        /**
         * Built lazily by dynamicMethod under double-checked locking; volatile so other threads
         * see a fully built parser.
         */
        public static volatile Parser<Payload> PARSER;
        /**
         * Shared empty message used as prototype by parseFrom and parser(), as the starting point
         * of newBuilder, and as a return value of several dynamicMethod cases.
         */
        public static final Payload DEFAULT_INSTANCE = new Payload();
        /**
         * String fields start empty, and the setters reject null, so an empty string is what marks
         * them unset.
         */
        public String title_ = "";
        /**
         * Zero counts as unset: it is neither written nor flagged present in VISIT.
         */
        public int count_;
        public String category_ = "";
        /**
         * Both float fields count as unset when they compare equal to 0.0F, which in Java includes
         * -0.0F, so a negative zero is not written.
         */
        public float ratio_;
        public float offset_;
        public String description_ = "";

        static {
            // Runs once at class load, before any builder or parser can reach the default.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder(Payload payload) {
            // Merges payload into a builder started from the default, so the builder begins with
            // payload's non-default fields.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(payload);
        }

        public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Malformed bytes raise InvalidProtocolBufferException; a valid parse fills a new
            // mutable instance through MERGE_FROM_STREAM.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void setRatio(float f) {
            // Private setters change this instance in place; only the static setters below call
            // them, and Builder reaches those after copyOnWrite.
            this.ratio_ = f;
        }

        private void setCount(int value) {
            this.count_ = value;
        }

        // Static accessors used by the Builder to modify its instance.
        public static void setRatio(Payload payload, float f) {
            payload.setRatio(f);
        }

        public static void setCount(Payload payload, int number) {
            payload.setCount(number);
        }

        public static void setTitle(Payload payload, String title) {
            payload.setTitle(title);
        }

        private void setTitle(String title) {
            // Null is rejected because an empty string, not null, is the unset value that writeTo
            // and getSerializedSize test with isEmpty.
            if (title == null) {
                throw new NullPointerException();
            }
            this.title_ = title;
        }

        private void setOffset(float f) {
            this.offset_ = f;
        }

        public static void setOffset(Payload payload, float number) {
            payload.setOffset(number);
        }

        public static void setCategory(Payload payload, String category) {
            payload.setCategory(category);
        }

        private void setCategory(String category) {
            if (category == null) {
                throw new NullPointerException();
            }
            this.category_ = category;
        }

        public static void setDescription(Payload proto, String str) {
            proto.setDescription(str);
        }

        private void setDescription(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.description_ = str;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Payload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Payload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Payload getDefaultInstanceInternal() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke dispatchMethod, Object arg0, Object arg1) {
            // GET_PARSER breaks out of the switch to the lazy parser creation below, and any code
            // not listed throws UnsupportedOperationException.
            switch (dispatchMethod) {
                default:
                    throw new UnsupportedOperationException();

                case NEW_MUTABLE_INSTANCE:
                    return new Payload();

                case IS_INITIALIZED:
                    // A non-null result reports the message as initialized; with no required
                    // fields, every Payload is.
                    return DEFAULT_INSTANCE;

                case MAKE_IMMUTABLE:
                    return null;

                case NEW_BUILDER:
                    return new Builder();

                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Payload payload = (Payload) arg1;
                    // For each field, presence means not default, in this message and in payload,
                    // and the visitor picks the result. With the library's merge visitor a present
                    // value in payload wins: this title "a" with payload title "" stays "a", and
                    // with payload title "b" becomes "b".
                    this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !payload.title_.isEmpty(), payload.title_);
                    boolean hasCount = false, otherHasCount = false;
                    // Count is present only when non-zero, so merging a zero count never clears an
                    // existing one.
                    if (this.count_ != 0)
                        hasCount = true;
                    int count = this.count_;
                    if (payload.count_ != 0)
                        otherHasCount = true;
                    this.count_ = visitor.visitInt(hasCount, count, otherHasCount, payload.count_);
                    this.category_ = visitor.visitString(!this.category_.isEmpty(), this.category_, !payload.category_.isEmpty(), payload.category_);
                    this.ratio_ = visitor.visitFloat((this.ratio_ != 0.0F), this.ratio_, (payload.ratio_ != 0.0F), payload.ratio_);
                    this.offset_ = visitor.visitFloat((this.offset_ != 0.0F), this.offset_, (payload.offset_ != 0.0F), payload.offset_);
                    this.description_ = visitor.visitString(!this.description_.isEmpty(), this.description_, !payload.description_.isEmpty(), payload.description_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }

                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag 0 marks the end of input and ends the loop through done.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 10 is field 1, wire type 2 (1 << 3 | 2).
                                if (tag == 10) {
                                    this.title_ = input.m();
                                    continue;
                                }
                                // 16 is field 2, wire type 0, varint (2 << 3 | 0).
                                if (tag == 16) {
                                    this.count_ = input.h();
                                    continue;
                                }
                                // 26 is field 3, wire type 2 (3 << 3 | 2).
                                if (tag == 26) {
                                    this.category_ = input.m();
                                    continue;
                                }
                                // 37 is field 4, wire type 5, a fixed 32-bit value (4 << 3 | 5).
                                if (tag == 37) {
                                    this.ratio_ = input.readFloat();
                                    continue;
                                }
                                // 45 is field 5, wire type 5 (5 << 3 | 5).
                                if (tag == 45) {
                                    this.offset_ = input.readFloat();
                                    continue;
                                }
                                // 50 is field 6, wire type 2 (6 << 3 | 2). Every branch assigns
                                // rather than merges, so a field seen twice keeps its last value.
                                if (tag == 50) {
                                    this.description_ = input.m();
                                    continue;
                                }
                                // Unrecognized tags are kept by parseUnknownField for writeTo; a
                                // false return, as for an end-group tag, ends the loop.
                                if (parseUnknownField(tag, input))
                                    continue;
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Failures leave as a RuntimeException carrying this partly read
                            // message as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are recast as InvalidProtocolBufferException with
                            // the same text.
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
            // The second null test inside the lock stops two threads that both saw null from each
            // building a parser.
            if (PARSER == null)
                synchronized (Payload.class) {
                    if (PARSER == null)
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
            return PARSER;
        }

        public String getTitle() {
            return this.title_;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in number order and each is skipped at its default, matching the
            // presence rules of getSerializedSize.
            if (!this.title_.isEmpty())
                output.writeString(1, getTitle());
            if (this.count_ != 0)
                output.b(2, this.count_);
            if (!this.category_.isEmpty())
                output.writeString(3, getCategory());
            if (this.ratio_ != 0.0F)
                output.writeFloat(4, this.ratio_);
            if (this.offset_ != 0.0F)
                output.writeFloat(5, this.offset_);
            if (!this.description_.isEmpty())
                output.writeString(6, getDescription());
            // Unknown fields go last, so unrecognized input data is written back out.
            this.unknownFields.writeTo(output);
        }

        public int getCount() {
            return this.count_;
        }

        public String getCategory() {
            return this.category_;
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed. Example: title "ab" alone costs 1 tag byte, 1 length byte
            // and 2 bytes, 4 in all; adding ratio 0.5 costs 1 tag byte plus 4 float bytes, giving
            // 9, plus any unknown fields.
            int i = this.memoizedSerializedSize;
            if (i != -1)
                return i;
            i = 0;
            if (!this.title_.isEmpty())
                i = 0 + CodedOutputStream.computeStringSize(1, getTitle());
            if (this.count_ != 0)
                i += CodedOutputStream.h(2, this.count_);
            if (!this.category_.isEmpty())
                i += CodedOutputStream.computeStringSize(3, getCategory());
            if (this.ratio_ != 0.0F)
                i += CodedOutputStream.computeFloatSize(4, this.ratio_);
            if (this.offset_ != 0.0F)
                i += CodedOutputStream.computeFloatSize(5, this.offset_);
            if (!this.description_.isEmpty())
                i += CodedOutputStream.computeStringSize(6, getDescription());
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
            return i;
        }

        public float getRatio() {
            return this.ratio_;
        }

        public float getOffset() {
            return this.offset_;
        }

        public String getDescription() {
            return this.description_;
        }

        /**
         * Wraps a Payload instance; each setter calls copyOnWrite first, so a message already
         * returned by build() is not changed by later writes, and each setter returns this for
         * chaining.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Payload.getDefaultInstanceInternal());
            }

            public Builder setRatio(float f) {
                copyOnWrite();
                Payload.setRatio((Payload) this.instance, f);
                return this;
            }

            public Builder setCount(int number) {
                copyOnWrite();
                Payload.setCount((Payload) this.instance, number);
                return this;
            }

            public Builder setTitle(String title) {
                copyOnWrite();
                Payload.setTitle((Payload) this.instance, title);
                return this;
            }

            public String getTitle() {
                // Getters read the builder's current instance, so they reflect every setter called
                // so far.
                return ((Payload) this.instance).getTitle();
            }

            public int getCount() {
                return ((Payload) this.instance).getCount();
            }

            public Builder setOffset(float f) {
                copyOnWrite();
                Payload.setOffset((Payload) this.instance, f);
                return this;
            }

            public Builder setCategory(String category) {
                copyOnWrite();
                Payload.setCategory((Payload) this.instance, category);
                return this;
            }

            public Builder setDescription(String str) {
                copyOnWrite();
                Payload.setDescription((Payload) this.instance, str);
                return this;
            }

            public String getCategory() {
                return ((Payload) this.instance).getCategory();
            }

            public String getDescription() {
                return ((Payload) this.instance).getDescription();
            }
        }
    }
}
