/*
 * Drives a CMS page's loading for a CmsViewContract. A theme request fills the module list, then
 * each load call shows the next batch of up to ten modules. Before a batch is shown, its product
 * modules get their products through a CmsModuleLoader built on this presenter's CmsDataLoader.
 * Those products are set on each CmsProductA. shownModules grows batch by batch until a new theme
 * resets it, and the loading flag keeps one batch in flight at a time.
 */
package com.torlanix.cms;

import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.model.CmsModuleType;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductA;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import io.reactivex.Flowable;

/**
 * Loads a CMS page for its view: first the page's theme (title and modules), then the modules a
 * batch at a time, each batch with the products of its product modules.
 */
public class CmsPresenter {

    /**
     * Modules shown per load.
     */
    private static final int MODULES_PER_LOAD = 10;

    /**
     * Any type other than MainPage has its action bar title set from the theme.
     */
    PageType pageType = PageType.MainPage;

    private final CmsModel model;
    private final CmsViewContract view;
    private final CmsDataLoader dataLoader = new CmsDataLoader();
    /**
     * Theme requests only; product requests belong to dataLoader, and pause cancels both.
     */
    private final ApiCaller requests = new ApiCaller();

    /**
     * Replaced whole on each successful theme; load cuts its batches out of this list.
     */
    private List<CmsModuleWrapper> modules = new ArrayList<>();
    private final List<CmsModuleWrapper> shownModules = new ArrayList<>();
    private boolean loading;

    public CmsPresenter(CmsModel model, CmsViewContract view) {
        this.model = model;
        this.view = view;
    }

    public void loadMainPageTheme(int shopId) {
        loadTheme(model.loadMainPage(shopId));
    }

    public void loadTheme(int shopId, String type, String pageKey) {
        loadTheme(model.loadPage(shopId, type, pageKey));
    }

    private void loadTheme(Flowable<CmsTheme> request) {
        requests.add(request.subscribeWith(new ApiSubscriber<CmsTheme>() {
            @Override
            public void onNext(CmsTheme theme) {
                showTheme(theme);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request gives the view no error code.
                view.showError(null);
            }
        }));
    }

    private void showTheme(CmsTheme theme) {
        // Any return code other than API0001 counts as failure: the theme's error code goes to the
        // view, and the current modules stay as they are.
        if (!ApiReturnCode.API0001.name().equals(theme.getReturnCode())) {
            view.showError(theme.getErrorCode());
            return;
        }
        modules = model.toModules(theme);
        // Reset so the first load after the new theme starts from module 0; clearing loading lets
        // that load run at once.
        shownModules.clear();
        loading = false;
        if (pageType != PageType.MainPage) {
            view.setActionBarTitle(theme.getTitle());
        }
        view.trackScreen(theme.getTitle());
        view.scrollToTop();
        // An empty page is shown straight away as an empty list, because load would return at
        // once. Otherwise, the view's reload is expected to call load.
        if (modules.isEmpty()) {
            view.showModules(new ArrayList<CmsModuleWrapper>());
        } else {
            view.reload();
        }
    }

    /**
     * Shows the next batch of modules once the products of its product modules are loaded; does
     * nothing while a batch is loading or when every module is shown.
     */
    public void load() {
        if (loading || shownModules.size() >= modules.size()) {
            return;
        }
        loading = true;
        // Example: with 23 modules and 10 shown, end = min(20, 23) = 20, so modules 10 to 19 load;
        // the next call gives min(30, 23) = 23.
        int end = Math.min(shownModules.size() + MODULES_PER_LOAD, modules.size());
        // Copied out of the subList view so the callback works on its own fixed list.
        final List<CmsModuleWrapper> batch = new ArrayList<>(modules.subList(shownModules.size(), end));

        CmsModuleLoader loader = new CmsModuleLoader(dataLoader);
        Queue<String> moduleKeys = new LinkedList<>();
        for (CmsModuleWrapper module : batch) {
            // Only ProductA modules that carry API info join the request, and their module keys
            // are queued in batch order.
            if (module.getModuleType() == CmsModuleType.ProductA) {
                ProductApiInfo info = ((CmsProductA) module.getData()).getProductApiInfo();
                if (info != null) {
                    loader.addApiInfo(info);
                    moduleKeys.add(info.getModuleKey());
                }
            }
        }
        loader.groupCategoryInfos();
        loader.groupSalePageInfos();
        loader.loadModules(moduleKeys, new CmsModuleLoader.ProductsCallback() {
            @Override
            public void onProductsLoaded(Map<String, List<CmsProduct>> productsByModuleKey) {
                for (CmsModuleWrapper module : batch) {
                    if (module.getModuleType() == CmsModuleType.ProductA) {
                        CmsProductA productA = (CmsProductA) module.getData();
                        ProductApiInfo info = productA.getProductApiInfo();
                        // A module without API info, or whose key has no entry in the result, gets
                        // an empty product list instead of null.
                        List<CmsProduct> products = info == null ? null : productsByModuleKey.get(info.getModuleKey());
                        productA.setProduct(products != null ? products : new ArrayList<CmsProduct>());
                    }
                }
                shownModules.addAll(batch);
                loading = false;
                // The view always receives a fresh copy of every module shown so far, not just the
                // new batch.
                view.showModules(new ArrayList<>(shownModules));
            }
        });
    }

    /**
     * Drops the requests still running; a later load starts the dropped batch again.
     */
    public void pause() {
        requests.clear();
        dataLoader.cancel();
        // Without this reset, load would stay blocked after a batch was dropped mid-flight.
        // shownModules is untouched, so the same batch is asked for again.
        loading = false;
    }
}
