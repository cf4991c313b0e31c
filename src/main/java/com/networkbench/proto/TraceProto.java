/*
 * Defines six record types, Metric, Event, Tags, Report, Settings2 and Envelope, that read and
 * write themselves as numbered fields: Envelope can hold one Report and one Settings2, and Report
 * holds lists of Metric, Event and Tags plus a string-to-string map. Each type routes its
 * lifecycle through one a(method, arg1, arg2) switch, which creates instances and builders, merges
 * two instances through a visitor, reads fields from an input until a zero key or a declined key,
 * and creates a parser lazily. Writing goes through a(output), which skips fields still at zero,
 * false, empty or null, and d() computes the matching size and caches it in M. Each Builder holds
 * the record it builds in a_4 and changes it only through public static helpers on the outer type.
 */
package com.networkbench.proto;

import com.networkbench.com.google.a.aa;
import com.networkbench.com.google.a.ac;
import com.networkbench.com.google.a.ag;
import com.networkbench.com.google.a.at;
import com.networkbench.com.google.a.h_2;
import com.networkbench.com.google.a.i_2;
import com.networkbench.com.google.a.n;
import com.networkbench.com.google.a.q;
import com.networkbench.com.google.a.s;
import com.networkbench.com.google.a.t;
import com.networkbench.com.google.a.z;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TraceProto {

    public static void registerAllExtensions(n registry) {
    }

    public static final class Metric extends q<Metric, Metric.Builder> implements ac {
        /**
         * Each field number is the high part of a wire key, which is the field number times 8 plus
         * a wire type. Field 1, read as a varint, therefore arrives as key 1*8+0 = 8 in the merge
         * loop below, and field 2, a length-delimited string, arrives as 2*8+2 = 18.
         */
        public static final int COUNT_FIELD_NUMBER = 1;
        public static final int LABEL_FIELD_NUMBER = 2;
        /**
         * Starts null and is filled on the first GET_PARSER request, under a lock on Metric.class.
         * It is volatile so that the unlocked first check in another thread sees a fully published
         * value, not a half-built one.
         */
        public static volatile ag<Metric> PARSER;
        /**
         * Shared instance with count 0 and an empty label. newBuilder, parseFrom and parser all
         * start from it, and the a() switch returns it for GET_DEFAULT_INSTANCE, IS_INITIALIZED
         * and any request that breaks out of the switch.
         */
        public static final Metric DEFAULT_INSTANCE = new Metric();
        /**
         * Zero counts as unset. a(output) and d() both skip it, and VISIT passes false as its
         * presence flag, so an explicit 0 can't be told apart from a count that was never set.
         */
        public int count_;
        /**
         * Starts as the empty string so the isEmpty() checks in VISIT, a(output) and d() never
         * meet null. The instance setter rejects null to keep it that way.
         */
        public String label_ = "";

        static {
            // Runs once at class load, right after DEFAULT_INSTANCE is constructed, so every
            // builder, parser and parseFrom call sees the default only after Z() has been applied
            // to it.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(Metric prototype) {
            // Gets a builder by calling ab() on the default and then passes prototype to that
            // builder's b step. It is the same b step that Envelope's merge loop uses when a
            // nested record appears twice.
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Metric parseFrom(byte[] data) throws t {
            // Reads the whole array against DEFAULT_INSTANCE. A failure is reported as the checked
            // t that this method declares, not as the RuntimeException the merge loop throws.
            return q.a(DEFAULT_INSTANCE, data);
        }

        private void setCount(int value) {
            this.count_ = value;
        }

        public static void setCount(Metric metric, int value) {
            // Public route to the private instance setter. Builder.setCount uses it to change the
            // Metric held in a_4.
            metric.setCount(value);
        }

        public static void setLabel(Metric metric, String value) {
            metric.setLabel(value);
        }

        private void setLabel(String value) {
            if (value == null) {
                // Throwing null raises a NullPointerException, so a null label fails here and
                // label_ keeps its previous value.
                throw null;
            }
            this.label_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Metric getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Metric> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Metric defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public int getCount() {
            return this.count_;
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            // Becomes true once the merge loop meets a zero key or a key that the inherited a(tag,
            // input) declines. That is the only way the loop ends without an exception.
            boolean done = false;
            // Single dispatch point for lifecycle requests. GET_DEFAULT_INSTANCE and
            // MERGE_FROM_STREAM break out and reach the final return of DEFAULT_INSTANCE, and any
            // request not listed throws UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Metric();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Metric holds only a number and a string, so this request does no work here.
                    // Report, by contrast, calls b() on its lists and c() on its map for the same
                    // request.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Metric other = (Metric) arg2;
                    // Each field is passed with a presence flag that is true only when it differs
                    // from its default: nonzero for the count, non-empty for the label. The
                    // visitor can then choose between this and other field by field, and its
                    // result is assigned back.
                    this.count_ = visitor.a(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                    this.label_ = visitor.a(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                    q.j_2 mergeVisitor = q.j_2.a;
                    // Fields are updated in place and the same instance is returned. Callers
                    // therefore see the merge on the object they invoked, not on a copy.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    while (!done) {
                        try {
                            // Reads the next key. A zero key skips every comparison and goes
                            // straight to done = true.
                            int tag = input.a();
                            if (tag != 0) {
                                // Key 8 is field 1 as a varint (1*8+0). Assigning without any
                                // check means that when the key repeats, the last value in the
                                // input wins.
                                if (tag == 8) {
                                    this.count_ = input.h();
                                    continue;
                                }
                                // Key 18 is field 2, length-delimited (2*8+2). A repeated key
                                // replaces the earlier label.
                                if (tag == 18) {
                                    this.label_ = input.m();
                                    continue;
                                }
                                // Any other key goes to the inherited a(tag, input). A true result
                                // keeps reading, and false falls through to done = true and stops
                                // the loop.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t e) {
                            // A t raised while reading is passed through e.a(this) and rethrown
                            // unchecked. Callers of this switch see a RuntimeException, not the
                            // checked t that parseFrom declares.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into a new t built from its
                            // message and then handled the same way, so both failure kinds surface
                            // through a single wrapper.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation. The outer test lets later calls skip the lock once
                    // PARSER exists, and the inner test stops two threads that both saw null from
                    // each building a parser.
                    if (PARSER == null) {
                        synchronized (Metric.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Fields at their default are skipped. A Metric with count 0 and an empty label writes
            // nothing of its own before L.a(output) runs.
            if (this.count_ != 0) {
                output.b(1, this.count_);
            }
            if (!this.label_.isEmpty()) {
                output.a(2, getLabel());
            }
            // Called after fields 1 and 2, so whatever L writes always comes after the known
            // fields.
            this.L.a(output);
        }

        public String getLabel() {
            return this.label_;
        }

        @Override
        public int d() {
            // d() returns any value in M other than -1 at once, without recomputing. The setters
            // shown here don't touch M.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Uses the same skip conditions as a(output), so the total describes exactly the
            // fields written. A new field needs the same test in both methods.
            if (this.count_ != 0) {
                size = 0 + i_2.h(1, this.count_);
            }
            if (!this.label_.isEmpty()) {
                size += i_2.b(2, getLabel());
            }
            // Adds L.f() to the field total and stores the sum in M before returning it, so the
            // next call takes the early return.
            return this.M = this.L.f() + size;
        }

        public static final class Builder extends q.a<Metric, Metric.Builder> implements ac {
            private Builder() {
                // Starts from the shared default instance. Every setter below calls t() before it
                // changes the Metric held in a_4.
                super(Metric.defaultInstance());
            }

            public int getCount() {
                // Reads straight from the Metric in a_4, so it reflects every setter call made
                // through this builder so far.
                return ((Metric) this.a_4).getCount();
            }

            public Builder setCount(int value) {
                // t() runs before the write, then the static helper reaches the private setter.
                // The method returns this so calls can be chained.
                t();
                Metric.setCount((Metric) this.a_4, value);
                return this;
            }

            public Builder setLabel(String value) {
                t();
                // A null value raises a NullPointerException inside the helper, after t() has
                // already run.
                Metric.setLabel((Metric) this.a_4, value);
                return this;
            }

            public String getLabel() {
                return ((Metric) this.a_4).getLabel();
            }
        }
    }

    public static final class Event extends q<Event, Event.Builder> implements ac {
        /**
         * The field numbers give the merge keys: 1*8+0 = 8 for the varint code, and 2*8+2 = 18 and
         * 3*8+2 = 26 for the two strings.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public static final int DETAIL_FIELD_NUMBER = 3;
        public static volatile ag<Event> PARSER;
        /**
         * Shared default, with code 0 and both strings empty. The static builder, parser and
         * parseFrom methods start from it.
         */
        public static final Event DEFAULT_INSTANCE = new Event();
        public int code_;
        public String message_ = "";
        public String detail_ = "";

        static {
            // Runs once when Event loads, after DEFAULT_INSTANCE exists.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(Event prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Event parseFrom(byte[] data) throws t {
            return q.a(DEFAULT_INSTANCE, data);
        }

        private void setCode(int value) {
            this.code_ = value;
        }

        public static void setMessage(Event event, String value) {
            // Public route that Builder.setMessage uses to reach the private instance setter on
            // the Event in a_4.
            event.setMessage(value);
        }

        private void setMessage(String value) {
            if (value == null) {
                // Throwing null raises a NullPointerException, so message_ never becomes null
                // through this setter.
                throw null;
            }
            this.message_ = value;
        }

        private void setDetail(String value) {
            // Same null rule for detail, which keeps the isEmpty() checks in a(output) and d()
            // from ever meeting null.
            if (value == null) {
                throw null;
            }
            this.detail_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Event> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Event defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public int getCode() {
            return this.code_;
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            // Shared by the merge loop, and set once a zero key or a declined key is read.
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Event();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Event other = (Event) arg2;
                    // Presence follows the write rules: a field counts as present only when it is
                    // nonzero or non-empty. An explicitly set 0 or "" therefore merges the same
                    // way as a field that was never set.
                    this.code_ = visitor.a(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                    this.message_ = visitor.a(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
                    this.detail_ = visitor.a(!this.detail_.isEmpty(), this.detail_, !other.detail_.isEmpty(), other.detail_);
                    q.j_2 mergeVisitor = q.j_2.a;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    while (!done) {
                        try {
                            // Reads the next key. Zero skips every comparison and ends the loop.
                            int tag = input.a();
                            if (tag != 0) {
                                // Keys 8, 18 and 26 are fields 1 to 3 with wire types 0, 2 and 2.
                                // A repeated key replaces the value read before it.
                                if (tag == 8) {
                                    this.code_ = input.h();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.message_ = input.m();
                                    continue;
                                }
                                if (tag == 26) {
                                    this.detail_ = input.m();
                                    continue;
                                }
                                // The inherited a(tag, input) decides on keys outside 8, 18 and
                                // 26. True keeps the loop going, false ends it.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t e) {
                            // A t from reading is passed through e.a(this) and thrown inside a
                            // RuntimeException.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException becomes a t made from its message first, then takes
                            // the same path.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same double-checked, locked creation as in Metric, here locking on
                    // Event.class.
                    if (PARSER == null) {
                        synchronized (Event.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Written in field-number order 1, 2, 3, each only when not at its default. An Event
            // with only detail set writes just field 3.
            if (this.code_ != 0) {
                output.b(1, this.code_);
            }
            if (!this.message_.isEmpty()) {
                output.a(2, getMessage());
            }
            if (!this.detail_.isEmpty()) {
                output.a(3, getDetail());
            }
            // Whatever L writes comes after the three known fields.
            this.L.a(output);
        }

        public String getMessage() {
            return this.message_;
        }

        public String getDetail() {
            return this.detail_;
        }

        @Override
        public int d() {
            // Returns the value in M at once unless it is -1.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            size = 0;
            // The skip conditions must stay aligned with a(output), or the size stored in M won't
            // match the bytes written.
            if (this.code_ != 0) {
                size = 0 + i_2.h(1, this.code_);
            }
            if (!this.message_.isEmpty()) {
                size += i_2.b(2, getMessage());
            }
            if (!this.detail_.isEmpty()) {
                size += i_2.b(3, getDetail());
            }
            // Adds L.f() to the field total and caches the sum in M.
            return this.M = this.L.f() + size;
        }

        public static final class Builder extends q.a<Event, Event.Builder> implements ac {
            private Builder() {
                // Builds on the shared default. Only message can be set or read through this
                // builder.
                super(Event.defaultInstance());
            }

            public Builder setMessage(String value) {
                // t() runs before the write into a_4, and the builder itself is returned for
                // chaining.
                t();
                Event.setMessage((Event) this.a_4, value);
                return this;
            }

            public String getMessage() {
                return ((Event) this.a_4).getMessage();
            }
        }
    }

    public static final class Tags extends q<Tags, Tags.Builder> implements ac {
        /**
         * All four fields are strings, so every key is the field number times 8 plus 2: 10, 18, 26
         * and 34.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int VALUE_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int EXTRA_FIELD_NUMBER = 4;
        public static volatile ag<Tags> PARSER;
        /**
         * Shared default with all four strings empty.
         */
        public static final Tags DEFAULT_INSTANCE = new Tags();
        /**
         * Each string starts empty, and its setter rejects null, so isEmpty() checks never meet
         * null.
         */
        public String name_ = "";
        public String value_ = "";
        public String type_ = "";
        public String extra_ = "";

        static {
            // Runs once at class load, after the default is built.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(Tags prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Tags parseFrom(byte[] data) throws t {
            return q.a(DEFAULT_INSTANCE, data);
        }

        public static void setName(Tags tags, String value) {
            // Public route the Builder uses to set the name on the Tags in a_4.
            tags.setName(value);
        }

        private void setName(String value) {
            if (value == null) {
                // Throwing null raises a NullPointerException and leaves name_ unchanged.
                throw null;
            }
            this.name_ = value;
        }

        public static void setExtra(Tags tags, String value) {
            // Public route the Builder uses to set extra on the Tags in a_4.
            tags.setExtra(value);
        }

        private void setValue(String value) {
            if (value == null) {
                throw null;
            }
            this.value_ = value;
        }

        private void setType(String value) {
            if (value == null) {
                throw null;
            }
            this.type_ = value;
        }

        private void setExtra(String value) {
            if (value == null) {
                throw null;
            }
            this.extra_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Tags getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Tags> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Tags defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            // Unlike the other types, Tags declares its done flag inside the merge case, so it
            // starts false on every merge.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Tags();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Tags other = (Tags) arg2;
                    // Each string is present only when non-empty, so the visitor sees "" as unset
                    // for all four fields.
                    this.name_ = visitor.a(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.value_ = visitor.a(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                    this.type_ = visitor.a(!this.type_.isEmpty(), this.type_, !other.type_.isEmpty(), other.type_);
                    this.extra_ = visitor.a(!this.extra_.isEmpty(), this.extra_, !other.extra_.isEmpty(), other.extra_);
                    q.j_2 mergeVisitor = q.j_2.a;
                    // Returns this after updating the four fields in place.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Reads the next key. Zero ends the loop.
                            int tag = input.a();
                            if (tag != 0) {
                                // 10 is field 1, length-delimited (1*8+2). A repeated key
                                // overwrites the earlier name.
                                if (tag == 10) {
                                    this.name_ = input.m();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.value_ = input.m();
                                    continue;
                                }
                                if (tag == 26) {
                                    this.type_ = input.m();
                                    continue;
                                }
                                // 34 = 4*8+2, the extra string.
                                if (tag == 34) {
                                    this.extra_ = input.m();
                                    continue;
                                }
                                // Keys outside 10, 18, 26 and 34 go to the inherited a(tag,
                                // input). False stops the loop.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t e) {
                            // A t from reading is passed through e.a(this) and rethrown inside a
                            // RuntimeException.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException is wrapped in a t built from its message, then
                            // rethrown the same way.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazily created once per class under a lock on Tags.class. The volatile field
                    // makes the unlocked check see a finished parser.
                    if (PARSER == null) {
                        synchronized (Tags.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public String getName() {
            return this.name_;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Fields 1 to 4 are written in number order, and empty strings are skipped. A Tags
            // with only extra set writes just field 4.
            if (!this.name_.isEmpty()) {
                output.a(1, getName());
            }
            if (!this.value_.isEmpty()) {
                output.a(2, getValue());
            }
            if (!this.type_.isEmpty()) {
                output.a(3, getType());
            }
            if (!this.extra_.isEmpty()) {
                output.a(4, getExtra());
            }
            // L writes last, after all known fields.
            this.L.a(output);
        }

        public String getValue() {
            return this.value_;
        }

        public String getType() {
            return this.type_;
        }

        @Override
        public int d() {
            // Any cached value other than -1 is returned without recounting.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Same four conditions as a(output), so the size covers exactly what is written.
            if (!this.name_.isEmpty()) {
                size = 0 + i_2.b(1, getName());
            }
            if (!this.value_.isEmpty()) {
                size += i_2.b(2, getValue());
            }
            if (!this.type_.isEmpty()) {
                size += i_2.b(3, getType());
            }
            if (!this.extra_.isEmpty()) {
                size += i_2.b(4, getExtra());
            }
            // Adds L.f() to the field total and stores the sum in M.
            return this.M = this.L.f() + size;
        }

        public String getExtra() {
            return this.extra_;
        }

        public static final class Builder extends q.a<Tags, Tags.Builder> implements ac {
            private Builder() {
                // Starts from the shared default. Only name and extra have setters on this
                // builder.
                super(Tags.defaultInstance());
            }

            public Builder setName(String value) {
                // t() runs first, then the static helper writes the name. A null name throws after
                // t().
                t();
                Tags.setName((Tags) this.a_4, value);
                return this;
            }

            public String getName() {
                return ((Tags) this.a_4).getName();
            }

            public Builder setExtra(String value) {
                // Same order for extra: t(), then the static helper, which rejects null.
                t();
                Tags.setExtra((Tags) this.a_4, value);
                return this;
            }

            public String getExtra() {
                return ((Tags) this.a_4).getExtra();
            }
        }
    }

    public static final class Report extends q<Report, Report.Builder> implements ac {
        /**
         * The field numbers fix the keys in the merge switch. Scalar fields use field*8 (timestamp
         * 8, flags 36*8 = 288), while the three lists, customData and appVersion use field*8+2
         * (metrics 98, customData 210, appVersion 218).
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int DURATION_FIELD_NUMBER = 2;
        public static final int COUNT_FIELD_NUMBER = 3;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int ENABLED_FIELD_NUMBER = 5;
        public static final int DEBUG_FIELD_NUMBER = 6;
        public static final int CONNECT_TIMEOUT_FIELD_NUMBER = 7;
        public static final int READ_TIMEOUT_FIELD_NUMBER = 8;
        public static final int MAX_RETRIES_FIELD_NUMBER = 9;
        public static final int CRASHED_FIELD_NUMBER = 10;
        public static final int ERROR_CODE_FIELD_NUMBER = 11;
        public static final int METRICS_FIELD_NUMBER = 12;
        public static final int EVENTS_FIELD_NUMBER = 13;
        public static final int ATTRIBUTES_FIELD_NUMBER = 14;
        public static final int MEMORY_USAGE_FIELD_NUMBER = 15;
        public static final int BATTERY_LEVEL_FIELD_NUMBER = 16;
        public static final int NETWORK_LATENCY_FIELD_NUMBER = 17;
        public static final int FRAME_COUNT_FIELD_NUMBER = 18;
        public static final int CACHE_HITS_FIELD_NUMBER = 19;
        public static final int CACHE_MISSES_FIELD_NUMBER = 20;
        public static final int PAGE_LOAD_TIME_FIELD_NUMBER = 21;
        public static final int DOM_READY_TIME_FIELD_NUMBER = 22;
        public static final int FIRST_PAINT_TIME_FIELD_NUMBER = 23;
        public static final int DNS_TIME_FIELD_NUMBER = 24;
        public static final int CONNECT_TIME_FIELD_NUMBER = 25;
        public static final int CUSTOM_DATA_FIELD_NUMBER = 26;
        public static final int APP_VERSION_FIELD_NUMBER = 27;
        public static final int SCREEN_WIDTH_FIELD_NUMBER = 28;
        public static final int SCREEN_HEIGHT_FIELD_NUMBER = 29;
        public static final int ORIENTATION_FIELD_NUMBER = 30;
        public static final int PIXEL_RATIO_FIELD_NUMBER = 31;
        public static final int HEAP_SIZE_FIELD_NUMBER = 32;
        public static final int THREAD_COUNT_FIELD_NUMBER = 33;
        public static final int FD_COUNT_FIELD_NUMBER = 34;
        public static final int SWAP_COUNT_FIELD_NUMBER = 35;
        public static final int FLAGS_FIELD_NUMBER = 36;
        /**
         * Filled once, lazily, under a lock on Report.class, and volatile so the unlocked check
         * sees it fully built.
         */
        public static volatile ag<Report> PARSER;
        /**
         * Shared default whose lists start as q.ah() and whose map starts as aa.a().
         * MAKE_IMMUTABLE runs b() and c() on the containers of whichever instance receives the
         * request.
         */
        public static final Report DEFAULT_INSTANCE = new Report();
        /**
         * Only touched in VISIT, where it takes other's bits by OR when the visitor is q.j_2.a. No
         * write, size or read path here uses it.
         */
        public int bitField0_;
        /**
         * Every int field treats 0 as unset: it is skipped on write and size and passed with a
         * false presence flag in VISIT.
         */
        public int timestamp_;
        public int duration_;
        public int count_;
        public int status_;
        /**
         * The three booleans treat false as unset, just as 0 is treated for the ints.
         */
        public boolean enabled_;
        public boolean debug_;
        public int connectTimeout_;
        public int readTimeout_;
        public int maxRetries_;
        public boolean crashed_;
        public int errorCode_;
        public int memoryUsage_;
        public int batteryLevel_;
        public int networkLatency_;
        public int frameCount_;
        public int cacheHits_;
        public int cacheMisses_;
        public int pageLoadTime_;
        public int domReadyTime_;
        public int firstPaintTime_;
        public int dnsTime_;
        public int connectTime_;
        public int screenWidth_;
        public int screenHeight_;
        public int orientation_;
        public int pixelRatio_;
        public int heapSize_;
        public int threadCount_;
        public int fdCount_;
        public int swapCount_;
        public int flags_;
        /**
         * Starts as aa.a(). internalGetMutableCustomData and the field-26 merge step both swap in
         * customData_.b() when customData_.d() reports false, before anything is added.
         */
        public aa<String, String> customData_ = aa.a();
        /**
         * The three lists start as q.ah(), the same value the clear methods restore. Any change
         * first replaces a list with q.a(list) when its a() reports false.
         */
        public s.j_2<Metric> metrics_ = q.ah();
        public s.j_2<Event> events_ = q.ah();
        public s.j_2<Tags> attributes_ = q.ah();
        /**
         * Starts empty, and the setter rejects null, so the isEmpty() checks in write, size and
         * VISIT never meet null.
         */
        public String appVersion_ = "";

        static {
            // Runs once at class load, after DEFAULT_INSTANCE is constructed.
            DEFAULT_INSTANCE.Z();
        }

        private void setThreadCount(int value) {
            this.threadCount_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Report getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Report> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Report defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder(Report prototype) {
            // A builder from the default's ab() receives prototype through the b step, the same
            // path the nested-record merge in Envelope uses.
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Report parseFrom(byte[] data) throws t {
            // Parses the whole array against DEFAULT_INSTANCE. Failures surface as the checked t.
            return q.a(DEFAULT_INSTANCE, data);
        }

        private void setEvent(int index, Event.Builder builderForValue) {
            // ensureEventsIsMutable runs before set, so the replacement lands on a list that
            // accepts changes.
            ensureEventsIsMutable();
            // Stores builderForValue.x() at index. Because set replaces an existing slot, index
            // must lie within the current size.
            this.events_.set(index, builderForValue.x());
        }

        private void setEvent(int index, Event value) {
            // A null Event raises a NullPointerException before the list is touched, so this path
            // never stores null.
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            this.events_.set(index, value);
        }

        private void setAttribute(int index, Tags.Builder builderForValue) {
            // Makes attributes_ changeable first, then replaces the element at index with
            // builderForValue.x().
            ensureAttributesIsMutable();
            this.attributes_.set(index, builderForValue.x());
        }

        private void setAttribute(int index, Tags value) {
            // Null is rejected before ensureAttributesIsMutable runs, so a failed call leaves the
            // list as it was.
            if (value == null) {
                throw null;
            }
            ensureAttributesIsMutable();
            this.attributes_.set(index, value);
        }

        private void setMetric(int index, Metric.Builder builderForValue) {
            ensureMetricsIsMutable();
            // Replaces the metric at index with builderForValue.x() after the mutability check.
            this.metrics_.set(index, builderForValue.x());
        }

        private void setMetric(int index, Metric value) {
            // Throwing null raises a NullPointerException and leaves metrics_ untouched.
            if (value == null) {
                throw null;
            }
            ensureMetricsIsMutable();
            this.metrics_.set(index, value);
        }

        public static void setTimestamp(Report report, int value) {
            // Public route that Builder.setTimestamp uses to reach the private setter on the
            // Report in a_4.
            report.setTimestamp(value);
        }

        public static void setAttribute(Report report, int index, Tags.Builder builderForValue) {
            // Public route for Builder.setAttribute with a Tags.Builder. The private overload
            // stores builderForValue.x().
            report.setAttribute(index, builderForValue);
        }

        public static void setAttribute(Report report, int index, Tags value) {
            // Public route for Builder.setAttribute with a Tags value, which must not be null.
            report.setAttribute(index, value);
        }

        public static void setAppVersion(Report report, String value) {
            // Public route for Builder.setAppVersion. The private setter rejects null.
            report.setAppVersion(value);
        }

        private void addEvent(Event.Builder builderForValue) {
            ensureEventsIsMutable();
            // Appends at the end, after ensureEventsIsMutable has made events_ changeable.
            this.events_.add(builderForValue.x());
        }

        private void addEvent(Event value) {
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            // Appends the non-null value to the end of events_.
            this.events_.add(value);
        }

        private void addAttribute(Tags.Builder builderForValue) {
            ensureAttributesIsMutable();
            // Appends builderForValue.x() to the end of attributes_.
            this.attributes_.add(builderForValue.x());
        }

        private void addAttribute(Tags value) {
            if (value == null) {
                throw null;
            }
            ensureAttributesIsMutable();
            // Appends the non-null value once the list has passed the mutability check.
            this.attributes_.add(value);
        }

        private void addMetric(Metric.Builder builderForValue) {
            ensureMetricsIsMutable();
            // Appends builderForValue.x() to the end of metrics_.
            this.metrics_.add(builderForValue.x());
        }

        private void addMetric(Metric value) {
            if (value == null) {
                throw null;
            }
            ensureMetricsIsMutable();
            this.metrics_.add(value);
        }

        private void addAllMetrics(Iterable<? extends Metric> values) {
            ensureMetricsIsMutable();
            // ensureMetricsIsMutable runs first, so the shared helper adds every element of values
            // into a list that accepts changes.
            com.networkbench.com.google.a.a.a(values, this.metrics_);
        }

        private void setAppVersion(String value) {
            if (value == null) {
                // Throwing null raises a NullPointerException, so appVersion_ stays non-null.
                throw null;
            }
            this.appVersion_ = value;
        }

        private void setEnabled(boolean value) {
            this.enabled_ = value;
        }

        private void ensureMetricsIsMutable() {
            // Each add, set, remove and addAll path for metrics calls this first. When
            // metrics_.a() reports false, the list is replaced by q.a(metrics_) and the change
            // lands on the replacement.
            if (!this.metrics_.a()) {
                this.metrics_ = q.a(this.metrics_);
            }
        }

        private void clearMetrics() {
            // Resets to q.ah(), the initializer's value, instead of emptying the current list in
            // place, so a list that rejects changes is never asked to shrink.
            this.metrics_ = q.ah();
        }

        private void ensureEventsIsMutable() {
            // Same guard for events: a list reporting a() false is swapped for q.a(events_) before
            // any change.
            if (!this.events_.a()) {
                this.events_ = q.a(this.events_);
            }
        }

        private void clearEvents() {
            // Replaces events_ with q.ah() instead of clearing it in place.
            this.events_ = q.ah();
        }

        private void ensureAttributesIsMutable() {
            // Same guard for attributes, used by every attribute add, set and remove helper.
            if (!this.attributes_.a()) {
                this.attributes_ = q.a(this.attributes_);
            }
        }

        private void clearAttributes() {
            // Replaces attributes_ with q.ah().
            this.attributes_ = q.ah();
        }

        private aa<String, String> internalGetCustomData() {
            // Returns the map as stored, with no d() check. The paths that read through it only
            // iterate it, pass it to the visitor, or wrap it in an unmodifiable view.
            return this.customData_;
        }

        private aa<String, String> internalGetMutableCustomData() {
            // When customData_.d() reports false, the map is replaced by customData_.b() before it
            // is handed out for changes, so writes never go to a map that rejects them.
            if (!this.customData_.d()) {
                this.customData_ = this.customData_.b();
            }
            return this.customData_;
        }

        private Map<String, String> getMutableCustomDataMap() {
            // Hands out the changeable map itself, not a view, so the caller's puts go straight
            // into customData_.
            return internalGetMutableCustomData();
        }

        public static Map getMutableCustomDataMap(Report report) {
            // Raw Map return type. Builder.putAllCustomData uses it to call putAll on the Report
            // held in a_4.
            return report.getMutableCustomDataMap();
        }

        private void addEvent(int index, Event.Builder builderForValue) {
            ensureEventsIsMutable();
            // Inserts builderForValue.x() at index and shifts later events right. An index equal
            // to the size appends.
            this.events_.add(index, builderForValue.x());
        }

        private void addEvent(int index, Event value) {
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            // Inserts the non-null value at index, which may range from 0 to the current size.
            this.events_.add(index, value);
        }

        private void addAttribute(int index, Tags.Builder builderForValue) {
            ensureAttributesIsMutable();
            // Inserts builderForValue.x() into attributes_ at index, shifting later entries right.
            this.attributes_.add(index, builderForValue.x());
        }

        private void addAttribute(int index, Tags value) {
            if (value == null) {
                throw null;
            }
            ensureAttributesIsMutable();
            // Inserts the non-null value at index once the list is changeable.
            this.attributes_.add(index, value);
        }

        private void addMetric(int index, Metric.Builder builderForValue) {
            ensureMetricsIsMutable();
            // Inserts builderForValue.x() into metrics_ at index.
            this.metrics_.add(index, builderForValue.x());
        }

        private void addMetric(int index, Metric value) {
            if (value == null) {
                throw null;
            }
            ensureMetricsIsMutable();
            // Inserts the non-null metric at index, shifting later ones right.
            this.metrics_.add(index, value);
        }

        public static void setErrorCode(Report report, int value) {
            // Public route for Builder.setErrorCode. Any int is accepted, and 0 means unset when
            // written.
            report.setErrorCode(value);
        }

        private void addAllEvents(Iterable<? extends Event> values) {
            ensureEventsIsMutable();
            // The mutability check runs before the helper adds every element of values to events_.
            com.networkbench.com.google.a.a.a(values, this.events_);
        }

        private void setDebug(boolean value) {
            this.debug_ = value;
        }

        private void addAllAttributes(Iterable<? extends Tags> values) {
            ensureAttributesIsMutable();
            // The mutability check runs before the helper adds every element of values to
            // attributes_.
            com.networkbench.com.google.a.a.a(values, this.attributes_);
        }

        private void setCrashed(boolean value) {
            this.crashed_ = value;
        }

        private void setTimestamp(int value) {
            this.timestamp_ = value;
        }

        private void setDuration(int value) {
            this.duration_ = value;
        }

        private void setCount(int value) {
            this.count_ = value;
        }

        private void setStatus(int value) {
            this.status_ = value;
        }

        private void setConnectTimeout(int value) {
            this.connectTimeout_ = value;
        }

        private void setReadTimeout(int value) {
            this.readTimeout_ = value;
        }

        private void setMaxRetries(int value) {
            this.maxRetries_ = value;
        }

        private void setErrorCode(int value) {
            this.errorCode_ = value;
        }

        private void removeMetric(int index) {
            ensureMetricsIsMutable();
            // Removing shifts later metrics left by one, so a read at the same index afterwards
            // returns the next element.
            this.metrics_.remove(index);
        }

        private void removeEvent(int index) {
            ensureEventsIsMutable();
            // Removes the event at index after making the list changeable, and shifts later events
            // left.
            this.events_.remove(index);
        }

        private void removeAttribute(int index) {
            ensureAttributesIsMutable();
            // Removes the attribute at index after the mutability check.
            this.attributes_.remove(index);
        }

        private void setMemoryUsage(int value) {
            this.memoryUsage_ = value;
        }

        private void setBatteryLevel(int value) {
            this.batteryLevel_ = value;
        }

        private void setNetworkLatency(int value) {
            this.networkLatency_ = value;
        }

        private void setFrameCount(int value) {
            this.frameCount_ = value;
        }

        private void setCacheHits(int value) {
            this.cacheHits_ = value;
        }

        private void setCacheMisses(int value) {
            this.cacheMisses_ = value;
        }

        private void setPageLoadTime(int value) {
            this.pageLoadTime_ = value;
        }

        private void setDomReadyTime(int value) {
            this.domReadyTime_ = value;
        }

        private void setFirstPaintTime(int value) {
            this.firstPaintTime_ = value;
        }

        private void setDnsTime(int value) {
            this.dnsTime_ = value;
        }

        private void setConnectTime(int value) {
            this.connectTime_ = value;
        }

        private void setHeapSize(int value) {
            this.heapSize_ = value;
        }

        public int getFirstPaintTime() {
            return this.firstPaintTime_;
        }

        public int getDnsTime() {
            return this.dnsTime_;
        }

        public int getConnectTime() {
            return this.connectTime_;
        }

        @Deprecated
        public Map<String, String> getCustomData() {
            // Returns the same read-only view as getCustomDataMap.
            return getCustomDataMap();
        }

        public Map<String, String> getCustomDataMap() {
            // Wrapped in Collections.unmodifiableMap, so callers can read customData_ but can't
            // change it through the returned map.
            return Collections.unmodifiableMap(internalGetCustomData());
        }

        public String getAppVersion() {
            return this.appVersion_;
        }

        public int getScreenWidth() {
            return this.screenWidth_;
        }

        public int getScreenHeight() {
            return this.screenHeight_;
        }

        public int getOrientation() {
            return this.orientation_;
        }

        public int getPixelRatio() {
            return this.pixelRatio_;
        }

        public int getHeapSize() {
            return this.heapSize_;
        }

        public int getThreadCount() {
            return this.threadCount_;
        }

        public int getFdCount() {
            return this.fdCount_;
        }

        public int getSwapCount() {
            return this.swapCount_;
        }

        public int getFlags() {
            return this.flags_;
        }

        public int getTimestamp() {
            return this.timestamp_;
        }

        public Metric getMetric(int index) {
            // An index outside 0 to getMetricsCount()-1 fails, as List.get does.
            return this.metrics_.get(index);
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            // Shared by the merge loop, which sets it on a zero key or a declined key.
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Report();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Report is the only type here whose MAKE_IMMUTABLE does work. It calls b() on
                    // each of its three lists and c() on its map, the only container fields among
                    // the six types.
                    this.metrics_.b();
                    this.events_.b();
                    this.attributes_.b();
                    this.customData_.c();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Report other = (Report) arg2;
                    // Ints use nonzero as presence, booleans use their own value, and the lists
                    // and the map go to the two-argument visitor.a overloads.
                    this.timestamp_ = visitor.a(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                    this.duration_ = visitor.a(this.duration_ != 0, this.duration_, other.duration_ != 0, other.duration_);
                    this.count_ = visitor.a(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                    this.status_ = visitor.a(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                    // For booleans the value doubles as the presence flag, since false is the
                    // default.
                    this.enabled_ = visitor.a(this.enabled_, this.enabled_, other.enabled_, other.enabled_);
                    this.debug_ = visitor.a(this.debug_, this.debug_, other.debug_, other.debug_);
                    this.connectTimeout_ = visitor.a(this.connectTimeout_ != 0, this.connectTimeout_, other.connectTimeout_ != 0, other.connectTimeout_);
                    this.readTimeout_ = visitor.a(this.readTimeout_ != 0, this.readTimeout_, other.readTimeout_ != 0, other.readTimeout_);
                    this.maxRetries_ = visitor.a(this.maxRetries_ != 0, this.maxRetries_, other.maxRetries_ != 0, other.maxRetries_);
                    this.crashed_ = visitor.a(this.crashed_, this.crashed_, other.crashed_, other.crashed_);
                    this.errorCode_ = visitor.a(this.errorCode_ != 0, this.errorCode_, other.errorCode_ != 0, other.errorCode_);
                    // Lists are passed whole to the visitor, with no presence flag. The result
                    // replaces the field.
                    this.metrics_ = visitor.a(this.metrics_, other.metrics_);
                    this.events_ = visitor.a(this.events_, other.events_);
                    this.attributes_ = visitor.a(this.attributes_, other.attributes_);
                    this.memoryUsage_ = visitor.a(this.memoryUsage_ != 0, this.memoryUsage_, other.memoryUsage_ != 0, other.memoryUsage_);
                    this.batteryLevel_ = visitor.a(this.batteryLevel_ != 0, this.batteryLevel_, other.batteryLevel_ != 0, other.batteryLevel_);
                    this.networkLatency_ = visitor.a(this.networkLatency_ != 0, this.networkLatency_, other.networkLatency_ != 0, other.networkLatency_);
                    this.frameCount_ = visitor.a(this.frameCount_ != 0, this.frameCount_, other.frameCount_ != 0, other.frameCount_);
                    this.cacheHits_ = visitor.a(this.cacheHits_ != 0, this.cacheHits_, other.cacheHits_ != 0, other.cacheHits_);
                    this.cacheMisses_ = visitor.a(this.cacheMisses_ != 0, this.cacheMisses_, other.cacheMisses_ != 0, other.cacheMisses_);
                    this.pageLoadTime_ = visitor.a(this.pageLoadTime_ != 0, this.pageLoadTime_, other.pageLoadTime_ != 0, other.pageLoadTime_);
                    this.domReadyTime_ = visitor.a(this.domReadyTime_ != 0, this.domReadyTime_, other.domReadyTime_ != 0, other.domReadyTime_);
                    this.firstPaintTime_ = visitor.a(this.firstPaintTime_ != 0, this.firstPaintTime_, other.firstPaintTime_ != 0, other.firstPaintTime_);
                    this.dnsTime_ = visitor.a(this.dnsTime_ != 0, this.dnsTime_, other.dnsTime_ != 0, other.dnsTime_);
                    this.connectTime_ = visitor.a(this.connectTime_ != 0, this.connectTime_, other.connectTime_ != 0, other.connectTime_);
                    // Reads other's map through internalGetCustomData, which returns it directly
                    // without making it changeable.
                    this.customData_ = visitor.a(this.customData_, other.internalGetCustomData());
                    this.appVersion_ = visitor.a(!this.appVersion_.isEmpty(), this.appVersion_, !other.appVersion_.isEmpty(), other.appVersion_);
                    this.screenWidth_ = visitor.a(this.screenWidth_ != 0, this.screenWidth_, other.screenWidth_ != 0, other.screenWidth_);
                    this.screenHeight_ = visitor.a(this.screenHeight_ != 0, this.screenHeight_, other.screenHeight_ != 0, other.screenHeight_);
                    this.orientation_ = visitor.a(this.orientation_ != 0, this.orientation_, other.orientation_ != 0, other.orientation_);
                    this.pixelRatio_ = visitor.a(this.pixelRatio_ != 0, this.pixelRatio_, other.pixelRatio_ != 0, other.pixelRatio_);
                    this.heapSize_ = visitor.a(this.heapSize_ != 0, this.heapSize_, other.heapSize_ != 0, other.heapSize_);
                    this.threadCount_ = visitor.a(this.threadCount_ != 0, this.threadCount_, other.threadCount_ != 0, other.threadCount_);
                    this.fdCount_ = visitor.a(this.fdCount_ != 0, this.fdCount_, other.fdCount_ != 0, other.fdCount_);
                    this.swapCount_ = visitor.a(this.swapCount_ != 0, this.swapCount_, other.swapCount_ != 0, other.swapCount_);
                    this.flags_ = visitor.a(this.flags_ != 0, this.flags_, other.flags_ != 0, other.flags_);
                    // Only when the visitor is exactly q.j_2.a does bitField0_ take other's bits
                    // by OR. With any other visitor it stays as it was.
                    if (visitor == q.j_2.a) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    while (!done) {
                        try {
                            // Reads the next key, which the switch below dispatches on.
                            int tag = input.a();
                            // Keys are the field number times 8 plus a wire type. Case 0, and any
                            // key the inherited a(tag, input) declines, falls through to done =
                            // true, while every other case reads one field and continues.
                            switch (tag) {
                                // A zero key ends the loop: break leaves the inner switch, and
                                // then done is set.
                                case 0:
                                    break;
                                // 8 = 1*8+0, the timestamp. A repeated key replaces the earlier
                                // value, as it does for every scalar case here.
                                case 8:
                                    this.timestamp_ = input.h();
                                    continue;
                                case 16:
                                    this.duration_ = input.h();
                                    continue;
                                case 24:
                                    this.count_ = input.h();
                                    continue;
                                case 32:
                                    this.status_ = input.h();
                                    continue;
                                case 40:
                                    // 40 is field 5 with wire type 0 (5*8), and input.k() supplies
                                    // the boolean.
                                    this.enabled_ = input.k();
                                    continue;
                                case 48:
                                    this.debug_ = input.k();
                                    continue;
                                case 56:
                                    this.connectTimeout_ = input.h();
                                    continue;
                                case 64:
                                    this.readTimeout_ = input.h();
                                    continue;
                                case 72:
                                    this.maxRetries_ = input.h();
                                    continue;
                                case 80:
                                    this.crashed_ = input.k();
                                    continue;
                                case 88:
                                    this.errorCode_ = input.h();
                                    continue;
                                // 98 = 12*8+2. Each key adds one metric after the same check
                                // ensureMetricsIsMutable makes, so repeated keys build the list in
                                // input order.
                                case 98:
                                    if (!this.metrics_.a()) {
                                        this.metrics_ = q.a(this.metrics_);
                                    }
                                    // Each element is read with Metric.parser() and the
                                    // extensionRegistry passed into this merge.
                                    this.metrics_.add(input.a(Metric.parser(), extensionRegistry));
                                    continue;
                                // 106 = 13*8+2. Each key appends one Event read with
                                // Event.parser().
                                case 106:
                                    if (!this.events_.a()) {
                                        this.events_ = q.a(this.events_);
                                    }
                                    this.events_.add(input.a(Event.parser(), extensionRegistry));
                                    continue;
                                // 114 = 14*8+2. Each key appends one Tags read with Tags.parser().
                                case 114:
                                    if (!this.attributes_.a()) {
                                        this.attributes_ = q.a(this.attributes_);
                                    }
                                    this.attributes_.add(input.a(Tags.parser(), extensionRegistry));
                                    continue;
                                // 120 = 15*8. The fields after it keep wire type 0, so 128 is
                                // field 16 and 200 is field 25.
                                case 120:
                                    this.memoryUsage_ = input.h();
                                    continue;
                                case 128:
                                    this.batteryLevel_ = input.h();
                                    continue;
                                case 136:
                                    this.networkLatency_ = input.h();
                                    continue;
                                case 144:
                                    this.frameCount_ = input.h();
                                    continue;
                                case 152:
                                    this.cacheHits_ = input.h();
                                    continue;
                                case 160:
                                    this.cacheMisses_ = input.h();
                                    continue;
                                case 168:
                                    this.pageLoadTime_ = input.h();
                                    continue;
                                case 176:
                                    this.domReadyTime_ = input.h();
                                    continue;
                                case 184:
                                    this.firstPaintTime_ = input.h();
                                    continue;
                                case 192:
                                    this.dnsTime_ = input.h();
                                    continue;
                                case 200:
                                    this.connectTime_ = input.h();
                                    continue;
                                // 210 = 26*8+2. Each key carries one map entry, which
                                // entryDefaults reads into customData_ after customData_ has been
                                // made changeable.
                                case 210:
                                    if (!this.customData_.d()) {
                                        this.customData_ = this.customData_.b();
                                    }
                                    CustomDataDefaults.entryDefaults.a(this.customData_, input, extensionRegistry);
                                    continue;
                                // 218 = 27*8+2, the appVersion string. A later key replaces it.
                                case 218:
                                    this.appVersion_ = input.m();
                                    continue;
                                // 224 = 28*8. Fields 28 to 36 follow at steps of 8, up to 288.
                                case 224:
                                    this.screenWidth_ = input.h();
                                    continue;
                                case 232:
                                    this.screenHeight_ = input.h();
                                    continue;
                                case 240:
                                    this.orientation_ = input.h();
                                    continue;
                                case 248:
                                    this.pixelRatio_ = input.h();
                                    continue;
                                case 256:
                                    this.heapSize_ = input.h();
                                    continue;
                                case 264:
                                    this.threadCount_ = input.h();
                                    continue;
                                case 272:
                                    this.fdCount_ = input.h();
                                    continue;
                                case 280:
                                    this.swapCount_ = input.h();
                                    continue;
                                // 288 = 36*8, the highest field number Report reads.
                                case 288:
                                    this.flags_ = input.h();
                                    continue;
                                default:
                                    // Any key not listed goes to the inherited a(tag, input). True
                                    // continues reading, and false breaks out to end the loop.
                                    if (!a(tag, input)) {
                                        break;
                                    }
                                    continue;
                            }
                            done = true;
                        } catch (t e) {
                            // A t from reading is passed through e.a(this) and thrown inside a
                            // RuntimeException.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException is turned into a t from its message, then wrapped the
                            // same way.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked, locked creation on Report.class, so at most one parser is
                    // stored.
                    if (PARSER == null) {
                        synchronized (Report.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Writes in field-number order, skipping zero ints, false booleans and empty strings.
            // Lists and map entries go out one element per key, so an empty list writes nothing.
            if (this.timestamp_ != 0) {
                output.b(1, this.timestamp_);
            }
            if (this.duration_ != 0) {
                output.b(2, this.duration_);
            }
            if (this.count_ != 0) {
                output.b(3, this.count_);
            }
            if (this.status_ != 0) {
                output.b(4, this.status_);
            }
            if (this.enabled_) {
                output.a(5, this.enabled_);
            }
            if (this.debug_) {
                output.a(6, this.debug_);
            }
            if (this.connectTimeout_ != 0) {
                output.b(7, this.connectTimeout_);
            }
            if (this.readTimeout_ != 0) {
                output.b(8, this.readTimeout_);
            }
            if (this.maxRetries_ != 0) {
                output.b(9, this.maxRetries_);
            }
            if (this.crashed_) {
                output.a(10, this.crashed_);
            }
            if (this.errorCode_ != 0) {
                output.b(11, this.errorCode_);
            }
            // Each metric goes out under field 12 in list order, and the merge loop appends them
            // back in the same order.
            for (int i = 0; i < this.metrics_.size(); i++) {
                output.a(12, this.metrics_.get(i));
            }
            // Each event goes out under field 13 in list order.
            for (int i = 0; i < this.events_.size(); i++) {
                output.a(13, this.events_.get(i));
            }
            // Each attribute goes out under field 14 in list order.
            for (int i = 0; i < this.attributes_.size(); i++) {
                output.a(14, this.attributes_.get(i));
            }
            if (this.memoryUsage_ != 0) {
                output.b(15, this.memoryUsage_);
            }
            if (this.batteryLevel_ != 0) {
                output.b(16, this.batteryLevel_);
            }
            if (this.networkLatency_ != 0) {
                output.b(17, this.networkLatency_);
            }
            if (this.frameCount_ != 0) {
                output.b(18, this.frameCount_);
            }
            if (this.cacheHits_ != 0) {
                output.b(19, this.cacheHits_);
            }
            if (this.cacheMisses_ != 0) {
                output.b(20, this.cacheMisses_);
            }
            if (this.pageLoadTime_ != 0) {
                output.b(21, this.pageLoadTime_);
            }
            if (this.domReadyTime_ != 0) {
                output.b(22, this.domReadyTime_);
            }
            if (this.firstPaintTime_ != 0) {
                output.b(23, this.firstPaintTime_);
            }
            if (this.dnsTime_ != 0) {
                output.b(24, this.dnsTime_);
            }
            if (this.connectTime_ != 0) {
                output.b(25, this.connectTime_);
            }
            // Each customData entry is written under field 26 through entryDefaults. The order
            // follows the map's entrySet iteration.
            for (Map.Entry<String, String> entry : internalGetCustomData().entrySet()) {
                CustomDataDefaults.entryDefaults.a(output, 26, entry.getKey(), entry.getValue());
            }
            if (!this.appVersion_.isEmpty()) {
                output.a(27, getAppVersion());
            }
            if (this.screenWidth_ != 0) {
                output.b(28, this.screenWidth_);
            }
            if (this.screenHeight_ != 0) {
                output.b(29, this.screenHeight_);
            }
            if (this.orientation_ != 0) {
                output.b(30, this.orientation_);
            }
            if (this.pixelRatio_ != 0) {
                output.b(31, this.pixelRatio_);
            }
            if (this.heapSize_ != 0) {
                output.b(32, this.heapSize_);
            }
            if (this.threadCount_ != 0) {
                output.b(33, this.threadCount_);
            }
            if (this.fdCount_ != 0) {
                output.b(34, this.fdCount_);
            }
            if (this.swapCount_ != 0) {
                output.b(35, this.swapCount_);
            }
            if (this.flags_ != 0) {
                output.b(36, this.flags_);
            }
            // L writes after all 36 known fields.
            this.L.a(output);
        }

        public int getDuration() {
            return this.duration_;
        }

        public Event getEvent(int index) {
            return this.events_.get(index);
        }

        public int getCount() {
            return this.count_;
        }

        public Tags getAttribute(int index) {
            return this.attributes_.get(index);
        }

        @Override
        public int d() {
            // A value in M other than -1 is returned without recounting.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            // Same conditions and order as a(output). A field added to one method needs the same
            // test in the other, or the size cached in M won't match the bytes written.
            size = this.timestamp_ != 0 ? i_2.h(1, this.timestamp_) + 0 : 0;
            if (this.duration_ != 0) {
                size += i_2.h(2, this.duration_);
            }
            if (this.count_ != 0) {
                size += i_2.h(3, this.count_);
            }
            if (this.status_ != 0) {
                size += i_2.h(4, this.status_);
            }
            if (this.enabled_) {
                size += i_2.b(5, this.enabled_);
            }
            if (this.debug_) {
                size += i_2.b(6, this.debug_);
            }
            if (this.connectTimeout_ != 0) {
                size += i_2.h(7, this.connectTimeout_);
            }
            if (this.readTimeout_ != 0) {
                size += i_2.h(8, this.readTimeout_);
            }
            if (this.maxRetries_ != 0) {
                size += i_2.h(9, this.maxRetries_);
            }
            if (this.crashed_) {
                size += i_2.b(10, this.crashed_);
            }
            if (this.errorCode_ != 0) {
                size += i_2.h(11, this.errorCode_);
            }
            // Each list element adds its own i_2.c term, so an empty list adds 0.
            for (int i = 0; i < this.metrics_.size(); i++) {
                size += i_2.c(12, this.metrics_.get(i));
            }
            for (int i = 0; i < this.events_.size(); i++) {
                size += i_2.c(13, this.events_.get(i));
            }
            for (int i = 0; i < this.attributes_.size(); i++) {
                size += i_2.c(14, this.attributes_.get(i));
            }
            if (this.memoryUsage_ != 0) {
                size += i_2.h(15, this.memoryUsage_);
            }
            if (this.batteryLevel_ != 0) {
                size += i_2.h(16, this.batteryLevel_);
            }
            if (this.networkLatency_ != 0) {
                size += i_2.h(17, this.networkLatency_);
            }
            if (this.frameCount_ != 0) {
                size += i_2.h(18, this.frameCount_);
            }
            if (this.cacheHits_ != 0) {
                size += i_2.h(19, this.cacheHits_);
            }
            if (this.cacheMisses_ != 0) {
                size += i_2.h(20, this.cacheMisses_);
            }
            if (this.pageLoadTime_ != 0) {
                size += i_2.h(21, this.pageLoadTime_);
            }
            if (this.domReadyTime_ != 0) {
                size += i_2.h(22, this.domReadyTime_);
            }
            if (this.firstPaintTime_ != 0) {
                size += i_2.h(23, this.firstPaintTime_);
            }
            if (this.dnsTime_ != 0) {
                size += i_2.h(24, this.dnsTime_);
            }
            if (this.connectTime_ != 0) {
                size += i_2.h(25, this.connectTime_);
            }
            // Each map entry is sized by entryDefaults under field 26, the same object that writes
            // it.
            for (Map.Entry<String, String> entry : internalGetCustomData().entrySet()) {
                size += CustomDataDefaults.entryDefaults.a(26, entry.getKey(), entry.getValue());
            }
            if (!this.appVersion_.isEmpty()) {
                size += i_2.b(27, getAppVersion());
            }
            if (this.screenWidth_ != 0) {
                size += i_2.h(28, this.screenWidth_);
            }
            if (this.screenHeight_ != 0) {
                size += i_2.h(29, this.screenHeight_);
            }
            if (this.orientation_ != 0) {
                size += i_2.h(30, this.orientation_);
            }
            if (this.pixelRatio_ != 0) {
                size += i_2.h(31, this.pixelRatio_);
            }
            if (this.heapSize_ != 0) {
                size += i_2.h(32, this.heapSize_);
            }
            if (this.threadCount_ != 0) {
                size += i_2.h(33, this.threadCount_);
            }
            if (this.fdCount_ != 0) {
                size += i_2.h(34, this.fdCount_);
            }
            if (this.swapCount_ != 0) {
                size += i_2.h(35, this.swapCount_);
            }
            if (this.flags_ != 0) {
                size += i_2.h(36, this.flags_);
            }
            // Adds L.f() to the field total and caches the sum in M.
            return this.M = this.L.f() + size;
        }

        public int getStatus() {
            return this.status_;
        }

        public boolean getEnabled() {
            return this.enabled_;
        }

        public boolean getDebug() {
            return this.debug_;
        }

        public int getConnectTimeout() {
            return this.connectTimeout_;
        }

        public int getReadTimeout() {
            return this.readTimeout_;
        }

        public int getMaxRetries() {
            return this.maxRetries_;
        }

        public boolean getCrashed() {
            return this.crashed_;
        }

        public int getErrorCode() {
            return this.errorCode_;
        }

        public List<Metric> getMetricsList() {
            // Returns the stored list itself, with no unmodifiable wrapper.
            return this.metrics_;
        }

        public int getMetricsCount() {
            return this.metrics_.size();
        }

        public List<Event> getEventsList() {
            // Returns events_ itself, not a wrapped view.
            return this.events_;
        }

        public int getEventsCount() {
            return this.events_.size();
        }

        public List<Tags> getAttributesList() {
            // Returns attributes_ itself. The Builder's version wraps it.
            return this.attributes_;
        }

        public int getAttributesCount() {
            return this.attributes_.size();
        }

        public int getMemoryUsage() {
            return this.memoryUsage_;
        }

        public int getBatteryLevel() {
            return this.batteryLevel_;
        }

        public int getNetworkLatency() {
            return this.networkLatency_;
        }

        public int getFrameCount() {
            return this.frameCount_;
        }

        public int getCacheHits() {
            return this.cacheHits_;
        }

        public int getCacheMisses() {
            return this.cacheMisses_;
        }

        public int getPageLoadTime() {
            return this.pageLoadTime_;
        }

        public int getDomReadyTime() {
            return this.domReadyTime_;
        }

        public static final class Builder extends q.a<Report, Report.Builder> implements ac {
            private Builder() {
                // Starts from the shared Report default, and each setter calls t() before changing
                // the Report held in a_4.
                super(Report.defaultInstance());
            }

            public int getTimestamp() {
                return ((Report) this.a_4).getTimestamp();
            }

            public Builder setTimestamp(int value) {
                // t() runs first, then the static helper sets the timestamp. The builder is
                // returned for chaining.
                t();
                Report.setTimestamp((Report) this.a_4, value);
                return this;
            }

            public Builder setAttribute(int index, Tags.Builder builderForValue) {
                t();
                // Replaces the attribute at index. Index must lie within the current attribute
                // count.
                Report.setAttribute((Report) this.a_4, index, builderForValue);
                return this;
            }

            public Builder setAttribute(int index, Tags value) {
                t();
                // Replaces the attribute at index with a non-null Tags. Null raises a
                // NullPointerException after t().
                Report.setAttribute((Report) this.a_4, index, value);
                return this;
            }

            public Builder setAppVersion(String value) {
                t();
                // t() runs before the static helper, which rejects a null version.
                Report.setAppVersion((Report) this.a_4, value);
                return this;
            }

            public Builder putAllCustomData(Map<String, String> values) {
                // t() runs first, and then every entry of values is put into the Report's
                // changeable customData. A key already present takes the new value.
                t();
                Report.getMutableCustomDataMap((Report) this.a_4).putAll(values);
                return this;
            }

            public int getErrorCode() {
                return ((Report) this.a_4).getErrorCode();
            }

            public Builder setErrorCode(int value) {
                t();
                // t() runs before the error code is written into the Report in a_4.
                Report.setErrorCode((Report) this.a_4, value);
                return this;
            }

            public Metric getMetric(int index) {
                // Reads through to the Report in a_4, with that list's usual index bounds.
                return ((Report) this.a_4).getMetric(index);
            }

            public List<Tags> getAttributesList() {
                // Wrapped in Collections.unmodifiableList, so a caller can't change the Report's
                // attributes through the builder's view.
                return Collections.unmodifiableList(((Report) this.a_4).getAttributesList());
            }

            public Tags getAttribute(int index) {
                return ((Report) this.a_4).getAttribute(index);
            }

            @Deprecated
            public Map<String, String> getCustomData() {
                // Returns the same read-only view as getCustomDataMap.
                return getCustomDataMap();
            }

            public Map<String, String> getCustomDataMap() {
                // The Report already returns an unmodifiable view, and this wraps it once more.
                return Collections.unmodifiableMap(((Report) this.a_4).getCustomDataMap());
            }

            public String getAppVersion() {
                return ((Report) this.a_4).getAppVersion();
            }
        }

        // Default entry for the string-to-string customData map.
        public static final class CustomDataDefaults {
            /**
             * Describes one customData entry. Reading, writing and sizing all go through it, so
             * the three agree on how an entry is laid out.
             */
            public static final z<String, String> entryDefaults;

            static {
                at.a stringType = at.a.STRING;
                // Key and value are both typed at.a.STRING, each with an empty default.
                entryDefaults = z.a(stringType, "", stringType, "");
            }
        }
    }

    public static final class Settings2 extends q<Settings2, Settings2.Builder> implements ac {
        /**
         * Both fields use wire type 0, so enabled is key 1*8 = 8 and level is key 2*8 = 16.
         */
        public static final int ENABLED_FIELD_NUMBER = 1;
        public static final int LEVEL_FIELD_NUMBER = 2;
        public static volatile ag<Settings2> PARSER;
        /**
         * Shared default with enabled false and level 0. Envelope.getSettings returns it when no
         * settings are held.
         */
        public static final Settings2 DEFAULT_INSTANCE = new Settings2();
        /**
         * false counts as unset, so it is skipped on write and passed as absent in VISIT.
         */
        public boolean enabled_;
        public int level_;

        static {
            // Runs once at class load, after DEFAULT_INSTANCE is built.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(Settings2 prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Settings2 parseFrom(byte[] data) throws t {
            return q.a(DEFAULT_INSTANCE, data);
        }

        private void setLevel(int value) {
            this.level_ = value;
        }

        public static void setLevel(Settings2 settings, int value) {
            // Public route that Builder.setLevel uses to reach the private setter.
            settings.setLevel(value);
        }

        public static void setEnabled(Settings2 settings, boolean value) {
            // Public route that Builder.setEnabled uses to reach the private setter.
            settings.setEnabled(value);
        }

        private void setEnabled(boolean value) {
            this.enabled_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Settings2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Settings2> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Settings2 defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Settings2();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Settings2 other = (Settings2) arg2;
                    // The boolean doubles as its own presence flag, and level counts only when
                    // nonzero.
                    this.enabled_ = visitor.a(this.enabled_, this.enabled_, other.enabled_, other.enabled_);
                    this.level_ = visitor.a(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
                    q.j_2 mergeVisitor = q.j_2.a;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag != 0) {
                                // 8 is enabled, read with input.k(), and 16 is level. A repeated
                                // key replaces the earlier value.
                                if (tag == 8) {
                                    this.enabled_ = input.k();
                                    continue;
                                }
                                if (tag == 16) {
                                    this.level_ = input.h();
                                    continue;
                                }
                                // Other keys go to the inherited a(tag, input). False ends the
                                // loop.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t e) {
                            // A t from reading is passed through e.a(this) and rethrown unchecked.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException becomes a t built from its message, then takes the
                            // same path.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazily created under a lock on Settings2.class. The volatile field makes the
                    // first check reliable.
                    if (PARSER == null) {
                        synchronized (Settings2.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // false and 0 are skipped, so a default Settings2 writes nothing before L.a(output).
            if (this.enabled_) {
                output.a(1, this.enabled_);
            }
            if (this.level_ != 0) {
                output.b(2, this.level_);
            }
            this.L.a(output);
        }

        public boolean getEnabled() {
            return this.enabled_;
        }

        public int getLevel() {
            return this.level_;
        }

        @Override
        public int d() {
            // Returns the value in M at once unless it is -1.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Same two conditions as a(output), so the cached size matches the bytes written.
            if (this.enabled_) {
                size = 0 + i_2.b(1, this.enabled_);
            }
            if (this.level_ != 0) {
                size += i_2.h(2, this.level_);
            }
            return this.M = this.L.f() + size;
        }

        public static final class Builder extends q.a<Settings2, Settings2.Builder> implements ac {
            private Builder() {
                // Starts from the shared Settings2 default. Both setters call t() before writing.
                super(Settings2.defaultInstance());
            }

            public Builder setLevel(int value) {
                // t() runs first, then the static helper sets level on the Settings2 in a_4.
                t();
                Settings2.setLevel((Settings2) this.a_4, value);
                return this;
            }

            public Builder setEnabled(boolean value) {
                t();
                Settings2.setEnabled((Settings2) this.a_4, value);
                return this;
            }

            public boolean getEnabled() {
                return ((Settings2) this.a_4).getEnabled();
            }

            public int getLevel() {
                return ((Settings2) this.a_4).getLevel();
            }
        }
    }

    public static final class Envelope extends q<Envelope, Envelope.Builder> implements ac {
        /**
         * Merge keys: the strings sessionId 10, deviceId 18 and locale 42 (5*8+2), the ints 24 and
         * 32, and the nested Report 50 and Settings2 58, both length-delimited.
         */
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        public static final int SEQUENCE_FIELD_NUMBER = 3;
        public static final int PRIORITY_FIELD_NUMBER = 4;
        public static final int LOCALE_FIELD_NUMBER = 5;
        public static final int REPORT_FIELD_NUMBER = 6;
        public static final int SETTINGS_FIELD_NUMBER = 7;
        public static volatile ag<Envelope> PARSER;
        public static final Envelope DEFAULT_INSTANCE = new Envelope();
        public int sequence_;
        public int priority_;
        /**
         * Null until set or read, and null means absent: a(output) and d() skip it, and getReport
         * returns Report's default instead.
         */
        public Report report_;
        /**
         * Null means absent, handled the same way as report_.
         */
        public Settings2 settings_;
        /**
         * The three strings start empty and their setters reject null, so the isEmpty() checks
         * never meet null.
         */
        public String sessionId_ = "";
        public String deviceId_ = "";
        public String locale_ = "";

        static {
            // Runs once at class load, after the default is constructed.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(Envelope prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Envelope parseFrom(byte[] data) throws t {
            return q.a(DEFAULT_INSTANCE, data);
        }

        private void setSequence(int value) {
            this.sequence_ = value;
        }

        public static void setSequence(Envelope envelope, int value) {
            // Public route that Builder.setSequence uses to reach the private setter.
            envelope.setSequence(value);
        }

        public static void setSessionId(Envelope envelope, String value) {
            // Public route for Builder.setSessionId. The private setter throws on null.
            envelope.setSessionId(value);
        }

        private void setReport(Report.Builder builderForValue) {
            // Stores the result of builderForValue.x() as the held report.
            this.report_ = (Report) builderForValue.x();
        }

        private void setReport(Report value) {
            if (value == null) {
                // Throwing null raises a NullPointerException. Clearing the report doesn't go
                // through this setter.
                throw null;
            }
            this.report_ = value;
        }

        private void setSettings(Settings2.Builder builderForValue) {
            // Stores the result of builderForValue.x() as the held settings.
            this.settings_ = (Settings2) builderForValue.x();
        }

        private void setSettings(Settings2 value) {
            if (value == null) {
                throw null;
            }
            this.settings_ = value;
        }

        private void setSessionId(String value) {
            if (value == null) {
                throw null;
            }
            this.sessionId_ = value;
        }

        private void setPriority(int value) {
            this.priority_ = value;
        }

        public static void setDeviceId(Envelope envelope, String value) {
            // Public route for Builder.setDeviceId. The private setter throws on null.
            envelope.setDeviceId(value);
        }

        private void setDeviceId(String value) {
            if (value == null) {
                throw null;
            }
            this.deviceId_ = value;
        }

        private void setLocale(String value) {
            if (value == null) {
                throw null;
            }
            this.locale_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<Envelope> parser() {
            return DEFAULT_INSTANCE.W();
        }

        // Default instance handed to the builder.
        public static Envelope defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object a(q.k_2 method, Object arg1, Object arg2) {
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Envelope();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    q.m_2 visitor = (q.m_2) arg1;
                    Envelope other = (Envelope) arg2;
                    // Strings count as present when non-empty and ints when nonzero. The visitor's
                    // result replaces each field.
                    this.sessionId_ = visitor.a(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                    this.deviceId_ = visitor.a(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                    this.sequence_ = visitor.a(this.sequence_ != 0, this.sequence_, other.sequence_ != 0, other.sequence_);
                    this.priority_ = visitor.a(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
                    this.locale_ = visitor.a(!this.locale_.isEmpty(), this.locale_, !other.locale_.isEmpty(), other.locale_);
                    // Nested records go to the two-argument visitor.a, which receives both
                    // references, either of which may be null.
                    this.report_ = visitor.a(this.report_, other.report_);
                    this.settings_ = visitor.a(this.settings_, other.settings_);
                    q.j_2 mergeVisitor = q.j_2.a;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) arg1;
                    n extensionRegistry = (n) arg2;
                    while (!done) {
                        try {
                            // Reads the next key. Zero ends the loop.
                            int tag = input.a();
                            if (tag != 0) {
                                // 10 = 1*8+2, the sessionId. A repeated key replaces the earlier
                                // value.
                                if (tag == 10) {
                                    this.sessionId_ = input.m();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.deviceId_ = input.m();
                                    continue;
                                }
                                // 24 = 3*8+0, the sequence number.
                                if (tag == 24) {
                                    this.sequence_ = input.h();
                                    continue;
                                }
                                if (tag == 32) {
                                    this.priority_ = input.h();
                                    continue;
                                }
                                // 42 = 5*8+2, the locale string.
                                if (tag == 42) {
                                    this.locale_ = input.m();
                                    continue;
                                }
                                // 50 = 6*8+2, a nested Report.
                                if (tag == 50) {
                                    Report.Builder subBuilder;
                                    // If a report is already held, its ab() builder is taken
                                    // before the field is overwritten by the newly parsed report.
                                    if (this.report_ != null) {
                                        subBuilder = (Report.Builder) this.report_.ab();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // report_ takes the parsed value at once, so when there was no
                                    // earlier report this is the final result.
                                    Report parsed = this.report_ = input.a(Report.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // When an earlier report existed, the parsed one is fed to
                                        // its builder through b, and w() replaces report_. A
                                        // second field-6 entry thus goes through the same b step
                                        // that newBuilder(prototype) uses.
                                        subBuilder.b(parsed);
                                        this.report_ = (Report) subBuilder.w();
                                    }
                                    continue;
                                }
                                // 58 = 7*8+2, a nested Settings2, handled in the same order as the
                                // report.
                                if (tag == 58) {
                                    Settings2.Builder subBuilder;
                                    if (this.settings_ != null) {
                                        subBuilder = (Settings2.Builder) this.settings_.ab();
                                    } else {
                                        subBuilder = null;
                                    }
                                    Settings2 parsed = this.settings_ = input.a(Settings2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // With earlier settings present, the parsed settings go
                                        // through b on their builder, and w() becomes the stored
                                        // value.
                                        subBuilder.b(parsed);
                                        this.settings_ = (Settings2) subBuilder.w();
                                    }
                                    continue;
                                }
                                // Keys outside the seven known ones go to the inherited a(tag,
                                // input). False stops reading.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t e) {
                            // A t from reading is passed through e.a(this) and rethrown inside a
                            // RuntimeException.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            // An IOException is wrapped in a t built from its message, then
                            // rethrown the same way.
                            throw new RuntimeException(new t(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked, locked creation on Envelope.class, so one parser is stored.
                    if (PARSER == null) {
                        synchronized (Envelope.class) {
                            if (PARSER == null) {
                                PARSER = new q.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Strings and ints are skipped at their defaults and nested records when null, in
            // field order 1 to 7.
            if (!this.sessionId_.isEmpty()) {
                output.a(1, getSessionId());
            }
            if (!this.deviceId_.isEmpty()) {
                output.a(2, getDeviceId());
            }
            if (this.sequence_ != 0) {
                output.b(3, this.sequence_);
            }
            if (this.priority_ != 0) {
                output.b(4, this.priority_);
            }
            if (!this.locale_.isEmpty()) {
                output.a(5, getLocale());
            }
            // Checks report_ directly because getReport never returns null. An unset report is
            // therefore left out, not written as the default.
            if (this.report_ != null) {
                output.a(6, getReport());
            }
            if (this.settings_ != null) {
                output.a(7, getSettings());
            }
            // L writes after the seven known fields.
            this.L.a(output);
        }

        public String getDeviceId() {
            return this.deviceId_;
        }

        public int getSequence() {
            return this.sequence_;
        }

        @Override
        public int d() {
            // Any value in M other than -1 is returned without recounting.
            int size = this.M;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.sessionId_.isEmpty()) {
                size = 0 + i_2.b(1, getSessionId());
            }
            if (!this.deviceId_.isEmpty()) {
                size += i_2.b(2, getDeviceId());
            }
            if (this.sequence_ != 0) {
                size += i_2.h(3, this.sequence_);
            }
            if (this.priority_ != 0) {
                size += i_2.h(4, this.priority_);
            }
            if (!this.locale_.isEmpty()) {
                size += i_2.b(5, getLocale());
            }
            // A null nested record adds nothing, matching the check in a(output).
            if (this.report_ != null) {
                size += i_2.c(6, getReport());
            }
            if (this.settings_ != null) {
                size += i_2.c(7, getSettings());
            }
            // Adds L.f() to the field total and caches the sum in M.
            return this.M = this.L.f() + size;
        }

        public int getPriority() {
            return this.priority_;
        }

        public String getLocale() {
            return this.locale_;
        }

        public Report getReport() {
            Report report = this.report_;
            // Never returns null: an unset report reads as Report's shared default, so callers
            // can't tell unset from default through this getter.
            return report == null ? Report.getDefaultInstance() : report;
        }

        public Settings2 getSettings() {
            Settings2 settings = this.settings_;
            // An unset settings field reads as Settings2's shared default.
            return settings == null ? Settings2.getDefaultInstance() : settings;
        }

        public static final class Builder extends q.a<Envelope, Envelope.Builder> implements ac {
            private Builder() {
                // Starts from the shared Envelope default. The setters call t() before changing
                // the Envelope in a_4.
                super(Envelope.defaultInstance());
            }

            public Builder setSequence(int value) {
                // t() runs first, then the static helper sets the sequence. The builder is
                // returned for chaining.
                t();
                Envelope.setSequence((Envelope) this.a_4, value);
                return this;
            }

            public Builder setSessionId(String value) {
                // t() runs before the static helper, which throws on a null session id.
                t();
                Envelope.setSessionId((Envelope) this.a_4, value);
                return this;
            }

            public String getSessionId() {
                return ((Envelope) this.a_4).getSessionId();
            }

            public Builder setDeviceId(String value) {
                // t() runs before the static helper, which throws on a null device id.
                t();
                Envelope.setDeviceId((Envelope) this.a_4, value);
                return this;
            }

            public String getDeviceId() {
                return ((Envelope) this.a_4).getDeviceId();
            }

            public int getSequence() {
                return ((Envelope) this.a_4).getSequence();
            }
        }
    }
}
