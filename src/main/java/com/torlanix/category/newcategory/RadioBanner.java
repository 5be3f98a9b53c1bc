package com.torlanix.category.newcategory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The big / small / list buttons of a sale page list; a check reports the index of the button.
 */
public class RadioBanner extends RadioGroup {

    public interface OnRadioBannerClickListener {
        void onClick(int index);
    }

    public RadioBanner(Context context) {
        super(context);
    }

    public RadioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioBannerOnClickListener(final OnRadioBannerClickListener listener) {
        setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != NO_ID) {
                listener.onClick(indexOfChild(findViewById(checkedId)));
            }
        });
    }
}
