/*
 * Three protobuf-lite message types nest here: an Envelope holds an id, two sub-messages and a
 * list of Batch messages, and each Batch holds numbers, strings, two sub-messages, a list of
 * Record messages and a list of string tags. Callers change a message only through its builder,
 * whose setters forward to the message's private setters on the builder's working instance.
 * dynamicMethod is the one entry the library base class calls to create instances and builders,
 * combine two messages, read fields from a stream, freeze lists and supply the parser. writeTo and
 * getSerializedSize walk the same fields in field-number order and skip defaults, so they must
 * change together.
 */
package com.networkbench.proto;

import com.networkbench.com.google.protobuf.AbstractMessageLite;
import com.networkbench.com.google.protobuf.ByteString;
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
 * Holds no state of its own; everything lives in the nested static message classes, which refer to
 * each other's parsers and default instances.
 */
public final class MessagesProto {
    /**
     * Has an empty body, so the registry passed in is left unchanged; the parse code below still
     * hands its registry on to every nested readMessage call.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Top-level message: field 1 is the id string, field 2 appInfo_ of type DeviceInfo, field 3
     * deviceInfo_ of type RequestInfo and field 4 the repeated batches_. The field numbers are
     * what goes on the wire, so changing one stops data written with the old number from being
     * read into the same field.
     */
    @SuppressWarnings("serial")
    public static final class Envelope extends
            GeneratedMessageLite<
                Envelope, Envelope.EnvelopeBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Edits an Envelope held in the inherited instance field, starting from DEFAULT_INSTANCE;
         * each mutating method calls t() first and returns this for chaining, while getters read
         * instance directly without calling t().
         */
        @SuppressWarnings("serial")
        public static final class EnvelopeBuilder extends
                GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
            /**
             * Private; within this class the NEW_BUILDER case of dynamicMethod is what constructs
             * it.
             */
            private EnvelopeBuilder() {
                super(DEFAULT_INSTANCE);
            }
            public String getId() {
                        return instance.getId();
                    }
            /**
             * A null id is rejected with NullPointerException inside Envelope.setId, which runs
             * after t() has already been called.
             */
            public EnvelopeBuilder setId(String value) {
                t();
                instance.setId(value);
                return this;
            }
            public int getBatchesCount() {
                        return instance.getBatchesCount();
                    }
            /**
             * Hands out a read-only view, so callers can only add, replace or remove batches
             * through the builder methods.
             */
            public List<Batch> getBatchesList() {
                        return Collections.unmodifiableList(instance.getBatchesList());
                    }
            /**
             * An index outside 0 to count - 1 throws IndexOutOfBoundsException from the underlying
             * list.
             */
            public Batch getBatches(int index) {
                        return instance.getBatches(index);
                    }
            /**
             * Replaces an element that must already exist; a null value is refused by the
             * message-side check before the list is touched.
             */
            public EnvelopeBuilder setBatches(
                    int index, Batch value) {
                t();
                instance.setBatches(index, value);
                return this;
            }
            /**
             * Stores whatever builderForValue.x() returns at index; a null builderForValue fails
             * with NullPointerException at that call.
             */
            public EnvelopeBuilder setBatches(
                    int index, Batch.BatchBuilder builderForValue) {
                t();
                instance.setBatches(
                    index, builderForValue);
                return this;
            }
            /**
             * Appends at the end; on an empty list the batch becomes element 0 and
             * getBatchesCount() then returns 1.
             */
            public EnvelopeBuilder addBatches(Batch value) {
                t();
                instance.addBatches(value);
                return this;
            }
            /**
             * Inserts at index and shifts later elements right; following List.add(int, E), index
             * may equal the current count, which appends.
             */
            public EnvelopeBuilder addBatches(
                    int index, Batch value) {
                t();
                instance.addBatches(index, value);
                return this;
            }
            public EnvelopeBuilder addBatches(
                    Batch.BatchBuilder builderForValue) {
                t();
                instance.addBatches(
                    builderForValue);
                return this;
            }
            public EnvelopeBuilder addBatches(
                    int index, Batch.BatchBuilder builderForValue) {
                t();
                instance.addBatches(
                    index, builderForValue);
                return this;
            }
            /**
             * Appends every element of values in iteration order after the batches already
             * present; it does not replace them.
             */
            public EnvelopeBuilder addAllBatches(
                    Iterable<? extends Batch> values) {
                t();
                instance.addAllBatches(values);
                return this;
            }
            /**
             * Swaps in the shared empty list rather than clearing in place, so a list reference
             * obtained earlier from the instance keeps its elements.
             */
            public EnvelopeBuilder clearBatches() {
                t();
                instance.clearBatches();
                return this;
            }
            /**
             * Removes the element at index and shifts later ones left; an index out of range
             * throws.
             */
            public EnvelopeBuilder removeBatches(int index) {
                t();
                instance.removeBatches(index);
                return this;
            }

            /**
             * Sets field 2. Passing DeviceInfo's default instance still marks the field present,
             * because writeTo tests appInfo_ for null rather than for default content, so an empty
             * sub-message is written.
             */
            public EnvelopeBuilder setAppInfo(DeviceOuterClass.DeviceInfo value) {
                t();
                instance.setAppInfo(value);
                return this;
            }
            /**
             * Overload for field 2 taking a DeviceInfo builder; its x() result is stored with no
             * separate null check on it.
             */
            public EnvelopeBuilder setAppInfo(
                    DeviceOuterClass.DeviceInfo.DeviceInfoBuilder builderForValue) {
                t();
                instance.setAppInfo(
                    builderForValue);
                return this;
            }
            /**
             * Sets field 3, which holds a RequestProto.RequestInfo under the name deviceInfo_;
             * null is refused the same way as for setAppInfo.
             */
            public EnvelopeBuilder setDeviceInfo(RequestProto.RequestInfo value) {
                t();
                instance.setDeviceInfo(value);
                return this;
            }
            /**
             * Overload for field 3 taking a RequestInfo builder; its x() result is stored as is.
             */
            public EnvelopeBuilder setDeviceInfo(
                    RequestProto.RequestInfo.Builder builderForValue) {
                t();
                instance.setDeviceInfo(
                    builderForValue);
                return this;
            }
        }
        /**
         * The library base calls this with a MethodToInvoke; arg0 and arg1 carry case-specific
         * inputs (visitor and other message for VISIT, stream and registry for MERGE_FROM_STREAM)
         * and the remaining cases ignore them.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // A fresh Envelope starts with an empty id, both sub-messages null and batches_
                // pointing at the shared empty list.
                case NEW_MUTABLE_INSTANCE: {
                    return new Envelope();
                }
                case NEW_BUILDER: {
                    return new EnvelopeBuilder();
                }
                // Combines this message with other field by field under the given visitor. There
                // is no has-bit for id, so presence means non-empty: with the merge visitor an
                // empty other.id_ leaves id_ as it is, and a non-empty one replaces it.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = 
                        (GeneratedMessageLite.Visitor) arg0;
                    Envelope other = (Envelope) arg1;
                    id_ = visitor.visitString(
                        !id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                    // Sub-message references may be null on either side; the visitor decides how
                    // that is combined, and the result is assigned back.
                    appInfo_ = visitor.visitMessage(
                        appInfo_, other.appInfo_);
                    deviceInfo_ = visitor.visitMessage(
                        deviceInfo_, other.deviceInfo_);
                    // The result of visitList is assigned back because the visitor may return a
                    // different list object from batches_.
                    batches_= visitor.visitList(
                        batches_, other.batches_);
                    // Only the merge visitor ORs in other.bitField0_; any other visitor leaves
                    // bitField0_ untouched.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tag after tag into this instance until tag 0, which marks the end of
                // input, or until parseUnknownField returns false. Each tag packs field number and
                // wire type as (number << 3) | type, so 10 is field 1 with type 2, the
                // length-delimited type used for strings and messages.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (done == false) {
                            int tag = input.a();
                            // The default branch sits before the numbered cases, but Java matches
                            // by value, so position does not matter; every branch ends with break.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Any tag not listed goes to parseUnknownField; when it
                                    // returns false the loop stops without raising an error.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Field 1: the string from input.m() replaces id_, so if tag 10
                                // appears twice the later value wins.
                                case 10: {
                                    String s = input.m();
                                    id_ = s;
                                    break;
                                }
                                // Field 2 (tag 18 = (2 << 3) | 2). When appInfo_ is already set, a
                                // DeviceInfoBuilder is taken from it with ab(), the newly read
                                // message is passed to its b() and the w() result becomes
                                // appInfo_, so a repeat occurrence goes through that builder
                                // instead of simply overwriting.
                                case 18: {
                                    DeviceOuterClass.DeviceInfo.DeviceInfoBuilder subBuilder = null;
                                    if (appInfo_ != null) {
                                        subBuilder = appInfo_.ab();
                                    }
                                    appInfo_ = input.readMessage(DeviceOuterClass.DeviceInfo
                                        .parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(appInfo_);
                                        appInfo_ = subBuilder.w();
                                    }
                                    break;
                                }
                                // Field 3 (tag 26) takes the same steps as field 2, using
                                // RequestInfo's parser and builder type.
                                case 26: {
                                    RequestProto.RequestInfo.Builder subBuilder = null;
                                    if (deviceInfo_ != null) {
                                        subBuilder = deviceInfo_.ab();
                                    }
                                    deviceInfo_ = input.readMessage(RequestProto.RequestInfo
                                        .parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(deviceInfo_);
                                        deviceInfo_ = subBuilder.w();
                                    }
                                    break;
                                }
                                // Field 4 (tag 34) is repeated: each occurrence appends one Batch.
                                // The list is copied first when not modifiable, which covers both
                                // the shared empty default and a frozen list; three tag-34 entries
                                // leave batches_ with three elements in stream order.
                                case 34: {
                                    if (!batches_.isModifiable()) {
                                        batches_ =
                                            GeneratedMessageLite.mutableCopy(batches_);
                                    }
                                    batches_.add(input.readMessage(Batch.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown wrapped in RuntimeException with this partly filled message
                        // attached as the unfinished message, so fields read before the failure
                        // stay reachable from the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException carrying the
                        // same message text first, so both failure paths surface the same wrapped
                        // type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                    // falls through: parsing ends by returning the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Answers with DEFAULT_INSTANCE; no field of this message is inspected here.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // batches_ is the only list field, so it is the only thing frozen; afterwards any
                // change must go through a mutable copy, which ensureBatchesIsMutable and the
                // field-4 parse step make.
                case MAKE_IMMUTABLE: {
                    batches_.makeImmutable();
                    return null;
                }
                case GET_PARSER: {
                    // lazily create the parser with double-checked locking
                    if (PARSER == null) { 
                        // The lock is on Envelope.class and PARSER is checked again inside it, so
                        // two threads arriving together still create only one parser.
                        synchronized (Envelope.class) {
                            if (PARSER == null) {
                                PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Envelope>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke not handled above; each handled case returns before
            // this point.
            throw new UnsupportedOperationException();
        }

        /**
         * Writes fields 1 to 4 in number order and then the unknown fields kept from parsing. An
         * Envelope with an empty id, null sub-messages and no batches writes only its unknown
         * fields. getSerializedSize must count exactly these fields under the same conditions.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!id_.isEmpty()) {
                output.writeString(1, getId());
            }
            // Presence is judged by the field being non-null; the getter supplies only the value
            // and never returns null.
            if (appInfo_ != null) {
                output.a(2, getAppInfo());
            }
            if (deviceInfo_ != null) {
                output.a(3, getDeviceInfo());
            }
            // Each batch is its own field-4 entry in list order, the same order in which
            // MERGE_FROM_STREAM appends them on reading.
            for (int i = 0; i < batches_.size(); i++) {
                output.a(4, batches_.get(i));
            }
            unknownFields.a(output);
        }

        /**
         * Adds up the encoded size of every field writeTo emits under the same skip conditions and
         * caches the total in memoizedSerializedSize, where -1 means not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Once cached, the total is returned without recounting, so the fields must not change
            // after the first call.
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!id_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getId());
            }
            if (appInfo_ != null) {
                size += CodedOutputStream.c(2, getAppInfo());
            }
            if (deviceInfo_ != null) {
                size += CodedOutputStream.c(3, getDeviceInfo());
            }
            for (int i = 0; i < batches_.size(); i++) {
                size += CodedOutputStream.c(4, batches_.get(i));
            }
            // Unknown fields kept from parsing are counted last, matching the final step of
            // writeTo.
            size += unknownFields.f();
            memoizedSerializedSize = size;
            return size;
        }
            
        /**
         * In this class only VISIT touches it, ORing in other.bitField0_ under the merge visitor.
         */
        public int bitField0_;
        /**
         * These numbers match writeTo, getSerializedSize and the tags in MERGE_FROM_STREAM; field
         * 1 with wire type 2 gives tag 10.
         */
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Starts empty and is kept non-null by setId; the empty string doubles as absent, so it is
         * skipped on write and ignored by the merge visitor.
         */
        public String id_ = "";
        public String getId() {
                    return id_;
                }
            
        /**
         * Reached only through EnvelopeBuilder; throw null raises NullPointerException, which
         * keeps id_ from ever becoming null.
         */
        private void setId(String value) {
                if (value == null) {
                    throw null;
                }
                id_ = value;
            }


        public static final int APP_INFO_FIELD_NUMBER = 2;
        /**
         * Null until set or parsed; null means absent, and getAppInfo then returns DeviceInfo's
         * default instance instead.
         */
        public DeviceOuterClass.DeviceInfo appInfo_;
        public DeviceOuterClass.DeviceInfo getAppInfo() {
                    return appInfo_ == null ? DeviceOuterClass.DeviceInfo.getDefaultInstance() : appInfo_;
                }
            
        private void setAppInfo(DeviceOuterClass.DeviceInfo value) {
                if (value == null) {
                    throw null;
                }
                appInfo_ = value;
            }
        /**
         * Stores builderForValue.x() directly; unlike the message overload there is no null check
         * on that result.
         */
        private void setAppInfo(
                DeviceOuterClass.DeviceInfo.DeviceInfoBuilder builderForValue) {
                appInfo_ = builderForValue.x();
            }

        public static final int DEVICE_INFO_FIELD_NUMBER = 3;
        /**
         * Field 3 is declared as RequestProto.RequestInfo under this name; null means absent, as
         * for appInfo_.
         */
        public RequestProto.RequestInfo deviceInfo_;
        public RequestProto.RequestInfo getDeviceInfo() {
                    return deviceInfo_ == null ? RequestProto.RequestInfo.getDefaultInstance() : deviceInfo_;
                }
            
        private void setDeviceInfo(RequestProto.RequestInfo value) {
                if (value == null) {
                    throw null;
                }
                deviceInfo_ = value;
            }
        private void setDeviceInfo(
                RequestProto.RequestInfo.Builder builderForValue) {
                deviceInfo_ = builderForValue.x();
            }

        public static final int BATCHES_FIELD_NUMBER = 4;
        /**
         * Begins as the shared empty list from emptyProtobufList(), which must not be edited in
         * place; every mutator first goes through ensureBatchesIsMutable.
         */
        public Internal.ProtobufList<Batch> batches_ = emptyProtobufList();
        /**
         * Returns the internal list itself, not a copy; after MAKE_IMMUTABLE it rejects changes,
         * and the builder wraps it before handing it out.
         */
        public List<Batch> getBatchesList() {
                    return batches_;
                }

        public int getBatchesCount() {
                    return batches_.size();
                }
        public Batch getBatches(int index) {
                    return batches_.get(index);
                }
        /**
         * The index must already exist, from 0 to size - 1, or List.set throws.
         */
        private void setBatches(
                int index, Batch value) {
                value.getClass();  // throws NullPointerException for null
            ensureBatchesIsMutable();
            batches_.set(index, value);
        }
        private void setBatches(
                int index, Batch.BatchBuilder builderForValue) {
            ensureBatchesIsMutable();
            batches_.set(index, builderForValue.x());
        }

        /**
         * The null check runs before ensureBatchesIsMutable, so a rejected call never copies the
         * list.
         */
        private void addBatches(Batch value) {
                value.getClass();  // throws NullPointerException for null
            ensureBatchesIsMutable();
            batches_.add(value);
        }
        private void addBatches(
                int index, Batch value) {
                value.getClass();  // throws NullPointerException for null
            ensureBatchesIsMutable();
            batches_.add(index, value);
        }
        private void addBatches(
                Batch.BatchBuilder builderForValue) {
            ensureBatchesIsMutable();
            batches_.add(builderForValue.x());
        }
        private void addBatches(
                int index, Batch.BatchBuilder builderForValue) {
            ensureBatchesIsMutable();
            batches_.add(index, builderForValue.x());
        }
        /**
         * Makes the list modifiable once, then appends every value in iteration order after the
         * existing elements.
         */
        private void addAllBatches(
                Iterable<? extends Batch> values) {
            ensureBatchesIsMutable();
            AbstractMessageLite.addAll(
                    values, batches_);
        }
        /**
         * Needs no mutable copy, since it replaces the reference instead of editing the list.
         */
        private void clearBatches() {
            batches_ = emptyProtobufList();
        }
        private void removeBatches(int index) {
            ensureBatchesIsMutable();
            batches_.remove(index);
        }
        /**
         * Copy-on-write guard: when batches_ is the shared empty list or a frozen list, it is
         * replaced by a modifiable copy with the same elements, so neither the shared default nor
         * a frozen message is ever altered. A list that is already modifiable is kept.
         */
        private void ensureBatchesIsMutable() {
            if (!batches_.isModifiable()) {
                batches_ = GeneratedMessageLite.mutableCopy(
                    batches_);
            }
        }

        /**
         * Calls ab() on the shared DEFAULT_INSTANCE, so each builder begins from the all-default
         * message.
         */
        public static EnvelopeBuilder newBuilder() {
            return DEFAULT_INSTANCE.ab();
      }
        /**
         * Same start as newBuilder(), followed by b(prototype) on the returned builder.
         */
        public static EnvelopeBuilder newBuilder(Envelope prototype) {
            return DEFAULT_INSTANCE.ab()
                .b(prototype); 
        }

        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * getParserForType leads to the GET_PARSER case, so the parser is created on first use and
         * shared afterwards.
         */
        public static Parser<Envelope> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Reads one whole Envelope from a byte array; malformed data is reported through the
         * declared InvalidProtocolBufferException.
         */
        public static Envelope parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Null until the first GET_PARSER request; volatile so that a thread seeing it non-null
         * outside the lock also sees the fully built parser.
         */
        public static volatile Parser<Envelope> PARSER;
        /**
         * The single all-default Envelope; builders and parsers start from it and
         * GET_DEFAULT_INSTANCE returns it, so it must never be changed.
         */
        public static final Envelope DEFAULT_INSTANCE = new Envelope();
        static {
            // Runs once during class initialization, right after DEFAULT_INSTANCE is created and
            // before any builder or parser can reach it.
            DEFAULT_INSTANCE.Z();
        }

    }
    /**
     * Middle level: fields 1 to 15 hold two longs, two ints, seven strings, two sub-messages and
     * two repeated fields, records_ of Record and tags_ of String.
     */
    @SuppressWarnings("serial")
    public static final class Batch extends
            GeneratedMessageLite<
                Batch, Batch.BatchBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Same pattern as EnvelopeBuilder: it works on the inherited instance, calls t() before
         * each change and returns this, so calls chain as in
         * newBuilder().setCount(3).setName("n").
         */
        @SuppressWarnings("serial")
        public static final class BatchBuilder extends
                GeneratedMessageLite.Builder<Batch, BatchBuilder> implements MessageLiteOrBuilder {
            private BatchBuilder() {
                super(DEFAULT_INSTANCE);
            }
            public long getStartTime() {
                        return instance.getStartTime();
                    }
            /**
             * Any long is accepted, including 0, which then counts as absent and is not written by
             * writeTo.
             */
            public BatchBuilder setStartTime(long value) {
                t();
                instance.setStartTime(value);
                return this;
            }

            public long getEndTime() {
                        return instance.getEndTime();
                    }
            /**
             * Like the start time, 0 here means the field is skipped on write.
             */
            public BatchBuilder setEndTime(long value) {
                t();
                instance.setEndTime(value);
                return this;
            }

            public int getCount() {
                        return instance.getCount();
                    }
            /**
             * Accepts any int, negative values included; only 0 is treated as unset.
             */
            public BatchBuilder setCount(int value) {
                t();
                instance.setCount(value);
                return this;
            }

            public String getName() {
                        return instance.getName();
                    }
            /**
             * A null name is refused with NullPointerException; an empty name is allowed but is
             * then not written.
             */
            public BatchBuilder setName(String value) {
                t();
                instance.setName(value);
                return this;
            }

            public String getType() {
                        return instance.getType();
                    }
            public BatchBuilder setType(String value) {
                t();
                instance.setType(value);
                return this;
            }

            public int getRecordsCount() {
                        return instance.getRecordsCount();
                    }
            /**
             * Read-only view, so records can only be changed through the builder methods below.
             */
            public List<Record> getRecordsList() {
                        return Collections.unmodifiableList(instance.getRecordsList());
                    }
            /**
             * The index must already exist; a null Record is refused before the list is touched.
             */
            public BatchBuilder setRecords(
                    int index, Record value) {
                t();
                instance.setRecords(
                    index, value);
                return this;
            }
            public BatchBuilder setRecords(
                    int index, Record.RecordBuilder builderForValue) {
                t();
                instance.setRecords(
                    index, builderForValue);
                return this;
            }
            /**
             * Appends one record at the end; the first call on an empty list puts it at index 0.
             */
            public BatchBuilder addRecords(Record value) {
                t();
                instance.addRecords(value);
                return this;
            }
            public BatchBuilder addRecords(
                    int index, Record value) {
                t();
                instance.addRecords(
                    index, value);
                return this;
            }
            public BatchBuilder addRecords(
                    Record.RecordBuilder builderForValue) {
                t();
                instance.addRecords(
                    builderForValue);
                return this;
            }
            public BatchBuilder addRecords(
                    int index, Record.RecordBuilder builderForValue) {
                t();
                instance.addRecords(
                    index, builderForValue);
                return this;
            }
            /**
             * Appends every element of values after the existing records, in iteration order.
             */
            public BatchBuilder addAllRecords(
                    Iterable<? extends Record> values) {
                t();
                instance.addAllRecords(
                    values);
                return this;
            }
            /**
             * Replaces the list reference with the shared empty list rather than clearing it in
             * place.
             */
            public BatchBuilder clearRecords() {
                t();
                instance.clearRecords();
                return this;
            }
            public BatchBuilder removeRecords(int index) {
                t();
                instance.removeRecords(index);
                return this;
            }

            public String getHost() {
                        return instance.getHost();
                    }
            public BatchBuilder setHost(String value) {
                t();
                instance.setHost(value);
                return this;
            }

            /**
             * Never null: when field 8 is unset it returns PayloadProto.Payload's default
             * instance.
             */
            public PayloadProto.Payload getDeviceInfo() {
                        return instance.getDeviceInfo();
                    }
            /**
             * Sets field 8; null is refused, and a default-valued Payload still counts as present
             * because writeTo checks only for null.
             */
            public BatchBuilder setDeviceInfo(PayloadProto.Payload value) {
                t();
                instance.setDeviceInfo(value);
                return this;
            }
            public BatchBuilder setDeviceInfo(
                    PayloadProto.Payload.Builder builderForValue) {
                t();
                instance.setDeviceInfo(
                    builderForValue);
                return this;
            }

            /**
             * Sets field 9 with a DeviceInfo; null is refused, as for field 8.
             */
            public BatchBuilder setAppInfo(DeviceOuterClass.DeviceInfo value) {
                t();
                instance.setAppInfo(value);
                return this;
            }
            public BatchBuilder setAppInfo(
                    DeviceOuterClass.DeviceInfo.DeviceInfoBuilder builderForValue) {
                t();
                instance.setAppInfo(
                    builderForValue);
                return this;
            }

            public String getRegion() {
                        return instance.getRegion();
                    }
            public BatchBuilder setRegion(String value) {
                t();
                instance.setRegion(value);
                return this;
            }

            public String getChannel() {
                        return instance.getChannel();
                    }
            public BatchBuilder setChannel(String value) {
                t();
                instance.setChannel(value);
                return this;
            }

            public int getTagsCount() {
                        return instance.getTagsCount();
                    }
            /**
             * Read-only view over the tag strings.
             */
            public List<String> getTagsList() {
                        return Collections.unmodifiableList(instance.getTagsList());
                    }
            public String getTags(int index) {
                        return instance.getTags(index);
                    }
            /**
             * Encodes the tag at index to UTF-8 anew on each call; nothing is cached.
             */
            public ByteString
                    getTagsBytes(int index) {
                        return instance.getTagsBytes(index);
                    }
            public BatchBuilder setTags(
                    int index, String value) {
                t();
                instance.setTags(
                    index, value);
                return this;
            }
            /**
             * Null is refused; an empty string is kept and still written, because repeated entries
             * are written one by one without an emptiness test.
             */
            public BatchBuilder addTags(String value) {
                t();
                instance.addTags(value);
                return this;
            }
            /**
             * Appends every value after the existing tags, keeping iteration order.
             */
            public BatchBuilder addAllTags(
                    Iterable<String> values) {
                t();
                instance.addAllTags(
                    values);
                return this;
            }
            /**
             * Swaps in the shared empty list, leaving any list reference obtained earlier
             * unchanged.
             */
            public BatchBuilder clearTags() {
                t();
                instance.clearTags();
                return this;
            }

            /**
             * Sets field 13; null is refused, an empty string means unset.
             */
            public BatchBuilder setVersion(String value) {
                t();
                instance.setVersion(value);
                return this;
            }

            public int getFlags() {
                        return instance.getFlags();
                    }
            /**
             * Stored as given; 0 is skipped on write, any other value is written as field 14.
             */
            public BatchBuilder setFlags(int value) {
                t();
                instance.setFlags(value);
                return this;
            }

            public String getRemark() {
                        return instance.getRemark();
                    }
            /**
             * Sets field 15, the highest field number in this message; null is refused.
             */
            public BatchBuilder setRemark(String value) {
                t();
                instance.setRemark(value);
                return this;
            }
        }
        /**
         * Same dispatch as Envelope.dynamicMethod, covering Batch's fifteen fields and its two
         * repeated fields.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Batch();
                }
                case NEW_BUILDER: {
                    return new BatchBuilder();
                }
                // Numbers count as present when non-zero and strings when non-empty. With the
                // merge visitor, other.count_ = 5 replaces count_ = 2, while other.count_ = 0
                // leaves it at 2.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = 
                        (GeneratedMessageLite.Visitor) arg0;
                    Batch other = (Batch) arg1;
                    startTime_ = visitor.visitLong(
                        startTime_ != 0, startTime_,
                        other.startTime_ != 0, other.startTime_);
                    endTime_ = visitor.visitLong(
                        endTime_ != 0, endTime_,
                        other.endTime_ != 0, other.endTime_);
                    count_ = visitor.visitInt(
                        count_ != 0, count_,
                        other.count_ != 0, other.count_);
                    name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                    type_ = visitor.visitString(
                        !type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                    // The records list is combined by visitList and the result assigned back, as
                    // with the tags list further down.
                    records_= visitor.visitList(
                        records_, other.records_);
                    host_ = visitor.visitString(
                        !host_.isEmpty(), host_,
                        !other.host_.isEmpty(), other.host_);
                    deviceInfo_ = visitor.visitMessage(
                        deviceInfo_, other.deviceInfo_);
                    appInfo_ = visitor.visitMessage(
                        appInfo_, other.appInfo_);
                    region_ = visitor.visitString(
                        !region_.isEmpty(), region_,
                        !other.region_.isEmpty(), other.region_);
                    channel_ = visitor.visitString(
                        !channel_.isEmpty(), channel_,
                        !other.channel_.isEmpty(), other.channel_);
                    tags_= visitor.visitList(
                        tags_, other.tags_);
                    version_ = visitor.visitString(
                        !version_.isEmpty(), version_,
                        !other.version_.isEmpty(), other.version_);
                    flags_ = visitor.visitInt(
                        flags_ != 0, flags_,
                        other.flags_ != 0, other.flags_);
                    remark_ = visitor.visitString(
                        !remark_.isEmpty(), remark_,
                        !other.remark_.isEmpty(), other.remark_);
                    // Only the merge visitor ORs in other.bitField0_.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Number fields use wire type 0, so field 1 gives tag 8, field 3 tag 24 and field
                // 14 tag 112 = 14 << 3. Strings and messages use type 2, so field 15 gives 122 =
                // (15 << 3) | 2.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (done == false) {
                            int tag = input.a();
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
                                // Field 1 (tag 8): if the field appears twice, the later value
                                // replaces the earlier one.
                                case 8: {

                                    startTime_ = input.g();
                                    break;
                                }
                                case 16: {

                                    endTime_ = input.g();
                                    break;
                                }
                                // Field 3 (tag 24) is read as an int into count_.
                                case 24: {

                                    count_ = input.h();
                                    break;
                                }
                                case 34: {
                                    String s = input.m();
                                    name_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.m();
                                    type_ = s;
                                    break;
                                }
                                // Field 6 (tag 50): each occurrence appends one Record after the
                                // list is made modifiable, keeping stream order.
                                case 50: {
                                    if (!records_.isModifiable()) {
                                        records_ =
                                            GeneratedMessageLite.mutableCopy(records_);
                                    }
                                    records_.add(input.readMessage(Record.parser(), extensionRegistry));
                                    break;
                                }
                                case 58: {
                                    String s = input.m();
                                    host_ = s;
                                    break;
                                }
                                // Field 8 (tag 66): when deviceInfo_ is already set, the newly
                                // read Payload goes through a builder from the existing value via
                                // ab(), b() and w(), the same steps field 9 uses below.
                                case 66: {
                                    PayloadProto.Payload.Builder subBuilder = null;
                                    if (deviceInfo_ != null) {
                                        subBuilder = deviceInfo_.ab();
                                    }
                                    deviceInfo_ = input.readMessage(PayloadProto.Payload.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(deviceInfo_);
                                        deviceInfo_ = subBuilder.w();
                                    }
                                    break;
                                }
                                case 74: {
                                    DeviceOuterClass.DeviceInfo.DeviceInfoBuilder subBuilder = null;
                                    if (appInfo_ != null) {
                                        subBuilder = appInfo_.ab();
                                    }
                                    appInfo_ = input.readMessage(DeviceOuterClass.DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(appInfo_);
                                        appInfo_ = subBuilder.w();
                                    }
                                    break;
                                }
                                case 82: {
                                    String s = input.m();
                                    region_ = s;
                                    break;
                                }
                                case 90: {
                                    String s = input.m();
                                    channel_ = s;
                                    break;
                                }
                                // Field 12 (tag 98): the string is read first, then the list is
                                // made modifiable and the string appended; each tag-98 entry adds
                                // one element.
                                case 98: {
                                    String s = input.m();
                                    if (!tags_.isModifiable()) {
                                        tags_ = GeneratedMessageLite.mutableCopy(tags_);
                                    }
                                    tags_.add(s);
                                    break;
                                }
                                case 106: {
                                    String s = input.m();
                                    version_ = s;
                                    break;
                                }
                                // Field 14 (tag 112) is read as an int into flags_.
                                case 112: {

                                    flags_ = input.h();
                                    break;
                                }
                                // Field 15 (tag 122); the later value wins if it repeats.
                                case 122: {
                                    String s = input.m();
                                    remark_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException with this partly filled Batch attached as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                    // falls through: parsing ends by returning the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Answers with DEFAULT_INSTANCE; no field is inspected here.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Both repeated fields are frozen; the number, string and sub-message fields need
                // nothing here.
                case MAKE_IMMUTABLE: {
                    records_.makeImmutable();
                    tags_.makeImmutable();
                    return null;
                }
                case GET_PARSER: {
                    // lazily create the parser with double-checked locking
                    if (PARSER == null) { 
                        // Locked on Batch.class with a second null check inside, so concurrent
                        // first calls create only one parser.
                        synchronized (Batch.class) {
                            if (PARSER == null) {
                                PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Batch>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for a MethodToInvoke that no case above handles.
            throw new UnsupportedOperationException();
        }

        /**
         * Writes fields 1 to 15 in number order, skipping zero numbers, empty strings and null
         * sub-messages, then the unknown fields. records_ and tags_ write one entry per element,
         * so an empty list writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (startTime_ != 0L) {
                output.a(1, startTime_);
            }
            if (endTime_ != 0L) {
                output.a(2, endTime_);
            }
            if (count_ != 0) {
                output.b(3, count_);
            }
            if (!name_.isEmpty()) {
                output.writeString(4, getName());
            }
            if (!type_.isEmpty()) {
                output.writeString(5, getType());
            }
            // Records go out between fields 5 and 7, keeping the output in field-number order.
            for (int i = 0; i < records_.size(); i++) {
                output.a(6, records_.get(i));
            }
            if (!host_.isEmpty()) {
                output.writeString(7, getHost());
            }
            if (deviceInfo_ != null) {
                output.a(8, getDeviceInfo());
            }
            if (appInfo_ != null) {
                output.a(9, getAppInfo());
            }
            if (!region_.isEmpty()) {
                output.writeString(10, getRegion());
            }
            if (!channel_.isEmpty()) {
                output.writeString(11, getChannel());
            }
            // Every tag is written even when it is the empty string, since only the singular
            // strings are tested with isEmpty.
            for (int i = 0; i < tags_.size(); i++) {
                output.writeString(12, tags_.get(i));
            }
            if (!version_.isEmpty()) {
                output.writeString(13, getVersion());
            }
            if (flags_ != 0) {
                output.b(14, flags_);
            }
            if (!remark_.isEmpty()) {
                output.writeString(15, getRemark());
            }
            unknownFields.a(output);
        }

        /**
         * Mirrors writeTo field by field and caches the total; if the two disagree, the declared
         * size no longer matches the bytes actually written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (startTime_ != 0L) {
                size += CodedOutputStream.f(1, startTime_);
            }
            if (endTime_ != 0L) {
                size += CodedOutputStream.f(2, endTime_);
            }
            if (count_ != 0) {
                size += CodedOutputStream.h(3, count_);
            }
            if (!name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getName());
            }
            if (!type_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getType());
            }
            for (int i = 0; i < records_.size(); i++) {
                size += CodedOutputStream.c(6, records_.get(i));
            }
            if (!host_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getHost());
            }
            if (deviceInfo_ != null) {
                size += CodedOutputStream.c(8, getDeviceInfo());
            }
            if (appInfo_ != null) {
                size += CodedOutputStream.c(9, getAppInfo());
            }
            if (!region_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getRegion());
            }
            if (!channel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getChannel());
            }
            {
                // Field 12 is counted in two parts: the string sizes without tags, then one tag
                // byte per element, since tag 98 is below 128 and fits in one varint byte. For
                // tags "a" and "bc" that is (1 + 1) + (1 + 2) = 5 data bytes plus 2 tag bytes, 7
                // in all.
                int dataSize = 0;
                for (int i = 0; i < tags_.size(); i++) {
                    dataSize += CodedOutputStream.computeStringSizeNoTag(tags_.get(i));
                }
                size += dataSize;
                // one tag byte per element of field 12
                size += 1 * getTagsList().size();
            }
            if (!version_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, getVersion());
            }
            if (flags_ != 0) {
                size += CodedOutputStream.h(14, flags_);
            }
            if (!remark_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(15, getRemark());
            }
            size += unknownFields.f();
            memoizedSerializedSize = size;
            return size;
        }
            
        /**
         * Touched only by VISIT under the merge visitor in this class.
         */
        public int bitField0_;
        public static final int START_TIME_FIELD_NUMBER = 1;
        /**
         * Zero is both the starting value and the absent marker for field 1.
         */
        public long startTime_;
        public long getStartTime() {
                    return startTime_;
                }
            
        /**
         * Reached only through BatchBuilder; there is no range check on the value.
         */
        private void setStartTime(long value) {
                
                startTime_ = value;
            }

        public static final int END_TIME_FIELD_NUMBER = 2;
        public long endTime_;
        public long getEndTime() {
                    return endTime_;
                }
            
        private void setEndTime(long value) {
                
                endTime_ = value;
            }

        public static final int COUNT_FIELD_NUMBER = 3;
        /**
         * Zero means unset; written as field 3 otherwise.
         */
        public int count_;
        public int getCount() {
                    return count_;
                }
            
        private void setCount(int value) {
                
                count_ = value;
            }

        public static final int NAME_FIELD_NUMBER = 4;
        /**
         * Starts empty, is kept non-null by setName, and is skipped on write while empty.
         */
        public String name_ = "";
        public String getName() {
                    return name_;
                }
            
        private void setName(String value) {
                if (value == null) {
                    throw null;
                }
                name_ = value;
            }


        public static final int TYPE_FIELD_NUMBER = 5;
        public String type_ = "";
        public String getType() {
                    return type_;
                }
            
        private void setType(String value) {
                if (value == null) {
                    throw null;
                }
                type_ = value;
            }


        public static final int RECORDS_FIELD_NUMBER = 6;
        /**
         * Begins as the shared empty list; mutators go through ensureRecordsIsMutable before
         * changing it.
         */
        public Internal.ProtobufList<Record> records_ = emptyProtobufList();
        /**
         * Returns the internal list itself; after MAKE_IMMUTABLE it rejects changes.
         */
        public List<Record> getRecordsList() {
                    return records_;
                }

        public int getRecordsCount() {
                    return records_.size();
                }
        public Record getRecords(int index) {
                    return records_.get(index);
                }
        /**
         * The index must already exist; the null check runs before any copy is made.
         */
        private void setRecords(
                int index, Record value) {
                value.getClass();  // throws NullPointerException for null
            ensureRecordsIsMutable();
            records_.set(index, value);
        }
        private void setRecords(
                int index, Record.RecordBuilder builderForValue) {
            ensureRecordsIsMutable();
            records_.set(index, builderForValue.x());
        }

        /**
         * A null Record is refused before the list is copied, so a failed call changes nothing.
         */
        private void addRecords(Record value) {
                value.getClass();  // throws NullPointerException for null
            ensureRecordsIsMutable();
            records_.add(value);
        }
        private void addRecords(
                int index, Record value) {
                value.getClass();  // throws NullPointerException for null
            ensureRecordsIsMutable();
            records_.add(index, value);
        }
        private void addRecords(
                Record.RecordBuilder builderForValue) {
            ensureRecordsIsMutable();
            records_.add(builderForValue.x());
        }
        private void addRecords(
                int index, Record.RecordBuilder builderForValue) {
            ensureRecordsIsMutable();
            records_.add(index, builderForValue.x());
        }
        /**
         * Makes the list modifiable once, then appends every value in iteration order.
         */
        private void addAllRecords(
                Iterable<? extends Record> values) {
            ensureRecordsIsMutable();
            AbstractMessageLite.addAll(
                    values, records_);
        }
        /**
         * Replaces the reference, so no mutable copy is needed first.
         */
        private void clearRecords() {
            records_ = emptyProtobufList();
        }
        private void removeRecords(int index) {
            ensureRecordsIsMutable();
            records_.remove(index);
        }
        /**
         * Replaces the shared empty or frozen list with a modifiable copy holding the same
         * records; an already modifiable list is kept.
         */
        private void ensureRecordsIsMutable() {
            if (!records_.isModifiable()) {
                records_ = GeneratedMessageLite.mutableCopy(
                    records_);
            }
        }

        public static final int HOST_FIELD_NUMBER = 7;
        /**
         * Field 7; empty means unset and is not written.
         */
        public String host_ = "";
        public String getHost() {
                    return host_;
                }
            
        private void setHost(String value) {
                if (value == null) {
                    throw null;
                }
                host_ = value;
            }


        public static final int DEVICE_INFO_FIELD_NUMBER = 8;
        /**
         * Field 8 holds a PayloadProto.Payload; null means absent and getDeviceInfo then returns
         * Payload's default instance.
         */
        public PayloadProto.Payload deviceInfo_;
        public PayloadProto.Payload getDeviceInfo() {
                    return deviceInfo_ == null ? PayloadProto.Payload.getDefaultInstance() : deviceInfo_;
                }
            
        private void setDeviceInfo(PayloadProto.Payload value) {
                if (value == null) {
                    throw null;
                }
                deviceInfo_ = value;
            }
        /**
         * Stores builderForValue.x() as is, with no null check on the result.
         */
        private void setDeviceInfo(
                PayloadProto.Payload.Builder builderForValue) {
                deviceInfo_ = builderForValue.x();
            }

        public static final int APP_INFO_FIELD_NUMBER = 9;
        /**
         * Field 9 holds a DeviceInfo; null means absent.
         */
        public DeviceOuterClass.DeviceInfo appInfo_;
        public DeviceOuterClass.DeviceInfo getAppInfo() {
                    return appInfo_ == null ? DeviceOuterClass.DeviceInfo.getDefaultInstance() : appInfo_;
                }
            
        private void setAppInfo(DeviceOuterClass.DeviceInfo value) {
                if (value == null) {
                    throw null;
                }
                appInfo_ = value;
            }
        private void setAppInfo(
                DeviceOuterClass.DeviceInfo.DeviceInfoBuilder builderForValue) {
                appInfo_ = builderForValue.x();
            }

        public static final int REGION_FIELD_NUMBER = 10;
        /**
         * Field 10; empty means unset.
         */
        public String region_ = "";
        public String getRegion() {
                    return region_;
                }
            
        private void setRegion(String value) {
                if (value == null) {
                    throw null;
                }
                region_ = value;
            }


        public static final int CHANNEL_FIELD_NUMBER = 11;
        /**
         * Field 11; empty means unset.
         */
        public String channel_ = "";
        public String getChannel() {
                    return channel_;
                }
            
        private void setChannel(String value) {
                if (value == null) {
                    throw null;
                }
                channel_ = value;
            }


        public static final int TAGS_FIELD_NUMBER = 12;
        /**
         * Begins as the shared empty list; elements are never null, because addTags, setTags and
         * addTagsBytes refuse null.
         */
        public Internal.ProtobufList<String> tags_ = emptyProtobufList();
        public List<String> getTagsList() {
                    return tags_;
                }
        public int getTagsCount() {
                    return tags_.size();
                }
        /**
         * An index outside 0 to count - 1 throws from the list.
         */
        public String getTags(int index) {
                    return tags_.get(index);
                }
        /**
         * Builds a new ByteString from the tag's UTF-8 bytes on each call.
         */
        public ByteString
                    getTagsBytes(int index) {
            return ByteString.copyFromUtf8(
                tags_.get(index));
        }
        /**
         * The null check runs first, then the copy-on-write guard, then List.set; the index must
         * already exist.
         */
        private void setTags(
                int index, String value) {
                if (value == null) {
                    throw null;
                }
            ensureTagsIsMutable();
            tags_.set(index, value);
        }
        /**
         * Null is refused before the list is copied; an empty string is appended like any other.
         */
        private void addTags(String value) {
                if (value == null) {
                    throw null;
                }
            ensureTagsIsMutable();
            tags_.add(value);
        }
        /**
         * Makes the list modifiable, then appends every value in iteration order.
         */
        private void addAllTags(
                Iterable<String> values) {
            ensureTagsIsMutable();
            AbstractMessageLite.addAll(
                    values, tags_);
        }
        /**
         * Replaces the reference with the shared empty list.
         */
        private void clearTags() {
            tags_ = emptyProtobufList();
        }
        /**
         * Takes the tag as raw bytes: null is refused, the bytes must pass the UTF-8 check before
         * anything changes, and the decoded string is appended. Bytes that fail the check leave
         * the list as it was.
         */
        private void addTagsBytes(
                ByteString value) {
                if (value == null) {
                    throw null;
                }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureTagsIsMutable();
            tags_.add(value.toStringUtf8());
        }
        /**
         * Replaces a shared empty or frozen tags list with a modifiable copy; a list that is
         * already modifiable is kept.
         */
        private void ensureTagsIsMutable() {
            if (!tags_.isModifiable()) {
                tags_ = GeneratedMessageLite.mutableCopy(tags_);
            }
        }

        public static final int VERSION_FIELD_NUMBER = 13;
        /**
         * Field 13; empty means unset.
         */
        public String version_ = "";
        public String getVersion() {
                    return version_;
                }
            
        private void setVersion(String value) {
                if (value == null) {
                    throw null;
                }
                version_ = value;
            }


        public static final int FLAGS_FIELD_NUMBER = 14;
        /**
         * Zero means unset; written as field 14 otherwise.
         */
        public int flags_;
        public int getFlags() {
                    return flags_;
                }
            
        private void setFlags(int value) {
                
                flags_ = value;
            }

        public static final int REMARK_FIELD_NUMBER = 15;
        /**
         * Field 15; empty means unset.
         */
        public String remark_ = "";
        public String getRemark() {
                    return remark_;
                }
            
        private void setRemark(String value) {
                if (value == null) {
                    throw null;
                }
                remark_ = value;
            }


        /**
         * Calls ab() on the shared DEFAULT_INSTANCE, so the builder begins from the all-default
         * Batch.
         */
        public static BatchBuilder newBuilder() {
            return DEFAULT_INSTANCE.ab();
      }
        /**
         * Same start as newBuilder(), then b(prototype) on the returned builder.
         */
        public static BatchBuilder newBuilder(Batch prototype) {
            return DEFAULT_INSTANCE.ab()
                .b(prototype); 
        }

        public static Batch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Leads to the GET_PARSER case, so the parser is created on first use.
         */
        public static Parser<Batch> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Reads one whole Batch from a byte array, reporting malformed data as
         * InvalidProtocolBufferException.
         */
        public static Batch parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Null until first requested; volatile so the double-checked lock publishes it.
         */
        public static volatile Parser<Batch> PARSER;
        /**
         * The single all-default Batch shared by builders, parsers and GET_DEFAULT_INSTANCE; it
         * must never be changed.
         */
        public static final Batch DEFAULT_INSTANCE = new Batch();
        static {
            // Runs once during class initialization, before any builder or parser can reach
            // DEFAULT_INSTANCE.
            DEFAULT_INSTANCE.Z();
        }

    }
    /**
     * Innermost message: field 1 a long timestamp, field 2 a key string and field 3 a value
     * string, with no repeated fields and no bitField0_.
     */
    @SuppressWarnings("serial")
    public static final class Record extends
            GeneratedMessageLite<
                Record, Record.RecordBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Same builder pattern as the other two: t() before each change, then the private setter
         * on instance, then return this.
         */
        @SuppressWarnings("serial")
        public static final class RecordBuilder extends
                GeneratedMessageLite.Builder<Record, RecordBuilder> implements MessageLiteOrBuilder {
            private RecordBuilder() {
                super(DEFAULT_INSTANCE);
            }
            public long getTimestamp() {
                        return instance.getTimestamp();
                    }
            /**
             * Any long is accepted; 0 means the timestamp is not written.
             */
            public RecordBuilder setTimestamp(long value) {
                t();
                instance.setTimestamp(value);
                return this;
            }

            public String getKey() {
                        return instance.getKey();
                    }
            /**
             * A null key is refused; an empty one means unset.
             */
            public RecordBuilder setKey(String value) {
                t();
                instance.setKey(value);
                return this;
            }

            public String getValue() {
                        return instance.getValue();
                    }
            /**
             * The parameter named value is the new content for the value field; null is refused.
             */
            public RecordBuilder setValue(String value) {
                t();
                instance.setValue(value);
                return this;
            }
        }
        /**
         * Same dispatch as the other two messages, reduced to three fields and no lists.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Record();
                }
                case NEW_BUILDER: {
                    return new RecordBuilder();
                }
                // The timestamp counts as present when non-zero and the strings when non-empty, so
                // with the merge visitor only other's set fields replace this message's.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = 
                        (GeneratedMessageLite.Visitor) arg0;
                    Record other = (Record) arg1;
                    timestamp_ = visitor.visitLong(
                        timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                    key_ = visitor.visitString(
                        !key_.isEmpty(), key_,
                        !other.key_.isEmpty(), other.key_);
                    value_ = visitor.visitString(
                        !value_.isEmpty(), value_,
                        !other.value_.isEmpty(), other.value_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        // this message has no bit field to merge
                    }
                    return this;
                }
                // Tag 8 is field 1 as a number, and tags 18 and 26 are fields 2 and 3 as
                // length-delimited strings; tag 0 or a false parseUnknownField ends the loop.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (done == false) {
                            int tag = input.a();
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
                                // Field 1: a repeated occurrence replaces the earlier timestamp.
                                case 8: {

                                    timestamp_ = input.g();
                                    break;
                                }
                                // Field 2: the later key wins if the tag repeats.
                                case 18: {
                                    String s = input.m();
                                    key_ = s;
                                    break;
                                }
                                // Field 3: the later value wins if the tag repeats.
                                case 26: {
                                    String s = input.m();
                                    value_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException with this partly read Record attached as the
                        // unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                    // falls through: parsing ends by returning the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Record has no list fields, so there is nothing to freeze and it returns null at
                // once.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case GET_PARSER: {
                    // lazily create the parser with double-checked locking
                    if (PARSER == null) { 
                        // Locked on Record.class with a second null check inside, so only one
                        // parser is ever stored.
                        synchronized (Record.class) {
                            if (PARSER == null) {
                                PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Record>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for a MethodToInvoke that no case above handles.
            throw new UnsupportedOperationException();
        }

        /**
         * A Record with timestamp 0 and empty key and value writes only its unknown fields, so
         * with none it encodes to zero bytes, and inside a Batch becomes a field-6 entry with no
         * content.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (timestamp_ != 0L) {
                output.a(1, timestamp_);
            }
            if (!key_.isEmpty()) {
                output.writeString(2, getKey());
            }
            if (!value_.isEmpty()) {
                output.writeString(3, getValue());
            }
            unknownFields.a(output);
        }

        /**
         * Example: timestamp 0, key "k" and value "" count only field 2, one tag byte, one length
         * byte and one data byte, so 3 plus any unknown fields.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (timestamp_ != 0L) {
                size += CodedOutputStream.f(1, timestamp_);
            }
            if (!key_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getKey());
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getValue());
            }
            size += unknownFields.f();
            memoizedSerializedSize = size;
            return size;
        }
            

        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        /**
         * Zero is both the starting value and the absent marker.
         */
        public long timestamp_;
        public long getTimestamp() {
                    return timestamp_;
                }
            
        private void setTimestamp(long value) {
                
                timestamp_ = value;
            }

        public static final int KEY_FIELD_NUMBER = 2;
        /**
         * Starts empty and is kept non-null by setKey.
         */
        public String key_ = "";
        public String getKey() {
                    return key_;
                }
            
        private void setKey(String value) {
                if (value == null) {
                    throw null;
                }
                key_ = value;
            }


        public static final int VALUE_FIELD_NUMBER = 3;
        /**
         * Starts empty and is kept non-null by setValue.
         */
        public String value_ = "";
        public String getValue() {
                    return value_;
                }
            
        private void setValue(String value) {
                if (value == null) {
                    throw null;
                }
                value_ = value;
            }


        /**
         * Calls ab() on the shared DEFAULT_INSTANCE, so the builder begins from the all-default
         * Record.
         */
        public static RecordBuilder newBuilder() {
            return DEFAULT_INSTANCE.ab();
      }
        /**
         * Same start as newBuilder(), then b(prototype) on the returned builder.
         */
        public static RecordBuilder newBuilder(Record prototype) {
            return DEFAULT_INSTANCE.ab()
                .b(prototype); 
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Record> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Reads one whole Record from a byte array, reporting malformed data as
         * InvalidProtocolBufferException.
         */
        public static Record parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Null until first requested; volatile so the double-checked lock publishes it.
         */
        public static volatile Parser<Record> PARSER;
        /**
         * The single all-default Record shared by builders, parsers and GET_DEFAULT_INSTANCE; it
         * must never be changed.
         */
        public static final Record DEFAULT_INSTANCE = new Record();
        static {
            // Runs once during class initialization, before any builder or parser can reach
            // DEFAULT_INSTANCE.
            DEFAULT_INSTANCE.Z();
        }

    }
}
