/*
 * Defines RequestInfo, a message holding an integer code, five strings and a string-to-string
 * attributes map, along with its Builder. One dispatch method answers lifecycle requests: it
 * creates instances and builders, merges two messages field by field, reads fields from an input
 * stream tag by tag, and lazily builds a shared parser. Writing and size computation walk the
 * fields in the same order and skip any field still at its default of zero or the empty string.
 * They then add one entry per attribute and finally the L data. Builder methods that change data
 * call t() first, and attribute edits go through a copy-before-write map.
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
import com.networkbench.com.google.a.t;
import com.networkbench.com.google.a.z;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class RequestProto {
    public static void handle(n registry) {
    }

    /**
     * The string fields start as empty strings, and each string setter rejects null.
     */
    public static final class RequestInfo
            extends q<RequestInfo, RequestInfo.Builder>
            implements ac {
        /**
         * These numbers match the literals passed to the writer in a(i_2) and to the size terms in
         * d(); changing a constant here changes neither of those.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int TITLE_FIELD_NUMBER = 2;
        public static final int SUMMARY_FIELD_NUMBER = 3;
        public static final int SUBTITLE_FIELD_NUMBER = 4;
        public static final int FOOTER_FIELD_NUMBER = 5;
        public static final int CAPTION_FIELD_NUMBER = 6;
        public static final int ATTRIBUTES_FIELD_NUMBER = 7;
        /**
         * This is assigned before the static block below runs, because static initializers execute
         * in textual order. parser(), getDefaultInstance(), newBuilder() and parseFrom() all start
         * from this instance.
         */
        public static final RequestInfo DEFAULT_INSTANCE = new RequestInfo();
        /**
         * The parser is built lazily on the first GET_PARSER request. volatile lets the
         * unsynchronized first check in a() see a parser that another thread published.
         */
        public static volatile ag<RequestInfo> DEFAULT_PARSER;
        /**
         * This field is only changed in VISIT, where the other message's bits are ORed in if the
         * visitor is q.j_2.a.
         */
        public int bitField;
        public String caption_ = "";
        public String footer_ = "";
        /**
         * This starts as the value from aa.a(). Map writes in this class go through
         * getMutableAttributes or the same check in MERGE_FROM_STREAM, never straight to this
         * initial value.
         */
        public aa<String, String> attributes_ = aa.a();
        public int code_;
        public String subtitle_ = "";
        public String summary_ = "";
        public String title_ = "";

        static {
            // This runs once, when the class initializes, after DEFAULT_INSTANCE is already
            // assigned.
            DEFAULT_INSTANCE.Z();
        }

        public static Builder newBuilder(RequestInfo prototype) {
            // It takes the default instance's builder, passes the prototype to b() on it, and
            // returns that same builder cast back.
            return (Builder) ((Builder) DEFAULT_INSTANCE.ab()).b(prototype);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.ab();
        }

        public static RequestInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ag<RequestInfo> parser() {
            return DEFAULT_INSTANCE.W();
        }

        /**
         * It parses with the default instance as the template, and failures surface as the checked
         * t.
         */
        public static RequestInfo parseFrom(byte[] data) throws t {
            return q.a(DEFAULT_INSTANCE, data);
        }

        /**
         * This exposes the copy-before-write map as a plain Map for Builder.putAllAttributes.
         */
        private Map<String, String> getMutableAttributeMap() {
            return getMutableAttributes();
        }

        // Replaces the shared immutable map with a mutable copy before the first write.
        private aa<String, String> getMutableAttributes() {
            if (!this.attributes_.d()) {
                this.attributes_ = this.attributes_.b();
            }
            return this.attributes_;
        }

        private void setCaption(String value) {
            // throw null raises a NullPointerException before the assignment, so a null argument
            // leaves the old value in place. The other string setters follow the same rule.
            if (value == null) {
                throw null;
            }
            this.caption_ = value;
        }

        private void setCode(int value) {
            this.code_ = value;
        }

        private void setFooter(String value) {
            if (value == null) {
                throw null;
            }
            this.footer_ = value;
        }

        private void setSubtitle(String value) {
            if (value == null) {
                throw null;
            }
            this.subtitle_ = value;
        }

        private void setSummary(String value) {
            if (value == null) {
                throw null;
            }
            this.summary_ = value;
        }

        private void setTitle(String value) {
            if (value == null) {
                throw null;
            }
            this.title_ = value;
        }

        // Dispatches the message lifecycle operations requested by the base class.
        @Override
        public final Object a(q.k_2 method, Object firstArgument, Object secondArgument) {
            // Only GET_PARSER falls out of the switch to the parser code below; every other case
            // returns or throws.
            switch (method) {
                default:
                    throw new UnsupportedOperationException();
                case MAKE_IMMUTABLE:
                    // Only the attributes map gets the c() call here; the other fields are left as
                    // they are.
                    this.attributes_.c();
                    return null;
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case VISIT: {
                    q.m_2 visitor = (q.m_2) firstArgument;
                    RequestInfo other = (RequestInfo) secondArgument;
                    // Each field is paired with a flag saying whether it differs from its default,
                    // which is zero for code_ and the empty string for the strings. For example,
                    // code_ 5 against other.code_ 0 passes (true, 5, false, 0).
                    int i = this.code_ != 0 ? 1 : 0;
                    boolean otherHasCode;
                    if (other.code_ != 0) {
                        otherHasCode = true;
                    } else {
                        otherHasCode = false;
                    }
                    this.code_ = visitor.a(i != 0, this.code_, otherHasCode, other.code_);
                    this.title_ = visitor.a(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                    this.summary_ = visitor.a(!this.summary_.isEmpty(), this.summary_, !other.summary_.isEmpty(), other.summary_);
                    this.subtitle_ = visitor.a(!this.subtitle_.isEmpty(), this.subtitle_, !other.subtitle_.isEmpty(), other.subtitle_);
                    this.footer_ = visitor.a(!this.footer_.isEmpty(), this.footer_, !other.footer_.isEmpty(), other.footer_);
                    this.caption_ = visitor.a(!this.caption_.isEmpty(), this.caption_, !other.caption_.isEmpty(), other.caption_);
                    // The map goes to the visitor without presence flags, using the other
                    // message's map as it is.
                    this.attributes_ = visitor.a(this.attributes_, other.getAttributes());
                    // bitField is merged only for this one visitor, q.j_2.a; any other visitor
                    // leaves it unchanged.
                    if (visitor == q.j_2.a) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    h_2 input = (h_2) firstArgument;
                    n extensionRegistry = (n) secondArgument;
                    boolean done = false;
                    // Each pass reads one tag. A known tag assigns its field and continues, so a
                    // later copy of a field overwrites an earlier one, while map entries under tag
                    // 58 add up. Tag 0, or a tag for which a(i, input) returns false, sets done,
                    // and the next pass exits.
                    for (; ; ) {
                        try {
                            if (done) {
                                break;
                            }
                            int i = input.a();
                            if (i != 0) {
                                // Tags 8, 18, 26, 34, 42, 50 and 58 step by 8 and fill fields 1 to
                                // 7 in order.
                                if (i == 8) {
                                    this.code_ = input.h();
                                    continue;
                                }
                                if (i == 18) {
                                    firstArgument = input.m();
                                    this.title_ = ((String) firstArgument);
                                    continue;
                                }
                                if (i == 26) {
                                    firstArgument = input.m();
                                    this.summary_ = ((String) firstArgument);
                                    continue;
                                }
                                if (i == 34) {
                                    firstArgument = input.m();
                                    this.subtitle_ = ((String) firstArgument);
                                    continue;
                                }
                                if (i == 42) {
                                    firstArgument = input.m();
                                    this.footer_ = ((String) firstArgument);
                                    continue;
                                }
                                if (i == 50) {
                                    firstArgument = input.m();
                                    this.caption_ = ((String) firstArgument);
                                    continue;
                                }
                                if (i == 58) {
                                    // This is the same copy-before-write check as
                                    // getMutableAttributes, done here because this map is handed
                                    // to the entry reader.
                                    if (!this.attributes_.d()) {
                                        this.attributes_ = this.attributes_.b();
                                    }
                                    EntryDefaults.ATTRIBUTE_ENTRY.a(this.attributes_, input, extensionRegistry);
                                    continue;
                                }
                                if (a(i, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (t tException) {
                            throw new RuntimeException(tException.a(this));
                        } catch (IOException ioException) {
                            throw new RuntimeException(new t(ioException.getMessage()).a(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case NEW_BUILDER:
                    return new Builder();
                case GET_PARSER:
                    break;
                case NEW_MUTABLE_INSTANCE:
                    return new RequestInfo();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
            }
            // This is double-checked: the lock is taken only while the parser is still null, and
            // the inner check stops two threads from each creating one.
            if (DEFAULT_PARSER == null) {
                synchronized (RequestInfo.class) {
                    if (DEFAULT_PARSER == null) {
                        DEFAULT_PARSER = new q.b<>(DEFAULT_INSTANCE);
                    }
                }
            }
            return DEFAULT_PARSER;
        }

        @Override
        public void a(i_2 output) throws IOException {
            // Fields at their default are not written, and a reader's field initializers supply
            // the same default. For example, code_ 0 writes nothing and still parses back as 0.
            if (this.code_ != 0) {
                output.b(1, this.code_);
            }
            if (!this.title_.isEmpty()) {
                output.a(2, getTitle());
            }
            if (!this.summary_.isEmpty()) {
                output.a(3, getSummary());
            }
            if (!this.subtitle_.isEmpty()) {
                output.a(4, getSubtitle());
            }
            if (!this.footer_.isEmpty()) {
                output.a(5, getFooter());
            }
            if (!this.caption_.isEmpty()) {
                output.a(6, getCaption());
            }
            // Each attribute entry is written on its own under field 7, in the map's iteration
            // order.
            Iterator<Map.Entry<String, String>> iterator = getAttributes().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                EntryDefaults.ATTRIBUTE_ENTRY.a(output, 7, entry.getKey(), entry.getValue());
            }
            // L is written last, after every known field.
            this.L.a(output);
        }

        public String getCaption() {
            return this.caption_;
        }

        public int getCode() {
            return this.code_;
        }

        public String getFooter() {
            return this.footer_;
        }

        public String getSubtitle() {
            return this.subtitle_;
        }

        public String getSummary() {
            return this.summary_;
        }

        public String getTitle() {
            return this.title_;
        }

        @Deprecated
        public Map<String, String> getAttributesLegacy() {
            return getUnmodifiableAttributes();
        }

        /**
         * This returns a read-only view, and puts on it throw UnsupportedOperationException. Later
         * changes to the wrapped map object show through it, but a copy later swapped into
         * attributes_ does not.
         */
        public Map<String, String> getUnmodifiableAttributes() {
            return Collections.unmodifiableMap(getAttributes());
        }

        private aa<String, String> getAttributes() {
            return this.attributes_;
        }

        // Computes the serialized size once and caches it.
        @Override
        public int d() {
            // M holds the cached size, and -1 marks it as not yet computed. This method itself
            // never resets M, so a second call returns the first result even if fields changed in
            // between.
            int i=this.M;
            if (i != -1) {
                return i;
            }
            // The running total alternates between i and j, and each step adds one field's term
            // only if that field is not at its default. For example, with code_ 0, every string
            // empty and no attributes, the total stays 0 and only L.f() is added.
            i = 0;
            if (this.code_ != 0) {
                i = 0 + i_2.h(1, this.code_);
            }
            int j=i;
            if (!this.title_.isEmpty()) {
                j = i + i_2.b(2, getTitle());
            }
            i = j;
            if (!this.summary_.isEmpty()) {
                i = j + i_2.b(3, getSummary());
            }
            j = i;
            if (!this.subtitle_.isEmpty()) {
                j = i + i_2.b(4, getSubtitle());
            }
            i = j;
            if (!this.footer_.isEmpty()) {
                i = j + i_2.b(5, getFooter());
            }
            j = i;
            if (!this.caption_.isEmpty()) {
                j = i + i_2.b(6, getCaption());
            }
            Iterator<Map.Entry<String, String>> iterator = getAttributes().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                j += EntryDefaults.ATTRIBUTE_ENTRY.a(7, entry.getKey(), entry.getValue());
            }
            this.M = (this.L.f() + j);
            return this.M;
        }

        /**
         * Methods that change data call t() before touching the instance in a_4, and read methods
         * do not.
         */
        public static final class Builder extends q.a<RequestInfo, Builder>
                implements ac {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setCaption(String value) {
                t();
                ((RequestInfo) this.a_4).setCaption(value);
                return this;
            }

            public Builder setFooter(String value) {
                t();
                ((RequestInfo) this.a_4).setFooter(value);
                return this;
            }

            public Builder setSubtitle(String value) {
                t();
                ((RequestInfo) this.a_4).setSubtitle(value);
                return this;
            }

            public Builder setSummary(String value) {
                t();
                ((RequestInfo) this.a_4).setSummary(value);
                return this;
            }

            public Builder setTitle(String value) {
                t();
                ((RequestInfo) this.a_4).setTitle(value);
                return this;
            }

            @Deprecated
            public Map<String, String> getAttributesLegacy() {
                return getUnmodifiableAttributes();
            }

            public int getCode() {
                return ((RequestInfo) this.a_4).getCode();
            }

            public Map<String, String> getUnmodifiableAttributes() {
                // The instance already returns an unmodifiable view, so this wraps it a second
                // time, and either layer rejects writes.
                return Collections.unmodifiableMap(((RequestInfo) this.a_4).getUnmodifiableAttributes());
            }

            /**
             * Entries are added after t(), through getMutableAttributeMap, so the
             * copy-before-write check runs before the first put.
             */
            public Builder putAllAttributes(Map<String, String> values) {
                t();
                ((RequestInfo) this.a_4).getMutableAttributeMap().putAll(values);
                return this;
            }
        }

        // Default entry used to read and write the string-to-string attributes map.
        public static final class EntryDefaults {
            /**
             * Both keys and values use the STRING type with an empty-string default. This one
             * object serves parsing, writing and sizing, so all three use the same entry
             * definition.
             */
            public static final z<String, String> ATTRIBUTE_ENTRY = z.a(at.a.STRING, "", at.a.STRING, "");
        }
    }
}
