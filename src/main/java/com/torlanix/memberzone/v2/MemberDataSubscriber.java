package com.torlanix.memberzone.v2;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.MemberExtraInfo;

/**
 * End of the mapper chain: stores the extra info and hands the filled wrapper to the fragment; a
 * failure anywhere in the chain shows the load error.
 */
final class MemberDataSubscriber extends ApiSubscriber<Object> {

    final MemberzoneBaseFragment fragment;

    MemberDataSubscriber(MemberzoneBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        MemberExtraInfo extraInfo = (MemberExtraInfo) o;

        this.fragment.memberWrapper.memberExtraInfo = extraInfo;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.memberextrainfo",
                GsonProvider.gson.toJson(extraInfo));
        this.fragment.onMemberLoaded(this.fragment.memberWrapper);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.fragment.showMessage(AppContextHolder.context.getString(R.string.memberzone_load_error), true);
    }
}
