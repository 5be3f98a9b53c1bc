/*
 * Binds a titled row whose body is its lines joined into one bulleted text.
 */
package com.torlanix.product.firstscreen.model;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.product.FirstScreenItem;

import java.util.List;

/**
 * A titled block of lines, each shown as a bullet: the feature titles, the short description,
 * the promotions.
 */
public final class TextListItem extends FirstScreenItem {
    private final int titleRes;
    private final List<String> lines;

    public TextListItem(int titleRes, List<String> lines) {
        this.titleRes = titleRes;
        this.lines = lines;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_text_list;
    }

    @Override
    public void bind(View view) {
        ((TextView) view.findViewById(R.id.viewholder_product_text_list_title)).setText(titleRes);
        // A newline goes before each line but the first, so nothing trails. For example, ["a",
        // "b"] gives "• a\n• b"; an empty list leaves only the title with an empty body.
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("• ").append(line);
        }
        ((TextView) view.findViewById(R.id.viewholder_product_text_list_lines)).setText(text);
    }
}
