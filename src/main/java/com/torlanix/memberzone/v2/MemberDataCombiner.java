/*
 * Works as the combining function for five API results. It builds a fresh MemberWrapper from them
 * and stores it on the fragment's memberWrapper. Each of the five results is also written as JSON
 * to the fragment's dataSaver, one key per result. MemberDataMapper and MemberDataSubscriber later
 * fill more fields on the same fragment.memberWrapper, so this stage must run before them.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.MemberzoneInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import io.reactivex.functions.Function5;

/**
 * Merges the five member calls into a new MemberWrapper on the fragment, caching each result.
 */
final class MemberDataCombiner implements Function5<VipMemberDataRoot, CrmMemberTierData, VipMemberBenefitsModel,
        VIPMemberDisplaySettings, MemberzoneInfo, MemberWrapper> {

    /**
     * The fragment whose memberWrapper and dataSaver this stage writes.
     */
    final MemberzoneBaseFragment fragment;

    MemberDataCombiner(MemberzoneBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public MemberWrapper apply(VipMemberDataRoot vipMemberDataRoot, CrmMemberTierData memberCardData,
                               VipMemberBenefitsModel benefits, VIPMemberDisplaySettings memberSetting,
                               MemberzoneInfo memberzoneInfo) throws Exception {
        MemberWrapper wrapper = new MemberWrapper();
        wrapper.vipMemberDataRoot = vipMemberDataRoot;
        wrapper.memberCardData = memberCardData;
        wrapper.vipMemberBenefits = benefits;
        wrapper.memberSetting = memberSetting;
        wrapper.memberzoneInfo = memberzoneInfo;
        // Assigned before the cache writes and before returning. Later stages read
        // fragment.memberWrapper rather than this return value, and both point to the same object.
        this.fragment.memberWrapper = wrapper;

        // Each result gets its own key. The discount and extra info keys are written later by
        // MemberDataMapper and MemberDataSubscriber.
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdataroot",
                GsonProvider.gson.toJson(vipMemberDataRoot));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata",
                GsonProvider.gson.toJson(memberCardData));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefits",
                GsonProvider.gson.toJson(benefits));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.membersetting",
                GsonProvider.gson.toJson(memberSetting));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.memberzoneinfo",
                GsonProvider.gson.toJson(memberzoneInfo));
        return wrapper;
    }
}
