/*
 * Fetches product cards for CMS product modules, sending one request per batch of modules instead
 * of one per module. Callers first feed ProductApiInfo records through addApiInfo, then run the
 * two grouping methods to map module keys to shared batches, then call loadModules with a queue of
 * keys. loadModules drains the queue one key at a time. A key whose batch is fetched fills every
 * module of that batch, so its queue-mates are later skipped as already loaded. Each response,
 * failure or ungrouped key moves on to the next key, and an empty queue hands the accumulated map
 * to the callback.
 */
package com.torlanix.cms;

import android.util.SparseArray;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.ProductApiData;
import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.ShopCategories;
import com.torlanix.data.model.cms.attribute.productA.ProductAEnum;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.cms.compose.SalePageList;
import com.torlanix.data.model.cms.model.data.CmsProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

@Deprecated
public class CmsModuleLoader {

    private CmsDataLoader api;

    /**
     * Having a key here, even with an empty list, marks that module as done so loadModules will
     * not fetch it again.
     */
    HashMap<String, List<CmsProduct>> productsByModuleKey = new HashMap<>();
    /**
     * Several module keys point to the same ProductApiData when they were grouped together. A key
     * that appears in two groups keeps the later group, because put overwrites.
     */
    HashMap<String, ProductApiData> apiDataByModuleKey = new LinkedHashMap<>();

    /**
     * Filled by addApiInfo and consumed by groupCategoryInfos and groupSalePageInfos; the loader
     * itself never reads them otherwise.
     */
    List<ProductApiInfo> categoryApiInfos = new ArrayList<>();
    List<ProductApiInfo> salePageApiInfos = new ArrayList<>();

    public interface ProductsCallback {
        void onProductsLoaded(Map<String, List<CmsProduct>> productsByModuleKey);
    }

    public CmsModuleLoader(CmsDataLoader dataLoader) {
        this.api = dataLoader;
    }

    /**
     * The queue is consumed by poll. Already-loaded keys recurse straight to the next key in the
     * same call, while fetched keys continue from the API callback. The callback receives the live
     * productsByModuleKey map, not a copy.
     */
    public void loadModules(Queue<String> moduleKeys, final ProductsCallback callback) {
        if (moduleKeys.size() > 0) {
            String moduleKey = moduleKeys.poll();
            if (!hasProducts(moduleKey)) {
                fetchModule(moduleKey, moduleKeys, callback);
            } else {
                loadModules(moduleKeys, callback);
            }
        } else {
            callback.onProductsLoaded(productsByModuleKey);
        }
    }

    private boolean hasProducts(String moduleKey) {
        return productsByModuleKey.containsKey(moduleKey);
    }

    private void fetchModule(final String moduleKey, final Queue<String> queue, final ProductsCallback callback) {
        // This is null for an ungrouped key, but it is only dereferenced inside the hasApiData
        // branch.
        ProductApiData productInfo = apiDataByModuleKey.get(moduleKey);
        if (hasApiData(moduleKey)) {
            final List<ProductApiInfo> productApiInfos = productInfo.getList();
            final int size = productApiInfos.size();

            // The enum name stored by the grouping methods is resolved back here. valueOf throws
            // IllegalArgumentException for a name that is not a ProductAEnum constant.
            switch (ProductAEnum.valueOf(productInfo.getEnumType())) {
                case salePageId:

                    // Sale page ids from every info in the batch go into a single request;
                    // duplicates across infos are sent as they are.
                    ArrayList<Integer> salePageIds = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        salePageIds.addAll(productApiInfos.get(i).getSalePageIds());
                    }

                    api.loadBySalePage(salePageIds, AppConfig.getInstance().getShopId(), new CmsDataLoader.SalePageCallback() {
                        @Override
                        public void onSuccess(CmsComposeDataBySalePageId response) {
                            if (response.getReturnCode().equals(ApiReturnCode.API0001.name())) {
                                // The response is indexed by sale page id so each module can
                                // rebuild its own list in its own id order. A repeated id in the
                                // response keeps the last entry.
                                SparseArray<SalePageList> salePages = new SparseArray<>();
                                for (SalePageList salePage : response.getSalePageList()) {
                                    salePages.put(salePage.getId(), salePage);
                                }

                                Map<String, List<CmsProduct>> products = new HashMap<>();
                                for (ProductApiInfo apiInfo : productApiInfos) {

                                    List<CmsProduct> productList = new ArrayList<>();

                                    int salePageSize = apiInfo.getSalePageIds().size();
                                    for (int j = 0; j < salePageSize; j++) {
                                        int salePageId = apiInfo.getSalePageIds().get(j);
                                        SalePageList sp = salePages.get(salePageId);
                                        // An id missing from the response is skipped, so a module
                                        // may end up with fewer products than ids it asked for.
                                        if (sp != null) {
                                            addProduct(productList, sp, apiInfo.getModuleKey(), "");
                                        } else {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("response salePageId ");
                                            sb.append(salePageId);
                                            sb.append(" not found");
                                        }
                                    }

                                    padProductList(productList);

                                    products.put(apiInfo.getModuleKey(), productList);
                                }

                                // This fills every module of the batch, including keys still
                                // waiting in the queue, which hasProducts then skips.
                                productsByModuleKey.putAll(products);

                                loadModules(queue, callback);
                            } else {
                                // On a non-success code only the current key is marked done, with
                                // an empty list. Other modules of the batch stay absent and will
                                // trigger their own request when their turn comes.
                                productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                                loadModules(queue, callback);
                            }
                        }

                        @Override
                        public void onFailure() {
                            productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                            loadModules(queue, callback);
                        }
                    });

                    break;
                case categoryId:

                    // One ShopCategories entry is built per info, in batch order, carrying its
                    // category id, sort order and max count.
                    CmsComposeRequestData.Builder builder = new CmsComposeRequestData.Builder().ShopId(AppConfig.getInstance().getShopId());
                    List<ShopCategories> shopCategories = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        shopCategories.add(new ShopCategories.Builder().ShopCategoryId(productApiInfos.get(i).getCategory()).Order(productApiInfos.get(i).getOrderBy()).MaxCount(productApiInfos.get(i).getMaxCount()).build());
                    }
                    builder.ShopCategories(shopCategories);

                    api.loadByCategory(builder.build(), AppConfig.getInstance().getShopId(), new CmsDataLoader.CategoryCallback() {
                        @Override
                        public void onSuccess(CmsComposeDataByCategoryId response) {

                            if (response.getReturnCode().equals(ApiReturnCode.API0001.name())) {

                                Map<String, List<CmsProduct>> products = new HashMap<>();
                                // Results are paired with infos by position, not looked up by id.
                                // Info i fills only when data i has the same category id. For
                                // example, infos for categories 5 and 7 with data only for 5 give
                                // the module for 7 an empty list.
                                for (int i = 0; i < productApiInfos.size(); i++) {

                                    List<CmsProduct> productList = new ArrayList<>();
                                    if (i < response.getData().size()) {
                                        if (productApiInfos.get(i).getCategory() == response.getData().get(i).getCategoryId()) {
                                            int maxCount = response.getData().get(i).getMaxCount();
                                            // The cap is the max count returned in the response,
                                            // further limited by how many sale pages actually came
                                            // back. The category id is stored as text on each
                                            // product.
                                            for (int j = 0; j < maxCount && j < response.getData().get(i).getSalePageList().size(); j++) {
                                                addProduct(productList, response.getData().get(i).getSalePageList().get(j), productApiInfos.get(i).getModuleKey(), String.valueOf(response.getData().get(i).getCategoryId()));
                                            }
                                        }
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("response category ");
                                        sb.append(productApiInfos.get(i).getCategory());
                                        sb.append(" not found");
                                    }

                                    padProductList(productList);

                                    products.put(productApiInfos.get(i).getModuleKey(), productList);
                                }

                                productsByModuleKey.putAll(products);
                                loadModules(queue, callback);
                            } else {
                                productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                                loadModules(queue, callback);
                            }
                        }

                        @Override
                        public void onFailure() {
                            productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                            loadModules(queue, callback);
                        }
                    });

                    break;
            }
        } else {
            // An ungrouped key stores nothing, so it is checked again if it reappears in a later
            // queue.
            StringBuilder sb = new StringBuilder();
            sb.append(moduleKey).append(" has not been grouped, skip to next");
            loadModules(queue, callback);
        }
    }

    /**
     * Appends a null placeholder when the count is odd, so every product list has an even size; 3
     * products become 4 entries.
     */
    private void padProductList(List<CmsProduct> productList) {
        if (isOdd(productList.size())) {
            productList.add(null);
        }
    }

    private static boolean isOdd(int i) {
        return (i % 2) == 1;
    }

    /**
     * The image is the dynamic picture URL when the sale page flags one, otherwise the static
     * picture. Sale-page results pass an empty categoryId here.
     */
    private static void addProduct(List<CmsProduct> productList, SalePageList sp, String moduleKey, String categoryId) {
        productList.add(new CmsProduct.Builder()
                .salePageId(sp.getId())
                .imgUrl(sp.getIsDynamicPic() ? sp.getDynamicPicUrl() : sp.getPicUrl())
                .price(sp.getPrice())
                .suggestPrice(sp.getSuggestPrice())
                .title(sp.getTitle())
                .sellingQty(sp.getSellingQty())
                .isSoldOut(sp.getIsSoldOut())
                .pictureList(sp.getPicList())
                .isApiDataBack(Boolean.TRUE)
                .statusDef(sp.getStatusDef())
                .salepageCode(sp.getSalePageCode())
                .moduleKey(moduleKey)
                .categoryId(categoryId).build());
    }

    private boolean hasApiData(String moduleKey) {
        return apiDataByModuleKey.containsKey(moduleKey);
    }

    /**
     * Records whose type is neither salePageId nor categoryId fall through the switch and are
     * dropped.
     */
    public final void addApiInfo(ProductApiInfo productApiInfo) {
        switch (productApiInfo.getType()) {
            case salePageId:
                salePageApiInfos.add(productApiInfo);
                break;
            case categoryId:
                categoryApiInfos.add(productApiInfo);
                break;
        }
    }

    /**
     * Walks the category infos in order, summing maxCount, and closes the current group once the
     * sum reaches 40 or more, including the info that reached it. Groups can therefore exceed 40:
     * maxCounts 30, 20, 10 give [30, 20] with a sum of 50, then [10].
     */
    void groupCategoryInfos() {
        int count = 0;
        List<ProductApiInfo> productApiInfos = new ArrayList<>();
        Set<String> moduleKeys = new HashSet<>();
        for (int i = 0; i < categoryApiInfos.size(); i++) {
            ProductApiInfo info = categoryApiInfos.get(i);

            count += info.getMaxCount();

            productApiInfos.add(info);
            moduleKeys.add(info.getModuleKey());

            // The last info always closes whatever group is open. An empty list produces no
            // groups.
            if (i == categoryApiInfos.size() - 1) {
                for (String moduleKey : moduleKeys) {
                    apiDataByModuleKey.put(moduleKey, new ProductApiData(productApiInfos, ProductAEnum.categoryId.name(), false));
                }
            } else {
                if (count >= 40) {
                    for (String moduleKey : moduleKeys) {
                        apiDataByModuleKey.put(moduleKey, new ProductApiData(productApiInfos, ProductAEnum.categoryId.name(), false));
                    }

                    count = 0;
                    productApiInfos = new ArrayList<>();
                    moduleKeys = new HashSet<>();
                }
            }
        }
    }

    /**
     * Packs sale-page infos into groups whose summed maxCount stays at or below 40, starting a new
     * group rather than overflowing; only an info asking for more than 40 by itself exceeds it.
     */
    void groupSalePageInfos() {
        int count = 0;

        List<ProductApiInfo> productApiInfos = new ArrayList<>();
        Set<String> moduleKeys = new HashSet<>();

        int i = 0;

        // For maxCounts 30, 20, 50: 30 opens a group. 20 would make 50, so [30] closes and 20 is
        // retried into a fresh group. 50 would make 70, so [20] closes and 50 is retried and added
        // alone. Being last, it closes as [50].
        while (i < salePageApiInfos.size()) {
            ProductApiInfo info = salePageApiInfos.get(i);
            // An info that would push a non-empty group past 40 closes that group and is retried;
            // an info above 40 on its own makes a group by itself.
            if (info.getMaxCount() + count > 40 && !productApiInfos.isEmpty()) {
                for (String moduleKey : moduleKeys) {
                    apiDataByModuleKey.put(moduleKey, new ProductApiData(productApiInfos, ProductAEnum.salePageId.name(), false));
                }

                productApiInfos = new ArrayList<>();
                moduleKeys = new HashSet<>();
                count = 0;
                // Together with the i++ below, this re-reads the same info against the now empty
                // group.
                i--;
            } else {
                count += info.getMaxCount();
                productApiInfos.add(info);
                moduleKeys.add(info.getModuleKey());

                // A retry never takes the closing branch, because the group is empty by then, so
                // the last info always reaches this branch and its group is always stored.
                if (i == salePageApiInfos.size() - 1) {
                    for (String moduleKey : moduleKeys) {
                        apiDataByModuleKey.put(moduleKey, new ProductApiData(productApiInfos, ProductAEnum.salePageId.name(), false));
                    }
                }
            }
            i++;
        }
    }

}
