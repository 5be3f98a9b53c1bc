package com.torlanix.product;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torlanix.ShopTestBase;
import com.torlanix.start.AppStart;

/** What the product and cart tests share: reaching a screen by its link and reading what it shows. */
public abstract class ScreenTest extends ShopTestBase {

    /** Opens the link and lets the app settle until the screen of that type is on top. */
    protected Activity reach(String link, Class<?> type) throws Exception {
        Activity top = open(link);
        for (int i = 0; i < 5 && !type.isInstance(top); i++) {
            top = settle(top);
        }
        assertTrue(top.getClass().getName(), type.isInstance(top));
        return top;
    }

    protected static boolean shows(View root, String text) {
        View view = AppStart.findText(root, text);
        return view != null && view.isShown();
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
