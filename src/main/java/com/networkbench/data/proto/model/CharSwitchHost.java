/*
 * Defines three protobuf-lite message types with their builders. ConfigBundle holds one optional
 * Payload plus ordered lists of TimeEvent and NetworkTrace entries, and each of those two holds
 * scalar and string fields. Every message writes itself through writeTo, with a byte count cached
 * by getSerializedSize, and reads itself through the MERGE_FROM_STREAM case of dynamicMethod,
 * which parseFrom and parser() reach through the library base class. Builders start from a shared
 * DEFAULT_INSTANCE that is frozen as soon as it is created, and they copy it before the first
 * change. Fields holding their default (zero, empty string, null message, empty list) are left out
 * of the wire form.
 */
package com.networkbench.data.proto.model;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.Internal;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;
import com.networkbench.proto.PayloadProto.Payload;

import java.io.IOException;
import java.util.List;

/**
 * Outer holder grouping the three message classes, which callers reach as
 * CharSwitchHost.ConfigBundle, CharSwitchHost.TimeEvent and CharSwitchHost.NetworkTrace.
 */
public final class CharSwitchHost {

    /**
     * Top-level message: an optional Payload in field 1, TimeEvent entries in field 2 and
     * NetworkTrace entries in field 3, each list kept in the order entries were added or parsed.
     */
    public static final class ConfigBundle extends
            GeneratedMessageLite<ConfigBundle, ConfigBundle.Builder> implements
            MessageLiteOrBuilder {
        /**
         * Both lists start as the library's shared empty list, which is not modifiable, so any
         * code that adds to them must first swap in a mutable copy, as ensureEventsIsMutable and
         * the parse cases do.
         */
        public ConfigBundle() {
            events_ = emptyProtobufList();
            traces_ = emptyProtobufList();
        }
        /**
         * During a VISIT merge, the other message's value is combined into this one by bitwise OR,
         * but only when the merge visitor is the one running.
         */
        public int bitField;
        public static final int CONFIG_FIELD_NUMBER = 1;
        /**
         * Null means config is absent; writeTo tests this field directly, so a config explicitly
         * set to an empty Payload is still written as field 1 with zero length, which is two
         * bytes: tag 10 and length 0.
         */
        public Payload config_;

        /**
         * <code>Payload config = 1;</code>
         */
        public Payload getConfig() {
            // Never returns null: an absent config reads as the default Payload, so this getter
            // alone cannot tell an absent config from an empty one.
            return config_ == null ? Payload.getDefaultInstance() : config_;
        }

        /**
         * <code>Payload config = 1;</code>
         */
        private void setConfig(Payload value) {
            // Refusing null means a setter can never clear config; absence is only the state a
            // fresh instance starts in.
            if (value == null) {
                throw new NullPointerException();
            }
            config_ = value;

        }

        /**
         * <code>Payload config = 1;</code>
         */
        private void setConfig(Payload.Builder builderForValue) {
            // Stores whatever build() returns at this moment; unlike the other overload there is
            // no explicit check, so a null builder fails with NullPointerException on the build()
            // call itself.
            config_ = builderForValue.build();

        }

        public static final int EVENTS_FIELD_NUMBER = 2;
        /**
         * Entries keep their insertion or parse order, and writeTo emits them in index order as
         * separate field-2 records.
         */
        public Internal.ProtobufList<TimeEvent> events_;

        /**
         * <code>repeated TimeEvent events = 2;</code>
         */
        public List<TimeEvent> getEventsList() {
            // Returns the backing list itself; once MAKE_IMMUTABLE has frozen it, as on the
            // default instance, adding through it is rejected.
            return events_;
        }

        /**
         * <code>repeated TimeEvent events = 2;</code>
         */
        public TimeEvent getEvents(int index) {
            // Plain List.get, so an index below 0 or not below getEventsList().size() throws
            // IndexOutOfBoundsException.
            return events_.get(index);
        }

        /**
         * Copies only when the current list is frozen, either the shared empty list from the
         * constructor or one frozen by MAKE_IMMUTABLE; after the copy, further adds reuse the same
         * mutable list.
         */
        private void ensureEventsIsMutable() {
            if (!events_.isModifiable()) {
                events_ = GeneratedMessageLite.mutableCopy(events_);
            }
        }

        /**
         * <code>repeated TimeEvent events = 2;</code>
         */
        private void addEvents(TimeEvent.Builder builderForValue) {
            // Must run before add, because adding to a frozen list would throw.
            ensureEventsIsMutable();
            events_.add(builderForValue.build());
        }

        public static final int TRACES_FIELD_NUMBER = 3;
        /**
         * Filled by parsing and by VISIT merging; its entries are written as field-3 records after
         * all events.
         */
        public Internal.ProtobufList<NetworkTrace> traces_;


        /**
         * Writes fields in number order 1, 2, 3 and then any unknown fields kept from parsing;
         * every record written here must also be counted in getSerializedSize, or the length
         * prefixes built from that size would be wrong.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (config_ != null) {
                // Goes through getConfig, which cannot substitute the default here because config_
                // was just checked for null.
                output.writeMessage(1, getConfig());
            }
            // Each entry becomes its own length-delimited record with field number 2, so a list of
            // three events yields three field-2 records.
            for (int i = 0; i < events_.size(); i++) {
                output.writeMessage(2, events_.get(i));
            }
            for (int i = 0; i < traces_.size(); i++) {
                output.writeMessage(3, traces_.get(i));
            }
            // Unknown fields collected during parsing are written back, so data under field
            // numbers this class does not know survives a parse-and-write round trip.
            unknownFields.writeTo(output);
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not yet computed; its three
         * guards mirror writeTo's exactly so that the cached size equals the bytes written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached size skips the whole walk, including the sizing of nested messages.
            if (size != -1) return size;

            size = 0;
            if (config_ != null) {
                // computeMessageSize counts the tag, the length prefix and the nested bytes; for
                // an empty Payload that is 1 + 1 + 0 = 2 bytes.
                size += CodedOutputStream
                        .computeMessageSize(1, getConfig());
            }
            for (int i = 0; i < events_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, events_.get(i));
            }
            for (int i = 0; i < traces_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, traces_.get(i));
            }
            // Unknown fields are counted as well, matching their output at the end of writeTo.
            size += unknownFields.getSerializedSize();
            // Stores the computed total in the cache and returns it in the same expression.
            return memoizedSerializedSize = size;
        }

        /**
         * Parses a complete byte array into a new message; malformed input surfaces as
         * InvalidProtocolBufferException.
         */
        public static ConfigBundle parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The builder wraps the frozen default instance until its first setter copies it.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConfigBundle prototype) {
            // Starts like newBuilder() and then merges the prototype in, so config set in
            // prototype is carried over and its events and traces are appended to the empty lists.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutating wrapper around a ConfigBundle: each setter calls copyOnWrite, then the
         * message's private setter of the same name, and returns this so that calls can be
         * chained.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConfigBundle, Builder> implements
                MessageLiteOrBuilder {
            // Construct using CharSwitchHost.ConfigBundle.newBuilder()
            private Builder() {
                // The wrapped instance starts as the shared default; copyOnWrite swaps in a
                // private copy before the first change, so the default instance itself is never
                // written.
                super(internalGetDefaultInstance());
            }


            /**
             * <code>Payload config = 1;</code>
             */
            public Payload getConfig() {
                // Reads through to the current instance, so it reflects setters already called on
                // this builder.
                return ((ConfigBundle) instance).getConfig();
            }

            /**
             * <code>Payload config = 1;</code>
             */
            public Builder setConfig(Payload value) {
                // Without copyOnWrite the change would land on the shared default or on an
                // instance that build() has already handed out.
                copyOnWrite();
                ((ConfigBundle) this.instance).setConfig(value);
                return this;
            }

            /**
             * <code>Payload config = 1;</code>
             */
            public Builder setConfig(
                    Payload.Builder builderForValue) {
                copyOnWrite();
                ((ConfigBundle) this.instance).setConfig(builderForValue);
                return this;
            }


            /**
             * <code>repeated TimeEvent events = 2;</code>
             */
            public Builder addEvents(
                    TimeEvent.Builder builderForValue) {
                // Each call appends one entry, built from the passed builder at the moment of the
                // call.
                copyOnWrite();
                ((ConfigBundle) this.instance).addEvents(builderForValue);
                return this;
            }

        }

        /**
         * Single hook through which the GeneratedMessageLite base creates instances, freezes them,
         * merges, parses and looks up the parser; method selects the case, and arg0 and arg1 mean
         * different things in each case.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh instance with empty lists, used as the target for parsing and for
                    // builder copies.
                    return new ConfigBundle();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing both lists is what makes built messages and DEFAULT_INSTANCE
                    // unmodifiable; config_ is a separate message and is not touched here.
                    events_.makeImmutable();
                    traces_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 the other message; each field is replaced by
                    // what the visitor returns for this value and the other one.
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ConfigBundle other =
                            (ConfigBundle) arg1;
                    // Either side may be null, which marks config as absent on that side; the
                    // visitor's result becomes the new config_.
                    config_ = visitor.visitMessage(config_, other.config_);
                    // In a merge, the other message's entries end up after this message's, so
                    // merging two bundles of two events each gives four.
                    events_= visitor.visitList(events_, other.events_);
                    traces_= visitor.visitList(traces_, other.traces_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                // arg0 is the input stream and arg1 the extension registry; the loop reads tags
                // until the end of input (tag 0) or until parseUnknownField returns false.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag packs the field number and wire type as number * 8 + type,
                            // so 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited
                            // type 2.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags this class does not recognise are kept as unknown
                                    // fields rather than dropped, which is what writeTo later
                                    // writes back.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // A second field-1 record in the same input merges into the
                                    // first: the existing config becomes a builder, the new one is
                                    // read and merged into it, so values set only in the first
                                    // record survive.
                                    Payload.Builder subBuilder = null;
                                    if (config_ != null) {
                                        subBuilder = config_.toBuilder();
                                    }
                                    // Reads the length-prefixed nested Payload, passing the same
                                    // extension registry down.
                                    config_ = input.readMessage(Payload.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(config_);
                                        // buildPartial finishes the merged config without the
                                        // initialization check that build() would apply.
                                        config_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 18: {
                                    // The list may still be the frozen empty list from the
                                    // constructor, so it is copied before the first add.
                                    if (!events_.isModifiable()) {
                                        events_ = GeneratedMessageLite.mutableCopy(events_);
                                    }
                                    // Each field-2 record appends one TimeEvent, so repeated
                                    // records accumulate in input order.
                                    events_.add(
                                            input.readMessage(TimeEvent.parser(), extensionRegistry));
                                    break;
                                }
                                case 26: {
                                    if (!traces_.isModifiable()) {
                                        traces_ = GeneratedMessageLite.mutableCopy(traces_);
                                    }
                                    traces_.add(
                                            input.readMessage(NetworkTrace.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so a parse error
                            // leaves as a RuntimeException wrapping the
                            // InvalidProtocolBufferException, with this partly filled message
                            // attached as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is turned into an InvalidProtocolBufferException
                            // carrying the same message, so both failures reach the caller in the
                            // same shape.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached directly and also by falling through from MERGE_FROM_STREAM once its
                // loop ends; either way DEFAULT_INSTANCE is returned.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER is read first without a lock,
                    // and only a thread that finds it null locks the class and checks again, so at
                    // most one parser is ever stored.
                    if (PARSER == null) {    synchronized (ConfigBundle.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ConfigBundle>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any method value without a case above ends here.
            throw new UnsupportedOperationException();
        }


        public static final ConfigBundle DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ConfigBundle();
            // Frozen right after creation, so that one instance can be shared by every new builder
            // and returned for GET_DEFAULT_INSTANCE without being changed.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConfigBundle getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to new builders.
        public static ConfigBundle internalGetDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on first use in GET_PARSER; being volatile, a parser stored by one thread is
         * fully visible to every other thread.
         */
        public static volatile Parser<ConfigBundle> PARSER;

        public static Parser<ConfigBundle> parser() {
            // getParserForType is answered by the GET_PARSER case, so the first call creates the
            // cached parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Message with a long timestamp in field 1, an int duration in field 2, and the strings name
     * and detail in fields 3 and 4.
     */
    public static final class TimeEvent extends
            GeneratedMessageLite<TimeEvent, TimeEvent.Builder> implements
            MessageLiteOrBuilder {
        /**
         * Strings start empty instead of null, which the isEmpty checks in writeTo,
         * getSerializedSize and VISIT depend on.
         */
        public TimeEvent() {
            name_ = "";
            detail_ = "";
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        /**
         * Zero doubles as unset: a timestamp of 0 is not written and reads back as 0 after
         * parsing.
         */
        public long timestamp_;

        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            // Accepts any long; a zero value then simply drops out of the output.
            timestamp_ = value;
        }
        public static final int DURATION_FIELD_NUMBER = 2;
        public int duration_;

        public int getDuration() {
            return duration_;
        }

        private void setDuration(int value) {

            duration_ = value;
        }
        public static final int NAME_FIELD_NUMBER = 3;
        public String name_;

        /**
         * <code>string name = 3;</code>
         */
        public String getName() {
            return name_;
        }

        /**
         * <code>string name = 3;</code>
         */
        private void setName(
                String value) {
            // Refusing null keeps name_ in the non-null state the constructor set up.
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }


        public static final int DETAIL_FIELD_NUMBER = 4;
        public String detail_;

        /**
         * <code>string detail = 4;</code>
         */
        public String getDetail() {
            return detail_;
        }

        /**
         * <code>string detail = 4;</code>
         */
        private void setDetail(
                String value) {
            // Same rule as for name: null is refused so the isEmpty guards never meet null.
            if (value == null) {
                throw new NullPointerException();
            }

            detail_ = value;
        }

        /**
         * Writes only fields that differ from their default, in field-number order, each guarded
         * by the same test getSerializedSize uses.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A zero timestamp is skipped; an event holding only the name "ab" writes just tag 26,
            // length 2 and the two bytes, four bytes in all.
            if (timestamp_ != 0L) {
                output.a(1, timestamp_);
            }
            if (duration_ != 0) {
                output.b(2, duration_);
            }
            // An empty string counts as absent, so setting name to "" has the same output as never
            // setting it.
            if (!name_.isEmpty()) {
                output.writeString(3, getName());
            }
            if (!detail_.isEmpty()) {
                output.writeString(4, getDetail());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Caches its result like ConfigBundle does; every guard must match writeTo's, since a
         * field counted but not written, or the reverse, breaks the length prefix of an enclosing
         * ConfigBundle.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (timestamp_ != 0L) {
                size += CodedOutputStream
                        .f(1, timestamp_);
            }
            if (duration_ != 0) {
                size += CodedOutputStream
                        .h(2, duration_);
            }
            if (!name_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the string's UTF-8
                // bytes.
                size += CodedOutputStream.computeStringSize(3, getName());
            }
            if (!detail_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getDetail());
            }
            size += unknownFields.getSerializedSize();
            return memoizedSerializedSize = size;
        }

        public static TimeEvent parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // Runs the same stream parse on a fresh instance; malformed bytes surface as
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TimeEvent prototype) {
            // Fields of prototype that differ from their default are copied over the empty
            // builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Offers setters for all four fields and getters for timestamp, name and detail; each
         * setter copies the instance before changing it.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TimeEvent, Builder> implements
                MessageLiteOrBuilder {
            // Construct using CharSwitchHost.TimeEvent.newBuilder()
            private Builder() {
                super(internalGetDefaultInstance());
            }


            public long getTimestamp() {
                return ((TimeEvent) instance).getTimestamp();
            }


            public Builder setDuration(int value) {
                // Copying first keeps any message already produced by build() unchanged.
                copyOnWrite();
                ((TimeEvent) this.instance).setDuration(value);
                return this;
            }
            public Builder setTimestamp(long value) {
                copyOnWrite();
                ((TimeEvent) this.instance).setTimestamp(value);
                return this;
            }
            /**
             * <code>string name = 3;</code>
             */
            public Builder setName(String value) {
                // A null name throws NullPointerException from the message's setter, after the
                // copy has been made.
                copyOnWrite();
                ((TimeEvent) this.instance).setName(value);
                return this;
            }

            /**
             * <code>string name = 3;</code>
             */
            public String getName() {
                return ((TimeEvent) this.instance).getName();
            }


            /**
             * <code>string detail = 4;</code>
             */
            public Builder setDetail(
                    String value) {
                copyOnWrite();
                ((TimeEvent) instance).setDetail(value);
                return this;
            }
            /**
             * <code>string detail = 4;</code>
             */
            public String getDetail() {
                return ((TimeEvent) instance).getDetail();
            }
        }

        /**
         * Same dispatch as in ConfigBundle, but this message has no nested messages or lists to
         * freeze or merge.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TimeEvent();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, because every field is a primitive or a String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    TimeEvent other =
                            (TimeEvent) arg1;
                    // The presence flags handed to the visitor are just "not zero" and "not
                    // empty", so in a merge a default value in other cannot overwrite a set value
                    // here; for example, a duration of 5 merged with an other duration of 0 stays
                    // 5.
                    timestamp_= visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    duration_= visitor.visitInt(duration_ != 0, duration_,
                            other.duration_ != 0, other.duration_);
                    name_= visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    detail_= visitor.visitString(
                            !detail_.isEmpty(), detail_,
                            !other.detail_.isEmpty(), other.detail_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Tags 8 and 16 are fields 1 and 2 with wire type 0, and tags 26 and 34 are
                    // fields 3 and 4 with wire type 2, following number * 8 + type.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    // A later record for the same field simply overwrites an
                                    // earlier one; scalars and strings are never merged.
                                    timestamp_ = input.g();
                                    break;
                                }
                                case 16: {
                                    duration_ = input.h();
                                    break;
                                }
                                case 26: {
                                    name_ = input.m();
                                    break;
                                }
                                case 34: {
                                    detail_ = input.m();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in a RuntimeException with this partly filled event
                            // attached, as in ConfigBundle.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM falls through to here once its loop ends, returning the
                // default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked locking as in ConfigBundle, locking on the TimeEvent
                    // class.
                    if (PARSER == null) {    synchronized (TimeEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<TimeEvent>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final TimeEvent DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new TimeEvent();
            // Frozen at class load and shared by every new TimeEvent builder.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static TimeEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to new builders.
        public static TimeEvent internalGetDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<TimeEvent> PARSER;

        public static Parser<TimeEvent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Message with three int fields (type, count, level) and five strings (name, path, url,
     * method, host), numbered 1 to 8 in that order.
     */
    public static final class NetworkTrace extends
            GeneratedMessageLite<NetworkTrace, NetworkTrace.Builder> implements
            MessageLiteOrBuilder {
        /**
         * All five strings start empty, so the isEmpty guards never meet null.
         */
        public NetworkTrace() {
            name_ = "";
            path_ = "";
            url_ = "";
            method_ = "";
            host_ = "";
        }

        public static final int TYPE_FIELD_NUMBER = 1;
        public int type_;

        public int getType() {
            return type_;
        }

        private void setType(int value) {

            type_ = value;
        }
        public static final int COUNT_FIELD_NUMBER = 2;
        /**
         * count_ and level_ are filled only by parsing and by VISIT within this class; writeTo
         * still emits each of them whenever it is nonzero.
         */
        public int count_;

        public static final int LEVEL_FIELD_NUMBER = 3;
        public int level_;

        public static final int NAME_FIELD_NUMBER = 4;
        public String name_;

        /**
         * <code>string name = 4;</code>
         */
        public String getName() {
            return name_;
        }

        /**
         * <code>string name = 4;</code>
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }


        public static final int PATH_FIELD_NUMBER = 5;
        /**
         * Fields 5 to 8 follow the same rule as name: an empty string counts as absent and is not
         * written.
         */
        public String path_;

        /**
         * <code>string path = 5;</code>
         */
        public String getPath() {
            return path_;
        }

        public static final int URL_FIELD_NUMBER = 6;
        public java.lang.String url_;

        /**
         * <code>string url = 6;</code>
         */
        public String getUrl() {
            return url_;
        }

        /**
         * <code>string url = 6;</code>
         */
        private void setUrl(
                String value) {
            // Null is refused here, as in setName and setHost, to keep the string non-null.
            if (value == null) {
                throw new NullPointerException();
            }

            url_ = value;
        }

        public static final int METHOD_FIELD_NUMBER = 7;
        public java.lang.String method_;

        /**
         * <code>string method = 7;</code>
         */
        public java.lang.String getMethod() {
            return method_;
        }

        public static final int HOST_FIELD_NUMBER = 8;
        public java.lang.String host_;

        /**
         * <code>string host = 8;</code>
         */
        public java.lang.String getHost() {
            return host_;
        }

        /**
         * <code>string host = 8;</code>
         */
        private void setHost(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            host_ = value;
        }


        /**
         * Emits nonzero ints for fields 1 to 3 and non-empty strings for fields 4 to 8, in that
         * order, then unknown fields; a trace with only type 2 and host "a" writes just fields 1
         * and 8.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (type_ != 0) {
                output.b(1, type_);
            }
            if (count_ != 0) {
                output.b(2, count_);
            }
            if (level_ != 0) {
                output.b(3, level_);
            }
            if (!name_.isEmpty()) {
                output.writeString(4, getName());
            }
            if (!path_.isEmpty()) {
                output.writeString(5, getPath());
            }
            if (!url_.isEmpty()) {
                output.writeString(6, getUrl());
            }
            if (!method_.isEmpty()) {
                output.writeString(7, getMethod());
            }
            if (!host_.isEmpty()) {
                output.writeString(8, getHost());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Must keep the same eight guards as writeTo, so that the cached total equals the bytes
         * actually written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (type_ != 0) {
                size += CodedOutputStream
                        .h(1, type_);
            }
            if (count_ != 0) {
                size += CodedOutputStream
                        .h(2, count_);
            }
            if (level_ != 0) {
                size += CodedOutputStream
                        .h(3, level_);
            }
            if (!name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getName());
            }
            if (!path_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getPath());
            }
            if (!url_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getUrl());
            }
            if (!method_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getMethod());
            }
            if (!host_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getHost());
            }
            size += unknownFields.getSerializedSize();
            return memoizedSerializedSize = size;
        }

        public static NetworkTrace parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(NetworkTrace prototype) {
            // Fields of prototype that differ from their default overwrite the empty builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Offers getType and setType, setName and getName, and setHost; each setter copies the
         * instance before changing it.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetworkTrace, Builder> implements
                MessageLiteOrBuilder {
            // Construct using CharSwitchHost.NetworkTrace.newBuilder()
            private Builder() {
                super(internalGetDefaultInstance());
            }


            public int getType() {
                return ((NetworkTrace) instance).getType();
            }

            public Builder setType(int value) {
                // Copying first keeps any message already produced by build() unchanged.
                copyOnWrite();
                ((NetworkTrace) this.instance).setType(value);
                return this;
            }


            /**
             * <code>string name = 4;</code>
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                ((NetworkTrace) instance).setName(value);
                return this;
            }

            /**
             * <code>string name = 4;</code>
             */
            public String getName() {
                return ((NetworkTrace) instance).getName();
            }


            /**
             * <code>string host = 8;</code>
             */
            public Builder setHost(
                    java.lang.String value) {
                // A null host throws NullPointerException from the message's setter, after the
                // copy has been made.
                copyOnWrite();
                ((NetworkTrace) instance).setHost(value);
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetworkTrace();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze, because every field is an int or a String.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    NetworkTrace other =
                            (NetworkTrace) arg1;
                    // As in TimeEvent, the presence flags are "not zero" and "not empty", so
                    // merging cannot replace a set value with a default one.
                    type_= visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    count_= visitor.visitInt(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    level_= visitor.visitInt(level_ != 0, level_,
                            other.level_ != 0, other.level_);
                    name_= visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    path_= visitor.visitString(
                            !path_.isEmpty(), path_,
                            !other.path_.isEmpty(), other.path_);
                    url_= visitor.visitString(
                            !url_.isEmpty(), url_,
                            !other.url_.isEmpty(), other.url_);
                    method_= visitor.visitString(
                            !method_.isEmpty(), method_,
                            !other.method_.isEmpty(), other.method_);
                    host_= visitor.visitString(
                            !host_.isEmpty(), host_,
                            !other.host_.isEmpty(), other.host_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tags 8, 16 and 24 are int fields 1 to 3 with wire type 0; tags 34 to
                            // 66 step by 8 through string fields 4 to 8 with wire type 2, for
                            // example host is 8 * 8 + 2 = 66.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    // A repeated record for the same field overwrites the earlier
                                    // value.
                                    type_ = input.h();
                                    break;
                                }
                                case 16: {
                                    count_ = input.h();
                                    break;
                                }
                                case 24: {
                                    level_ = input.h();
                                    break;
                                }
                                case 34: {
                                    name_ = input.m();
                                    break;
                                }
                                case 42: {
                                    path_ = input.m();
                                    break;
                                }
                                case 50: {
                                    url_ = input.m();
                                    break;
                                }
                                case 58: {
                                    method_ = input.m();
                                    break;
                                }
                                case 66: {
                                    host_ = input.m();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in a RuntimeException with this partly filled trace
                            // attached, as in the other two messages.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM falls through to here once its loop ends, returning the
                // default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked locking, locking on the NetworkTrace class.
                    if (PARSER == null) {    synchronized (NetworkTrace.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<NetworkTrace>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final NetworkTrace DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new NetworkTrace();
            // Frozen at class load and shared by every new NetworkTrace builder.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static NetworkTrace getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to new builders.
        public static NetworkTrace internalGetDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on first use in GET_PARSER; volatile so the stored parser is visible to every
         * thread.
         */
        public static volatile Parser<NetworkTrace> PARSER;

        public static Parser<NetworkTrace> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }


}
