/*
 * Maps each PromotionItem to one of five view types and binds it: header spacers, images, the
 * promotion info row, text rows and sale page cards. Every tap goes out through the
 * PromoteAdapterListener. The owner must set that listener along with the items before the list is
 * shown, since the click handlers call it without a null check. Sale page cards show a formatted
 * price, a struck-through suggested price only when it is higher, an optional rank icon, and an
 * add button whose label tells whether the page is already in the basket.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormat;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.module.promotion.ui.v2.item.CrmMemberItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionFooterItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionHeaderItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionImageItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionInfoItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionRuleItem;
import com.torlanix.module.promotion.ui.v2.item.ShopItem;
import com.torlanix.module.promotion.ui.v2.viewholder.PromotionViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a promotion page: the full-width header rows, then its sale pages.
 */
public class PromoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for every tap a row can make; loadSalePageDetail also receives the adapter
     * position the row had when it was bound.
     */
    public interface PromoteAdapterListener {
        void showPromotionDetail(PromotionV2Data data);

        void showCategoryDialog(CategoryItem item);

        void loadSalePageDetail(BasketSalePageInfo item, int changedItemPosition);

        void openSalePage(PromoteSalePageList salePageList);

        void showPromotionEnded();
    }

    /**
     * View type ids; any item class not matched in getItemViewType falls to TYPE_TEXT.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_INFO = 2;
    private static final int TYPE_TEXT = 3;
    private static final int TYPE_SALE_PAGE = 4;

    /**
     * Set by the owner; the adapter never changes it and relies on the owner to notify after
     * replacing it.
     */
    List<PromotionItem> items = new ArrayList<>();
    PromoteAdapterListener listener;

    @Override
    public int getItemViewType(int position) {
        // CategoryItem, ShopItem, rule, footer and member rows all get TYPE_TEXT and are told
        // apart in bindText.
        PromotionItem item = items.get(position);
        if (item instanceof PromotionHeaderItem) {
            return TYPE_HEADER;
        } else if (item instanceof PromotionImageItem) {
            return TYPE_IMAGE;
        } else if (item instanceof PromotionInfoItem) {
            return TYPE_INFO;
        } else if (item instanceof BasketSalePageInfo) {
            return TYPE_SALE_PAGE;
        }
        return TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new PlainHolder(new View(parent.getContext()));
            case TYPE_IMAGE:
                return new PlainHolder(inflater.inflate(R.layout.promote_image_item, parent, false));
            case TYPE_INFO:
                return new PromotionViewHolder(inflater.inflate(R.layout.promote_info_item, parent, false));
            case TYPE_SALE_PAGE:
                return new SalePageHolder(inflater.inflate(R.layout.promote_salepage_item, parent, false));
            default:
                return new PlainHolder(inflater.inflate(R.layout.promote_text_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PromotionItem item = items.get(position);
        // Holders are reused across items, so any click listener left from an earlier bind is
        // cleared first; only info, category and sale page rows set a new one.
        holder.itemView.setOnClickListener(null);
        if (item instanceof PromotionHeaderItem) {
            // Full width with the item's own height, so the header pushes the content below it
            // down by that many pixels.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ((PromotionHeaderItem) item).height));
        } else if (item instanceof PromotionImageItem) {
            ImageLoader.getInstance(holder.itemView.getContext()).load(((PromotionImageItem) item).imageUrl,
                    (ImageView) holder.itemView.findViewById(R.id.promote_image));
        } else if (item instanceof PromotionInfoItem) {
            // The data object is captured so a tap opens the details of the promotion bound now.
            final PromotionV2Data data = ((PromotionInfoItem) item).detail.getData();
            ((PromotionViewHolder) holder).bind(data.getName(), data.getStartDateTime(), data.getEndDateTime(),
                    new PromotionViewHolder.OnEndedListener() {
                        @Override
                        public void onPromotionEnded() {
                            // When the view holder reports that the promotion has ended, the
                            // listener decides what to show.
                            listener.showPromotionEnded();
                        }
                    });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showPromotionDetail(data);
                }
            });
        } else if (item instanceof BasketSalePageInfo) {
            bindSalePage((SalePageHolder) holder, (BasketSalePageInfo) item, position);
        } else {
            bindText(holder, item);
        }
    }

    private void bindText(RecyclerView.ViewHolder holder, final PromotionItem item) {
        TextView text = holder.itemView.findViewById(R.id.promote_text);
        if (item instanceof CrmMemberItem) {
            // The member level is put into the localized tag format string.
            text.setText(text.getContext().getString(R.string.promotion_detail_crm_member_tag,
                    ((CrmMemberItem) item).memberLevel));
        } else if (item instanceof PromotionRuleItem) {
            text.setText(((PromotionRuleItem) item).detail.getData().getDescription());
        } else if (item instanceof PromotionFooterItem) {
            text.setText(((PromotionFooterItem) item).detail.getData().getNotice());
        } else if (item instanceof ShopItem) {
            text.setText(R.string.promote_shop_target);
        } else if (item instanceof CategoryItem) {
            // The category row needs a node with a category, set by the owner or by a category
            // selection.
            text.setText(text.getContext().getString(R.string.promote_category_filter,
                    ((CategoryItem) item).categoryNode.getCategory().getName()));
            // Among text rows, only the category row is clickable; the tap opens the category
            // dialog for that item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showCategoryDialog((CategoryItem) item);
                }
            });
        }
    }

    private void bindSalePage(SalePageHolder holder, final BasketSalePageInfo item, final int position) {
        final PromoteSalePageList salePage = item.salePage;
        // Image, title and both prices are set on every bind because the card may have held
        // another page.
        ImageLoader.getInstance(holder.itemView.getContext()).load(salePage.getSalePageImageUrl(), holder.image);
        holder.title.setText(salePage.getTitle());
        holder.price.setText(price(salePage.getPrice()));
        holder.suggestPrice.setText(price(salePage.getSuggestPrice()));
        // The strike-through flag is OR'ed in, so repeated binds keep it set without touching
        // other paint flags.
        holder.suggestPrice.setPaintFlags(holder.suggestPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Shown only when the suggested price exists and is greater: 120 against 99 shows, 99
        // against 99 hides.
        holder.suggestPrice.setVisibility(salePage.getSuggestPrice() != null
                && salePage.getSuggestPrice().compareTo(salePage.getPrice()) > 0 ? View.VISIBLE : View.GONE);
        TypedArray rankIcons = holder.itemView.getResources().obtainTypedArray(R.array.rank_icons);
        // Rank is 1-based, so rank 1 takes index 0. A rank of 0, a negative rank, or one past the
        // array's length hides the icon, for example rank 4 with three icons.
        if (item.rank > 0 && item.rank <= rankIcons.length()) {
            holder.rank.setImageDrawable(rankIcons.getDrawable(item.rank - 1));
            holder.rank.setVisibility(View.VISIBLE);
        } else {
            holder.rank.setVisibility(View.GONE);
        }
        // The TypedArray is recycled once the drawable has been read.
        rankIcons.recycle();
        // The label reflects isInBasket at bind time; the row must be rebound for it to change.
        holder.add.setText(item.isInBasket ? R.string.promote_salepage_in_basket : R.string.promote_salepage_add);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one this row had when bound, not one looked up at tap
                // time.
                listener.loadSalePageDetail(item, position);
            }
        });
        // Tapping elsewhere on the card opens the sale page itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openSalePage(salePage);
            }
        });
    }

    private static String price(BigDecimal amount) {
        // A missing amount shows as empty text instead of a formatted zero.
        if (amount == null) {
            return "";
        }
        PriceFormat format = new PriceFormat(amount, AppConfig.getCurrencySymbol(), AppConfig.getPriceFormat());
        // Prices always show the currency symbol from the app configuration, in its price format.
        format.showSymbol = true;
        return format.toString();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    static final class SalePageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView rank;
        final TextView title;
        final TextView price;
        final TextView suggestPrice;
        final TextView add;

        SalePageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.promote_salepage_image);
            rank = itemView.findViewById(R.id.promote_salepage_rank);
            title = itemView.findViewById(R.id.promote_salepage_title);
            price = itemView.findViewById(R.id.promote_salepage_price);
            suggestPrice = itemView.findViewById(R.id.promote_salepage_suggest_price);
            add = itemView.findViewById(R.id.promote_salepage_add);
        }
    }
}
