/*
 * Defines the BrandIdentity GraphQL query for the Apollo client. The builder puts the shop id into
 * the variables, and the private constructor hands the operation name, the document, the variables
 * and a Data factory to SimpleQuery. Data reads the nullable brandIdentity object, and its reader
 * fills in title and outerPointCode. Both classes also provide marshallers that write the same
 * fields back out.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;

import java.util.Collections;

/**
 * The shop's brand identity: the title of its O2O banner and the code of its outer points.
 */
public final class BrandIdentityQuery extends SimpleQuery<BrandIdentityQuery.Data, SimpleQuery.Values> {

    /**
     * shopId is declared Int!, so a value is always sent; a builder whose shopId was never set
     * sends 0.
     */
    private static final String DOCUMENT = "query BrandIdentity($shopId: Int!) { brandIdentity(shopId: $shopId) "
            + "{ title outerPointCode } }";

    private BrandIdentityQuery(Values variables) {
        super("BrandIdentity", DOCUMENT, variables, Data::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int shopId;

        public Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public BrandIdentityQuery build() {
            // The "shopId" key must match $shopId in DOCUMENT, or the variable won't be bound.
            return new BrandIdentityQuery(new Values().put("shopId", shopId));
        }
    }

    public static final class Data implements Operation.Data {
        /**
         * The true argument marks the field as optional, so a missing brandIdentity is read as
         * null.
         */
        private static final ResponseField BRAND_IDENTITY = ResponseField.forObject("brandIdentity", "brandIdentity",
                null, true, Collections.emptyList());

        private final BrandIdentity brandIdentity;

        Data(ResponseReader reader) {
            this.brandIdentity = reader.readObject(BRAND_IDENTITY,
                    (ResponseReader.ObjectReader<BrandIdentity>) BrandIdentity::new);
        }

        public BrandIdentity brandIdentity() {
            return brandIdentity;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // A null object is written as null instead of calling marshaller on it.
            return writer -> writer.writeObject(BRAND_IDENTITY, brandIdentity == null ? null : brandIdentity.marshaller());
        }
    }

    public static final class BrandIdentity {
        /**
         * The response and field names match the selection in DOCUMENT; both fields are optional,
         * so either string may be null.
         */
        private static final ResponseField TITLE = ResponseField.forString("title", "title", null, true,
                Collections.emptyList());
        private static final ResponseField OUTER_POINT_CODE = ResponseField.forString("outerPointCode",
                "outerPointCode", null, true, Collections.emptyList());

        private final String title;
        private final String outerPointCode;

        BrandIdentity(ResponseReader reader) {
            this.title = reader.readString(TITLE);
            this.outerPointCode = reader.readString(OUTER_POINT_CODE);
        }

        public String title() {
            return title;
        }

        public String outerPointCode() {
            return outerPointCode;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString(TITLE, title);
                writer.writeString(OUTER_POINT_CODE, outerPointCode);
            };
        }
    }
}
