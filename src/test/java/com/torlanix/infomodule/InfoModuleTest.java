/*
 * Drives the info module through the app's link handling and its home fragment, and checks which
 * article, album and video titles appear in the test server's data. Each list link should show
 * only its own kind of entry. A list with no entries should show the server's message, and the
 * home view should show some titles or, once the server sends no modules, an empty view.
 */
package com.torlanix.infomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torlanix.NyApp;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.start.AppStart;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The info module's lists and home recommendations. */
public class InfoModuleTest extends ShopTestBase {


    /**
     * True when any view under the activity's decor view shows the given text, as found by
     * AppStart.findText.
     */
    private static boolean shows(Activity a, String text) {
        return AppStart.findText(a.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void listLinksShowArticlesAlbumsAndVideos() throws Exception {
        Activity articles = open("http://appservice.shopplatform.example/ref/25894/articlelist");
        assertTrue(shows(articles, "陶瓷杯的日常保養"));
        assertTrue(shows(articles, "第一次露營就上手"));
        // The album title must not appear in the article list.
        assertFalse(shows(articles, "秋季新品型錄"));
        assertTrue(shows(open("http://appservice.shopplatform.example/ref/25894/albumlist"), "秋季新品型錄"));
        assertTrue(shows(open("http://appservice.shopplatform.example/ref/25894/videolist"), "職人工作室直擊"));
    }

    @Test
    public void emptyListShowsServerMessage() throws Exception {
        // Drops the third entry of the served home info modules before the video list is opened.
        server.data().getAsJsonObject("home").getAsJsonArray("infoModules").remove(2);
        assertTrue(shows(open("http://appservice.shopplatform.example/ref/25894/videolist"), "目前沒有內容"));
    }

    @Test
    public void homeRecommendationsOrEmpty() throws Exception {
        Activity main = open(null);
        // Asks the application for its info module's home fragment class and opens it by name on
        // the main activity, then settles to reach the screen it lands on.
        String home = ((NyApp) RuntimeEnvironment.getApplication()).getInfoModule().getFragmentClassName();
        NavigationUtils.openFragmentByName(main, home, null);
        Activity top = settle(main);
        assertTrue(shows(top, "陶瓷杯的日常保養"));
        assertTrue(shows(top, "秋季新品型錄"));
        // The home view leaves out one article that the article list does show.
        assertFalse(shows(top, "第一次露營就上手"));
        assertEquals(View.GONE, top.findViewById(R.id.infomodule_list_empty).getVisibility());

        // Removing the whole infoModules field and reopening the same fragment turns the empty
        // view from GONE to VISIBLE.
        server.data().getAsJsonObject("home").remove("infoModules");
        NavigationUtils.openFragmentByName(main, home, null);
        top = settle(main);
        assertEquals(View.VISIBLE, top.findViewById(R.id.infomodule_list_empty).getVisibility());
    }
}
