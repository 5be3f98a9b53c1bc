/*
 * Builds a padded TextView inside a ScrollView in code. Once the activity exists, it requests the
 * shop information for the app's shop id and version name, then shows the shopping notice HTML
 * rendered as styled text. The request's subscription is registered with addDisposable.
 */
package com.torlanix.servicedescription;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.shopintroduction.ShopInformationData;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The shop's service description: its shopping notice (payment, delivery, returns).
 */
public class ServiceDescriptionFragment extends BaseFragment {

    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        textView = new TextView(inflater.getContext());
        // Converts 16dp to pixels: at density 2.0 the padding is 32 px, and at 1.5 it is 24. The
        // cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(AppResources.string.setting_service_description);
        addDisposable(TorlaNixApiClient.getShopInformation(AppConfig.getInstance().getShopId(), AppConfig.getVersionName())
                .subscribeWith(new ApiSubscriber<ShopInformationData>() {
                    @Override
                    public void onNext(ShopInformationData data) {
                        // If the notice data or its HTML is missing, the text view stays empty.
                        if (data.getShopShoppingNoticeData() != null && data.getShopShoppingNoticeData().getShoppingNoticeHtml() != null) {
                            // Compact mode separates block-level elements with single line breaks
                            // instead of blank lines.
                            textView.setText(Html.fromHtml(data.getShopShoppingNoticeData().getShoppingNoticeHtml(),
                                    Html.FROM_HTML_MODE_COMPACT));
                        }
                    }
                }));
    }
}
