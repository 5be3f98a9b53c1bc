package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;

import io.reactivex.functions.Function;

/**
 * A failed point total request gives an empty total, so the member zone still loads.
 */
final class ShippingErrorMapper implements Function<Throwable, TotalBalancePointReturnCode> {

    final ShippingStatusMapper mapper;

    ShippingErrorMapper(ShippingStatusMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public TotalBalancePointReturnCode apply(Throwable throwable) throws Exception {
        return new TotalBalancePointReturnCode();
    }
}
