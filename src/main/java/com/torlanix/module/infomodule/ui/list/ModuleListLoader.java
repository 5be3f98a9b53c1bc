package com.torlanix.module.infomodule.ui.list;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.albumlist.AlbumModuleDataList;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModuleDataList;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.model.infomodule.videolist.VideoModuleDataList;
import com.torlanix.link.EnumUtils;
import com.torlanix.module.infomodule.ui.item.AlbumItem;
import com.torlanix.module.infomodule.ui.item.ArticleItem;
import com.torlanix.module.infomodule.ui.item.InfoModuleItem;
import com.torlanix.module.infomodule.ui.item.ModuleWrapper;
import com.torlanix.module.infomodule.ui.item.VideoItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of article, album or video modules and maps each entry to an InfoModuleItem.
 */
public final class ModuleListLoader {

    private ApiCaller retrofitCaller;

    /**
     * Leaves retrofitCaller null, so any load through this instance that reaches the API call
     * throws a NullPointerException.
     */
    @VisibleForTesting
    public ModuleListLoader() {

    }

    public ModuleListLoader(ApiCaller retrofitCaller) {
        this.retrofitCaller = retrofitCaller;
    }

    /**
     * Loads a list of modules corresponding to the given page, type, and loadMore parameters.
     *
     * @param page The page number.
     * @param type The content type.
     * @param loadMore Passed back to the callback with the loaded items.
     * @param callback The callback for handling returned modules.
     */
    public final void loadModules(int page, String type, boolean loadMore, ListCallback callback) {
        // Type names are matched ignoring case; an unmatched or null type does nothing and the
        // callback is never called.
        if (ContentType.Article.name().equalsIgnoreCase(type)) {
            this.loadArticles(page, loadMore, callback);
        } else if (ContentType.Album.name().equalsIgnoreCase(type)) {
            this.loadAlbums(page, loadMore, callback);
        } else if (ContentType.Video.name().equalsIgnoreCase(type)) {
            this.loadVideos(page, loadMore, callback);
        }
    }

    /**
     * Loads a list of articles corresponding to the given page and loadMore parameters.
     *
     * @param page The page to load.
     * @param loadMore Passed back to the callback with the loaded articles.
     * @param callback The callback for handling returned articles.
     */
    @VisibleForTesting
    private void loadArticles(int page, final boolean loadMore, final ListCallback callback) {
        // Without a callback there is nobody to deliver to, so no request is made.
        if (callback == null) {
            return;
        }

        // Fixed page size of 100 items per request.
        int itemPerPage = 100;
        this.retrofitCaller.call(TorlaNixApiClient.getArticleModule(AppConfig.getInstance().getShopId(), page, itemPerPage).subscribeWith(new ApiSubscriber<ArticleModule>() {

            @Override
            public void onNext(ArticleModule module) {
                // A return code not found among ApiReturnCode values maps to null and the response
                // is dropped silently.
                ApiReturnCode apiReturnCode = EnumUtils.findByName(module.getReturnCode(), ApiReturnCode.values());

                if (apiReturnCode == null) {
                    return;
                }

                switch (apiReturnCode) {
                    // Only API0001 delivers items and API0002 reports the server message; every
                    // other known code is ignored without notifying the callback.
                    case API0001:
                        ModuleWrapper wrapper = new ModuleWrapper(module);
                        callback.onLoaded(getArticleItems(wrapper), loadMore);
                        break;
                    case API0002:
                        callback.onError(module.getMessage());
                        break;
                    default:
                        break;
                }
            }

        }));
    }

    private List<InfoModuleItem> getArticleItems(ModuleWrapper wrapper) {
        List<InfoModuleItem> itemList = new ArrayList<>();
        // Missing data yields an empty list, but a present data object with a null inner list
        // throws when iterated.
        if (wrapper.article.getData() != null) {
            List<ArticleModuleDataList> dataList = wrapper.article.getData().getList();
            for (ArticleModuleDataList data : dataList) {
                itemList.add(new ArticleItem(data));
            }
        }
        return itemList;
    }

    /**
     * Loads a list of albums corresponding to the given page and loadMore parameters.
     *
     * @param page The page to load.
     * @param loadMore Passed back to the callback with the loaded albums.
     * @param callback The callback for handling returned albums.
     */
    @VisibleForTesting
    private void loadAlbums(int page, final boolean loadMore, final ListCallback callback) {
        // Without a callback there is nobody to deliver to, so no request is made.
        if (callback == null) {
            return;
        }

        int itemPerPage = 100;
        this.retrofitCaller.call(TorlaNixApiClient.getAlbumModule(AppConfig.getInstance().getShopId(), page, itemPerPage).subscribeWith(new ApiSubscriber<AlbumModule>() {

            @Override
            public void onNext(AlbumModule module) {
                // Unknown return codes map to null and the response is dropped without a callback.
                ApiReturnCode apiReturnCode = EnumUtils.findByName(module.getReturnCode(), ApiReturnCode.values());

                if (apiReturnCode == null) {
                    return;
                }

                // Same code handling as articles: success delivers items, API0002 reports the
                // message, the rest are ignored.
                switch (apiReturnCode) {
                    case API0001:
                        ModuleWrapper wrapper = new ModuleWrapper(module);
                        callback.onLoaded(getAlbumItems(wrapper), loadMore);
                        break;
                    case API0002:
                        callback.onError(module.getMessage());
                        break;
                    default:
                        break;
                }
            }

        }));
    }

    private List<InfoModuleItem> getAlbumItems(ModuleWrapper wrapper) {
        List<InfoModuleItem> itemList = new ArrayList<>();
        // Missing data yields an empty list; a null inner list throws when iterated.
        if (wrapper.album.getData() != null) {
            List<AlbumModuleDataList> dataList = wrapper.album.getData().getList();
            for (AlbumModuleDataList data : dataList) {
                itemList.add(new AlbumItem(data));
            }
        }
        return itemList;
    }

    /**
     * Loads a list of videos corresponding to the given page and loadMore parameters.
     *
     * @param page The page to load.
     * @param loadMore Passed back to the callback with the loaded videos.
     * @param callback The callback for handling returned videos.
     */
    @VisibleForTesting
    private void loadVideos(int page, final boolean loadMore, final ListCallback callback) {
        // Without a callback there is nobody to deliver to, so no request is made.
        if (callback == null) {
            return;
        }

        int itemPerPage = 100;
        this.retrofitCaller.call(TorlaNixApiClient.getVideoModule(AppConfig.getInstance().getShopId(), page, itemPerPage).subscribeWith(new ApiSubscriber<VideoModule>() {

            @Override
            public void onNext(VideoModule module) {
                // Unknown return codes map to null and the response is dropped without a callback.
                ApiReturnCode apiReturnCode = EnumUtils.findByName(module.getReturnCode(), ApiReturnCode.values());

                if (apiReturnCode == null) {
                    return;
                }

                // Same code handling as articles: success delivers items, API0002 reports the
                // message, the rest are ignored.
                switch (apiReturnCode) {
                    case API0001:
                        ModuleWrapper wrapper = new ModuleWrapper(module);
                        callback.onLoaded(getVideoItems(wrapper), loadMore);
                        break;
                    case API0002:
                        callback.onError(module.getMessage());
                        break;
                    default:
                        break;
                }
            }

        }));
    }

    private List<InfoModuleItem> getVideoItems(ModuleWrapper wrapper) {
        List<InfoModuleItem> itemList = new ArrayList<>();
        // Missing data yields an empty list; a null inner list throws when iterated.
        if (wrapper.video.getData() != null) {
            List<VideoModuleDataList> dataList = wrapper.video.getData().getList();
            for (VideoModuleDataList data : dataList) {
                itemList.add(new VideoItem(data));
            }
        }
        return itemList;
    }

    public interface ListCallback {

        /**
         * The second argument is the loadMore flag passed to loadModules, returned unchanged.
         */
        void onLoaded(List<InfoModuleItem> infoModuleItems, boolean hasMore);

        void onError(String errorMessage);
    }
}
