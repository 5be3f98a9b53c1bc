/*
 * A LinearLayout that shows a product's payment methods and delivery methods, filled in after it
 * is attached to a window. The constructor inflates the layout. Each attach then requests the
 * shop's shipping settings and keeps that subscription in an ApiCaller. When the response arrives,
 * a fresh DeliveryInfoBuilder rebuilds the container: a payment section from the sale page's pay
 * profile types, then a shipping section from its shipping types, then the progress bar is hidden.
 * Detaching clears the held subscriptions, so a response that comes after detach is not delivered
 * to the view.
 */
package com.torlanix.product.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.enums.PayProfileType;
import com.torlanix.data.enums.StoreCarrierType;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SalePageShippingType;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingDetail;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.sale.link.DeliveryInfoBuilder;
import com.torlanix.sale.link.PaymentInstallmentItemView;
import com.torlanix.deliveryinfo.installment.InstallmentBankHelper;
import com.torlanix.deliveryinfo.holder.SalePageDataHolder;
import com.torlanix.shoppingcart.ShippingProfileType;

/**
 * 商品頁_付款方式 & 配送方式 View
 */
public final class ProductDeliveryView extends LinearLayout {
    /**
     * Sale page data read only inside the response handler, through a new SalePageDataHolder. It
     * has no setter here, so it must be assigned before the shipping response arrives, and each
     * response uses whatever value it holds at that moment.
     */
    SalePageWrapper salePageWrapper;
    /**
     * Holds the subscription started on attach. Its compositeDisposable is cleared on detach.
     */
    private ApiCaller disposables = new ApiCaller();

	/**
	 * Container that DeliveryInfoBuilder clears and fills with the title and item rows.
	 */
	private LinearLayout paymentDeliveryLayout;

	/**
	 * Hidden only at the end of onNext, after both sections are built; no other path here hides
	 * it.
	 */
	private ProgressBar progressBar;

	/**
	 * The layout is inflated with attachToRoot true, so its views become children of this view.
	 * That must happen before the findViewById lookups below, or they would find nothing.
	 */
	public ProductDeliveryView(Context context) {
		super(context);
		LayoutInflater.from(this.getContext()).inflate(
				AppResources.layout.layout_product_delivery, this, true);
		paymentDeliveryLayout = findViewById(
				AppResources.id.layout_product_delivery_payment_delivery_linearlayout);
		progressBar = findViewById(AppResources.id.layout_product_delivery_progressbar);
	}

	/**
	 * Every attach starts one new request keyed by the configured shop id and the app version
	 * name. Re-attaching after a detach therefore fetches and rebuilds again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

        // subscribeWith returns the subscriber itself, which is the Disposable added to the holder
        // so onDetachedFromWindow can cancel it.
        disposables.add(TorlaNixApiClient.getShopShipping(AppConfig.getInstance().getShopId(), AppConfig.getVersionName())
                .subscribeWith(new ApiSubscriber<ShopShipping>() {
		            @Override
		            public void onNext(ShopShipping shopShipping) {
		                // a non-success return code still builds the lists, only without shipping details
		                ShopShipping deliveryShipping = ApiReturnCode.API0001.toString().equals(shopShipping.ReturnCode) ? shopShipping : null;
		                // A new builder and a new holder are made for each response. This wraps
		                // the container, the context and the current salePageWrapper, so nothing
		                // is carried over from an earlier response except the rows that clear()
		                // removes.
		                DeliveryInfoBuilder deliveryInfoBuilder = new DeliveryInfoBuilder(paymentDeliveryLayout, getContext(), new SalePageDataHolder(salePageWrapper));
		                // Rows of an earlier response are dropped once, before both sections are built.
		                deliveryInfoBuilder.clear();

		                // The payment title is added only when at least one payment type exists.
		                // Rows then follow in list order, indexing getPayProfileTypeDefList() up
		                // to getPaymentTypeCount().
		                if (deliveryInfoBuilder.salePageDataHolder.getPaymentTypeCount() > 0) {
                            deliveryInfoBuilder.addTitle(AppResources.string.product_payment_desc_title);
                            for (int i = 0; i < deliveryInfoBuilder.salePageDataHolder.getPaymentTypeCount(); i++) {

                                // Each name is compared with enum constant names. A name that
                                // matches no branch adds no row. SevenEleven is compared with the
                                // StoreCarrierType constant, not a PayProfileType one.
                                String paymentTypeName = deliveryInfoBuilder.salePageDataHolder.salePageWrapper.getPayProfileTypeDefList().get(i);

                                // Credit card installment is the one payment type that becomes
                                // several rows, one per installment plan. Those rows are built
                                // here and added straight to the container instead of going
                                // through addItem.
                                if (paymentTypeName.equals(PayProfileType.CreditCardInstallment.name())) {
                                    for (InstallmentShopInstallmentList shopInstallment : deliveryInfoBuilder.salePageDataHolder.salePageWrapper.getInstallmentList()) {
                                        PaymentInstallmentItemView view = new PaymentInstallmentItemView(deliveryInfoBuilder.context);
                                        // The icon depends only on the plan's interest flag: the
                                        // staging icon with interest, the zero-percent icon
                                        // without.
                                        if (shopInstallment.isHasInterest()) {
                                            view.iconView.setBackgroundResource(AppResources.drawable.icon_delivery_staging);
                                        } else {
                                            view.iconView.setBackgroundResource(AppResources.drawable.icon_delivery_zeropercent);
                                        }
                                        String displayName = shopInstallment.getDisplayName();
                                        view.titleText.setText(displayName);
                                        // With exactly one bank, its name is shown. With several,
                                        // for example 3, the count string gets "3", the arrow is
                                        // shown and the row becomes its own click listener. With
                                        // zero banks, bankText visibility and the arrow are left
                                        // as inflated.
                                        int bankListSize = shopInstallment.getBankList().size();
                                        if (bankListSize == 1) {
                                            view.bankText.setVisibility(View.VISIBLE);
                                            view.bankText.setText(shopInstallment.getBankList().get(0));
                                        } else if (bankListSize != 0) {
                                            // Same value as bankListSize, read again from the
                                            // list.
                                            int bankCount = shopInstallment.getBankList().size();
                                            view.bankText.setVisibility(View.VISIBLE);
                                            view.bankText.setText(view.getContext()
                                                    .getString(AppResources.string.salepage_paymentmethod_installment_bank_count,
                                                    String.valueOf(bankCount)));
                                            view.arrowView.setVisibility(View.VISIBLE);
                                            view.setOnClickListener(view);
                                        }
                                        InstallmentBankHelper helper = new InstallmentBankHelper(shopInstallment);
                                        // The full bank list is joined into bankListText for every
                                        // plan, whatever the bank count.
                                        view.bankListText.setText(StringUtils.listToString(helper.shopInstallment.getBankList()));
                                        // The builder is registered as the row's clicked listener,
                                        // apart from the click listener set above for multi-bank
                                        // rows.
                                        view.setClickedListener(deliveryInfoBuilder);
                                        deliveryInfoBuilder.container.addView(view);
                                    }
                                } else if (paymentTypeName.equals(PayProfileType.Family.name())) {
                                    // Every other matched payment type adds a single
                                    // icon-and-label row through addItem.
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_fami, deliveryInfoBuilder.context.getString(AppResources.string.delivery_family));

                                } else if (paymentTypeName.equals(PayProfileType.CreditCardOnce.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_creditcard, deliveryInfoBuilder.context.getString(AppResources.string.delivery_creditcard));

                                } else if (paymentTypeName.equals(StoreCarrierType.SevenEleven.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_711, deliveryInfoBuilder.context.getString(AppResources.string.delivery_711));

                                } else if (paymentTypeName.equals(PayProfileType.ATM.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_atm, deliveryInfoBuilder.context.getString(AppResources.string.delivery_atm));

                                }  else if (paymentTypeName.equals(PayProfileType.CashOnDelivery.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_cashondelivery, deliveryInfoBuilder.context.getString(AppResources.string.delivery_cash_on_delivery));

                                } else if (paymentTypeName.equals(PayProfileType.LinePay.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.ic_icon_linepay_small, deliveryInfoBuilder.context.getString(AppResources.string.delivery_line_pay));

                                } else if (paymentTypeName.equals(PayProfileType.GlobalPay.name())) {
                                    // GlobalPay, CathayPay and Stripe share the credit card icon
                                    // with CreditCardOnce and differ only in label.
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_creditcard, deliveryInfoBuilder.context.getString(AppResources.string.delivery_online_payment));
                                } else if (paymentTypeName.equals(PayProfileType.CathayPay.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_creditcard, deliveryInfoBuilder.context.getString(AppResources.string.delivery_cathay_pay));
                                } else if (paymentTypeName.equals(PayProfileType.CreditCardOnce_Stripe.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_delivery_creditcard, deliveryInfoBuilder.context.getString(AppResources.string.delivery_stripe_pay));
                                } else if (paymentTypeName.equals(PayProfileType.PXPay.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_pay_type_pxpay, deliveryInfoBuilder.context.getString(AppResources.string.pay_type_pxpay));
                                } else if (paymentTypeName.equals(PayProfileType.JKOPay.name())) {
                                    deliveryInfoBuilder.addItem(AppResources.drawable.icon_pay_type_jkopay, deliveryInfoBuilder.context.getString(AppResources.string.pay_type_jkopay));
                                }
                            }
                        }
                        // The shipping section follows the same pattern. The type is matched on
                        // the i-th ShippingProfileTypeDef, while the visible label comes from
                        // getShippingTypeName(i) rather than from the enum name.
                        if (deliveryInfoBuilder.salePageDataHolder.getShippingTypeCount() > 0) {
                            deliveryInfoBuilder.addTitle(AppResources.string.product_deliver_desc_title);
                            for (int i = 0; i < deliveryInfoBuilder.salePageDataHolder.getShippingTypeCount(); i++) {
                                String shippingTypeName = deliveryInfoBuilder.salePageDataHolder.salePageWrapper.getShippingTypeList().get(i).ShippingProfileTypeDef;
                                if (shippingTypeName.equals(ShippingProfileType.Home.name())) {
                                    // deliveryShipping is null here when the return code was not
                                    // API0001. getShippingDetail receives it as is, together with
                                    // the type name to look up.
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.Home.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_delivery, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.Family.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.Family.name());
                                    // Family and FamilyPickup use the same icon, as do SevenEleven
                                    // and SevenElevenPickup, but each looks up the detail under
                                    // its own type name.
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_fami, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.FamilyPickup.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.FamilyPickup.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_fami, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.SevenEleven.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.SevenEleven.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_711, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.SevenElevenPickup.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.SevenElevenPickup.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_711, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.LocationPickup.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.LocationPickup.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_store, detail);

                                } else if (shippingTypeName.equals(ShippingProfileType.CashOnDelivery.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.CashOnDelivery.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_cashondelivery, detail);
                                } else if (shippingTypeName.equals(ShippingProfileType.Oversea.name())) {
                                    // Oversea shipping gets no ShopShippingDetail. It inflates its
                                    // own row layout, and its click opens oversea info for this
                                    // shipping type's Id.
                                    String shippingTypeText = deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i);
                                    // Read into a local on each iteration, so every oversea row's
                                    // listener keeps its own Id rather than the last one in the
                                    // loop.
                                    int shippingTypeId = deliveryInfoBuilder.salePageDataHolder.salePageWrapper.getShippingTypeList().get(i).Id;
                                    // attachToRoot false uses the container only for layout
                                    // params; the row is added explicitly below.
                                    View ibView = deliveryInfoBuilder.inflater.inflate(AppResources.layout.installment_servicedescribe_shipping_item_oversea, deliveryInfoBuilder.container, false);
                                    ibView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deliveryInfoBuilder.showOverseaShippingInfo(shippingTypeId);
                                        }
                                    });
                                    TextView typeView = ibView.findViewById(AppResources.id.installment_item_TypeDefDesc);
                                    typeView.setText(shippingTypeText);
                                    deliveryInfoBuilder.container.addView(ibView);

                                } else if (shippingTypeName.equals(ShippingProfileType.PartialPickup.name())) {
                                    ShopShippingDetail detail = DeliveryInfoBuilder.getShippingDetail(deliveryShipping, ShippingProfileType.PartialPickup.name());
                                    deliveryInfoBuilder.addShippingItem(deliveryInfoBuilder.salePageDataHolder.getShippingTypeName(i), AppResources.drawable.icon_delivery_partial_pickup, detail);
                                }
                            }
                        }
		                // Runs after both sections, so the bar stays visible until every row of
		                // this response is in place.
		                progressBar.setVisibility(View.GONE);
                    }
		        }));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// clear() disposes the pending request so onNext cannot touch a detached view. It also
		// leaves the composite usable for the next attach's subscription.
		this.disposables.compositeDisposable.clear();
	}
}
