package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.MemberExtraInfo;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * A failed extra info request gives empty extra info, so the member zone still loads.
 */
final class LoyaltyPointErrorMapper implements Function<Throwable, Publisher<MemberExtraInfo>> {

    final LoyaltyPointMapper mapper;

    LoyaltyPointErrorMapper(LoyaltyPointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Publisher<MemberExtraInfo> apply(Throwable throwable) throws Exception {
        return Flowable.just(new MemberExtraInfo());
    }
}
