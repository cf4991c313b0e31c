/*
 * Defines four protobuf-lite message types that nest into one tree: an endpoint with a name and
 * port, a trace batch of three integers plus a list of endpoints, an attribute set of an integer,
 * two strings and a string-to-string map, and a session batch that holds lists of attribute sets
 * and trace batches. Each type reads and writes the proto3 wire format in writeTo and in the
 * MERGE_FROM_STREAM branch of dynamicMethod, and caches its encoded size after the first
 * getSerializedSize call. Instances are built through the nested builders, which copy the message
 * before each change and then call the outer class's private setters. Each type's static block
 * creates a frozen default instance, and the default instance lazily creates the shared parser.
 */
package com.networkbench.proto;

import com.networkbench.com.google.protobuf.AbstractMessageLite;
import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.Internal;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MapEntryLite;
import com.networkbench.com.google.protobuf.MapFieldLite;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;
import com.networkbench.com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Only a namespace for the nested message classes; it has no state or behaviour of its own.
 */
public final class TraceProto2 {
	/**
	 * Does nothing because none of the message types here declares an extension, but it lets
	 * callers register this set of messages the same way as any other.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	/**
	 * A proto3 message with a string in field 1 and an int32 in field 2; each field counts as
	 * absent when it holds its default, empty string or zero.
	 */
	public static final class EndpointInfo extends GeneratedMessageLite<EndpointInfo, EndpointInfo.EndpointInfoBuilder> implements MessageLiteOrBuilder {
		public static final int NAME_FIELD_NUMBER = 1;
		public static final int PORT_FIELD_NUMBER = 2;
		/**
		 * Starts as the empty string rather than null so the isEmpty checks in writeTo,
		 * getSerializedSize and VISIT never meet a null.
		 */
		public String name = "";
		public int port;
		/**
		 * Frozen in the static block; builders start from it and parsing copies from it, so it
		 * must never be changed.
		 */
		public static final EndpointInfo DEFAULT_INSTANCE;
		/**
		 * Volatile so the double-checked creation in GET_PARSER publishes a fully built parser to
		 * other threads.
		 */
		public static volatile Parser<EndpointInfo> PARSER;

		public String getName() {
			return this.name;
		}

		/**
		 * Rejects null so a later isEmpty call cannot fail. The builder's setName reaches it after
		 * copyOnWrite.
		 */
		private void setName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.name = value;
		}

		public int getPort() {
			return this.port;
		}

		private void setPort(int value) {
			this.port = value;
		}

		/**
		 * Starts from the frozen default instance; the builder's first setter copies it before
		 * changing anything.
		 */
		public static EndpointInfoBuilder newBuilder() {
			return (EndpointInfoBuilder) DEFAULT_INSTANCE.toBuilder();
		}

		/**
		 * Merges the prototype through the VISIT branch, so only its non-default fields are copied
		 * onto the fresh defaults.
		 */
		public static EndpointInfoBuilder newBuilder(EndpointInfo prototype) {
			return (EndpointInfoBuilder) ((EndpointInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
		}

		/**
		 * Throws InvalidProtocolBufferException for bytes that are not a valid encoding, including
		 * a name that is not valid UTF-8.
		 */
		public static EndpointInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return (EndpointInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		/**
		 * Writes fields in ascending field-number order and leaves out fields that hold their
		 * defaults, then appends any fields kept from parsing that this type does not know, so
		 * they survive a parse-and-write round trip.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!this.name.isEmpty()) {
				output.writeString(1, this.getName());
			}

			// A zero port is not written, so after a round trip it cannot be told apart from an
			// unset port; a negative port is encoded as a ten-byte varint.
			if (this.port != 0) {
				output.writeInt32(2, this.port);
			}

			this.unknownFields.writeTo(output);
		}

		/**
		 * The size is computed once and reused; the library uses -1 to mean not yet computed.
		 * Example: name "db" costs 1 tag byte, 1 length byte and 2 bytes = 4, and port 8080 costs
		 * 1 tag byte plus a 2-byte varint = 3, for 7 in total.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if (!this.name.isEmpty()) {
					size += CodedOutputStream.computeStringSize(1, this.getName());
				}

				if (this.port != 0) {
					size += CodedOutputStream.computeInt32Size(2, this.port);
				}

				this.memoizedSerializedSize = size += this.unknownFields.getSerializedSize();
				return size;
			}
		}

		public static EndpointInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<EndpointInfo> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		/**
		 * One dispatch point that the library calls for every generic operation: creating
		 * instances and builders, freezing, merging, parsing and fetching the default instance or
		 * parser. Each case either returns a value or falls through as marked.
		 */
		@Override
		public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
			Object result;
			switch (method) {
			case NEW_MUTABLE_INSTANCE:
				result = new EndpointInfo();
				break;
			// No field is required, so the initialization check returns the non-null default
			// instance for every message.
			case IS_INITIALIZED:
				result = DEFAULT_INSTANCE;
				break;
			// There is no list or map to freeze, so nothing is done beyond returning null.
			case MAKE_IMMUTABLE:
				result = null;
				break;
			case NEW_BUILDER:
				result = new EndpointInfoBuilder();
				break;
			// For a merge, the visitor keeps this message's value unless the other message has a
			// non-default one. Example: this port 80 merged with other port 0 stays 80, but merged
			// with other port 443 it becomes 443.
			case VISIT:
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				EndpointInfo other = (EndpointInfo) arg1;
				this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name
					.isEmpty(), other.name);
				this.port = visitor.visitInt(this.port != 0, this.port, other.port != 0,
					other.port);
				if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
				}

				result = this;
				break;
			// Reads tags until the stream ends and assigns each known field as it is met, so a
			// field repeated in the input ends with its last value.
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				boolean done = false;

				while (!done) {
					try {
						// The tag packs the field number and wire type as number times 8 plus
						// type; a tag of 0 means the input has ended.
						int tag = input.readTag();
						if (tag != 0) {
							// Tag 10 is field 1 with wire type 2 (length-delimited); the string
							// must be valid UTF-8 or the read throws.
							if (tag == 10) {
								this.name = input.readStringRequireUtf8();
								continue;
							}

							// Tag 16 is field 2 with wire type 0 (varint).
							if (tag == 16) {
								this.port = input.readInt32();
								continue;
							}

							// Unknown tags are stored for writeTo to replay; a false result, such
							// as an end-group tag, stops the loop.
							if (this.parseUnknownField(tag, input)) {
								continue;
							}
						}

						done = true;
					} catch (InvalidProtocolBufferException e) {
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage()))
							.setUnfinishedMessage(this));
					}
				}
				// fall through: merging returns the default instance
			case GET_DEFAULT_INSTANCE:
				result = DEFAULT_INSTANCE;
				break;
			// Double-checked locking: the unlocked test avoids the monitor after the first call,
			// and the test inside the lock stops two threads from both creating a parser.
			case GET_PARSER:
				if (PARSER == null) {
					synchronized (EndpointInfo.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						}
					}
				}

				result = PARSER;
				break;
			default:
				throw new UnsupportedOperationException();
			}

			return result;
		}

		static {
			// The default instance has to exist before any builder or parser is made, since both
			// read DEFAULT_INSTANCE.
			DEFAULT_INSTANCE = new EndpointInfo();
			DEFAULT_INSTANCE.makeImmutable();
		}

		/**
		 * Holds a working copy of an EndpointInfo; each setter calls copyOnWrite first, so a
		 * message already returned by build() is not changed by later calls.
		 */
		public static final class EndpointInfoBuilder extends
			GeneratedMessageLite.Builder<EndpointInfo, EndpointInfo.EndpointInfoBuilder> implements MessageLiteOrBuilder {
			/**
			 * Private so builders are only obtained through newBuilder, which goes through the
			 * NEW_BUILDER branch.
			 */
			private EndpointInfoBuilder() {
				super(DEFAULT_INSTANCE);
			}

			public String getName() {
				return ((EndpointInfo) this.instance).getName();
			}

			/**
			 * Passing null throws NullPointerException from the message's setName after the copy
			 * has been made.
			 */
			public EndpointInfoBuilder setName(String value) {
				this.copyOnWrite();
				this.instance.setName(value);
				return this;
			}

			public EndpointInfoBuilder setPort(int value) {
				this.copyOnWrite();
				this.instance.setPort(value);
				return this;
			}
		}
	}

	/**
	 * A proto3 message with int32 fields 1 to 3 and a repeated EndpointInfo in field 4. Its list
	 * starts as a shared immutable empty list and is copied only when first changed.
	 */
	public static final class TraceBatch extends
		GeneratedMessageLite<TraceBatch, TraceBatch.TraceBatchBuilder> implements MessageLiteOrBuilder {
		public static final int TIMESTAMP_FIELD_NUMBER = 1;
		public static final int COUNT_FIELD_NUMBER = 2;
		public static final int FLAGS_FIELD_NUMBER = 3;
		public static final int ENTRIES_FIELD_NUMBER = 4;
		/**
		 * Not read or written by any field code here; only VISIT ORs the other message's bits into
		 * it during a merge.
		 */
		public int bitField0_;
		public int timestamp;
		public int count;
		public int flags;
		/**
		 * Every new instance shares this empty list until a change calls ensureEntriesIsMutable,
		 * which replaces it with a private copy.
		 */
		public Internal.ProtobufList<EndpointInfo> entries = GeneratedMessageLite
			.emptyProtobufList();
		public static final TraceBatch DEFAULT_INSTANCE;
		public static volatile Parser<TraceBatch> PARSER;

		public int getTimestamp() {
			return this.timestamp;
		}

		private void setTimestamp(int value) {
			this.timestamp = value;
		}

		public int getCount() {
			return this.count;
		}

		private void setCount(int value) {
			this.count = value;
		}

		public int getFlags() {
			return this.flags;
		}

		private void setFlags(int value) {
			this.flags = value;
		}

		/**
		 * Returns the live list, not a copy; on a frozen message it refuses changes.
		 */
		public List<EndpointInfo> getEntriesList() {
			return this.entries;
		}

		public int getEntriesCount() {
			return this.entries.size();
		}

		public EndpointInfo getEntry(int index) {
			return (EndpointInfo) this.entries.get(index);
		}

		/**
		 * Copy-on-write for the list: the first change after creation or freezing gets a
		 * modifiable copy, and later changes reuse it.
		 */
		private void ensureEntriesIsMutable() {
			if (!this.entries.isModifiable()) {
				this.entries = GeneratedMessageLite.mutableCopy(this.entries);
			}
		}

		/**
		 * The index must already exist or the list throws; null is rejected before the copy is
		 * made.
		 */
		private void setEntry(int index, EndpointInfo value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureEntriesIsMutable();
				this.entries.set(index, value);
			}
		}

		/**
		 * Builds the endpoint at the moment of the call, so later changes to that builder do not
		 * reach this list.
		 */
		private void setEntry(int index, EndpointInfo.EndpointInfoBuilder builderForValue) {
			this.ensureEntriesIsMutable();
			this.entries.set(index, (EndpointInfo) builderForValue.build());
		}

		private void addEntry(EndpointInfo value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureEntriesIsMutable();
				this.entries.add(value);
			}
		}

		/**
		 * Inserts before the given index and shifts later entries; an index equal to the size
		 * appends.
		 */
		private void addEntry(int index, EndpointInfo value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureEntriesIsMutable();
				this.entries.add(index, value);
			}
		}

		private void addEntry(EndpointInfo.EndpointInfoBuilder builderForValue) {
			this.ensureEntriesIsMutable();
			this.entries.add((EndpointInfo) builderForValue.build());
		}

		private void addEntry(int index, EndpointInfo.EndpointInfoBuilder builderForValue) {
			this.ensureEntriesIsMutable();
			this.entries.add(index, (EndpointInfo) builderForValue.build());
		}

		/**
		 * Copies the list first, then lets the library append every element; the library's addAll
		 * rejects null elements.
		 */
		private void addAllEntries(Iterable<? extends EndpointInfo> values) {
			this.ensureEntriesIsMutable();
			AbstractMessageLite.addAll(values, this.entries);
		}

		/**
		 * Goes back to the shared empty list instead of clearing in place, so a list shared with
		 * another message is never changed.
		 */
		private void clearEntries() {
			this.entries = GeneratedMessageLite.emptyProtobufList();
		}

		private void removeEntry(int index) {
			this.ensureEntriesIsMutable();
			this.entries.remove(index);
		}

		public static TraceBatchBuilder newBuilder() {
			return (TraceBatchBuilder) DEFAULT_INSTANCE.toBuilder();
		}

		public static TraceBatchBuilder newBuilder(TraceBatch prototype) {
			return (TraceBatchBuilder) ((TraceBatchBuilder) DEFAULT_INSTANCE.toBuilder())
				.mergeFrom(prototype);
		}

		public static TraceBatch parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
			return (TraceBatch) GeneratedMessageLite
				.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TraceBatch getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<TraceBatch> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		/**
		 * Writes the scalar fields only when they are non-zero, then one length-delimited record
		 * per entry in list order, so a reader gets the entries back in the same order.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (this.timestamp != 0) {
				output.writeInt32(1, this.timestamp);
			}

			if (this.count != 0) {
				output.writeInt32(2, this.count);
			}

			if (this.flags != 0) {
				output.writeInt32(3, this.flags);
			}

			// Repeated message fields are never packed; each element carries its own tag 34 and
			// length prefix.
			for (int i = 0; i < this.entries.size(); i++) {
				output.writeMessage(4, this.entries.get(i));
			}

			this.unknownFields.writeTo(output);
		}

		/**
		 * Example: count 3 costs 2 bytes, flags -1 costs 1 tag byte plus a 10-byte varint = 11,
		 * timestamp 0 costs nothing, and one 7-byte endpoint costs 1 tag + 1 length + 7 = 9, for
		 * 22 in total.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if (this.timestamp != 0) {
					size += CodedOutputStream.computeInt32Size(1, this.timestamp);
				}

				if (this.count != 0) {
					size += CodedOutputStream.computeInt32Size(2, this.count);
				}

				if (this.flags != 0) {
					size += CodedOutputStream.computeInt32Size(3, this.flags);
				}

				for (int i = 0; i < this.entries.size(); i++) {
					size += CodedOutputStream.computeMessageSize(4, this.entries.get(i));
				}

				this.memoizedSerializedSize = size += this.unknownFields.getSerializedSize();
				return size;
			}
		}

		/**
		 * Same dispatch as EndpointInfo, with the list handled in freezing, merging and parsing.
		 */
		@Override
		public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
			Object result;
			switch (method) {
			case NEW_MUTABLE_INSTANCE:
				result = new TraceBatch();
				break;
			case IS_INITIALIZED:
				result = DEFAULT_INSTANCE;
				break;
			case MAKE_IMMUTABLE:
				// Freezing the list is what makes the default instance and any built message
				// refuse later list changes.
				this.entries.makeImmutable();
				result = null;
				break;
			case NEW_BUILDER:
				result = new TraceBatchBuilder();
				break;
			case VISIT:
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				TraceBatch other = (TraceBatch) arg1;
				this.timestamp = visitor.visitInt(this.timestamp != 0,
					this.timestamp, other.timestamp != 0, other.timestamp);
				this.count = visitor.visitInt(this.count != 0, this.count,
					other.count != 0, other.count);
				this.flags = visitor.visitInt(this.flags != 0, this.flags,
					other.flags != 0, other.flags);
				// A merge appends the other message's entries after this message's entries; it
				// does not replace them.
				this.entries = visitor.visitList(this.entries, other.entries);
				// Combines the other message's bits during a merge only, not for other visitors.
				if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
					this.bitField0_ |= other.bitField0_;
				}

				result = this;
				break;
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				boolean done = false;

				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							// Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint).
							if (tag == 8) {
								this.timestamp = input.readInt32();
								continue;
							}

							if (tag == 16) {
								this.count = input.readInt32();
								continue;
							}

							if (tag == 24) {
								this.flags = input.readInt32();
								continue;
							}

							// Tag 34 is field 4 with wire type 2. The list is copied before the
							// first append because a new instance starts with the shared empty
							// list.
							if (tag == 34) {
								if (!this.entries.isModifiable()) {
									this.entries = GeneratedMessageLite.mutableCopy(this.entries);
								}

								// Each occurrence parses one nested EndpointInfo through its own
								// parser and appends it, so entries keep the order in which they
								// appear on the wire.
								this.entries
									.add((EndpointInfo) input
										.readMessage(EndpointInfo.parser(), extensionRegistry));
								continue;
							}

							if (this.parseUnknownField(tag, input)) {
								continue;
							}
						}

						done = true;
					} catch (InvalidProtocolBufferException e) {
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage()))
							.setUnfinishedMessage(this));
					}
				}
				// fall through: merging returns the default instance
			case GET_DEFAULT_INSTANCE:
				result = DEFAULT_INSTANCE;
				break;
			case GET_PARSER:
				if (PARSER == null) {
					synchronized (TraceBatch.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						}
					}
				}

				result = PARSER;
				break;
			default:
				throw new UnsupportedOperationException();
			}

			return result;
		}

		static {
			DEFAULT_INSTANCE = new TraceBatch();
			DEFAULT_INSTANCE.makeImmutable();
		}

		/**
		 * Offers setters for the three integers and adding entries from an endpoint builder; each
		 * change copies the message first.
		 */
		public static final class TraceBatchBuilder extends
			GeneratedMessageLite.Builder<TraceBatch, TraceBatch.TraceBatchBuilder> implements MessageLiteOrBuilder {
			private TraceBatchBuilder() {
				super(DEFAULT_INSTANCE);
			}

			public int getTimestamp() {
				return ((TraceBatch) this.instance).getTimestamp();
			}

			public TraceBatchBuilder setTimestamp(int value) {
				this.copyOnWrite();
				this.instance.setTimestamp(value);
				return this;
			}

			public int getCount() {
				return ((TraceBatch) this.instance).getCount();
			}

			public TraceBatchBuilder setCount(int value) {
				this.copyOnWrite();
				this.instance.setCount(value);
				return this;
			}

			public int getFlags() {
				return ((TraceBatch) this.instance).getFlags();
			}

			public TraceBatchBuilder setFlags(int value) {
				this.copyOnWrite();
				this.instance.setFlags(value);
				return this;
			}

			/**
			 * Wrapped so callers cannot change the builder's list without copyOnWrite.
			 */
			public List<EndpointInfo> getEntriesList() {
				return Collections
					.unmodifiableList(((TraceBatch) this.instance).getEntriesList());
			}

			public EndpointInfo getEntry(int index) {
				return ((TraceBatch) this.instance).getEntry(index);
			}

			/**
			 * Builds the endpoint right away and appends it to the copied message's list.
			 */
			public TraceBatch.TraceBatchBuilder addEntry(EndpointInfo.EndpointInfoBuilder builderForValue) {
				this.copyOnWrite();
				this.instance.addEntry(builderForValue);
				return this;
			}
		}
	}

	/**
	 * A proto3 message with int32 field 1, strings in fields 2 and 3, and a string-to-string map
	 * in field 4 that is encoded as repeated key/value entries.
	 */
	public static final class AttributeSet2 extends
		GeneratedMessageLite<AttributeSet2, AttributeSet2.AttributeSetBuilder> implements
		MessageLiteOrBuilder {
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int KEY_FIELD_NUMBER = 2;
		public static final int VALUE_FIELD_NUMBER = 3;
		public static final int ATTRIBUTES_FIELD_NUMBER = 4;
		public int bitField0_;
		public int type;
		/**
		 * Starts as the library's shared empty map; internalMutableAttributes replaces it with a
		 * private copy on the first change.
		 */
		public MapFieldLite<String, String> attributes = MapFieldLite
			.emptyMapField();
		public String key = "";
		public String value = "";
		public static final AttributeSet2 DEFAULT_INSTANCE;
		public static volatile Parser<AttributeSet2> PARSER;

		public int getType() {
			return this.type;
		}

		private void setType(int value) {
			this.type = value;
		}

		public String getKey() {
			return this.key;
		}

		private void setKey(String value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.key = value;
			}
		}

		public String getValue() {
			return this.value;
		}

		private void setValue(String value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.value = value;
			}
		}

		/**
		 * Returns the field itself with no copy or wrapping; used for reading only.
		 */
		private MapFieldLite<String, String> internalGetAttributes() {
			return this.attributes;
		}

		/**
		 * Copy-on-write for the map, the same as ensureEntriesIsMutable does for lists.
		 */
		private MapFieldLite<String, String> internalMutableAttributes() {
			if (!this.attributes.isMutable()) {
				this.attributes = this.attributes.mutableCopy();
			}

			return this.attributes;
		}

		private Map<String, String> mutableAttributesMap() {
			return this.internalMutableAttributes();
		}

		/**
		 * Kept only as a delegate to getAttributesMap; both return the same read-only view.
		 */
		@Deprecated
		public Map<String, String> getAttributes() {
			return this.getAttributesMap();
		}

		/**
		 * Read-only view over the live map, so changes made later through a builder's own copy are
		 * not seen through it.
		 */
		public Map<String, String> getAttributesMap() {
			return Collections.unmodifiableMap(this.internalGetAttributes());
		}

		public static AttributeSetBuilder newBuilder() {
			return (AttributeSetBuilder) DEFAULT_INSTANCE.toBuilder();
		}

		public static AttributeSetBuilder newBuilder(AttributeSet2 prototype) {
			return (AttributeSetBuilder) ((AttributeSetBuilder) DEFAULT_INSTANCE
				.toBuilder()).mergeFrom(prototype);
		}

		public static AttributeSet2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return (AttributeSet2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
				data);
		}

		public static AttributeSet2 getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<AttributeSet2> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		/**
		 * Writes type, key and value when they are not their defaults, then one length-delimited
		 * entry per map pair under tag 34, in the map's iteration order.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (this.type != 0) {
				output.writeInt32(1, this.type);
			}

			if (!this.key.isEmpty()) {
				output.writeString(2, this.getKey());
			}

			if (!this.value.isEmpty()) {
				output.writeString(3, this.getValue());
			}

			// Each pair is written as a small nested message whose field 1 is the key and field 2
			// is the value.
			for (Map.Entry<String, String> entry : this.internalGetAttributes().entrySet()) {
				AttributesEntryHolder.DEFAULT_ENTRY.serializeTo(output, 4, entry.getKey(), entry.getValue());
			}

			this.unknownFields.writeTo(output);
		}

		/**
		 * Example for one pair "k" to "v": the key costs 1 tag + 1 length + 1 = 3, the value 3
		 * more, and the entry adds 1 tag + 1 length around its 6 bytes, for 8.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if (this.type != 0) {
					size += CodedOutputStream.computeInt32Size(1, this.type);
				}

				if (!this.key.isEmpty()) {
					size += CodedOutputStream.computeStringSize(2, this.getKey());
				}

				if (!this.value.isEmpty()) {
					size += CodedOutputStream.computeStringSize(3, this.getValue());
				}

				for (Map.Entry<String, String> entry : this.internalGetAttributes().entrySet()) {
					size += AttributesEntryHolder.DEFAULT_ENTRY.computeMessageSize(4, entry.getKey(), entry.getValue());
				}

				this.memoizedSerializedSize = size += this.unknownFields.getSerializedSize();
				return size;
			}
		}

		@Override
		public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
			Object result;
			switch (method) {
			case NEW_MUTABLE_INSTANCE:
				result = new AttributeSet2();
				break;
			case IS_INITIALIZED:
				result = DEFAULT_INSTANCE;
				break;
			case MAKE_IMMUTABLE:
				// Freezes the map along with the message so the default instance and built
				// messages refuse map changes.
				this.attributes.makeImmutable();
				result = null;
				break;
			case NEW_BUILDER:
				result = new AttributeSetBuilder();
				break;
			case VISIT:
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				AttributeSet2 other = (AttributeSet2) arg1;
				this.type = visitor.visitInt(this.type != 0, this.type,
					other.type != 0, other.type);
				this.key = visitor.visitString(!this.key.isEmpty(), this.key,
					!other.key.isEmpty(), other.key);
				this.value = visitor.visitString(!this.value.isEmpty(), this.value,
					!other.value.isEmpty(), other.value);
				// A merge puts the other message's pairs into this map, so for a key present in
				// both maps the other message's value wins.
				this.attributes = visitor.visitMap(this.attributes, other.internalGetAttributes());
				if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
					this.bitField0_ |= other.bitField0_;
				}

				result = this;
				break;
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				boolean done = false;

				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							// Tag 8 is field 1 as a varint; tags 18 and 26 below are fields 2 and
							// 3 as length-delimited UTF-8 strings.
							if (tag == 8) {
								this.type = input.readInt32();
								continue;
							}

							if (tag == 18) {
								this.key = input.readStringRequireUtf8();
								continue;
							}

							if (tag == 26) {
								this.value = input.readStringRequireUtf8();
								continue;
							}

							// Tag 34 is field 4. Each entry is parsed into the map, so a key that
							// appears again later in the input replaces the earlier value.
							if (tag == 34) {
								if (!this.attributes.isMutable()) {
									this.attributes = this.attributes.mutableCopy();
								}

								AttributesEntryHolder.DEFAULT_ENTRY.parseInto(this.attributes, input, extensionRegistry);
								continue;
							}

							if (this.parseUnknownField(tag, input)) {
								continue;
							}
						}

						done = true;
					} catch (InvalidProtocolBufferException e) {
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage()))
							.setUnfinishedMessage(this));
					}
				}
				// fall through: merging returns the default instance
			case GET_DEFAULT_INSTANCE:
				result = DEFAULT_INSTANCE;
				break;
			case GET_PARSER:
				if (PARSER == null) {
					synchronized (AttributeSet2.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						}
					}
				}

				result = PARSER;
				break;
			default:
				throw new UnsupportedOperationException();
			}

			return result;
		}

		static {
			DEFAULT_INSTANCE = new AttributeSet2();
			DEFAULT_INSTANCE.makeImmutable();
		}

		/**
		 * Holds the entry prototype that tells the library how to encode and decode one map pair:
		 * both sides are strings with an empty-string default.
		 */
		public static final class AttributesEntryHolder {
			public static final MapEntryLite<String, String> DEFAULT_ENTRY;

			static {
				// The same wire type serves key and value because the map is string to string.
				WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
				DEFAULT_ENTRY = MapEntryLite
					.newDefaultInstance(stringType, "", stringType, "");
			}
		}

		/**
		 * Offers setters for type, key and value and a bulk put for the map; each change copies
		 * the message first.
		 */
		public static final class AttributeSetBuilder extends
			GeneratedMessageLite.Builder<AttributeSet2, AttributeSet2.AttributeSetBuilder> implements MessageLiteOrBuilder {
			public AttributeSet2.AttributeSetBuilder setType(int value) {
				this.copyOnWrite();
				this.instance.setType(value);
				return this;
			}

			public String getKey() {
				return ((AttributeSet2) this.instance).getKey();
			}

			public AttributeSet2.AttributeSetBuilder setKey(String value) {
				this.copyOnWrite();
				this.instance.setKey(value);
				return this;
			}

			public String getValue() {
				return ((AttributeSet2) this.instance).getValue();
			}

			public AttributeSet2.AttributeSetBuilder setValue(String value) {
				this.copyOnWrite();
				this.instance.setValue(value);
				return this;
			}

			@Deprecated
			public Map<String, String> getAttributes() {
				return this.getAttributesMap();
			}

			/**
			 * Copies the message and then its map before putting every pair, so a built message or
			 * the default instance is never changed; existing keys are overwritten.
			 */
			public AttributeSet2.AttributeSetBuilder putAllAttributes(
				Map<String, String> values) {
				this.copyOnWrite();
				this.instance.mutableAttributesMap().putAll(values);
				return this;
			}

			/**
			 * Private so builders are only obtained through newBuilder.
			 */
			private AttributeSetBuilder() {
				super(DEFAULT_INSTANCE);
			}

			public Map<String, String> getAttributesMap() {
				return Collections
					.unmodifiableMap(((AttributeSet2) this.instance).getAttributesMap());
			}
		}
	}

	/**
	 * The outermost message: repeated AttributeSet2 in field 1 and repeated TraceBatch in field 2.
	 * Both lists use the same copy-on-write scheme as TraceBatch.entries.
	 */
	public static final class SessionBatch extends
		GeneratedMessageLite<SessionBatch, SessionBatch.SessionBatchBuilder> implements MessageLiteOrBuilder {
		public static final int ATTRIBUTE_SETS_FIELD_NUMBER = 1;
		public static final int TRACE_BATCHES_FIELD_NUMBER = 2;
		public Internal.ProtobufList<AttributeSet2> attributeSets = GeneratedMessageLite
			.emptyProtobufList();
		public Internal.ProtobufList<TraceBatch> traceBatches = GeneratedMessageLite
			.emptyProtobufList();
		public static final SessionBatch DEFAULT_INSTANCE;
		public static volatile Parser<SessionBatch> PARSER;

		public List<AttributeSet2> getAttributeSetsList() {
			return this.attributeSets;
		}

		public int getAttributeSetsCount() {
			return this.attributeSets.size();
		}

		public AttributeSet2 getAttributeSets(int index) {
			return (AttributeSet2) this.attributeSets.get(index);
		}

		/**
		 * The first change copies the shared or frozen list; later changes reuse the copy.
		 */
		private void ensureAttributeSetsIsMutable() {
			if (!this.attributeSets.isModifiable()) {
				this.attributeSets = GeneratedMessageLite.mutableCopy(this.attributeSets);
			}
		}

		private void setAttributeSets(int index, AttributeSet2 value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureAttributeSetsIsMutable();
				this.attributeSets.set(index, value);
			}
		}

		private void setAttributeSets(int index, AttributeSet2.AttributeSetBuilder builderForValue) {
			this.ensureAttributeSetsIsMutable();
			this.attributeSets.set(index, (AttributeSet2) builderForValue.build());
		}

		private void addAttributeSets(AttributeSet2 value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureAttributeSetsIsMutable();
				this.attributeSets.add(value);
			}
		}

		private void addAttributeSets(int index, AttributeSet2 value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureAttributeSetsIsMutable();
				this.attributeSets.add(index, value);
			}
		}

		private void addAttributeSets(AttributeSet2.AttributeSetBuilder builderForValue) {
			this.ensureAttributeSetsIsMutable();
			this.attributeSets.add((AttributeSet2) builderForValue.build());
		}

		private void addAttributeSets(int index, AttributeSet2.AttributeSetBuilder builderForValue) {
			this.ensureAttributeSetsIsMutable();
			this.attributeSets.add(index, (AttributeSet2) builderForValue.build());
		}

		private void addAllAttributeSets(Iterable<? extends AttributeSet2> values) {
			this.ensureAttributeSetsIsMutable();
			AbstractMessageLite.addAll(values,
				this.attributeSets);
		}

		/**
		 * Drops back to the shared empty list, which leaves any list shared with another message
		 * untouched.
		 */
		private void clearAttributeSets() {
			this.attributeSets = GeneratedMessageLite.emptyProtobufList();
		}

		private void removeAttributeSets(int index) {
			this.ensureAttributeSetsIsMutable();
			this.attributeSets.remove(index);
		}

		public List<TraceBatch> getTraceBatchesList() {
			return this.traceBatches;
		}

		public int getTraceBatchesCount() {
			return this.traceBatches.size();
		}

		public TraceBatch getTraceBatches(int index) {
			return (TraceBatch) this.traceBatches.get(index);
		}

		private void ensureTraceBatchesIsMutable() {
			if (!this.traceBatches.isModifiable()) {
				this.traceBatches = GeneratedMessageLite
					.mutableCopy(this.traceBatches);
			}
		}

		private void setTraceBatches(int index, TraceBatch value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureTraceBatchesIsMutable();
				this.traceBatches.set(index, value);
			}
		}

		private void setTraceBatches(int index, TraceBatch.TraceBatchBuilder builderForValue) {
			this.ensureTraceBatchesIsMutable();
			this.traceBatches.set(index, (TraceBatch) builderForValue.build());
		}

		private void addTraceBatches(TraceBatch value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureTraceBatchesIsMutable();
				this.traceBatches.add(value);
			}
		}

		private void addTraceBatches(int index, TraceBatch value) {
			if (value == null) {
				throw new NullPointerException();
			} else {
				this.ensureTraceBatchesIsMutable();
				this.traceBatches.add(index, value);
			}
		}

		private void addTraceBatches(TraceBatch.TraceBatchBuilder builderForValue) {
			this.ensureTraceBatchesIsMutable();
			this.traceBatches.add((TraceBatch) builderForValue.build());
		}

		private void addTraceBatches(int index, TraceBatch.TraceBatchBuilder builderForValue) {
			this.ensureTraceBatchesIsMutable();
			this.traceBatches.add(index, (TraceBatch) builderForValue.build());
		}

		private void addAllTraceBatches(Iterable<? extends TraceBatch> values) {
			this.ensureTraceBatchesIsMutable();
			AbstractMessageLite.addAll(values,
				this.traceBatches);
		}

		private void clearTraceBatches() {
			this.traceBatches = GeneratedMessageLite.emptyProtobufList();
		}

		private void removeTraceBatches(int index) {
			this.ensureTraceBatchesIsMutable();
			this.traceBatches.remove(index);
		}

		public static SessionBatchBuilder newBuilder() {
			return (SessionBatchBuilder) DEFAULT_INSTANCE.toBuilder();
		}

		public static SessionBatchBuilder newBuilder(SessionBatch prototype) {
			return (SessionBatchBuilder) ((SessionBatchBuilder) DEFAULT_INSTANCE
				.toBuilder()).mergeFrom(prototype);
		}

		public static SessionBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return (SessionBatch) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionBatch getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<SessionBatch> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		/**
		 * All attribute sets are written before all trace batches, so a reader sees field 1
		 * records first even when they were added in a different order.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			for (int i = 0; i < this.attributeSets.size(); i++) {
				output.writeMessage(1, this.attributeSets.get(i));
			}

			for (int i = 0; i < this.traceBatches.size(); i++) {
				output.writeMessage(2, this.traceBatches.get(i));
			}

			this.unknownFields.writeTo(output);
		}

		/**
		 * Adds each nested message's size plus its tag and length prefix. Example: one 22-byte
		 * trace batch costs 1 + 1 + 22 = 24.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				for (int i = 0; i < this.attributeSets.size(); i++) {
					size += CodedOutputStream.computeMessageSize(1, this.attributeSets.get(i));
				}

				for (int i = 0; i < this.traceBatches.size(); i++) {
					size += CodedOutputStream.computeMessageSize(2, this.traceBatches.get(i));
				}

				this.memoizedSerializedSize = size += this.unknownFields.getSerializedSize();
				return size;
			}
		}

		@Override
		public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
			Object result;
			switch (method) {
			case NEW_MUTABLE_INSTANCE:
				result = new SessionBatch();
				break;
			case IS_INITIALIZED:
				result = DEFAULT_INSTANCE;
				break;
			// Freezes both lists; the nested messages are frozen on their own when they are built.
			case MAKE_IMMUTABLE:
				this.attributeSets.makeImmutable();
				this.traceBatches.makeImmutable();
				result = null;
				break;
			case NEW_BUILDER:
				result = new SessionBatchBuilder();
				break;
			case VISIT:
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				SessionBatch other = (SessionBatch) arg1;
				// A merge appends the other message's elements to each list in order.
				this.attributeSets = visitor.visitList(this.attributeSets,
					other.attributeSets);
				this.traceBatches = visitor.visitList(this.traceBatches,
					other.traceBatches);
				if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
				}

				result = this;
				break;
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				boolean done = false;

				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							// Tag 10 is field 1 as a length-delimited nested AttributeSet2,
							// appended after the list is made modifiable.
							if (tag == 10) {
								if (!this.attributeSets.isModifiable()) {
									this.attributeSets = GeneratedMessageLite.mutableCopy(this.attributeSets);
								}

								this.attributeSets
									.add((AttributeSet2) input.readMessage(AttributeSet2.parser(), extensionRegistry));
								continue;
							}

							// Tag 18 is field 2 as a nested TraceBatch, which in turn parses its
							// own endpoints.
							if (tag == 18) {
								if (!this.traceBatches.isModifiable()) {
									this.traceBatches = GeneratedMessageLite.mutableCopy(this.traceBatches);
								}

								this.traceBatches
									.add((TraceBatch) input.readMessage(TraceBatch.parser(), extensionRegistry));
								continue;
							}

							if (this.parseUnknownField(tag, input)) {
								continue;
							}
						}

						done = true;
					} catch (InvalidProtocolBufferException e) {
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage()))
							.setUnfinishedMessage(this));
					}
				}
				// fall through: merging returns the default instance
			case GET_DEFAULT_INSTANCE:
				result = DEFAULT_INSTANCE;
				break;
			case GET_PARSER:
				if (PARSER == null) {
					synchronized (SessionBatch.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						}
					}
				}

				result = PARSER;
				break;
			default:
				throw new UnsupportedOperationException();
			}

			return result;
		}

		static {
			// Freezing here freezes both empty lists, so builders must copy before adding.
			DEFAULT_INSTANCE = new SessionBatch();
			DEFAULT_INSTANCE.makeImmutable();
		}

		/**
		 * Exposes read-only views of both lists and adds elements from nested builders; each
		 * change copies the message first.
		 */
		public static final class SessionBatchBuilder extends
			GeneratedMessageLite.Builder<SessionBatch, SessionBatch.SessionBatchBuilder> implements MessageLiteOrBuilder {
			private SessionBatchBuilder() {
				super(DEFAULT_INSTANCE);
			}

			public List<AttributeSet2> getAttributeSetsList() {
				return Collections
					.unmodifiableList(((SessionBatch) this.instance).getAttributeSetsList());
			}

			public int getAttributeSetsCount() {
				return ((SessionBatch) this.instance).getAttributeSetsCount();
			}

			public AttributeSet2 getAttributeSets(int index) {
				return ((SessionBatch) this.instance).getAttributeSets(index);
			}

			/**
			 * Builds the attribute set now, so later changes to that builder do not reach this
			 * batch.
			 */
			public SessionBatch.SessionBatchBuilder addAttributeSets(AttributeSet2.AttributeSetBuilder builderForValue) {
				this.copyOnWrite();
				this.instance.addAttributeSets(builderForValue);
				return this;
			}

			public List<TraceBatch> getTraceBatchesList() {
				return Collections
					.unmodifiableList(((SessionBatch) this.instance).getTraceBatchesList());
			}

			/**
			 * Builds the trace batch now and appends it after any batches already in the list.
			 */
			public SessionBatch.SessionBatchBuilder addTraceBatches(TraceBatch.TraceBatchBuilder builderForValue) {
				this.copyOnWrite();
				this.instance.addTraceBatches(builderForValue);
				return this;
			}
		}
	}
}
