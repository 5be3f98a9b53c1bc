/*
 * Builds the CouponList GraphQL query from a shop id and a coupon type, and maps its answer into a
 * list of coupons. The builder collects the two variables, and SimpleQuery carries the document
 * and turns the response into Data through the Data constructor. Data reads each list item into a
 * Coupon, and the marshallers write the same fields back in the same shapes with the same
 * ResponseField constants.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;

import java.util.Collections;
import java.util.List;

/**
 * The shop's coupons of one type ("list": the coupons of the coupon list): id and title of each.
 */
public final class CouponListQuery extends SimpleQuery<CouponListQuery.Data, SimpleQuery.Values> {

    /**
     * Declares both variables as required (Int! and String!) and asks only for id and title, the
     * two fields Coupon reads.
     */
    private static final String DOCUMENT = "query CouponList($shopId: Int!, $type: String!) "
            + "{ couponList(shopId: $shopId, type: $type) { id title } }";

    private CouponListQuery(Values variables) {
        super("CouponList", DOCUMENT, variables, Data::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * shopId stays 0 and type stays null until their setters are called; build() passes
         * whatever values are held at that time.
         */
        private int shopId;
        private String type;

        public Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public CouponListQuery build() {
            // Variables are put in this order, so the marshaller writes shopId first; the int
            // shopId is boxed to Integer and so written as an Int, and type is written as a
            // String.
            return new CouponListQuery(new Values().put("shopId", shopId).put("type", type));
        }
    }

    public static final class Data implements Operation.Data {
        /**
         * The fourth argument true marks the list as optional, so couponList() may return null.
         */
        private static final ResponseField COUPON_LIST = ResponseField.forList("couponList", "couponList", null, true,
                Collections.emptyList());

        private final List<Coupon> couponList;

        Data(ResponseReader reader) {
            this.couponList = reader.readList(COUPON_LIST, (ResponseReader.ListReader<Coupon>) item -> item.readObject(
                    (ResponseReader.ObjectReader<Coupon>) Coupon::new));
        }

        public List<Coupon> couponList() {
            return couponList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeList(COUPON_LIST, couponList, (ResponseWriter.ListWriter<Coupon>) (items, itemWriter) -> {
                for (Coupon item : items) {
                    itemWriter.writeObject(item.marshaller());
                }
            });
        }
    }

    public static final class Coupon {
        /**
         * id is declared non-optional and kept in a primitive int, while title is optional and may
         * be null.
         */
        private static final ResponseField ID = ResponseField.forInt("id", "id", null, false, Collections.emptyList());
        private static final ResponseField TITLE = ResponseField.forString("title", "title", null, true,
                Collections.emptyList());

        private final int id;
        private final String title;

        Coupon(ResponseReader reader) {
            this.id = reader.readInt(ID);
            this.title = reader.readString(TITLE);
        }

        public int id() {
            return id;
        }

        public String title() {
            return title;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeInt(ID, id);
                writer.writeString(TITLE, title);
            };
        }
    }
}
