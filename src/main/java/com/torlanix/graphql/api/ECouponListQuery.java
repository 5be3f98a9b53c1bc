/*
 * Builds the ECouponList query for one shop and maps its answer into a list of e-coupons with
 * seven fields each. The builder's shop id becomes the only variable, and SimpleQuery sends the
 * document and hands the response reader to Data. Data turns each list item into an ECoupon
 * through its constructor. Each marshaller writes the fields back with the same ResponseField
 * constants used for reading, so a field's name and type are defined in one place.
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
 * The shop's e-coupons: id, name, discount, period, type and description of each.
 */
public final class ECouponListQuery extends SimpleQuery<ECouponListQuery.Data, SimpleQuery.Values> {

    private static final String DOCUMENT = "query ECouponList($shopId: Int!) { eCouponList(shopId: $shopId) "
            + "{ id name discountPrice startDateTime endDateTime typeDef description } }";

    private ECouponListQuery(Values variables) {
        super("ECouponList", DOCUMENT, variables, Data::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * 0 unless shopId() is called before build().
         */
        private int shopId;

        public Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public ECouponListQuery build() {
            return new ECouponListQuery(new Values().put("shopId", shopId));
        }
    }

    public static final class Data implements Operation.Data {
        /**
         * Optional list, so eCouponList() is null when the response carries none.
         */
        private static final ResponseField E_COUPON_LIST = ResponseField.forList("eCouponList", "eCouponList", null,
                true, Collections.emptyList());

        private final List<ECoupon> eCouponList;

        Data(ResponseReader reader) {
            // Each list item is read as an object, and its reader goes to the ECoupon constructor,
            // which reads the item's seven fields from it.
            this.eCouponList = reader.readList(E_COUPON_LIST, (ResponseReader.ListReader<ECoupon>) item -> item.readObject(
                    (ResponseReader.ObjectReader<ECoupon>) ECoupon::new));
        }

        public List<ECoupon> eCouponList() {
            return eCouponList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeList(E_COUPON_LIST, eCouponList, (ResponseWriter.ListWriter<ECoupon>) (items, itemWriter) -> {
                for (ECoupon item : items) {
                    itemWriter.writeObject(item.marshaller());
                }
            });
        }
    }

    public static final class ECoupon {
        /**
         * id and discountPrice are the only fields declared non-optional and held as primitive
         * ints; the five others come from string() and may be null.
         */
        private static final ResponseField ID = ResponseField.forInt("id", "id", null, false, Collections.emptyList());
        private static final ResponseField NAME = string("name");
        private static final ResponseField DISCOUNT_PRICE = ResponseField.forInt("discountPrice", "discountPrice", null,
                false, Collections.emptyList());
        /**
         * The start and end date-times are kept as the raw strings of the response, with no
         * parsing here.
         */
        private static final ResponseField START_DATE_TIME = string("startDateTime");
        private static final ResponseField END_DATE_TIME = string("endDateTime");
        private static final ResponseField TYPE_DEF = string("typeDef");
        private static final ResponseField DESCRIPTION = string("description");

        private final int id;
        private final String name;
        private final int discountPrice;
        private final String startDateTime;
        private final String endDateTime;
        private final String typeDef;
        private final String description;

        ECoupon(ResponseReader reader) {
            this.id = reader.readInt(ID);
            this.name = reader.readString(NAME);
            this.discountPrice = reader.readInt(DISCOUNT_PRICE);
            this.startDateTime = reader.readString(START_DATE_TIME);
            this.endDateTime = reader.readString(END_DATE_TIME);
            this.typeDef = reader.readString(TYPE_DEF);
            this.description = reader.readString(DESCRIPTION);
        }

        /**
         * Builds an optional String field whose response name and field name are the same; for
         * example, string("typeDef") reads the key typeDef.
         */
        private static ResponseField string(String name) {
            return ResponseField.forString(name, name, null, true, Collections.emptyList());
        }

        public int id() {
            return id;
        }

        public String name() {
            return name;
        }

        public int discountPrice() {
            return discountPrice;
        }

        public String startDateTime() {
            return startDateTime;
        }

        public String endDateTime() {
            return endDateTime;
        }

        public String typeDef() {
            return typeDef;
        }

        public String description() {
            return description;
        }

        /**
         * Writes the seven fields in the order the constructor reads them, reusing the same
         * ResponseField constants.
         */
        ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeInt(ID, id);
                writer.writeString(NAME, name);
                writer.writeInt(DISCOUNT_PRICE, discountPrice);
                writer.writeString(START_DATE_TIME, startDateTime);
                writer.writeString(END_DATE_TIME, endDateTime);
                writer.writeString(TYPE_DEF, typeDef);
                writer.writeString(DESCRIPTION, description);
            };
        }
    }
}
