/*
 * Builds one query that fetches three top-level fields for a shop (welcomePage, shopContract and
 * siteConfig) and maps each into its own nested object. The builder's four values become the four
 * variables. Data reads each top-level object by passing its reader to the matching constructor,
 * and WelcomePage leads on to ShopInfo, which turns its list of key and value pairs into a map.
 * Each marshaller writes back with the same ResponseField constants and writes null for an absent
 * object.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the splash screen needs in one request: the shop's app settings (as key and URL-encoded
 * value), its contract and its site configuration.
 */
public final class WelcomepageApiQuery extends SimpleQuery<WelcomepageApiQuery.Data, SimpleQuery.Values> {

    /**
     * One $shopId variable feeds all three fields, while appVer, device and source go only to
     * welcomePage.
     */
    private static final String DOCUMENT = "query WelcomepageApi($shopId: Int!, $appVer: String!, $device: String!, "
            + "$source: String!) { welcomePage(shopId: $shopId, appVer: $appVer, device: $device, source: $source) "
            + "{ shopInfo { result { key value } } } shopContract(shopId: $shopId) { crmEnabled } "
            + "siteConfig(shopId: $shopId) { useThirdPartyLogin } }";

    private WelcomepageApiQuery(Values variables) {
        super("WelcomepageApi", DOCUMENT, variables, Data::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every object field of this query is built here as optional, with the same response and field
     * name, so the three top-level objects and shopInfo may each be null.
     */
    private static ResponseField object(String name) {
        return ResponseField.forObject(name, name, null, true, Collections.emptyList());
    }

    public static final class Builder {
        /**
         * shopId defaults to 0 and the three strings to null when their setters are not called.
         */
        private int shopId;
        private String appVer;
        private String device;
        private String source;

        public Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Builder appVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Builder device(String device) {
            this.device = device;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public WelcomepageApiQuery build() {
            // The put order fixes the order the variables are written: shopId, appVer, device,
            // source.
            return new WelcomepageApiQuery(new Values().put("shopId", shopId).put("appVer", appVer)
                    .put("device", device).put("source", source));
        }
    }

    public static final class Data implements Operation.Data {
        private static final ResponseField WELCOME_PAGE = object("welcomePage");
        private static final ResponseField SHOP_CONTRACT = object("shopContract");
        private static final ResponseField SITE_CONFIG = object("siteConfig");

        private final WelcomePage welcomePage;
        private final ShopContract shopContract;
        private final SiteConfig siteConfig;

        /**
         * The three objects are read independently, so a missing one leaves only its own field
         * null.
         */
        Data(ResponseReader reader) {
            this.welcomePage = reader.readObject(WELCOME_PAGE, (ResponseReader.ObjectReader<WelcomePage>) WelcomePage::new);
            this.shopContract = reader.readObject(SHOP_CONTRACT,
                    (ResponseReader.ObjectReader<ShopContract>) ShopContract::new);
            this.siteConfig = reader.readObject(SITE_CONFIG, (ResponseReader.ObjectReader<SiteConfig>) SiteConfig::new);
        }

        public WelcomePage welcomePage() {
            return welcomePage;
        }

        public ShopContract shopContract() {
            return shopContract;
        }

        public SiteConfig siteConfig() {
            return siteConfig;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // A null object is written as null instead of having marshaller() called on it.
                writer.writeObject(WELCOME_PAGE, welcomePage == null ? null : welcomePage.marshaller());
                writer.writeObject(SHOP_CONTRACT, shopContract == null ? null : shopContract.marshaller());
                writer.writeObject(SITE_CONFIG, siteConfig == null ? null : siteConfig.marshaller());
            };
        }
    }

    public static final class WelcomePage {
        private static final ResponseField SHOP_INFO = object("shopInfo");

        private final ShopInfo shopInfo;

        WelcomePage(ResponseReader reader) {
            this.shopInfo = reader.readObject(SHOP_INFO, (ResponseReader.ObjectReader<ShopInfo>) ShopInfo::new);
        }

        public ShopInfo shopInfo() {
            return shopInfo;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject(SHOP_INFO, shopInfo == null ? null : shopInfo.marshaller());
        }
    }

    /** The settings, keyed by their key. */
    public static final class ShopInfo {
        private static final ResponseField RESULT = ResponseField.forList("result", "result", null, true,
                Collections.emptyList());

        /**
         * A HashMap keyed by each item's key; getResult() returns this map itself, so a change
         * made by a caller shows in this object.
         */
        private final HashMap<String, Result> result = new HashMap<>();

        ShopInfo(ResponseReader reader) {
            List<Result> items = reader.readList(RESULT, (ResponseReader.ListReader<Result>) item -> item.readObject(
                    (ResponseReader.ObjectReader<Result>) Result::new));
            // A missing list leaves the map empty rather than null.
            if (items != null) {
                for (Result item : items) {
                    // When two items share a key, the later one in the response replaces the
                    // earlier; for example, keys a, b, a leave two entries, a holding the second
                    // item.
                    result.put(item.key, item);
                }
            }
        }

        public Map<String, Result> getResult() {
            return result;
        }

        ResponseFieldMarshaller marshaller() {
            // Writes the values in the map's iteration order, not the response order, and only one
            // item per key.
            return writer -> writer.writeList(RESULT, new ArrayList<>(result.values()),
                    (ResponseWriter.ListWriter<Result>) (items, itemWriter) -> {
                        for (Result item : items) {
                            itemWriter.writeObject(item.marshaller());
                        }
                    });
        }
    }

    public static final class Result {
        /**
         * key is declared non-optional and becomes the map key in ShopInfo; value is optional, so
         * value() may be null.
         */
        private static final ResponseField KEY = ResponseField.forString("key", "key", null, false,
                Collections.emptyList());
        private static final ResponseField VALUE = ResponseField.forString("value", "value", null, true,
                Collections.emptyList());

        private final String key;
        private final String value;

        Result(ResponseReader reader) {
            this.key = reader.readString(KEY);
            this.value = reader.readString(VALUE);
        }

        public String value() {
            return value;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString(KEY, key);
                writer.writeString(VALUE, value);
            };
        }
    }

    public static final class ShopContract {
        /**
         * Non-optional and held as a primitive boolean.
         */
        private static final ResponseField CRM_ENABLED = ResponseField.forBoolean("crmEnabled", "crmEnabled", null,
                false, Collections.emptyList());

        private final boolean crmEnabled;

        ShopContract(ResponseReader reader) {
            this.crmEnabled = reader.readBoolean(CRM_ENABLED);
        }

        public boolean crmEnabled() {
            return crmEnabled;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeBoolean(CRM_ENABLED, crmEnabled);
        }
    }

    public static final class SiteConfig {
        private static final ResponseField USE_THIRD_PARTY_LOGIN = ResponseField.forBoolean("useThirdPartyLogin",
                "useThirdPartyLogin", null, true, Collections.emptyList());

        /**
         * A Boolean object because the field is optional: null means the response gave no value,
         * and unboxing it without a check throws NullPointerException.
         */
        private final Boolean useThirdPartyLogin;

        SiteConfig(ResponseReader reader) {
            this.useThirdPartyLogin = reader.readBoolean(USE_THIRD_PARTY_LOGIN);
        }

        public Boolean useThirdPartyLogin() {
            return useThirdPartyLogin;
        }

        ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeBoolean(USE_THIRD_PARTY_LOGIN, useThirdPartyLogin);
        }
    }
}
