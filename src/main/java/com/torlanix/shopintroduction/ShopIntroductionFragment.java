/*
 * Shows the shop's information as a tabbed pager. When the view is created, it requests the shop
 * information for the configured shop id and app version, and the progress bar stays visible until
 * the response arrives. On a response it builds three page argument bundles from the data, hands
 * them to the pager adapter, and only then binds the tab strip to the pager. Each private bundle
 * builder copies one part of the response under a fixed string key.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.views.fragment.ActionBarFragment;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.model.shopintroduction.ShopInformationData;
import com.torlanix.retrofit.TorlaNixApiClient;

public class ShopIntroductionFragment extends ActionBarFragment {

	ViewPager viewPager;
	SlidingTabLayout tabLayout;
	ProgressBar progressBar;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set here rather than in onCreateView, so it is applied once the host
		// activity exists.
		setActionBarTitle(AppResources.string.actionbar_title_shop_information);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		// Inflated without attaching to the container, because the fragment framework adds the
		// returned view itself.
		View view = inflater.inflate(AppResources.layout.shop_intro_tab_layout, container, false);

		tabLayout = view.findViewById(AppResources.id.shop_intro_tabs);
		viewPager = view.findViewById(AppResources.id.shop_intro_view_pager);
		progressBar = view.findViewById(AppResources.id.shop_intro_progress_bar);

		// A new request is made every time the view is created, so recreating the view fetches
		// again. The subscription is handed to addDisposable rather than kept in a field.
		addDisposable(TorlaNixApiClient.getShopInformation(AppConfig.getInstance().getShopId(), AppConfig.getVersionName()).subscribeWith(new ApiSubscriber<ShopInformationData>() {
			@Override
			public void onNext(ShopInformationData data) {
				progressBar.setVisibility(View.GONE);
				// one page each: introduction, shopping notice, customer service
				viewPager.setAdapter(new ShopIntroductionPagerAdapter(getChildFragmentManager(),
						createShopIntroductionBundle(data),
						createShoppingNoticeBundle(data),
						createCustomerServiceBundle(data)));
				// The tab strip is bound only after the adapter is set, so it is attached to a
				// pager that already has its three pages.
				tabLayout.setViewPager(viewPager);
			}
		}));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tab strip gets LevelOne on every resume, while getScreenLevel below reports
		// LevelZero for the screen itself.
		ActionBarLevel.apply(tabLayout, ActionBarLevel.LevelOne);
	}

	@Override
	public final ActionBarLevel getScreenLevel() {
		return ActionBarLevel.LevelZero;
	}

	private Bundle createShopIntroductionBundle(ShopInformationData data) {
		Bundle bundle = new Bundle();
		// The key string is the only link between this bundle and the page that reads it, so
		// renaming it on one side alone breaks the lookup.
		bundle.putParcelable("com.torlanix.shopintroduction.shop.introduction", data.getShopIntroduceData());
		return bundle;
	}

	private Bundle createShoppingNoticeBundle(ShopInformationData data) {
		Bundle bundle = new Bundle();
		// Only the HTML string is stored, not the notice object, and getShopShoppingNoticeData()
		// must be non-null or this throws before the adapter is built.
		bundle.putString("com.torlanix.shopintroduction.shopping.info.notice.html",
				data.getShopShoppingNoticeData().getShoppingNoticeHtml());
		return bundle;
	}

	private Bundle createCustomerServiceBundle(ShopInformationData data) {
		Bundle bundle = new Bundle();
		// The customer service data goes in whole as a Parcelable under its own key, unlike the
		// notice page, which gets only a string.
		bundle.putParcelable("com.torlanix.shopintroduction.customer", data.getShopCustomerServiceData());
		return bundle;
	}
}
