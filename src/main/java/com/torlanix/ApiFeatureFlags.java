package com.torlanix;

import com.apollographql.apollo.api.Response;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.CustomizeBrandReturnCode;
import com.torlanix.graphql.api.BrandIdentityQuery;

import io.reactivex.functions.Function;

/**
 * Which API the app asks for data that both the GraphQL gateway and the REST API give: GraphQL
 * while the Pythia config is on (as for the start-up data), else REST. The mappers turn either
 * answer into the same data.
 */
public final class ApiFeatureFlags {

    public final boolean useGraphQl;

    public ApiFeatureFlags(AnalyticsHelper config) {
        this.useGraphQl = config.isPythiaEnabled();
    }

    /**
     * The brand identity of the GraphQL answer; an answer without one fails.
     */
    public enum BrandIdentityMapper implements Function<Response<BrandIdentityQuery.Data>, CustomizeBrandData> {
        INSTANCE;

        @Override
        public CustomizeBrandData apply(Response<BrandIdentityQuery.Data> response) throws Exception {
            BrandIdentityQuery.Data data = response.getData();
            if (data == null || data.brandIdentity() == null) {
                throw new IllegalStateException("no brand identity in the answer");
            }
            CustomizeBrandData brandData = new CustomizeBrandData();
            brandData.Title = data.brandIdentity().title();
            brandData.OuterPointCode = data.brandIdentity().outerPointCode();
            return brandData;
        }
    }

    /**
     * The brand data of the REST answer; a return code other than API0001 fails.
     */
    public enum CustomizeBrandMapper implements Function<CustomizeBrandReturnCode, CustomizeBrandData> {
        INSTANCE;

        @Override
        public CustomizeBrandData apply(CustomizeBrandReturnCode returnCode) throws Exception {
            if (!ApiReturnCode.API0001.name().equals(returnCode.ReturnCode) || returnCode.Data == null) {
                throw new IllegalStateException("no brand data: " + returnCode.ReturnCode);
            }
            return returnCode.Data;
        }
    }
}
