/*
 * Shows the titles of the given promotions joined into one formatted banner string.
 */
package com.torlanix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.item.promotion.PromotionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner naming the promotions a list's sale pages take part in.
 */
public class SalePagePromoteBanner extends TextView {

    public SalePagePromoteBanner(Context context) {
        super(context);
    }

    public SalePagePromoteBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Titles are joined with "、", so titles A and B become "A、B" inside the string resource. An
     * empty list passes an empty string, and a null list throws.
     */
    public void setPromotions(List<PromotionItem> promotions) {
        List<String> titles = new ArrayList<>();
        for (PromotionItem promotion : promotions) {
            titles.add(promotion.title);
        }
        setText(getContext().getString(R.string.salepage_promote_banner, TextUtils.join("、", titles)));
    }
}
