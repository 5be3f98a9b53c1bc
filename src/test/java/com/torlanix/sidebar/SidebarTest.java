/*
 * Robolectric tests of the side drawer on the home screen. openDrawer clears the drawer selection,
 * opens the home and opens the drawer without animation. rows flattens the visible texts into
 * lines, which tests compare with expected strings. click taps a row and advances the main looper
 * 500 ms; tapRow also closes the drawer, because the row's screen only opens after that. Some
 * tests change the server's data before or after opening the drawer.
 */
package com.torlanix.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.data.model.sidebar.SideBarParentChooseItem;
import com.torlanix.sidebar.newsidebar.SideBarSelection;
import com.torlanix.link.LinkTest;
import com.torlanix.start.AppStart;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The side drawer on the home screen (a tall screen, so every row is laid out). */
@Config(qualifiers = "h2000dp")
public class SidebarTest extends ShopTestBase {

    /**
     * Set by openDrawer, which every test calls first.
     */
    private MainActivity main;

    /** The home with its drawer opened. */
    private void openDrawer() throws Exception {
        // Resets the shared selection singleton, so a parent chosen by an earlier test does not
        // change the rows shown.
        SideBarSelection.INSTANCE.setParentChooseItem(new SideBarParentChooseItem());
        main = (MainActivity) settle(open(null));
        // false skips the animation, so the drawer is open as soon as the looper settles.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        settle(main);
    }

    private View drawer() {
        return main.findViewById(R.id.left_drawer);
    }

    private void click(String text) throws Exception {
        View row = AppStart.findText(drawer(), text);
        assertNotNull(text, row);
        row.performClick();
        // Advancing the clock 500 ms runs work the tap posted with a delay up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Taps a drawer row: nothing opens while the drawer is open; once it has closed (Robolectric
     * draws no animation frames, so the close is ended here) the row's screen opens.
     */
    private Activity tapRow(String text) throws Exception {
        click(text);
        // peekNextStartedActivity leaves the queue as it is, so settle can still pick up the
        // screen that opens after the close.
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        return settle(main);
    }

    /** The texts shown in the view, one a line, in order. */
    static String rows(View view) {
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            s.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    @Test
    public void drawerShowsSectionsFromShopData() throws Exception {
        openDrawer();
        // A hidden progress view shows that loading ended before the rows are read.
        assertEquals(View.GONE, main.findViewById(R.id.main_progress).getVisibility());
        assertEquals("優惠券\n活動\n公告\n瀏覽紀錄\n"
                + "活動專區\n精選活動 ▸\n"
                + "品牌連結\n品牌故事\n門市活動 ▸\n"
                + "商品分類\n居家生活\n廚房用品\n戶外休閒\n"
                + "推薦內容\n文章\n相簿\n影音\n粉絲專頁\n"
                + "門市服務\n集點活動\n優惠券 ●\n門市資訊\n"
                + "關於\n分享 App\nApp QR Code\n關於我們\n加入 LINE 好友\n推薦人\n設定\n", rows(drawer()));
    }

    @Test
    public void categoriesLoadedAfterTheCaptionedActivityMenuFollowTheLinks() throws Exception {
        // The categories are missing while the drawer first loads and are put back afterwards.
        // Pausing and resuming the home's controller makes it load again, and the categories must
        // then follow the activity menu.
        JsonElement categories = server.data().remove("categories");
        openDrawer();
        server.data().add("categories", categories);
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == main) {
                controller.pause().resume();
            }
        }
        settle(main);
        assertTrue(rows(drawer()), rows(drawer()).contains("門市活動 ▸\n商品分類\n居家生活\n"));
    }

    @Test
    public void cmsWithoutSidebarHeaderKeepsTheCategoryMenu() throws Exception {
        // An empty sidebar object stands for a CMS answer with no sidebar header.
        server.data().add("sidebar", new JsonObject());
        openDrawer();
        assertTrue(rows(drawer()), rows(drawer()).contains("商品分類\n居家生活\n"));
    }

    @Test
    public void rowTapOpensItsScreenOnceDrawerClosed() throws Exception {
        openDrawer();
        assertEquals("SettingFragment", LinkTest.shows(tapRow("設定")));
    }

    @Test
    public void topAreaShortcutOpensHistory() throws Exception {
        openDrawer();
        assertEquals("SalePageListHistoryFragment Shop true LIST", LinkTest.shows(tapRow("瀏覽紀錄")));
    }

    @Test
    public void parentExpandsAndChildOpensActivity() throws Exception {
        openDrawer();
        // Expands, collapses and expands the parent again, so the child is shown after a toggle
        // back and forth.
        click("精選活動 ▸");
        click("精選活動 ▾");
        click("精選活動 ▸");
        Activity top = tapRow("春季居家選物節");
        assertEquals(ActivityDetailActivity.class, top.getClass());
        // The default of 0 makes a missing extra fail as clearly as a wrong id.
        assertEquals(11, top.getIntent().getIntExtra("activityId", 0));
    }

    @Test
    public void cmsCustomLinkOpensWebPage() throws Exception {
        openDrawer();
        assertEquals("WebFragment https://www.shopmall.example/about", LinkTest.shows(tapRow("品牌故事")));
    }

    @Test
    public void qrCodeRowShowsShareAppDialogAtOnce() throws Exception {
        openDrawer();
        // The dialog is read straight after the click, with the drawer still open.
        click("App QR Code");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享 QR Code\nTorlanix 商店\n", rows(dialog.getWindow().getDecorView()));
        assertNotNull(((ImageView) dialog.findViewById(R.id.share_app_qrcodeview)).getDrawable());
    }

    @Test
    public void refereeRowAsksForLoginFirst() throws Exception {
        openDrawer();
        Activity top = tapRow("推薦人");
        assertEquals(ContentFragmentHolderActivity.class, top.getClass());
        // Only the first word of LinkTest.shows is compared: the login fragment that opens in
        // place of the referee screen.
        assertEquals("LoginCompatFragment", LinkTest.shows(top).split(" ")[0]);
    }
}
