/*
 * Sets up a toolbar as the action bar with an up button. On a fresh start it adds the fragment
 * named in the intent, PromoteDetailFragment by default, with all intent extras as its arguments.
 * When no positive promotion id was passed, it shows the not-found dialog instead. It also serves
 * the PromoteHost calls the page makes to style and measure the toolbar.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.activity.ActivityBase;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.module.promotion.R;

/**
 * Hosts a promotion page (PromoteDetailFragment, or the fragment class the intent names) under a
 * toolbar that lies over the page. Opened without a promotion, it offers the shop's products
 * instead.
 */
public class PromoteActivity extends ActivityBase implements PromoteHost {

    public static final String EXTRA_FRAGMENT_CLASS = "com.torlanix.promotedetail.fragmentclass";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity);
        toolbar = findViewById(R.id.promote_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the page fragment, so adding one again would
        // stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Missing extras, a missing id or an id of 0 or less all lead to the dialog.
        if (extras == null || extras.getInt("com.torlanix.promotedetail.promotionid", 0) <= 0) {
            new PromotionNotFoundDialog(this).show();
            return;
        }
        String className = extras.getString(EXTRA_FRAGMENT_CLASS, PromoteDetailFragment.class.getName());
        // Built by class name through the fragment factory, so the named class needs a public
        // no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.promote_content, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void setActionBarLevel(ActionBarLevel level) {
        ActionBarLevel.apply(toolbar, level);
    }

    @Override
    public int getActionBarHeight() {
        // Reads actionBarSize from the theme; the result is 0 when the theme does not define it.
        TypedArray attributes = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        int height = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return height;
    }

    @Override
    public void setActionBarColor(int color) {
        toolbar.setBackgroundColor(color);
    }
}
