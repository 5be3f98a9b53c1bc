/*
 * Loads every piece of member-zone data for subclasses. checkPhantomMember first asks whether the
 * user is a phantom member, and if so shows the server's message. Otherwise, or if that check
 * fails, five requests are combined by MemberDataCombiner and passed through a fixed series of
 * mappers that ends in MemberDataSubscriber. Each mapper stores its input on memberWrapper, most
 * also persist it through dataSaver, and then it returns the next request, so later steps depend
 * on fields written by earlier ones. onCreate must run before the chain, since it creates
 * dataSaver.
 */
package com.torlanix.memberzone.v2;

import android.os.Bundle;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.ShopAppChecker;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public abstract class MemberzoneBaseFragment extends BaseFragment {

    /**
     * Shared record that the chain's steps fill in order. VipDisplayLinkFlowMapper reads
     * vipMemberDataRoot and ShippingStatusMapper reads memberSetting, so these must already be set
     * when those steps run.
     */
    MemberWrapper memberWrapper;
    /**
     * Created in onCreate; several mappers save their results through it under fixed keys.
     */
    MemberzoneDataSaver dataSaver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.dataSaver = new MemberzoneDataSaver();
    }

    /**
     * Called with networkIssue false when the user is a phantom member.
     */
    public abstract void showMessage(String message, boolean networkIssue);

    public abstract void onMemberLoaded(MemberWrapper member);

    void checkPhantomMember()
    {
        final Disposable phantomCheckDisposable =
                TorlaNixApiClient.checkPhantomMember()
                        .subscribeWith(new ApiSubscriber<PhantomMember>() {
                            @Override
                            public final void onNext(PhantomMember phantomMember) {
                                // A phantom member stops here: only the message is shown and no
                                // member data is requested.
                                if (phantomMember.Data) {
                                    showMessage(phantomMember.Message, false);
                                } else {

                                    // combineLatest emits only after all five sources have emitted
                                    // once, so with CRM disabled a ready-made empty
                                    // CrmMemberTierData is supplied instead of the tier request.
                                    // The steps then run in this order: card discount, member data
                                    // mapping, display-link choice, display link and present
                                    // statuses, CRM card, shipping status, loyalty points and
                                    // extra info.
                                    Disposable memberDataDisposable = (Disposable)
                                    Flowable.combineLatest(
                                        TorlaNixApiClient.getMemberData(
                                                AppConfig.getInstance().getShopId(),
                                                AppConfig.getInstance()
                                                        .hasLocationMember()),
                                        ShopAppChecker.isCrmEnabled()
                                                ? TorlaNixApiClient.getCrmMemberTier(
                                                AppConfig.getInstance().getShopId())
                                                : Flowable.just(
                                                        new CrmMemberTierData()),
                                        TorlaNixApiClient.getVipMemberBenefits(
                                                AppConfig.getInstance().getShopId()),
                                        TorlaNixApiClient.getMemberzoneSetting(
                                                AppConfig.getInstance().getShopId()),
                                        TorlaNixApiClient.getMemberzoneInfo(
                                                AppConfig.getInstance().getShopId()),
                                        new MemberDataCombiner(
                                                MemberzoneBaseFragment.this)
                                )
                                    .flatMap(new MemberCardDiscountMapper(MemberzoneBaseFragment.this))
                                    .map(new MemberDataMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new VipDisplayLinkFlowMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new VipDisplayLinkMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new PresentStatusMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new CrmCardMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new ShippingStatusMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new LoyaltyPointMapper(MemberzoneBaseFragment.this))
                                    .subscribeWith(new MemberDataSubscriber(MemberzoneBaseFragment.this));

                                    // Registered with the fragment like the phantom-check
                                    // subscription below.
                                    addDisposable(memberDataDisposable);
                                }
                            }

                            // A failed phantom check is treated like a non-phantom result and
                            // builds the same chain.
                            @Override
                            public final void onError(Throwable e) {
                                Disposable memberDataDisposable = (Disposable)
                                Flowable.combineLatest(
                                    TorlaNixApiClient.getMemberData(
                                            AppConfig.getInstance().getShopId(),
                                            AppConfig.getInstance()
                                                    .hasLocationMember()),
                                    ShopAppChecker.isCrmEnabled()
                                            ? TorlaNixApiClient.getCrmMemberTier(
                                            AppConfig.getInstance().getShopId())
                                            : Flowable.just(
                                                    new CrmMemberTierData()),
                                    TorlaNixApiClient.getVipMemberBenefits(
                                            AppConfig.getInstance().getShopId()),
                                    TorlaNixApiClient.getMemberzoneSetting(
                                            AppConfig.getInstance().getShopId()),
                                    TorlaNixApiClient.getMemberzoneInfo(
                                            AppConfig.getInstance().getShopId()),
                                    new MemberDataCombiner(
                                            MemberzoneBaseFragment.this)
                                )
                                    .flatMap(new MemberCardDiscountMapper(MemberzoneBaseFragment.this))
                                    .map(new MemberDataMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new VipDisplayLinkFlowMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new VipDisplayLinkMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new PresentStatusMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new CrmCardMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new ShippingStatusMapper(MemberzoneBaseFragment.this))
                                    .flatMap(new LoyaltyPointMapper(MemberzoneBaseFragment.this))
                                    .subscribeWith(new MemberDataSubscriber(MemberzoneBaseFragment.this));

                                addDisposable(memberDataDisposable);
                            }
                        });
        addDisposable(phantomCheckDisposable);
    }

    /**
     * True only when CRM is enabled, memberCardData.Data is non-null and the return code is not
     * API0003; with CRM disabled the wrapper is not read at all. For example, Data present with
     * ReturnCode API0003 gives false.
     */
    protected final boolean hasMemberCard()
    {
        return ShopAppChecker.isCrmEnabled() &&
                this.memberWrapper.memberCardData.Data != null &&
                !ApiReturnCode.API0003.toString().equals(this.memberWrapper.memberCardData.ReturnCode);
    }

}
