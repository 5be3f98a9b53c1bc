/*
 * Shows the member zone form inside a scroll view. The constructor inflates a layout whose inner
 * LinearLayout is later handed to MemberzoneDataHelper. setup wires the helper's benefits and
 * customer-service clicks, fetches the benefits text, and loads the member's item data. It loads
 * that data either directly with a stored card id, or after first fetching member data to obtain
 * the id. Each loaded item gets a display name from its column and region before the helper
 * receives the items and city areas and the listener is told loading is done. The remaining public
 * methods forward to the helper, so setup must run first.
 */
package com.torlanix.memberzone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torlanix.IdManager;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.memberdata.MemberzoneDataHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

/**
 * 以ScrollView呈現的會員資料元件
 */
public class MemberzoneDataScrollView extends ScrollView {

    /**
     * Mode values passed to setup as the memberzone id; as public non-final statics they can be
     * reassigned by any caller.
     */
    public static int modeOne = 1;
    public static int modeTwo = 2;

    /**
     * Holds the member card id. A value above zero selects the direct path in setup; the other
     * path stores the fetched id here, and buildPostData sends it.
     */
    private IdManager userInfo;

    /**
     * Null until setup runs. hasPrevious, hasNext, reload, getWrongText and dismiss check for
     * that, while setHelperText, appendHelperText and buildPostData require setup to have run.
     */
    private MemberzoneDataHelper helper;
    private Listener listener;
    private List<VipMemberItemCommon> members;
    private List<CityArea> cityAreas;

    private LinearLayout rootLayout;
    /**
     * Stays null until the benefits request returns API0001, and until then the benefits click
     * does nothing.
     */
    private String benefitsText;
    /**
     * Kept as a field because the member-data flatMap reads it after setup has returned.
     */
    private int memberzoneId;

    public MemberzoneDataScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        userInfo = new IdManager();
        // Inflating with this as parent and attachToRoot true adds the layout as this view's child
        // and returns this view, so the lookup below searches the attached layout.
        final View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.memberzone_scrollview_layout, this, true);
        rootLayout = rootView.findViewById(R.id.memberzone_scrollview_root);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * The benefits request and the member-item request run independently, so either may finish
     * first; benefitsText matters only when the benefits click fires.
     */
    public final void setup(final MemberzoneDataHelper dataHelper, int memberzoneId, ApiCaller apiCaller)
    {

        this.helper = dataHelper;
        // Overwrites any callback already on the helper, so clicks from its fields reach this
        // view's navigation.
        dataHelper.callback = new MemberzoneDataHelper.Callback() {
            @Override
            public final void onBenefitsClick()
            {
                if (benefitsText != null)
                    ActivityNavigator.openHtml(getContext(), benefitsText, true);
            }

            @Override
            public final void onServiceClick()
            {
                ActivityNavigator.openCustomerService(getContext());
            }
        };

        this.memberzoneId = memberzoneId;

        //取得VIP會員權益聲明
        apiCaller.addDisposable(
                TorlaNixApiClient.getVipMemberBenefits(AppConfig.getInstance().getShopId())
                        .subscribeWith(new ApiSubscriber<VipMemberBenefitsModel>() {
                            @Override
                            public final void onNext(VipMemberBenefitsModel vipMemberBenefitsModel)
                            {
                                // Any other return code leaves benefitsText as it was, which is
                                // null on the first load.
                                if (ApiReturnCode.API0001.name().equals(vipMemberBenefitsModel.ReturnCode)) {
                                    benefitsText = vipMemberBenefitsModel.Data;
                                }
                            }
                        })
        );

        // For example, a stored id of 0 takes the else branch, which first fetches member data to
        // learn the card id.
        if (hasMemberId()) {
            // 已有會員卡ID
            apiCaller.addDisposable(
                    TorlaNixApiClient.getVipMemberItemData(AppConfig.getInstance().getShopId(), userInfo.getId(), memberzoneId, AppLogger.getClientInfo())
                            .subscribeWith(
                                    new ApiSubscriber<VipMemberItemData>() {
                                        @Override
                                        public final void onNext(VipMemberItemData itemData) {
                                            // A null result, or one without datum, is dropped; the
                                            // listener is not called and the loading state is left
                                            // unchanged.
                                            if (itemData != null && itemData.getDatum() != null) {
                                                members = itemData.getDatum().getMembers();

                                                MemberzoneDataHelper dataHelper = helper;
                                                List<VipMemberItemCommon> commonList = MemberzoneDataScrollView.this.members;
                                                
                                                // Labels each item. An item whose column name
                                                // matches a MemberzoneColumn gets the string mapped
                                                // for the current region code. If the column has no
                                                // map, or no entry for that region, it gets the
                                                // column's default string. Items matching no column
                                                // keep their name.
                                                for(VipMemberItemCommon common : commonList) {
                                                    for(MemberzoneDataHelper.MemberzoneColumn column : MemberzoneDataHelper.MemberzoneColumn.values()){
                                                        if(common.getColumnName().equals(column.columnName)){
                                                            Context context = dataHelper.context;
                                                            Integer resId;

                                                            HashMap<String, Integer> map = MemberzoneDataHelper.getColumnMap().get(column);
                                                            if(map != null && (resId=map.get(AppConfig.getRegionCode())) != null)
                                                                common.setCustomName(context.getString(resId));
                                                            else
                                                                common.setCustomName(context.getString(column.defaultResId));
                                                        }
                                                    }
                                                }


                                                cityAreas = itemData.getDatum().getCityAreas();
                                                // Handed over before setData is called, so the
                                                // helper holds this view's layout when it receives
                                                // the data.
                                                dataHelper.rootLayout = rootLayout;

                                                // An empty member list skips setData and both
                                                // listener calls, so the caller's loading state is
                                                // not cleared.
                                                if (members.size() > 0) {
                                                dataHelper.setData(members, cityAreas);
                                                    // The listener is invoked without a null check, so
                                                    // setListener must be called before a non-empty
                                                    // result arrives.
                                                    listener.onLoadingChanged(false);
                                                    listener.onDataReady();
                                                }
                                            }

                                        }
                                    }
                            )
            );
        } else {
            // 尚無會員卡ID，先取得會員資料
            apiCaller.addDisposable(
                    TorlaNixApiClient.getMemberData(
                            AppConfig.getInstance().getShopId(),
                            AppConfig.hasLocationMember())
                            .flatMap(new Function<VipMemberDataRoot, Flowable<VipMemberItemData>>() {
                                @Override
                                public final Flowable<VipMemberItemData> apply(
                                        @NonNull VipMemberDataRoot vipMemberDataRoot)
                                        throws Exception {
                                    // A missing root or datum returns an empty Flowable, so the
                                    // subscriber below receives no item and the listener is not
                                    // called.
                                    if (vipMemberDataRoot != null && vipMemberDataRoot.getDatum() != null) {
                                        // Saving the fetched id lets buildPostData send it and
                                        // makes later setup calls on this view take the direct
                                        // path.
                                        userInfo.setId(vipMemberDataRoot.getDatum().getVipShopMemberCard().getId());

                                        return TorlaNixApiClient.getVipMemberItemData(
                                                AppConfig.getInstance().getShopId(),
                                                vipMemberDataRoot.getDatum().getVipShopMemberCard().getId(),
                                                MemberzoneDataScrollView.this.memberzoneId,
                                                AppLogger.getClientInfo()
                                        );
                                    } else {
                                        return Flowable.empty();
                                    }
                                }
                            })
                            .subscribeWith(
                                    new ApiSubscriber<VipMemberItemData>() {
                                        @Override
                                        public final void onNext(VipMemberItemData itemData) {
                                            // Handles the item data the same way as the direct
                                            // path above.
                                            if (itemData != null && itemData.getDatum() != null) {
                                                members = itemData.getDatum().getMembers();

                                                MemberzoneDataHelper dataHelper = helper;
                                                List<VipMemberItemCommon> commonList = MemberzoneDataScrollView.this.members;

                                                for(VipMemberItemCommon common : commonList) {
                                                    for(MemberzoneDataHelper.MemberzoneColumn column : MemberzoneDataHelper.MemberzoneColumn.values()){
                                                        if(common.getColumnName().equals(column.columnName)){
                                                            Context context = dataHelper.context;
                                                            Integer resId;

                                                            HashMap<String, Integer> map = MemberzoneDataHelper.getColumnMap().get(column);
                                                            if(map != null && (resId=map.get(AppConfig.getRegionCode())) != null)
                                                                common.setCustomName(context.getString(resId));
                                                            else
                                                                common.setCustomName(context.getString(column.defaultResId));
                                                        }
                                                    }
                                                }

                                                cityAreas = itemData.getDatum().getCityAreas();
                                                dataHelper.rootLayout = rootLayout;

                                                if (members.size() > 0) {
                                                dataHelper.setData(members, cityAreas);
                                                    listener.onLoadingChanged(false);
                                                    listener.onDataReady();
                                                }
                                            }

                                        }
                                    }
                            )
            );
        }

    }

    /**
     * Requires setup to have run, as helper is dereferenced directly.
     */
    public final void setHelperText(String text)
    {
        helper.setHelperText(text);
    }

    /**
     * Same precondition as setHelperText.
     */
    public final void appendHelperText(String text)
    {
        helper.appendHelperText(text);
    }

    /**
     * Returns false before setup, as does hasNext.
     */
    public final boolean hasPrevious()
    {
        return this.helper != null && this.helper.hasPrevious();
    }

    public final boolean hasNext()
    {
        return this.helper != null && this.helper.hasNext();
    }

    /**
     * Does nothing before setup.
     */
    public final void reload()
    {
        if (this.helper != null) {
            this.helper.reload();
        }
    }

    /**
     * Zero or negative ids count as having no member card.
     */
    private boolean hasMemberId()
    {
        return userInfo.getId() > 0;
    }

    /**
     * Combines the helper's field values with the shop id and the stored or fetched member card
     * id; requires setup.
     */
    public final VipMemberPostData buildPostData()
    {
        HashMap<String, String> map = helper.getPostParams();

        return new VipMemberPostData(map, AppConfig.getInstance().getShopId(), userInfo.getId());
    }

    /**
     * Returns an empty string before setup; afterwards it reads the helper's wrongText field as a
     * string.
     */
    public String getWrongText()
    {
        if (helper != null) {
            return helper.wrongText.text.toString();
        }
        return "";
    }

    /**
     * Index 0 places the header above every row already in the layout, including rows the helper
     * has added.
     */
    public void setHeaderView(View view)
    {
        if (rootLayout != null) {
            rootLayout.addView(view, 0);
        }
    }

    /**
     * Does nothing before setup.
     */
    public final void dismiss()
    {
        if (helper != null) {
            helper.dismiss();
        }
    }

    /**
     * Both callbacks fire only after a non-empty member list has been passed to the helper, with
     * onLoadingChanged receiving false and firing before onDataReady.
     */
    public interface Listener {
        void onDataReady();

        void onLoadingChanged(boolean loading);
    }
}
