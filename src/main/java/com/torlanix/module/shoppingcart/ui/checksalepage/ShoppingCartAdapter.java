/*
 * Lists the first cart step. Each ShoppingCartItem reports a view type, onCreateViewHolder maps
 * that type to a layout and holder, and onBindViewHolder hands the row to the holder's bind.
 * Holders that need the listener, the context or the two extra-purchase controllers are inner
 * classes; SummaryHolder and LoyaltyPointHolder are static. Taps go to the listener field. The
 * shipping area and loyalty point rows also write the user's choice into their setting objects.
 * The owner sets items directly and notifies the adapter, which keeps no copy.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.cart.CartSalePageItem;
import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.data.model.shoppingcart.v4.LoyaltyPoint;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.PurchaseExtraController;

import java.util.ArrayList;

/**
 * The rows of the cart's first step; each row's view type picks its layout. What the user does on
 * a row goes to the listener.
 */
public final class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.CartViewHolder> {

    /**
     * Implemented by the owner. Each method receives the row or ids the tap came from, never a
     * position.
     */
    public interface OnItemActionListener {
        void onIncreaseQuantity(CartSalePageItem item);

        void onDecreaseQuantity(CartSalePageItem item);

        void onRemoveClick(CartSalePageItem item);

        /** A promotion word on a sale page row was tapped. */
        void onActivityWordClick(int shoppingCartNameActivePriceId, String promotionTypeString);

        /** A promotion row was tapped. */
        void onPromotionClick(int shoppingCartNameActivePriceId, String promotionTypeString, boolean isPerfectMatch);

        void onSalePageClick(CartSalePageItem item);

        void onShopMoreClick();

        void onShippingClick();

        void onItemSwiped(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Used to inflate rows and to read strings for the sale page and extra-purchase rows.
     */
    private final Context context;
    private final BuyExtraController buyExtraController;
    private final PurchaseExtraController purchaseExtraController;
    /**
     * The owner replaces this list and notifies the adapter. The position passed to
     * getItemViewType and onBindViewHolder indexes it directly.
     */
    public ArrayList<ShoppingCartItem> items = new ArrayList<>();
    /**
     * The click lambdas read this field when the tap happens, so it can be set after binding but
     * must be set before any tap.
     */
    public OnItemActionListener listener;

    public ShoppingCartAdapter(Context context, BuyExtraController buyExtraController,
                               PurchaseExtraController purchaseExtraController) {
        this.context = context;
        this.buyExtraController = buyExtraController;
        this.purchaseExtraController = purchaseExtraController;
    }

    /**
     * There is no bounds check: the position must be within items.
     */
    public ShoppingCartItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Because the count is then zero, RecyclerView never asks for
        // a type or a bind from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row itself. CartTextItem carries whatever type it was built
        // with, and that type decides its holder.
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter's context inflates every layout, whichever parent the row is created for.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            // These four sale page types share one layout. SalePageHolder.bind tells them apart by
            // the status line it sets.
            case 10003:
            case 10004:
            case 10007:
            case 10020:
                return new SalePageHolder(inflater.inflate(R.layout.shoppingcart_item_salepage, parent, false));
            case CartPromotionItem.TYPE:
                return new PromotionHolder(inflater.inflate(R.layout.shoppingcart_item_promotion, parent, false));
            case CartSummaryItem.TYPE:
                return new SummaryHolder(inflater.inflate(R.layout.shoppingcart_item_summary, parent, false));
            case ShippingAreaItem.TYPE:
                return new ShippingAreaHolder(inflater.inflate(R.layout.shoppingcart_item_shipping_area, parent, false));
            case LoyaltyPointItem.TYPE:
                return new LoyaltyPointHolder(inflater.inflate(R.layout.shoppingcart_item_loyalty_point, parent, false));
            // Both extra-purchase rows share ExtraHolder, which checks the view type to pick its
            // controller.
            case BuyExtraItem.TYPE:
            case PurchaseExtraItem.TYPE:
                return new ExtraHolder(inflater.inflate(R.layout.shoppingcart_item_extra, parent, false));
            // Every type not listed, including each CartTextItem type, gets a TextHolder. Rows of
            // those types must therefore be CartTextItem, or TextHolder.bind's cast throws.
            default:
                return new TextHolder(inflater.inflate(R.layout.shoppingcart_item_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * A holder is reused for different rows of its type, so bind must reset everything it sets.
     */
    abstract static class CartViewHolder extends RecyclerView.ViewHolder {
        CartViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(ShoppingCartItem item);
    }

    /**
     * A sale page of the cart; the rows that can't be changed show why instead of the quantity
     * buttons.
     */
    final class SalePageHolder extends CartViewHolder {
        private final TextView title;
        private final TextView sku;
        private final TextView promotion;
        private final TextView status;
        private final TextView qty;
        private final TextView price;
        private final Button minus;
        private final Button plus;
        private final Button remove;

        SalePageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shoppingcart_salepage_title);
            sku = itemView.findViewById(R.id.shoppingcart_salepage_sku);
            promotion = itemView.findViewById(R.id.shoppingcart_salepage_promotion);
            status = itemView.findViewById(R.id.shoppingcart_salepage_status);
            qty = itemView.findViewById(R.id.shoppingcart_salepage_qty);
            price = itemView.findViewById(R.id.shoppingcart_salepage_price);
            minus = itemView.findViewById(R.id.shoppingcart_salepage_minus);
            plus = itemView.findViewById(R.id.shoppingcart_salepage_plus);
            remove = itemView.findViewById(R.id.shoppingcart_salepage_remove);
        }

        @Override
        void bind(ShoppingCartItem row) {
            // The cast holds for the four types mapped to this holder above.
            final CartSalePageItem item = (CartSalePageItem) row;
            title.setText(item.getTitle());
            sku.setText(item.getSkuPropertyDisplay());
            // The SKU line is hidden when its text is null or empty, so it takes no space.
            sku.setVisibility(item.getSkuPropertyDisplay() == null || item.getSkuPropertyDisplay().isEmpty() ? View.GONE : View.VISIBLE);
            qty.setText(String.valueOf(item.getQty()));
            price.setText(ShoppingCartItemFactory.formatPrice(item.getTotalPayment()));

            // Only the first promotion of the sale page is shown. A tap reports that promotion's
            // id and type definition.
            if (item.getPromotionList() != null && !item.getPromotionList().isEmpty()) {
                final SalePagePromotionList first = item.getPromotionList().get(0);
                promotion.setText(first.getTitle());
                promotion.setVisibility(View.VISIBLE);
                promotion.setOnClickListener(v -> listener.onActivityWordClick(first.getPromotionId(), first.getTypeDef()));
            } else {
                promotion.setVisibility(View.GONE);
            }

            // Type 10003 sets no reason. Type 10004 gets the soldout string and 10007 the
            // unmapping string. Type 10020 formats the row's purchase-extra threshold into its
            // string.
            String reason = null;
            switch (item.getViewType()) {
                case 10004:
                    reason = context.getString(R.string.shoppingcart_soldout);
                    break;
                case 10007:
                    reason = context.getString(R.string.shoppingcart_unmapping);
                    break;
                case 10020:
                    reason = context.getString(R.string.shoppingcart_unreach_threshold,
                            ShoppingCartItemFactory.formatPrice(item.getPurchaseExtraAmountThreshold()));
                    break;
            }
            // setText(null) empties the text, so a recycled holder does not keep the previous
            // row's reason.
            status.setText(reason);
            status.setVisibility(reason == null ? View.GONE : View.VISIBLE);

            // Read-only rows hide only minus and plus. Remove and the row tap stay active.
            int quantityButtons = item.isReadOnly() ? View.GONE : View.VISIBLE;
            minus.setVisibility(quantityButtons);
            plus.setVisibility(quantityButtons);
            minus.setOnClickListener(v -> listener.onDecreaseQuantity(item));
            plus.setOnClickListener(v -> listener.onIncreaseQuantity(item));
            remove.setOnClickListener(v -> listener.onRemoveClick(item));
            // Tapping anywhere else on the row reports the sale page itself.
            itemView.setOnClickListener(v -> listener.onSalePageClick(item));
        }
    }

    final class TextHolder extends CartViewHolder {
        private final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            // The text layout's root must be a TextView, because the holder casts itemView.
            text = (TextView) itemView;
        }

        @Override
        void bind(ShoppingCartItem item) {
            text.setText(((CartTextItem) item).text);
            // Only the bottom row leads back to shopping.
            if (item.getViewType() == CartTextItem.TYPE_BOTTOM) {
                text.setOnClickListener(v -> listener.onShopMoreClick());
            } else {
                // setOnClickListener makes a view clickable even when given null. A holder
                // recycled from a bottom row therefore also needs setClickable(false).
                text.setOnClickListener(null);
                text.setClickable(false);
            }
        }
    }

    final class PromotionHolder extends CartViewHolder {
        private final TextView title;
        private final TextView message;

        PromotionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shoppingcart_promotion_title);
            message = itemView.findViewById(R.id.shoppingcart_promotion_message);
        }

        @Override
        void bind(ShoppingCartItem item) {
            // The promotion is captured per bind, so a tap reports the row bound at that moment.
            final SalePagePromotionList promotion = ((CartPromotionItem) item).promotion;
            title.setText(promotion.getTitle());
            message.setText(promotion.getMessage());
            // The promotion's isMatch is passed as isPerfectMatch.
            itemView.setOnClickListener(v -> listener.onPromotionClick(promotion.getPromotionId(),
                    promotion.getTypeDef(), promotion.getIsMatch()));
        }
    }

    static final class SummaryHolder extends CartViewHolder {
        private final TextView subtotal;
        private final TextView discount;
        private final TextView shippingFee;
        private final TextView total;

        SummaryHolder(View itemView) {
            super(itemView);
            subtotal = itemView.findViewById(R.id.shoppingcart_summary_subtotal);
            discount = itemView.findViewById(R.id.shoppingcart_summary_discount);
            shippingFee = itemView.findViewById(R.id.shoppingcart_summary_shipping_fee);
            total = itemView.findViewById(R.id.shoppingcart_summary_total);
        }

        @Override
        void bind(ShoppingCartItem item) {
            // The holder is static, so strings come from the row view's context.
            ShoppingCartData data = ((CartSummaryItem) item).data;
            Context context = itemView.getContext();
            // The shown discount adds the loyalty discount only when points are used. A promotion
            // discount of 50 with 30 from points shows 80, and with points unused it shows 50.
            double discounts = data.getPromotionDiscount();
            LoyaltyPoint loyaltyPoint = data.getLoyaltyPoint();
            if (loyaltyPoint != null && loyaltyPoint.getIsUseLoyaltyPoint()) {
                discounts += loyaltyPoint.getDiscountPrice();
            }
            subtotal.setText(context.getString(R.string.shoppingcart_summary_subtotal, ShoppingCartItemFactory.formatPrice(data.getSubTotalPayment())));
            discount.setText(context.getString(R.string.shoppingcart_summary_discount, ShoppingCartItemFactory.formatPrice(discounts)));
            shippingFee.setText(context.getString(R.string.shoppingcart_summary_shipping_fee, ShoppingCartItemFactory.formatPrice(data.getShippingFee())));
            // The total is the cart data's own total payment and is not recomputed from the lines
            // above.
            total.setText(context.getString(R.string.shoppingcart_summary_total, ShoppingCartItemFactory.formatPrice(data.getTotalPayment())));
        }
    }

    final class ShippingAreaHolder extends CartViewHolder {
        private final RadioGroup group;

        ShippingAreaHolder(View itemView) {
            super(itemView);
            group = itemView.findViewById(R.id.shoppingcart_shipping_area_group);
        }

        @Override
        void bind(ShoppingCartItem item) {
            final ShippingAreaItem areaItem = (ShippingAreaItem) item;
            // The listener is removed first, because check() below would otherwise fire it while
            // the row is being built.
            group.setOnCheckedChangeListener(null);
            // The previous row's buttons are dropped; the loop rebuilds one button per area.
            group.removeAllViews();
            for (int i = 0; i < areaItem.setting.getAreas().size(); i++) {
                ShippingArea area = areaItem.setting.getAreas().get(i);
                RadioButton button = new RadioButton(itemView.getContext());
                // RadioGroup tracks the checked button by id, and findViewById later looks up the
                // tapped button by that id. Each button therefore gets a fresh, unique id.
                button.setId(View.generateViewId());
                // The tag carries the area, so the listener can return it to the setting.
                button.setTag(area);
                button.setText(area.getName());
                group.addView(button);
                // Each area's id must be non-null. When no area matches the selected id, no button
                // is checked.
                if (area.getId().equals(areaItem.setting.getSelectedAreaId())) {
                    group.check(button.getId());
                }
            }
            // The listener is set only after building, so only the user's picks reach it. It tells
            // the host before it records the area in the setting.
            group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                listener.onShippingClick();
                areaItem.setting.select((ShippingArea) radioGroup.findViewById(checkedId).getTag());
            });
        }
    }

    static final class LoyaltyPointHolder extends CartViewHolder {
        private final CheckBox checkBox;

        LoyaltyPointHolder(View itemView) {
            super(itemView);
            // The loyalty layout's root must be a CheckBox, because the holder casts itemView.
            checkBox = (CheckBox) itemView;
        }

        @Override
        void bind(ShoppingCartItem item) {
            final LoyaltyPointItem loyaltyItem = (LoyaltyPointItem) item;
            LoyaltyPoint loyaltyPoint = loyaltyItem.setting.getLoyaltyPoint();
            // Cleared before setChecked, so binding never writes the stored value back to the
            // setting.
            checkBox.setOnCheckedChangeListener(null);
            // The text gets the usable points and the formatted discount price as its two
            // arguments.
            checkBox.setText(itemView.getContext().getString(R.string.shoppingcart_loyalty_point,
                    loyaltyPoint.getUsablePoint(), ShoppingCartItemFactory.formatPrice(loyaltyPoint.getDiscountPrice())));
            checkBox.setChecked(loyaltyPoint.getIsUseLoyaltyPoint());
            // Only the user's toggles after binding reach the setting.
            checkBox.setOnCheckedChangeListener((button, checked) -> loyaltyItem.setting.setUseLoyaltyPoint(checked));
        }
    }

    /**
     * The row of an extra-purchase module: its title and one line with an add button for each of
     * its sale pages.
     */
    final class ExtraHolder extends CartViewHolder {
        private final TextView title;
        private final LinearLayout list;

        ExtraHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shoppingcart_extra_title);
            list = itemView.findViewById(R.id.shoppingcart_extra_list);
        }

        @Override
        void bind(ShoppingCartItem item) {
            // The previous bind's lines are removed, so a recycled row does not repeat them.
            list.removeAllViews();
            final boolean isBuyExtra = item.getViewType() == BuyExtraItem.TYPE;
            BuyExtraData data;
            if (isBuyExtra) {
                title.setText(R.string.shoppingcart_buy_extra_title);
                // The buy-extra title is a fixed string, and its data is read from the
                // controller's field.
                data = buyExtraController.buyExtraData;
            } else {
                // The purchase-extra title appends the controller's message after two spaces.
                title.setText(context.getString(R.string.shoppingcart_purchase_extra_title) + "  " + purchaseExtraController.message);
                data = purchaseExtraController.getPurchaseExtraData();
            }
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // One line per sale page. The chosen data and its sale page list must be non-null.
            for (int i = 0; i < data.getSalePageList().size(); i++) {
                final SalePage salePage = data.getSalePageList().get(i);
                View line = inflater.inflate(R.layout.shoppingcart_item_extra_salepage, list, false);
                ((TextView) line.findViewById(R.id.shoppingcart_extra_salepage_title)).setText(
                        salePage.Title + "  " + ShoppingCartItemFactory.formatPrice(salePage.Price));
                // The add button sends the sale page to the controller that matches this row's
                // type.
                line.findViewById(R.id.shoppingcart_extra_salepage_add).setOnClickListener(v -> {
                    if (isBuyExtra) {
                        buyExtraController.addToCart(salePage);
                    } else {
                        purchaseExtraController.addToCart(salePage);
                    }
                });
                list.addView(line);
                // Only the buy-extra module hears which indexes were shown. It hears them on every
                // bind, so rebinding reports the same indexes again.
                if (isBuyExtra) {
                    buyExtraController.onSalePageShown(i);
                }
            }
        }
    }
}
