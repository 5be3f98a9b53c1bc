/*
 * Tests how CmsModuleLoader batches product requests for CMS modules. Module descriptions are
 * parsed into ProductApiInfo and added. Both grouping steps run, then loadModules is called with
 * the module keys, and load() waits for its single callback by idling the main looper. Two modules
 * share a request when their apiDataByModuleKey entries hold the same list instance. The tests
 * check that sharing, each module's product order, null slots and empty lists after a failed
 * request.
 */
package com.torlanix.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlanix.ShopTestBase;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.model.data.CmsProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The CMS product loader's groups (at most 40 a group), module order, padding and failed keys. */
public class CmsModuleLoaderTest extends ShopTestBase {

    /**
     * JUnit creates a new test instance per test method, so each test gets a new loader with no
     * modules.
     */
    private final CmsModuleLoader loader = new CmsModuleLoader(new CmsDataLoader());

    private void add(String json) {
        loader.addApiInfo(ApiStrings.gson.fromJson(json, ProductApiInfo.class));
    }

    private Map<String, List<CmsProduct>> load(String... keys) throws Exception {
        // Both grouping steps run before loadModules, and in this order.
        loader.groupCategoryInfos();
        loader.groupSalePageInfos();
        final List<Map<String, List<CmsProduct>>> result = new ArrayList<>();
        loader.loadModules(new LinkedList<>(Arrays.asList(keys)), result::add);
        // Polls up to 500 times with 20 ms pauses, about ten seconds. Each pass idles the main
        // looper so a posted callback can run. Exactly one map must arrive.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, result.size());
        return result.get(0);
    }

    private static List<String> titles(List<CmsProduct> products) {
        List<String> titles = new ArrayList<>();
        for (CmsProduct product : products) {
            // Null entries are kept, so null slots in a module's product list show up in the
            // compared lists.
            titles.add(product == null ? null : product.getTitle());
        }
        return titles;
    }

    @Test
    public void salePageGroupsStayWithinFortyAndKeepEachModulesOrder() throws Exception {
        add("{ModuleKey:'a',Type:'salePageId',SalePageIds:[5004,5006,5001],MaxCount:30}");
        add("{ModuleKey:'b',Type:'salePageId',SalePageIds:[5003],MaxCount:45}");
        add("{ModuleKey:'c',Type:'salePageId',SalePageIds:[5005,9999],MaxCount:5}");
        add("{ModuleKey:'d',Type:'salePageId',SalePageIds:[5008,5002],MaxCount:5}");
        // Modules a and b each get their own request, while c and d share one. Key x has no module
        // info, so the result has no entry for it.
        Map<String, List<CmsProduct>> products = load("a", "b", "c", "d", "x");

        assertEquals(1, loader.apiDataByModuleKey.get("a").getList().size());
        assertEquals(1, loader.apiDataByModuleKey.get("b").getList().size());
        assertSame(loader.apiDataByModuleKey.get("c").getList(), loader.apiDataByModuleKey.get("d").getList());
        // Module a's products come back in its SalePageIds order, 5004, 5006, 5001, followed by a
        // null slot.
        assertEquals(Arrays.asList("輕量折疊露營椅", "戶外露營燈（預購）", "手作陶瓷馬克杯", null), titles(products.get("a")));
        assertEquals(Arrays.asList("亞麻抱枕套", null), titles(products.get("b")));
        assertEquals(Arrays.asList("會員限定香氛蠟燭", null), titles(products.get("c")));
        assertEquals(Arrays.asList("棉麻餐墊", "不鏽鋼保溫餐盒"), titles(products.get("d")));
        assertFalse(products.containsKey("x"));
    }

    @Test
    public void categoryGroupsCloseOnceFortyIsReached() throws Exception {
        add("{ModuleKey:'e',Type:'categoryId',Category:12,OrderBy:'PriceAsc',MaxCount:30}");
        add("{ModuleKey:'f',Type:'categoryId',Category:11,OrderBy:'Newest',MaxCount:25}");
        add("{ModuleKey:'g',Type:'categoryId',Category:11,OrderBy:'PriceDesc',MaxCount:3}");
        Map<String, List<CmsProduct>> products = load("e", "f", "g");

        // Category modules e and f share a request. Their MaxCounts, 30 plus 25, pass forty, so
        // the group closes and g, with only 3, gets its own request.
        assertSame(loader.apiDataByModuleKey.get("e").getList(), loader.apiDataByModuleKey.get("f").getList());
        assertEquals(1, loader.apiDataByModuleKey.get("g").getList().size());
        assertEquals(Arrays.asList("手作陶瓷馬克杯", "不鏽鋼保溫餐盒"), titles(products.get("e")));
        assertEquals(Arrays.asList("帆布購物袋（加價購）", "棉麻餐墊", "會員限定香氛蠟燭", "亞麻抱枕套"), titles(products.get("f")));
        assertEquals(Arrays.asList("亞麻抱枕套", "會員限定香氛蠟燭", "帆布購物袋（加價購）", null), titles(products.get("g")));
        // The category id comes back as the string "11".
        assertEquals("11", products.get("f").get(0).getCategoryId());
    }

    @Test
    public void failedRequestGivesEveryKeyAnEmptyList() throws Exception {
        // This test gives the fake server a shopId of 1, under which every request here fails.
        // Each key, grouped or not, must still get an empty list rather than none.
        server.data().addProperty("shopId", 1);
        add("{ModuleKey:'a',Type:'salePageId',SalePageIds:[5004],MaxCount:10}");
        add("{ModuleKey:'b',Type:'salePageId',SalePageIds:[5003],MaxCount:10}");
        add("{ModuleKey:'e',Type:'categoryId',Category:12,OrderBy:'Newest',MaxCount:4}");
        Map<String, List<CmsProduct>> products = load("a", "b", "e");

        assertSame(loader.apiDataByModuleKey.get("a").getList(), loader.apiDataByModuleKey.get("b").getList());
        for (String key : new String[] {"a", "b", "e"}) {
            assertNotNull(key, products.get(key));
            assertTrue(key, products.get(key).isEmpty());
        }
    }
}
