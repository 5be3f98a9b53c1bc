package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.item.CmsItem;

/**
 * A header, a module title or a blog entry: its text.
 */
public class CmsTextViewHolder extends CmsViewHolder {

    private final TextView textView;

    public CmsTextViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.cms_item_text);
    }

    @Override
    public void bind(CmsItem item) {
        textView.setText(item.getText());
    }
}
