/*
 * Implements the Apollo Query interface once for the queries of this package, so each query
 * supplies only a name, a document, its variables and a response mapper. Every parse overload ends
 * in SimpleOperationResponseParser, which calls back into responseFieldMapper to build D. Every
 * composeRequestBody overload ends in OperationRequestBodyComposer, which reads the document, name
 * and variables back from this object.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The part every query of this package shares: the document, its name and variables, and the
 * request body and response parsing of the Apollo runtime. The query's data is its result.
 */
public abstract class SimpleQuery<D extends Operation.Data, V extends Operation.Variables> implements Query<D, D, V> {

    private final String document;
    private final OperationName name;
    private final V variables;
    private final ResponseFieldMapper<D> mapper;

    protected SimpleQuery(final String name, String document, V variables, ResponseFieldMapper<D> mapper) {
        // OperationName has a single method, so this lambda returns the fixed name given to the
        // constructor.
        this.name = () -> name;
        this.document = document;
        this.variables = variables;
        this.mapper = mapper;
    }

    @Override
    public String queryDocument() {
        return document;
    }

    @Override
    public V variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<D> responseFieldMapper() {
        return mapper;
    }

    /**
     * The query's data type is also its wrapped type (both D), so no wrapping is done.
     */
    @Override
    public D wrapData(D data) {
        return data;
    }

    @Override
    public OperationName name() {
        return name;
    }

    /**
     * Hashes the UTF-8 bytes of the document with SHA-256 and returns 64 lowercase hex characters;
     * the same document always gives the same id, and any change to its text gives a different
     * one.
     */
    @Override
    public String operationId() {
        return ByteString.encodeUtf8(document).sha256().hex();
    }

    @Override
    public Response<D> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    /**
     * Copies the bytes into an Okio Buffer so that this overload also ends in the BufferedSource
     * parse.
     */
    @Override
    public Response<D> parse(ByteString byteString, ScalarTypeAdapters adapters) throws IOException {
        return parse(new Buffer().write(byteString), adapters);
    }

    @Override
    public Response<D> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<D> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
            ScalarTypeAdapters adapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, adapters);
    }

    /**
     * Defaults to no automatic persisted queries and a body that includes the full document.
     */
    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters adapters) {
        return composeRequestBody(false, true, adapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT);
    }

    /** A query's variables in their order: Integer values are written as Int, the others as String. */
    public static final class Values extends Operation.Variables {
        /**
         * LinkedHashMap keeps the order of put(); a second put() of the same name replaces the
         * value but keeps its first position.
         */
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Values put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view of the live map, so later put() calls show through it.
            return Collections.unmodifiableMap(values);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return writer -> {
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    // Any value that is not an Integer is cast to String, so a value of another
                    // type fails with ClassCastException when the body is written.
                    if (e.getValue() instanceof Integer) {
                        writer.writeInt(e.getKey(), (Integer) e.getValue());
                    } else {
                        writer.writeString(e.getKey(), (String) e.getValue());
                    }
                }
            };
        }
    }
}
