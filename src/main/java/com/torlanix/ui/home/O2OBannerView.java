/*
 * A banner that shows a brand title and either the member's outer points or a login prompt. bind
 * stores the activity, brand and points, makes the view visible and calls refresh. refresh can run
 * again after the login state changes, and it does nothing until data is bound. reset clears
 * everything and hides the banner. The child views are found only in onFinishInflate, so bind,
 * refresh and reset expect a view inflated from XML.
 */
package com.torlanix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;

/**
 * The store chain's banner on the shop home: the brand's title and the member's outer points; a
 * guest is asked to log in instead. Hidden until bound.
 */
public class O2OBannerView extends LinearLayout {

    private TextView titleView;
    private TextView pointView;
    private FragmentActivity activity;
    private CustomizeBrandData brandData;
    private OuterPoint outerPoint;

    public O2OBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the banner's layout into this view after XML inflation; a view built in code
        // would leave the title and point views null.
        inflate(getContext(), R.layout.o2o_banner_view, this);
        titleView = findViewById(R.id.o2o_banner_title);
        pointView = findViewById(R.id.o2o_banner_point);
    }

    public void bind(FragmentActivity activity, CustomizeBrandData brandData, OuterPoint outerPoint) {
        this.activity = activity;
        this.brandData = brandData;
        this.outerPoint = outerPoint;
        setVisibility(View.VISIBLE);
        refresh();
    }

    /**
     * Shows the bound data again for the member's current login state.
     */
    public void refresh() {
        // Returns early before bind or after reset.
        if (brandData == null) {
            return;
        }
        titleView.setText(brandData.Title);
        if (!AppContextHolder.getMember().isLoggedIn()) {
            pointView.setText(R.string.o2o_banner_login);
            // The login prompt opens the login page through the activity that was bound.
            pointView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.goToLogin(activity, null, null);
                }
            });
        } else {
            // Clears the login click, so a member tapping the points line does nothing.
            pointView.setOnClickListener(null);
            // Missing points show an empty line, not zero; for example, Point 120 is formatted
            // into the points string resource.
            pointView.setText(outerPoint != null
                    ? getContext().getString(R.string.o2o_banner_point, outerPoint.Point)
                    : "");
        }
    }

    /**
     * Forgets the bound data and hides the banner.
     */
    public void reset() {
        brandData = null;
        outerPoint = null;
        titleView.setText("");
        pointView.setText("");
        pointView.setOnClickListener(null);
        // Stays hidden until bind is called again.
        setVisibility(View.GONE);
    }
}
