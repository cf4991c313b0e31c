/*
 * Defines Request, a protobuf-lite message that pairs a string label with two nested messages, an
 * extra RequestInfo and a DeviceInfo, together with its builder. RequestBuilder setters go through
 * static helpers to private setters on the builder's instance. writeTo and getSerializedSize emit
 * the label only when it is non-empty and each nested message only when its field is non-null.
 * Decoding runs the MERGE_FROM_STREAM branch of dynamicMethod, which merges a nested message that
 * appears more than once. One immutable DEFAULT_INSTANCE backs the builders and parsers.
 */
package com.networkbench.proto;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;
import com.networkbench.proto.DeviceOuterClass.DeviceInfo;
import com.networkbench.proto.DeviceOuterClass.DeviceInfo.DeviceInfoBuilder;
import com.networkbench.proto.RequestProto.RequestInfo;

import java.io.IOException;

public final class RequestOuterClass {

    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }

    /**
     * Presence differs by field: the label counts as set when it is non-empty, and the nested
     * messages when their field is non-null.
     */
    public static final class Request extends GeneratedMessageLite<Request, Request.RequestBuilder> implements MessageLiteOrBuilder {
        /**
         * Wire field numbers; the tags 10, 18 and 26 in MERGE_FROM_STREAM are these numbers
         * shifted left three bits plus wire type 2.
         */
        public static final int LABEL_FIELD_NUMBER = 1;
        public static final int EXTRA_FIELD_NUMBER = 2;
        public static final int DEVICE_FIELD_NUMBER = 3;
        public static final Request DEFAULT_INSTANCE;
        /**
         * Created on the first GET_PARSER request under a lock on Request.class; it is volatile so
         * other threads see it fully built.
         */
        public static volatile Parser<Request> PARSER;

        static {
            (DEFAULT_INSTANCE = new Request()).makeImmutable();
        }

        public String label = "";
        /**
         * Null means absent; getExtra and getDevice then return the default instances instead of
         * null.
         */
        public RequestInfo extra;
        public DeviceInfo device;

        /**
         * Starts with an empty label and both nested messages absent.
         */
        public static RequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Request> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Starts from the defaults and merges the given request in.
         */
        public static RequestBuilder newBuilder(final Request request) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(request);
        }

        /**
         * Throws InvalidProtocolBufferException on malformed bytes; nested messages are decoded
         * through the RequestInfo and DeviceInfo parsers.
         */
        public static Request parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static Request defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The builder reaches the private setters through these static helpers, one per overload.
         */
        public static void setDevice(final Request request, final DeviceInfoBuilder deviceInfoBuilder) {
            request.setDevice(deviceInfoBuilder);
        }

        public static void setDevice(final Request request, final DeviceInfo deviceInfo) {
            request.setDevice(deviceInfo);
        }

        public static void setExtra(final Request request, final RequestInfo.Builder builder) {
            request.setExtra(builder);
        }

        public static void setExtra(final Request request, final RequestInfo requestInfo) {
            request.setExtra(requestInfo);
        }

        public static void setLabel(final Request request, final String label) {
            request.setLabel(label);
        }

        /**
         * Builder overload: stores the result of x() on the given builder.
         */
        private void setDevice(final DeviceInfoBuilder deviceInfoBuilder) {
            this.device = (DeviceInfo) deviceInfoBuilder.x();
        }

        /**
         * Message overload: null raises NullPointerException, so a device set through this path is
         * never null.
         */
        private void setDevice(final DeviceInfo device) {
            if (device == null) {
                throw null;
            }
            this.device = device;

        }

        private void setExtra(final RequestInfo.Builder builder) {
            this.extra = (RequestInfo) builder.x();
        }

        private void setExtra(final RequestInfo extra) {
            if (extra == null) {
                throw null;
            }
            this.extra = extra;
        }

        /**
         * A null label raises NullPointerException; an empty label is accepted and is then simply
         * not encoded.
         */
        private void setLabel(final String label) {
            if (label == null) {
                throw null;
            }
            this.label = label;
        }

        @Override
        public final Object dynamicMethod(final MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case GET_DEFAULT_INSTANCE: {
                    return Request.DEFAULT_INSTANCE;
                }
                case VISIT: {
                    final Visitor visitor = (Visitor) arg0;
                    final Request request = (Request) arg1;
                    // The label merges by non-empty presence; the two nested messages go to
                    // visitMessage with the current value from this message and from the other,
                    // null when absent.
                    this.label = visitor.visitString(this.label.isEmpty() ^ true, this.label, request.label.isEmpty() ^ true, request.label);
                    this.extra = visitor.visitMessage(this.extra, request.extra);
                    this.device = visitor.visitMessage(this.device, request.device);
                    final MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }

                case GET_PARSER: {
                    if (Request.PARSER == null) {
                        synchronized (Request.class) {
                            if (Request.PARSER == null) {
                                // Built from the default instance; later calls return this same
                                // parser.
                                Request.PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Request.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return Request.PARSER;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new Request();
                }
                case NEW_BUILDER: {
                    return new RequestBuilder();
                }
                case IS_INITIALIZED: {
                    return Request.DEFAULT_INSTANCE;
                }
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream) arg0;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each pass reads one tag and then the value for it; the loop ends on
                            // tag 0 at the end of input or when parseUnknownField returns false.
                            final int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // Tag 10 is field 1 as a string; a later occurrence replaces the
                                // earlier label.
                                label = input.m();
                            } else if (tag == 18) {
                                // When field 2 is seen again, the existing extra is turned into a
                                // builder, the new value is parsed and merged on top, so fields
                                // set only in the earlier copy survive.
                                RequestInfo.Builder toBuilder = null;
                                if (extra != null) {
                                    toBuilder = (RequestInfo.Builder) this.extra.toBuilder();
                                }
                                // readMessage decodes the nested length-delimited bytes with the
                                // RequestInfo parser.
                                extra = input.readMessage(RequestInfo.parser(), extensionRegistry);
                                if (toBuilder != null) {
                                    toBuilder.mergeFrom(extra);
                                    this.extra = (RequestInfo) toBuilder.w();
                                }
                            } else if (tag == 26) {
                                // The device field follows the same merge rule, using
                                // DeviceInfoBuilder.
                                DeviceInfoBuilder toBuilder2 = null;
                                if (device != null) {
                                    toBuilder2 = (DeviceInfoBuilder) device.toBuilder();
                                }
                                device = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                if (toBuilder2 != null) {
                                    toBuilder2.mergeFrom(this.device);
                                    this.device = (DeviceInfo) toBuilder2.w();
                                }
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Errors are rethrown as RuntimeException carrying this partly parsed
                            // request.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
            }
            // The stream branch breaks out to here; the decoded values stay in this instance.
            return Request.DEFAULT_INSTANCE;
        }

        public String getLabel() {
            return this.label;
        }

        /**
         * Nested messages are written length-delimited with their own encoding; an all-empty
         * DeviceInfo is still written, because the check is on null and not on content.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.label.isEmpty()) {
                output.writeString(1, this.getLabel());
            }
            if (this.extra != null) {
                output.writeMessage(2, this.getExtra());
            }
            if (this.device != null) {
                output.writeMessage(3, this.getDevice());
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Never returns null, so callers cannot tell an absent extra from an empty one through
         * this getter; writeTo checks the field itself.
         */
        public RequestInfo getExtra() {
            if (this.extra == null) {
                return RequestInfo.getDefaultInstance();
            }
            return this.extra;
        }

        public DeviceInfo getDevice() {
            if (this.device == null) {
                return DeviceInfo.getDefaultInstance();
            }
            return this.device;
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means the size has not been computed yet.
            int subMessageSize = this.memoizedSerializedSize;
            if (subMessageSize != -1) {
                return subMessageSize;
            }
            int size = 0;
            // Mirrors writeTo field by field so the cached size matches the bytes written.
            if (!this.label.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, this.getLabel());
            }
            if (this.extra != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // own serialized size.
                size += CodedOutputStream.computeMessageSize(2, this.getExtra());
            }
            if (this.device != null) {
                size += CodedOutputStream.computeMessageSize(3, this.getDevice());
            }
            return this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
        }

        /**
         * Each setter calls copyOnWrite before changing the instance and returns this for
         * chaining; the getters read the current instance.
         */
        public static final class RequestBuilder extends GeneratedMessageLite.Builder<Request, RequestBuilder> implements MessageLiteOrBuilder {
            private RequestBuilder() {
                super(Request.defaultInstance());
            }

            /**
             * Both device overloads replace the whole device rather than merging into it.
             */
            public RequestBuilder setDevice(final DeviceInfoBuilder deviceInfoBuilder) {
                this.copyOnWrite();
                Request.setDevice(instance, deviceInfoBuilder);
                return this;
            }

            public RequestBuilder setDevice(final DeviceInfo deviceInfo) {
                this.copyOnWrite();
                Request.setDevice(instance, deviceInfo);
                return this;
            }

            public RequestBuilder setExtra(final RequestInfo.Builder builder) {
                this.copyOnWrite();
                Request.setExtra(instance, builder);
                return this;
            }

            public RequestBuilder setExtra(final RequestInfo requestInfo) {
                this.copyOnWrite();
                Request.setExtra(instance, requestInfo);
                return this;
            }

            public RequestBuilder setLabel(final String s) {
                this.copyOnWrite();
                Request.setLabel(instance, s);
                return this;
            }

            public String getLabel() {
                return instance.getLabel();
            }

            public RequestInfo getExtra() {
                return instance.getExtra();
            }

            /**
             * Returns the default DeviceInfo when no device has been set.
             */
            public DeviceInfo getDevice() {
                return instance.getDevice();
            }
        }

    }

}
