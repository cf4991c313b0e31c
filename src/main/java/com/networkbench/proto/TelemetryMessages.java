/*
 * Defines three protobuf-lite message types for telemetry data, nested so that a Report carries
 * repeated Event messages and each Event carries repeated AppInfo2 entries, plus sub-messages
 * defined in other classes. Every message follows one pattern: a shared immutable
 * DEFAULT_INSTANCE, a Builder that copies its working instance before each change and then calls a
 * static entry point on the message, and a dynamicMethod switch that the library base class calls
 * to create, freeze, merge, parse and supply parsers. Parsing reads tagged fields from a
 * CodedInputStream into a fresh instance, and writeTo and getSerializedSize emit the same fields
 * in ascending field-number order. Scalar and string fields follow proto3 rules, so zero and the
 * empty string count as unset and are never written. Message fields use null for unset.
 */
package com.networkbench.proto;

import com.networkbench.com.google.protobuf.AbstractMessageLite;
import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.Internal;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own and acts only as a namespace for the nested message classes, which are
 * all static and can be used without an instance of it.
 */
public final class TelemetryMessages {


    /**
     * No extensions are declared among these messages, so the registry is left as it was.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * A message with three singular fields, used only as a repeated element of Event here. A zero
     * timestamp or an empty string is treated as absent, both when writing and when merging.
     */
    public static final class AppInfo2 extends GeneratedMessageLite<AppInfo2, AppInfo2.Builder>
            implements MessageLiteOrBuilder {
        /**
         * Wire tags in MERGE_FROM_STREAM are (field number << 3) | wire type. Timestamp is field 1
         * with varint type 0, so its tag is 8. The two strings use length-delimited type 2, giving
         * 2<<3|2 = 18 and 3<<3|2 = 26.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int APP_NAME_FIELD_NUMBER = 2;
        public static final int VERSION_FIELD_NUMBER = 3;
        /**
         * Created on first GET_PARSER request; volatile so that the double-checked locking there
         * publishes a fully built parser to other threads.
         */
        public static volatile Parser<AppInfo2> PARSER;
        /**
         * The single empty, frozen instance: builders start from it, getDefaultInstance and
         * GET_DEFAULT_INSTANCE return it, and parsers use it as the template for new instances.
         */
        public static final AppInfo2 DEFAULT_INSTANCE;
        public long timestamp_;
        /**
         * Starts as "" rather than null so that the isEmpty checks in writeTo, getSerializedSize
         * and VISIT never meet a null.
         */
        public String appName_ = "";
        public String version_ = "";

        static {
            // Assigned and frozen in the static initializer, so the instance exists before any
            // builder or parser can ask for it. makeImmutable reaches the MAKE_IMMUTABLE case
            // below.
            DEFAULT_INSTANCE = new AppInfo2();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Any long is accepted. Zero is the unset value, so setting 0 removes the field from the
         * encoded output.
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        /**
         * Null is rejected with NullPointerException. An empty string is accepted but leaves the
         * field out of the encoded output, the same as never setting it.
         */
        private void setAppName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appName_ = value;
        }

        /**
         * Same rules as setAppName: null throws, "" means the field is not written.
         */
        private void setVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            version_ = value;
        }

        // Static entry points the builder uses to change its instance.
        public static void setTimestamp(AppInfo2 message, long value) {
            message.setTimestamp(value);
        }

        public static void setAppName(AppInfo2 message, String value) {
            message.setAppName(value);
        }

        public static void setVersion(AppInfo2 message, String value) {
            message.setVersion(value);
        }

        /**
         * toBuilder on the default instance yields a Builder whose fields all start at their
         * defaults.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the defaults and merges the prototype into the builder's own copy. The merge
         * uses the VISIT case, so only the prototype's non-default fields are taken over and the
         * prototype itself is not changed.
         */
        public static Builder newBuilder(AppInfo2 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Runs MERGE_FROM_STREAM on a new mutable instance over the given bytes. Malformed input,
         * such as a truncated field or invalid UTF-8 in a string, ends in
         * InvalidProtocolBufferException.
         */
        public static AppInfo2 parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppInfo2> parser() {
            // Returns the same lazily created parser that the GET_PARSER case builds and caches in
            // PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Default instance handed to the builder constructor.
        public static AppInfo2 defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public String getAppName() {
            return this.appName_;
        }

        public String getVersion() {
            return this.version_;
        }

        /**
         * The library base class calls this for each of its generic operations, choosing the
         * operation through the MethodToInvoke constant. The two Object arguments mean different
         * things per case: a visitor and the other message for VISIT, and a stream and a registry
         * for MERGE_FROM_STREAM.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                          Object arg1) {
            switch (method) {

                // Gives the base class an empty mutable instance to parse into or to copy data
                // into.
                case NEW_MUTABLE_INSTANCE:
                    return new AppInfo2();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // The message has only scalar and string fields, so nothing needs freezing here.
                // Report and Event freeze their lists in this case.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // The visitor receives, for each field, a present flag and the value from this
                // message and from the other one. With the merge visitor, a present value in the
                // other message wins: with this timestamp 5 and the other 0 the result stays 5,
                // but with the other 9 the result becomes 9.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AppInfo2 other = (AppInfo2) arg1;
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0L, this.timestamp_, other.timestamp_ != 0L, other.timestamp_);

                    this.appName_ = visitor.visitString(!this.appName_.isEmpty(), this.appName_, !other.appName_.isEmpty(), other.appName_);

                    this.version_ = visitor.visitString(!this.version_.isEmpty(), this.version_, !other.version_.isEmpty(), other.version_);

                    GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                // Reads one tag at a time until tag 0 marks the end of input or an unknown tag
                // ends the group. A field that appears twice keeps its last value, because each
                // case simply assigns. Tags not listed are handed to parseUnknownField, which
                // keeps them so that writeTo can emit them again.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with varint wire type.
                                case 8:
                                    this.timestamp_ = input.g();
                                    break;

                                // Tag 18 is field 2 and tag 26 is field 3, both length-delimited.
                                // readStringRequireUtf8 fails with InvalidProtocolBufferException
                                // when the bytes are not valid UTF-8.
                                case 18:
                                    this.appName_ = input.readStringRequireUtf8();
                                    break;

                                case 26:
                                    this.version_ = input.readStringRequireUtf8();
                                    break;

                                default:
                                    // parseUnknownField returns false on an end-group tag, which
                                    // ends this message's fields. Any other unknown field is
                                    // stored and reading carries on.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {

                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in a RuntimeException. The partly filled message is attached
                            // to the error first.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {

                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // with the same message text, so callers see a single parse error
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));

                        } finally {

                        }
                    }

                // There is no return after the parse loop, so MERGE_FROM_STREAM falls through into
                // this case and returns DEFAULT_INSTANCE. The parsed values are left in this
                // instance, not in the returned object.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized test avoids taking the lock once
                    // PARSER is set, and the second test inside the lock stops two threads from
                    // both creating a parser.
                    if (PARSER == null) {
                        synchronized (AppInfo2.class) {

                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<AppInfo2>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
            }
            // Reached for any MethodToInvoke value that has no case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Writes fields in ascending field-number order and skips any field at its default value.
         * The skip conditions must match those in getSerializedSize, or the computed size would
         * differ from the bytes actually written.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (this.timestamp_ != 0L) {
                output.a(1, this.timestamp_);
            }

            if (!this.appName_.isEmpty()) {
                output.writeString(2, getAppName());
            }

            if (!this.version_.isEmpty()) {
                output.writeString(3, getVersion());
            }

            // Unknown fields kept during parsing are written after the known fields, so data from
            // fields this class does not define survives a parse and re-encode.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. Any other value is returned
            // at once without recounting the fields.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;

            if (this.timestamp_ != 0L) {
                size2 += CodedOutputStream.f(1, this.timestamp_);
            }

            if (!this.appName_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(2, getAppName());
            }

            if (!this.version_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(3, getVersion());
            }

            // The unknown fields' size is added so that the total covers every byte writeTo emits,
            // and the result is cached for later calls.
            this.memoizedSerializedSize = size2 + this.unknownFields.getSerializedSize();
            return this.memoizedSerializedSize;
        }

        /**
         * Holds a working AppInfo2 in instance. Each setter calls copyOnWrite before changing it,
         * so a message already returned by build() is not altered by later setter calls on this
         * builder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AppInfo2, Builder>
                implements MessageLiteOrBuilder {


            /**
             * Private, so builders come only from newBuilder or from the NEW_BUILDER case. It
             * starts from the shared default instance, which copyOnWrite replaces with a mutable
             * copy before the first change.
             */
            private Builder() {
                super(AppInfo2.defaultInstance());
            }

            /**
             * Reads straight from the working instance, so it reflects every setter call made so
             * far.
             */
            public long getTimestamp() {
                return this.instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                // Must run before the static setter. Otherwise the write could land on the frozen
                // default instance or on a message already built.
                copyOnWrite();
                AppInfo2.setTimestamp(this.instance, value);
                return this;
            }

            public String getAppName() {
                return this.instance.getAppName();
            }

            public Builder setAppName(String value) {
                copyOnWrite();
                AppInfo2.setAppName(this.instance, value);
                return this;
            }

            public String getVersion() {
                return this.instance.getVersion();
            }

            public Builder setVersion(String value) {
                copyOnWrite();
                AppInfo2.setVersion(this.instance, value);
                return this;
            }
        }
    }

    /**
     * A top-level message holding a name string, two optional sub-messages and a repeated list of
     * Event messages. Sub-messages use null for unset, and their getters hide that null behind the
     * sub-type's default instance.
     */
    public static final class Report extends GeneratedMessageLite<Report, Report.Builder>
            implements MessageLiteOrBuilder {
        /**
         * The wire tags follow from these numbers: name is 1<<3|2 = 10, device 18, runtime 26, and
         * each event 4<<3|2 = 34. All four fields are length-delimited.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int DEVICE_FIELD_NUMBER = 2;
        public static final int RUNTIME_FIELD_NUMBER = 3;
        public static final int EVENTS_FIELD_NUMBER = 4;
        public static final Report DEFAULT_INSTANCE;
        public static volatile Parser<Report> PARSER;
        /**
         * In this code it changes only in VISIT, where the merge visitor ORs in the other
         * message's bits. Nothing here sets or reads individual bits.
         */
        public int presenceBits;
        /**
         * Null means the field was never set, which is different from holding an empty DeviceInfo:
         * writeTo checks for null, not for emptiness.
         */
        public DeviceOuterClass.DeviceInfo device_;
        public RequestProto.RequestInfo runtime_;
        public String name_ = "";
        /**
         * Starts as the library's shared empty list, which cannot be changed. The
         * ensureEventsIsMutable step swaps in a private copy before the first change.
         */
        public Internal.ProtobufList<Event> events_ = GeneratedMessageLite.emptyProtobufList();

        static {
            DEFAULT_INSTANCE = new Report();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * The builder is built at call time, so later changes to that builder do not reach the
         * stored event. An index outside 0..size-1 makes the list's set throw.
         */
        private void setEvents(int index, Event.Builder builderForValue) {
            ensureEventsIsMutable();
            this.events_.set(index, builderForValue.build());
        }

        /**
         * Null is rejected before the list is copied, so a failed call leaves events_ as it was.
         */
        private void setEvents(int index, Event value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEventsIsMutable();
            this.events_.set(index, value);
        }

        /**
         * Appends to the end of the list. The stored event is a snapshot taken when build() runs.
         */
        private void addEvents(Event.Builder builderForValue) {
            ensureEventsIsMutable();
            this.events_.add(builderForValue.build());
        }

        private void addEvents(Event value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEventsIsMutable();
            this.events_.add(value);
        }

        /**
         * Builds the sub-message immediately. No null check is made here, so a null builder fails
         * on the build call.
         */
        private void setDevice(DeviceOuterClass.DeviceInfo.Builder builderForValue) {
            this.device_ = (DeviceOuterClass.DeviceInfo) builderForValue.build();
        }

        /**
         * Replaces any previous device outright. Merging only happens while parsing or in VISIT.
         */
        private void setDevice(DeviceOuterClass.DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.device_ = value;
        }

        /**
         * Same pattern as setDevice: the builder is built now and the result replaces runtime_.
         */
        private void setRuntime(RequestProto.RequestInfo.Builder builderForValue) {
            this.runtime_ = (RequestProto.RequestInfo) builderForValue.build();
        }

        private void setRuntime(RequestProto.RequestInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.runtime_ = value;
        }

        private void addAllEvents(Iterable<? extends Event> values) {
            ensureEventsIsMutable();
            AbstractMessageLite.addAll(values, this.events_);
        }

        /**
         * Null throws NullPointerException. An empty string clears the field as far as encoding
         * goes.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }

        /**
         * Later events move down one index. An index outside the list throws from the list's
         * remove.
         */
        private void removeEvents(int index) {
            ensureEventsIsMutable();
            this.events_.remove(index);
        }

        /**
         * Inserts at index, shifting later events up; index may equal the size, which appends.
         */
        private void addEvents(int index, Event.Builder builderForValue) {
            ensureEventsIsMutable();
            this.events_.add(index, builderForValue.build());
        }

        private void addEvents(int index, Event value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEventsIsMutable();
            this.events_.add(index, value);
        }

        /**
         * The list may be the shared empty list, a list frozen by MAKE_IMMUTABLE, or one shared
         * with another message through a merge. mutableCopy gives this instance its own list
         * holding the same elements, so changes cannot reach any other message.
         */
        private void ensureEventsIsMutable() {
            if (!this.events_.isModifiable()) {
                this.events_ = GeneratedMessageLite.mutableCopy(this.events_);
            }
        }

        /**
         * Points back at the shared empty list instead of clearing in place, so any message still
         * sharing the old list keeps its events.
         */
        private void clearEvents() {
            this.events_ = GeneratedMessageLite.emptyProtobufList();
        }

        // Static entry points the builder uses to change its instance.
        public static void removeEvents(Report message, int index) {
            message.removeEvents(index);
        }

        public static void addEvents(Report message, int index, Event.Builder builderForValue) {
            message.addEvents(index, builderForValue);
        }

        public static void setEvents(Report message, int index, Event value) {
            message.setEvents(index, value);
        }

        public static void addEvents(Report message, Event.Builder builderForValue) {
            message.addEvents(builderForValue);
        }

        public static void setDevice(Report message, DeviceOuterClass.DeviceInfo.Builder builderForValue) {
            message.setDevice(builderForValue);
        }

        public static void setDevice(Report message, DeviceOuterClass.DeviceInfo value) {
            message.setDevice(value);
        }

        public static void setRuntime(Report message, RequestProto.RequestInfo.Builder builderForValue) {
            message.setRuntime(builderForValue);
        }

        public static void setRuntime(Report message, RequestProto.RequestInfo value) {
            message.setRuntime(value);
        }

        public static void setName(Report message, String value) {
            message.setName(value);
        }

        public static void clearEvents(Report message) {
            message.clearEvents();
        }

        /**
         * Yields a Builder whose name is empty, whose sub-messages are null and whose event list
         * is empty.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Report prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Report parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Report getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Report> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Default instance handed to the builder constructor.
        public static Report defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public String getName() {
            return this.name_;
        }

        /**
         * Never returns null. An unset device reads as the DeviceInfo default instance, so callers
         * cannot tell unset from empty through this getter.
         */
        public DeviceOuterClass.DeviceInfo getDevice() {
            return this.device_ == null ? DeviceOuterClass.DeviceInfo.getDefaultInstance() : this.device_;
        }

        public RequestProto.RequestInfo getRuntime() {
            return this.runtime_ == null ? RequestProto.RequestInfo.getDefaultInstance() : this.runtime_;
        }

        /**
         * Returns the internal list itself. On a built message that list has been frozen by
         * MAKE_IMMUTABLE, so changing it through this reference throws.
         */
        public List<Event> getEventsList() {
            return this.events_;
        }

        public int getEventsCount() {
            return this.events_.size();
        }

        /**
         * Indexes straight into the list, so an index outside 0..size-1 throws.
         */
        public Event getEvents(int index) {
            return this.events_.get(index);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                          Object arg1) {
            switch (method) {

                case NEW_MUTABLE_INSTANCE:
                    return new Report();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the event list so that a built Report cannot gain or lose events
                    // through the list returned by getEventsList.
                    this.events_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Report other = (Report) arg1;
                    // An empty name counts as absent, so merging a Report whose name is "" keeps
                    // this message's name.
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);

                    // When both sides hold a device, the two are merged field by field. When only
                    // one side holds one, that one is kept.
                    this.device_ = visitor.visitMessage(this.device_, other.device_);

                    this.runtime_ = visitor.visitMessage(this.runtime_, other.runtime_);

                    // Lists are joined rather than replaced: with two events here and three in the
                    // other message the result holds five, this message's events first.
                    this.events_ = visitor.visitList(this.events_, other.events_);

                    // Bits are combined only during a merge, not under other visitor kinds.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the name, as a length-delimited UTF-8 string.
                                // A repeated name tag overwrites the earlier value.
                                case 10:
                                    this.name_ = input.readStringRequireUtf8();
                                    break;

                                // If a device was already read earlier in the same input, the new
                                // one is merged into it instead of replacing it. Example: a first
                                // device with field A set and a second with field B set yield one
                                // device with both A and B.
                                case 18:
                                    DeviceOuterClass.DeviceInfo.Builder subBuilder = null;
                                    if (this.device_ != null) {
                                        subBuilder = (DeviceOuterClass.DeviceInfo.Builder) this.device_.toBuilder();
                                    }
                                    // readMessage parses one length-prefixed sub-message with the
                                    // sub-type's own parser and returns it as a separate object.
                                    this.device_ = input.readMessage(DeviceOuterClass.DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.device_);
                                        // buildPartial skips the initialization check, so the
                                        // merged result is stored even if it would fail such a
                                        // check.
                                        this.device_ = (DeviceOuterClass.DeviceInfo) subBuilder.buildPartial();
                                    }
                                    break;

                                // Tag 26, the runtime sub-message, follows the same
                                // merge-if-present rule as the device above.
                                case 26:
                                    RequestProto.RequestInfo.Builder subBuilder2 = null;
                                    if (this.runtime_ != null) {
                                        subBuilder2 = (RequestProto.RequestInfo.Builder) this.runtime_.toBuilder();
                                    }
                                    this.runtime_ = input.readMessage(RequestProto.RequestInfo.parser(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.runtime_);
                                        this.runtime_ = (RequestProto.RequestInfo) subBuilder2.buildPartial();
                                    }
                                    break;
                                // Tag 34 appends one Event per occurrence, in stream order. The
                                // list is first copied if it is still the shared default or is
                                // frozen.
                                case 34:
                                    if (!this.events_.isModifiable()) {
                                        this.events_ = GeneratedMessageLite.mutableCopy(this.events_);
                                    }
                                    this.events_.add(input.readMessage(Event.parser(), extensionRegistry));
                                    break;

                                default:
                                    // parseUnknownField returns false on an end-group tag, which
                                    // ends this message. Other unknown tags are stored and later
                                    // written back by writeTo.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }

                                    break;
                            }

                        } catch (InvalidProtocolBufferException e) {

                            // As in AppInfo2, checked parse errors are wrapped so they can leave
                            // dynamicMethod, with the partly read Report attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {

                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));

                        } finally {

                        }
                    }

                // MERGE_FROM_STREAM falls through to here once its loop ends, so a parse also
                // returns DEFAULT_INSTANCE while the data stays in this.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Same double-checked locking on the class monitor as in AppInfo2; PARSER is
                    // volatile for this reason.
                    if (PARSER == null) {
                        synchronized (Report.class) {

                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Report>(
                                        DEFAULT_INSTANCE);
                            }

                        }
                    }
                    return PARSER;

            }
            throw new UnsupportedOperationException();
        }

        /**
         * Emits fields in ascending number order: name, device, runtime, then one field-4 entry
         * per event in list order. It must stay consistent with getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!this.name_.isEmpty()) {
                output.writeString(1, getName());
            }

            // Tests the field for null, not the value for emptiness, so a device set to an empty
            // DeviceInfo is still written, as tag 18 followed by length 0.
            if (this.device_ != null) {
                output.writeMessage(2, getDevice());
            }

            if (this.runtime_ != null) {
                output.writeMessage(3, getRuntime());
            }

            // Each event becomes its own tagged, length-prefixed entry. Parsing appends them back
            // in the same order.
            for (int i = 0; i < this.events_.size(); i++) {
                output.writeMessage(4, this.events_.get(i));

            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first full count. -1 marks a size not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;

            if (!this.name_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(1, getName());
            }

            if (this.device_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getDevice());
            }

            if (this.runtime_ != null) {
                size2 += CodedOutputStream.computeMessageSize(3, getRuntime());
            }
            // computeMessageSize counts the tag, the length prefix and the event's own serialized
            // size, so each event adds at least two bytes even when empty.
            for (int i = 0; i < this.events_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(4, this.events_.get(i));
            }

            this.memoizedSerializedSize = size2 + this.unknownFields.getSerializedSize();
            return this.memoizedSerializedSize;
        }

        /**
         * Builder for Report; each changing method calls copyOnWrite first and then the matching
         * static entry point on the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Report, Builder>
                implements MessageLiteOrBuilder {


            private Builder() {
                // Begins from the frozen default instance; the first copyOnWrite replaces it with
                // a private mutable copy.
                super(Report.defaultInstance());
            }

            public String getName() {
                return this.instance.getName();
            }

            public Builder setName(String value) {
                copyOnWrite();
                Report.setName(this.instance, value);
                return this;
            }

            /**
             * Replaces the device outright. Null throws NullPointerException from the message's
             * setter after the copy is made.
             */
            public Builder setDevice(DeviceOuterClass.DeviceInfo value) {
                copyOnWrite();
                Report.setDevice(this.instance, value);
                return this;
            }

            public Builder setDevice(DeviceOuterClass.DeviceInfo.Builder builderForValue) {
                copyOnWrite();
                Report.setDevice(this.instance, builderForValue);
                return this;
            }

            public Builder setRuntime(RequestProto.RequestInfo value) {
                copyOnWrite();
                Report.setRuntime(this.instance, value);
                return this;
            }

            public Builder setRuntime(RequestProto.RequestInfo.Builder builderForValue) {
                copyOnWrite();
                Report.setRuntime(this.instance, builderForValue);
                return this;
            }

            /**
             * Wrapped as unmodifiable so that callers cannot change the list directly and get past
             * copyOnWrite. The view still reflects later changes made through this builder.
             */
            public List<Event> getEventsList() {
                return Collections.unmodifiableList(this.instance.getEventsList());
            }

            public int getEventsCount() {
                // Counts the events in the working instance, including ones added through this
                // builder.
                return this.instance.getEventsCount();
            }

            public Event getEvents(int index) {
                return this.instance.getEvents(index);
            }

            /**
             * Null value or an index outside 0..size-1 throws. The copy has already been made by
             * then, but the list is unchanged.
             */
            public Builder setEvents(int index, Event value) {
                copyOnWrite();
                Report.setEvents(this.instance, index, value);
                return this;
            }

            public Builder addEvents(Event.Builder builderForValue) {
                copyOnWrite();
                Report.addEvents(this.instance, builderForValue);
                return this;
            }

            /**
             * Index may range from 0 to the current count. Inserting at the count appends.
             */
            public Builder addEvents(int index, Event.Builder builderForValue) {
                copyOnWrite();
                Report.addEvents(this.instance, index, builderForValue);
                return this;
            }

            /**
             * Afterwards the working instance points at the shared empty list. The next add makes
             * a fresh mutable copy of it.
             */
            public Builder clearEvents() {
                copyOnWrite();
                Report.clearEvents(this.instance);
                return this;
            }

            /**
             * Later events shift down one place; an out-of-range index throws from the list.
             */
            public Builder removeEvents(int index) {
                copyOnWrite();
                Report.removeEvents(this.instance, index);
                return this;
            }
        }
    }

    /**
     * A single telemetry event with fifteen fields: start and end times, an int status, nine
     * strings, a repeated AppInfo2 list, a repeated string list, and two optional sub-messages.
     * Scalars and strings are unset at zero or "", and sub-messages are unset at null.
     */
    public static final class Event extends GeneratedMessageLite<Event, Event.Builder>
            implements MessageLiteOrBuilder {
        /**
         * All fifteen field numbers are below 16, so each tag fits in one byte. Examples: field 1
         * varint is 8, field 7 length-delimited is 7<<3|2 = 58, and field 15 length-delimited is
         * 15<<3|2 = 122.
         */
        public static final int STARTTIME_FIELD_NUMBER = 1;
        public static final int ENDTIME_FIELD_NUMBER = 2;
        public static final int STATUS_FIELD_NUMBER = 3;
        public static final int SESSION_ID_FIELD_NUMBER = 4;
        public static final int DEVICE_ID_FIELD_NUMBER = 5;
        public static final int URL_FIELD_NUMBER = 6;
        public static final int APPS_FIELD_NUMBER = 7;
        public static final int HOST_FIELD_NUMBER = 8;
        public static final int CARRIER_FIELD_NUMBER = 9;
        public static final int NETWORK_TYPE_FIELD_NUMBER = 10;
        public static final int LOCATION_FIELD_NUMBER = 11;
        public static final int DEVICE_FIELD_NUMBER = 12;
        public static final int IMEI_FIELD_NUMBER = 13;
        public static final int IMSI_FIELD_NUMBER = 14;
        public static final int TAGS_FIELD_NUMBER = 15;
        public static final Event DEFAULT_INSTANCE;
        public static volatile Parser<Event> PARSER;
        /**
         * Null means unset. getLocation substitutes the Payload default instance, so it never
         * returns null.
         */
        public PayloadProto.Payload location_;
        public DeviceOuterClass.DeviceInfo device_;
        /**
         * Like Report's field of the same name, it is only ever ORed in during a merge here.
         */
        public int presenceBits;
        public long startTime_;
        public long endTime_;
        public int status_;
        public String sessionId_ = "";
        public String deviceId_ = "";
        public String url_ = "";
        /**
         * Starts as the shared immutable empty list and is copied before the first append, either
         * by ensureAppsIsMutable or in the parse loop.
         */
        public Internal.ProtobufList<AppInfo2> apps_ = GeneratedMessageLite.emptyProtobufList();
        public String host_ = "";
        public String carrier_ = "";
        public String networkType_ = "";
        public String imei_ = "";
        public String imsi_ = "";
        /**
         * Holds repeated string values in insertion order. Duplicates and empty strings are kept.
         */
        public Internal.ProtobufList<String> tags_ = GeneratedMessageLite.emptyProtobufList();

        static {
            DEFAULT_INSTANCE = new Event();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Any int is accepted, negatives included. Zero is the unset value and is not written.
         */
        private void setStatus(int value) {

            this.status_ = value;
        }

        /**
         * Zero means unset, so an event with startTime 0 encodes with no field 1 at all.
         */
        private void setStartTime(long value) {

            this.startTime_ = value;
        }

        /**
         * Builds the AppInfo2 at call time and appends it. Later changes to the same builder do
         * not affect the stored entry.
         */
        private void addApps(AppInfo2.Builder builderForValue) {
            ensureAppsIsMutable();
            this.apps_.add(builderForValue.build());
        }

        /**
         * No null check; a null builder fails when build is called on it.
         */
        private void setDevice(DeviceOuterClass.DeviceInfo.Builder builderForValue) {
            this.device_ = (DeviceOuterClass.DeviceInfo) builderForValue.build();
        }

        /**
         * Replaces any earlier device outright rather than merging.
         */
        private void setDevice(DeviceOuterClass.DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.device_ = value;
        }

        private void setLocation(PayloadProto.Payload.Builder builderForValue) {
            this.location_ = (PayloadProto.Payload) builderForValue.build();
        }

        /**
         * Null throws NullPointerException. Any Payload, empty ones included, is stored and later
         * written because only null is skipped.
         */
        private void setLocation(PayloadProto.Payload value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.location_ = value;
        }

        /**
         * Null throws. "" is allowed and means the session id is left out of the encoding.
         */
        private void setSessionId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.sessionId_ = value;
        }

        /**
         * Zero clears the field as far as writing and merging are concerned.
         */
        private void setEndTime(long value) {

            this.endTime_ = value;
        }

        /**
         * Same string rules as the other setters: null throws, "" leaves the field unset.
         */
        private void setDeviceId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            this.deviceId_ = value;
        }

        /**
         * Null throws; "" means not written.
         */
        private void setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.url_ = value;
        }

        private void setHost(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.host_ = value;
        }

        private void setCarrier(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.carrier_ = value;
        }

        /**
         * Null throws; "" means not written.
         */
        private void setNetworkType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.networkType_ = value;
        }

        /**
         * Null throws; "" means not written.
         */
        private void setImei(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.imei_ = value;
        }

        /**
         * Null throws; "" means not written.
         */
        private void setImsi(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.imsi_ = value;
        }

        /**
         * Null throws before the list is touched. Unlike the singular strings, an empty tag is
         * still added and still written, since writeTo loops over every entry.
         */
        private void addTags(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureTagsIsMutable();
            this.tags_.add(value);
        }

        /**
         * Copies the list when it is the shared default, frozen, or shared through a merge, so the
         * append in addApps cannot affect another message.
         */
        private void ensureAppsIsMutable() {
            if (!this.apps_.isModifiable()) {
                this.apps_ = GeneratedMessageLite.mutableCopy(this.apps_);
            }
        }

        /**
         * Same copy-before-change rule as ensureAppsIsMutable, applied to the string list.
         */
        private void ensureTagsIsMutable() {
            if (!this.tags_.isModifiable()) {
                this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
            }
        }

        // Static entry points the builder uses to change its instance.
        public static void setStatus(Event message, int value) {
            message.setStatus(value);
        }

        public static void setStartTime(Event message, long value) {
            message.setStartTime(value);
        }

        public static void addApps(Event message, AppInfo2.Builder builderForValue) {
            message.addApps(builderForValue);
        }

        public static void setDevice(Event message, DeviceOuterClass.DeviceInfo.Builder builderForValue) {
            message.setDevice(builderForValue);
        }

        public static void setDevice(Event message, DeviceOuterClass.DeviceInfo value) {
            message.setDevice(value);
        }

        public static void setLocation(Event message, PayloadProto.Payload.Builder builderForValue) {
            message.setLocation(builderForValue);
        }

        public static void setLocation(Event message, PayloadProto.Payload value) {
            message.setLocation(value);
        }

        public static void setSessionId(Event message, String value) {
            message.setSessionId(value);
        }

        public static void setEndTime(Event message, long value) {
            message.setEndTime(value);
        }

        public static void setDeviceId(Event message, String value) {
            message.setDeviceId(value);
        }

        public static void setUrl(Event message, String value) {
            message.setUrl(value);
        }

        public static void setHost(Event message, String value) {
            message.setHost(value);
        }

        public static void setCarrier(Event message, String value) {
            message.setCarrier(value);
        }

        public static void setNetworkType(Event message, String value) {
            message.setNetworkType(value);
        }

        public static void setImei(Event message, String value) {
            message.setImei(value);
        }

        public static void setImsi(Event message, String value) {
            message.setImsi(value);
        }

        public static void addTags(Event message, String value) {
            message.addTags(value);
        }

        /**
         * The builder starts with every field at its default: zero, "", null and empty lists.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype through VISIT, so its lists are appended to the empty ones and its
         * non-default scalars and strings are copied over.
         */
        public static Builder newBuilder(Event prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Default instance handed to the builder constructor.
        public static Event defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public long getStartTime() {
            return this.startTime_;
        }

        public long getEndTime() {
            return this.endTime_;
        }

        public int getStatus() {
            return this.status_;
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        public String getDeviceId() {
            return this.deviceId_;
        }

        public String getUrl() {
            return this.url_;
        }

        /**
         * Returns the internal list. After build it has been frozen by MAKE_IMMUTABLE, so changing
         * it throws.
         */
        public List<AppInfo2> getAppsList() {
            return this.apps_;
        }

        public String getHost() {
            return this.host_;
        }

        public String getCarrier() {
            return this.carrier_;
        }

        public String getNetworkType() {
            return this.networkType_;
        }

        /**
         * Never returns null. An unset location reads as the Payload default instance.
         */
        public PayloadProto.Payload getLocation() {
            return this.location_ == null ? PayloadProto.Payload.getDefaultInstance() : this.location_;
        }

        public DeviceOuterClass.DeviceInfo getDevice() {
            return this.device_ == null ? DeviceOuterClass.DeviceInfo.getDefaultInstance() : this.device_;
        }

        public String getImei() {
            return this.imei_;
        }

        public String getImsi() {
            return this.imsi_;
        }

        /**
         * Returns the internal list; it is frozen on a built message, so changes through it throw.
         */
        public List<String> getTagsList() {
            return this.tags_;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                          Object arg1) {
            switch (method) {

                case NEW_MUTABLE_INSTANCE:
                    return new Event();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Both repeated lists are frozen. The string list needs no deeper freeze, and
                    // the AppInfo2 entries come from build() or parsing.
                    this.apps_.makeImmutable();
                    this.tags_.makeImmutable();

                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Event other = (Event) arg1;
                    // Each scalar counts as present only when non-zero, so a zero in the other
                    // message never overwrites a value here during a merge.
                    this.startTime_ = visitor.visitLong(this.startTime_ != 0L, this.startTime_, other.startTime_ != 0L, other.startTime_);

                    this.endTime_ = visitor.visitLong(this.endTime_ != 0L, this.endTime_, other.endTime_ != 0L, other.endTime_);

                    this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);

                    // Strings count as present when non-empty: merging sessionId "a" with the
                    // other's "" keeps "a", while the other's "b" replaces it.
                    this.sessionId_ = visitor.visitString(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);

                    this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);

                    this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);

                    // Lists are joined: apps from this message come first, followed by the other
                    // message's apps.
                    this.apps_ = visitor.visitList(this.apps_, other.apps_);

                    this.host_ = visitor.visitString(!this.host_.isEmpty(), this.host_, !other.host_.isEmpty(), other.host_);

                    this.carrier_ = visitor.visitString(!this.carrier_.isEmpty(), this.carrier_, !other.carrier_.isEmpty(), other.carrier_);

                    this.networkType_ = visitor.visitString(!this.networkType_.isEmpty(), this.networkType_, !other.networkType_.isEmpty(), other.networkType_);

                    // Sub-messages present on both sides are merged field by field; if only one
                    // side has one, that one is kept.
                    this.location_ = visitor.visitMessage(this.location_, other.location_);

                    this.device_ = visitor.visitMessage(this.device_, other.device_);

                    this.imei_ = visitor.visitString(!this.imei_.isEmpty(), this.imei_, !other.imei_.isEmpty(), other.imei_);

                    this.imsi_ = visitor.visitString(!this.imsi_.isEmpty(), this.imsi_, !other.imsi_.isEmpty(), other.imsi_);

                    // Tags are also joined, so a tag present in both messages appears twice after
                    // a merge.
                    this.tags_ = visitor.visitList(this.tags_, other.tags_);

                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tags until 0 or an end-group. Each case assigns, appends or merges as
                    // the field kind requires, and unknown tags go to parseUnknownField.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;

                                // Tag 8 is field 1 as a varint; a later tag 8 overwrites the
                                // earlier value.
                                case 8:
                                    this.startTime_ = input.g();
                                    break;

                                // Tag 16 is field 2, 2<<3|0.
                                case 16:
                                    this.endTime_ = input.g();
                                    break;

                                // Tag 24 is field 3, 3<<3|0, read into the int status.
                                case 24:
                                    this.status_ = input.h();
                                    break;

                                // Tag 34 is field 4, length-delimited. This and the other string
                                // cases reject bytes that are not valid UTF-8.
                                case 34:
                                    this.sessionId_ = input.readStringRequireUtf8();
                                    break;

                                case 42:
                                    this.deviceId_ = input.readStringRequireUtf8();
                                    break;

                                case 50:
                                    this.url_ = input.readStringRequireUtf8();
                                    break;

                                // Tag 58 appends one AppInfo2 per occurrence, in stream order,
                                // copying the list first if it is not modifiable.
                                case 58:
                                    if (!this.apps_.isModifiable()) {
                                        this.apps_ = GeneratedMessageLite.mutableCopy(this.apps_);
                                    }
                                    this.apps_.add(input.readMessage(AppInfo2.parser(), extensionRegistry));
                                    break;

                                case 66:
                                    this.host_ = input.readStringRequireUtf8();
                                    break;

                                case 74:
                                    this.carrier_ = input.readStringRequireUtf8();
                                    break;

                                case 82:
                                    this.networkType_ = input.readStringRequireUtf8();
                                    break;

                                // Tag 90 is field 11. A second location in the same input is
                                // merged into the first instead of replacing it.
                                case 90:
                                    PayloadProto.Payload.Builder subBuilder = null;
                                    if (this.location_ != null) {
                                        subBuilder = (PayloadProto.Payload.Builder) this.location_.toBuilder();
                                    }
                                    this.location_ = input.readMessage(PayloadProto.Payload.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.location_);
                                        // buildPartial stores the merged result without an
                                        // initialization check.
                                        this.location_ = (PayloadProto.Payload) subBuilder.buildPartial();
                                    }
                                    break;

                                // Tag 98 is field 12; a repeated device is merged into the one
                                // already read, the same way as location above.
                                case 98:
                                    DeviceOuterClass.DeviceInfo.Builder subBuilder2 = null;
                                    if (this.device_ != null) {

                                        subBuilder2 = (DeviceOuterClass.DeviceInfo.Builder) this.device_.toBuilder();
                                    }
                                    this.device_ = input.readMessage(DeviceOuterClass.DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.device_);
                                        this.device_ = (DeviceOuterClass.DeviceInfo) subBuilder2.buildPartial();
                                    }
                                    break;

                                // Tag 106 is field 13 and tag 114 is field 14, both plain strings
                                // where the last occurrence wins.
                                case 106:
                                    this.imei_ = input.readStringRequireUtf8();
                                    break;

                                case 114:
                                    this.imsi_ = input.readStringRequireUtf8();
                                    break;

                                case 122:
                                    // The string is read before the list is touched, so a failed
                                    // read leaves tags_ unchanged.
                                    String s = input.readStringRequireUtf8();
                                    if (!this.tags_.isModifiable()) {
                                        this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
                                    }
                                    this.tags_.add(s);
                                    break;

                                default:
                                    // A false result from parseUnknownField comes from an
                                    // end-group tag and stops the loop. Other unknown fields are
                                    // stored for writeTo.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }

                                    break;
                            }

                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions. The
                            // partly parsed Event is attached to the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {

                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));

                        } finally {

                        }
                    }

                // Parsing falls through to this case once its loop ends and returns
                // DEFAULT_INSTANCE; the parsed fields remain in this.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking with the volatile PARSER, as in the other two message
                    // classes.
                    if (PARSER == null) {
                        synchronized (Event.class) {

                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Event>(
                                        DEFAULT_INSTANCE);
                            }

                        }
                    }
                    return PARSER;

            }
            throw new UnsupportedOperationException();
        }

        /**
         * Writes fields 1 to 15 in ascending order, skipping zero scalars, empty strings and null
         * sub-messages. Both lists are written entry by entry. The skip rules must match
         * getSerializedSize exactly.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (this.startTime_ != 0L) {
                output.a(1, this.startTime_);
            }

            if (this.endTime_ != 0L) {

                output.a(2, this.endTime_);
            }

            if (this.status_ != 0) {
                output.b(3, this.status_);
            }

            if (!this.sessionId_.isEmpty()) {
                output.writeString(4, getSessionId());
            }

            if (!this.deviceId_.isEmpty()) {
                output.writeString(5, getDeviceId());
            }

            if (!this.url_.isEmpty()) {
                output.writeString(6, getUrl());
            }

            // Each AppInfo2 is written as its own field-7 entry, so parsing rebuilds the list in
            // the same order.
            for (int i = 0; i < this.apps_.size(); i++) {
                output.writeMessage(7, this.apps_.get(i));

            }

            if (!this.host_.isEmpty()) {
                output.writeString(8, getHost());
            }

            if (!this.carrier_.isEmpty()) {
                output.writeString(9, getCarrier());
            }

            if (!this.networkType_.isEmpty()) {
                output.writeString(10, getNetworkType());
            }

            // Only null is skipped, so a location set to an empty Payload is still written with a
            // zero length.
            if (this.location_ != null) {
                output.writeMessage(11, getLocation());
            }

            if (this.device_ != null) {
                output.writeMessage(12, getDevice());
            }

            if (!this.imei_.isEmpty()) {
                output.writeString(13, getImei());
            }

            if (!this.imsi_.isEmpty()) {
                output.writeString(14, getImsi());
            }

            // Every entry is written, including empty strings, each with its own tag 122.
            for (int i2 = 0; i2 < this.tags_.size(); i2++) {
                output.writeString(15, this.tags_.get(i2));
            }

            // Unknown fields kept from parsing come last, after field 15.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size if one exists. -1 means the size has never been computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;

            if (this.startTime_ != 0L) {
                size2 += CodedOutputStream.f(1, this.startTime_);
            }

            if (this.endTime_ != 0L) {
                size2 += CodedOutputStream.f(2, this.endTime_);
            }

            if (this.status_ != 0) {
                size2 += CodedOutputStream.h(3, this.status_);
            }

            if (!this.sessionId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(4, getSessionId());
            }

            if (!this.deviceId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(5, getDeviceId());
            }

            if (!this.url_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(6, getUrl());
            }

            // Each entry adds its tag, its length prefix and its own encoded size.
            for (int i = 0; i < this.apps_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(7, this.apps_.get(i));
            }

            if (!this.host_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(8, getHost());
            }

            if (!this.carrier_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(9, getCarrier());
            }

            if (!this.networkType_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(10, getNetworkType());
            }

            if (this.location_ != null) {
                size2 += CodedOutputStream.computeMessageSize(11, getLocation());
            }

            if (this.device_ != null) {
                size2 += CodedOutputStream.computeMessageSize(12, getDevice());
            }

            if (!this.imei_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(13, getImei());
            }

            if (!this.imsi_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(14, getImsi());
            }
            // Holds only the length prefix and UTF-8 bytes of each tag, without the tag itself.
            // Example: tags "a", "bc" and "" give 2 + 3 + 1 = 6 here, and the three tag bytes
            // added below make 9.
            int size3 = 0;
            for (int i2 = 0; i2 < this.tags_.size(); i2++) {

                size3 += CodedOutputStream.computeStringSizeNoTag(this.tags_.get(i2));
            }

            // One tag byte per repeated tag entry
            this.memoizedSerializedSize = (((size2 + size3) + (getTagsList().size() * 1)) + this.unknownFields.getSerializedSize());
            return this.memoizedSerializedSize;
        }

        /**
         * Builder for Event. Every setter and adder calls copyOnWrite before reaching the static
         * entry point, so built messages stay unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Event, Builder>
                implements MessageLiteOrBuilder {


            private Builder() {
                // Starts from the frozen default instance, which is replaced by a private copy on
                // the first change.
                super(Event.defaultInstance());
            }

            public Builder setStartTime(long value) {
                copyOnWrite();
                Event.setStartTime(this.instance, value);
                return this;
            }

            public Builder setEndTime(long value) {
                copyOnWrite();
                Event.setEndTime(this.instance, value);
                return this;
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                Event.setStatus(this.instance, value);
                return this;
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                Event.setSessionId(this.instance, value);
                return this;
            }

            public Builder setDeviceId(String value) {
                copyOnWrite();
                Event.setDeviceId(this.instance, value);
                return this;
            }

            public Builder setUrl(String value) {
                copyOnWrite();
                Event.setUrl(this.instance, value);
                return this;
            }

            /**
             * Only the builder form is offered: the AppInfo2 is built at this call and appended to
             * the apps list.
             */
            public Builder addApps(AppInfo2.Builder builderForValue) {
                copyOnWrite();
                Event.addApps(this.instance, builderForValue);
                return this;
            }

            public Builder setHost(String value) {
                copyOnWrite();
                Event.setHost(this.instance, value);
                return this;
            }

            public Builder setCarrier(String value) {
                copyOnWrite();
                Event.setCarrier(this.instance, value);
                return this;
            }

            public Builder setNetworkType(String value) {
                copyOnWrite();
                Event.setNetworkType(this.instance, value);
                return this;
            }

            /**
             * Null throws NullPointerException from the message's setter. Otherwise the location
             * is replaced outright, not merged.
             */
            public Builder setLocation(PayloadProto.Payload value) {
                copyOnWrite();
                Event.setLocation(this.instance, value);
                return this;
            }

            public Builder setLocation(PayloadProto.Payload.Builder builderForValue) {
                copyOnWrite();
                Event.setLocation(this.instance, builderForValue);
                return this;
            }

            public Builder setDevice(DeviceOuterClass.DeviceInfo value) {
                copyOnWrite();
                Event.setDevice(this.instance, value);
                return this;
            }

            public Builder setDevice(DeviceOuterClass.DeviceInfo.Builder builderForValue) {
                copyOnWrite();
                Event.setDevice(this.instance, builderForValue);
                return this;
            }

            public Builder setImei(String value) {
                copyOnWrite();
                Event.setImei(this.instance, value);
                return this;
            }

            public Builder setImsi(String value) {
                copyOnWrite();
                Event.setImsi(this.instance, value);
                return this;
            }

            /**
             * Appends in call order; null throws, and duplicates and empty strings are kept and
             * written.
             */
            public Builder addTags(String value) {
                copyOnWrite();
                Event.addTags(this.instance, value);
                return this;
            }
        }
    }
}
