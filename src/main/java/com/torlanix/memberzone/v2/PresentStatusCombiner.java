/*
 * A Function3 of the kind RxJava's three-source zip and combineLatest take: each call copies the
 * three incoming statuses, unread and unchanged, into the public fields of a wrapper.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;

import io.reactivex.functions.Function3;

/**
 * Puts the non-VIP opening-card, opening-card and birthday statuses, in that order, into one
 * wrapper for PresentStatusMapper.
 */
final class PresentStatusCombiner implements Function3<PresentStatus, PresentStatus, PresentStatus, PresentStatusWrapper> {

    final VipDisplayLinkMapper mapper;

    PresentStatusCombiner(VipDisplayLinkMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public PresentStatusWrapper apply(PresentStatus nonVipOpenCardStatus, PresentStatus openCardStatus,
                                      PresentStatus birthdayStatus) throws Exception {
        // Each call builds a new wrapper, so no two emissions share one object; each status is
        // stored exactly as it arrives.
        PresentStatusWrapper wrapper = new PresentStatusWrapper();
        wrapper.nonVipOpenCardStatus = nonVipOpenCardStatus;
        wrapper.openCardStatus = openCardStatus;
        wrapper.birthdayStatus = birthdayStatus;
        return wrapper;
    }
}
