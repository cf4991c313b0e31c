/*
 * Defines DeviceInfo, a protobuf-lite message with seven string fields describing a device,
 * together with its builder. Values enter through DeviceInfoBuilder setters, which go through
 * static helpers to private null-checked setters on the builder's instance. writeTo and
 * getSerializedSize encode the fields and skip empty strings. Decoding starts at parseFrom or
 * parser() and ends in the MERGE_FROM_STREAM branch of dynamicMethod, which reads tags until the
 * input ends. The protobuf runtime drives dynamicMethod, and one immutable DEFAULT_INSTANCE backs
 * the builders and parsers.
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

public final class DeviceOuterClass {

    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }

    /**
     * Holds the device fields; each defaults to the empty string, and empty counts as unset when
     * encoding and merging.
     */
    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements MessageLiteOrBuilder {
        /**
         * Wire field numbers; writeTo, getSerializedSize and the tag values in MERGE_FROM_STREAM
         * must agree with them.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static final int PLATFORM_FIELD_NUMBER = 3;
        public static final int MANUFACTURER_FIELD_NUMBER = 4;
        public static final int MODEL_FIELD_NUMBER = 5;
        public static final int OS_VERSION_FIELD_NUMBER = 6;
        public static final int LANGUAGE_FIELD_NUMBER = 7;
        /**
         * Created and made immutable once in the static block; newBuilder, parser and
         * dynamicMethod all hand it out or start from it.
         */
        public static final DeviceInfo DEFAULT_INSTANCE;
        /**
         * Built lazily in the GET_PARSER branch; it is volatile so the double-checked lock there
         * publishes the finished parser to other threads.
         */
        public static volatile Parser<DeviceInfo> PARSER;

        static {
            (DEFAULT_INSTANCE = new DeviceInfo()).makeImmutable();
        }

        /**
         * These start as empty strings rather than null, so the isEmpty checks in writeTo,
         * getSerializedSize and VISIT do not fail on a fresh instance.
         */
        public String name = "";
        public String version = "";
        public String platform = "";
        public String manufacturer = "";
        public String model = "";
        public String osVersion = "";
        public String language = "";

        /**
         * The builder starts from the default instance, so every field begins empty.
         */
        public static DeviceInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Obtained through getParserForType, which reaches the GET_PARSER branch below, so the
         * same cached parser is shared.
         */
        public static Parser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Starts from the defaults and merges the given message in.
         */
        public static DeviceInfoBuilder newBuilder(final DeviceInfo deviceInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(deviceInfo);
        }

        /**
         * Throws InvalidProtocolBufferException when the bytes are not a valid encoding; an empty
         * array yields a message with all fields empty.
         */
        public static DeviceInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static DeviceInfo defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static entry points that the builder calls to reach the private setters below on its
         * instance.
         */
        public static void setName(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setName(s);
        }

        public static void setVersion(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setVersion(s);
        }

        public static void setPlatform(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setPlatform(s);
        }

        public static void setManufacturer(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setManufacturer(s);
        }

        public static void setModel(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setModel(s);
        }

        public static void setOsVersion(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setOsVersion(s);
        }

        public static void setLanguage(final DeviceInfo deviceInfo, final String s) {
            deviceInfo.setLanguage(s);
        }

        /**
         * A null argument raises NullPointerException through throw null, so a setter never stores
         * null.
         */
        private void setName(final String name) {
            if (name == null) {
                throw null;
            }
            this.name = name;
        }

        private void setVersion(final String version) {
            if (version == null) {
                throw null;
            }
            this.version = version;
        }

        private void setPlatform(final String platform) {
            if (platform == null) {
                throw null;
            }
            this.platform = platform;
        }

        private void setManufacturer(final String manufacturer) {
            if (manufacturer == null) {
                throw null;
            }
            this.manufacturer = manufacturer;
        }

        private void setModel(final String model) {
            if (model == null) {
                throw null;
            }
            this.model = model;
        }

        private void setOsVersion(final String osVersion) {
            if (osVersion == null) {
                throw null;
            }
            this.osVersion = osVersion;
        }

        private void setLanguage(final String language) {
            if (language == null) {
                throw null;
            }
            this.language = language;
        }

        /**
         * Single dispatch point that the protobuf runtime calls for default instance, merge,
         * parser and builder requests; unsupported requests throw UnsupportedOperationException.
         */
        @Override
        public final Object dynamicMethod(final MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case GET_DEFAULT_INSTANCE: {
                    return DeviceInfo.DEFAULT_INSTANCE;
                }
                case VISIT: {
                    final Visitor visitor = (Visitor) arg0;
                    final DeviceInfo deviceInfo = (DeviceInfo) arg1;
                    // Each string is passed with a presence flag that is true when it is
                    // non-empty, so the visitor can tell an unset field from a set one; deviceInfo
                    // is the other message being visited.
                    this.name = visitor.visitString(this.name.isEmpty() ^ true, this.name, deviceInfo.name.isEmpty() ^ true, deviceInfo.name);
                    this.version = visitor.visitString(this.version.isEmpty() ^ true, this.version, deviceInfo.version.isEmpty() ^ true, deviceInfo.version);
                    this.platform = visitor.visitString(this.platform.isEmpty() ^ true, this.platform, deviceInfo.platform.isEmpty() ^ true, deviceInfo.platform);
                    this.manufacturer = visitor.visitString(this.manufacturer.isEmpty() ^ true, this.manufacturer, deviceInfo.manufacturer.isEmpty() ^ true, deviceInfo.manufacturer);
                    this.model = visitor.visitString(this.model.isEmpty() ^ true, this.model, deviceInfo.model.isEmpty() ^ true, deviceInfo.model);
                    this.osVersion = visitor.visitString(this.osVersion.isEmpty() ^ true, this.osVersion, deviceInfo.osVersion.isEmpty() ^ true, deviceInfo.osVersion);
                    this.language = visitor.visitString(this.language.isEmpty() ^ true, this.language, deviceInfo.language.isEmpty() ^ true, deviceInfo.language);
                    final MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronised read is the fast path, and the
                    // second check stops two threads from both creating a parser.
                    if (DeviceInfo.PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (DeviceInfo.PARSER == null) {
                                DeviceInfo.PARSER = new DefaultInstanceBasedParser<>(DeviceInfo.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return DeviceInfo.PARSER;
                }
                // This message does no work of its own when being made immutable; all its fields
                // are strings.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // A fresh instance with every field empty, which the parser then fills from the
                // stream.
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfo();
                }
                case NEW_BUILDER: {
                    return new DeviceInfoBuilder();
                }
                case IS_INITIALIZED: {
                    return DeviceInfo.DEFAULT_INSTANCE;
                }
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream) arg0;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits plus the wire
                            // type; strings use wire type 2, so field 1 arrives as 10 and field 7
                            // as 58.
                            final int tag = input.readTag();
                            // A tag of 0 marks the end of input.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // A string field that appears again overwrites the earlier value,
                                // so the last occurrence wins.
                                name = input.m();
                            } else if (tag == 18) {
                                version = input.m();
                            } else if (tag == 26) {
                                platform = input.m();
                            } else if (tag == 34) {
                                manufacturer = input.m();
                            } else if (tag == 42) {
                                model = input.m();
                            } else if (tag == 50) {
                                osVersion = input.m();
                            } else if (tag == 58) {
                                language = input.m();
                            } else if (!parseUnknownField(tag, input)) {
                                // parseUnknownField keeps tags it does not recognise; a false
                                // result, such as for an end-group tag, stops the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in a RuntimeException with this partly
                            // filled message attached, so the caller can see what was read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ex) {
                            // Plain I/O errors are first turned into
                            // InvalidProtocolBufferException, so both failure paths carry the same
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
            }
            // Reached after the stream loop breaks; the parsed data lives in this instance, not in
            // the returned default.
            return DeviceInfo.DEFAULT_INSTANCE;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Fields are written in ascending field-number order and empty strings are skipped,
         * following proto3 default handling; unknown fields from parsing go last so they survive a
         * round trip.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.name.isEmpty()) {
                output.writeString(1, this.getName());
            }
            if (!this.version.isEmpty()) {
                output.writeString(2, this.getVersion());
            }
            if (!this.platform.isEmpty()) {
                output.writeString(3, this.getPlatform());
            }
            if (!this.manufacturer.isEmpty()) {
                output.writeString(4, this.getManufacturer());
            }
            if (!this.model.isEmpty()) {
                output.writeString(5, this.getModel());
            }
            if (!this.osVersion.isEmpty()) {
                output.writeString(6, this.getOsVersion());
            }
            if (!this.language.isEmpty()) {
                output.writeString(7, this.getLanguage());
            }
            this.unknownFields.writeTo(output);
        }

        public String getVersion() {
            return this.version;
        }

        public String getPlatform() {
            return this.platform;
        }

        @Override
        public int getSerializedSize() {
            // The size is cached in memoizedSerializedSize, where -1 means it has not been
            // computed yet.
            int subMessageSize = this.memoizedSerializedSize;
            if (subMessageSize != -1) {
                return subMessageSize;
            }
            // Sums the same fields writeTo emits, each costing tag, length prefix and UTF-8 bytes;
            // a name of "ab" alone adds 1 + 1 + 2 = 4.
            int size = 0;
            if (!this.name.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, this.getName());
            }
            if (!this.version.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, this.getVersion());
            }
            if (!this.platform.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, this.getPlatform());
            }
            if (!this.manufacturer.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, this.getManufacturer());
            }
            if (!this.model.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.getModel());
            }
            if (!this.osVersion.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, this.getOsVersion());
            }
            if (!this.language.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, this.getLanguage());
            }
            // Unknown-field bytes are added last, matching the order in which writeTo emits them.
            return this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
        }

        public String getManufacturer() {
            return this.manufacturer;
        }

        public String getModel() {
            return this.model;
        }

        public String getOsVersion() {
            return this.osVersion;
        }

        public String getLanguage() {
            return this.language;
        }

        /**
         * Mutable front end: each setter calls copyOnWrite before changing the instance, and the
         * getters read that instance directly.
         */
        public static final class DeviceInfoBuilder extends GeneratedMessageLite.Builder<DeviceInfo, DeviceInfoBuilder> implements MessageLiteOrBuilder {
            /**
             * Starts from the default instance; every field reads empty until it is set.
             */
            private DeviceInfoBuilder() {
                super(DeviceInfo.defaultInstance());
            }

            /**
             * Throws NullPointerException for null and returns this so calls can be chained; the
             * other setters follow the same pattern.
             */
            public DeviceInfoBuilder setName(final String s) {
                this.copyOnWrite();
                DeviceInfo.setName(instance, s);
                return this;
            }

            /**
             * Reads from the builder's current instance, so it reflects any earlier set calls.
             */
            public String getName() {
                return instance.getName();
            }

            public DeviceInfoBuilder setVersion(final String s) {
                this.copyOnWrite();
                DeviceInfo.setVersion(instance, s);
                return this;
            }

            public String getVersion() {
                return instance.getVersion();
            }

            public DeviceInfoBuilder setPlatform(final String s) {
                this.copyOnWrite();
                DeviceInfo.setPlatform(instance, s);
                return this;
            }

            public String getPlatform() {
                return instance.getPlatform();
            }

            public DeviceInfoBuilder setManufacturer(final String s) {
                this.copyOnWrite();
                DeviceInfo.setManufacturer(instance, s);
                return this;
            }

            public String getOsVersion() {
                return instance.getOsVersion();
            }

            public DeviceInfoBuilder setModel(final String s) {
                this.copyOnWrite();
                DeviceInfo.setModel(instance, s);
                return this;
            }

            public String getLanguage() {
                return instance.getLanguage();
            }

            public DeviceInfoBuilder setOsVersion(final String s) {
                this.copyOnWrite();
                DeviceInfo.setOsVersion(instance, s);
                return this;
            }

            public DeviceInfoBuilder setLanguage(final String s) {
                this.copyOnWrite();
                DeviceInfo.setLanguage(instance, s);
                return this;
            }
        }

    }


}
