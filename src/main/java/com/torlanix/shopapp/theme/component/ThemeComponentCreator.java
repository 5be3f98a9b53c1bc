/*
 * Turns one layout data item into one ThemeComponent, pairing a ThemeItemData with an action built
 * from the template component. Banner, Image and ThemeAd creators implement createComponent;
 * ThemeProduct, HotSpotAd and HotSpotText creators implement createIndexedComponent. Each creator
 * returns null from its other method, so callers must use the method that matches the creator. The
 * shop id is read once from AppConfig when a creator is constructed.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.base.config.AppConfig;
import com.torlanix.component.data.ThemeItemData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.action.BannerAction;
import com.torlanix.shopapp.theme.action.HotSpotAdAction;
import com.torlanix.shopapp.theme.action.HotSpotTextAction;
import com.torlanix.shopapp.theme.action.ImageAction;
import com.torlanix.shopapp.theme.action.ThemeAdAction;
import com.torlanix.shopapp.theme.action.ThemeProductAction;

public abstract class ThemeComponentCreator {

    /**
     * Captured at construction and passed into every ThemeItemData this creator builds.
     */
    protected int shopId;

    /**
     * Reads the shop id once, so a creator keeps the id that was current when it was made.
     */
    public ThemeComponentCreator() {
        shopId = AppConfig.getInstance().getShopId();
    }

    /**
     * Builds an unindexed component, or returns null from creators that only support indexed
     * components.
     */
    public abstract ThemeComponent createComponent(
            ShopHomeTemplateComponent componentData,
            LayoutTemplateData item);

    /**
     * Builds a component that carries its position. The index is passed straight to the component
     * constructor, and creators that only support unindexed components return null.
     */
    public abstract ThemeComponent createIndexedComponent(
            ShopHomeTemplateComponent componentData,
            LayoutTemplateData item,
            int index);

    /**
     * Wraps the item in a BannerComponent whose BannerAction is tied to the template component.
     */
    public static final class BannerCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            BannerAction bannerAction = new BannerAction(componentData);
            return new BannerComponent(itemData, bannerAction);
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            // Banners have no indexed form.
            return null;
        }
    }

    /**
     * Wraps the item in an ImageComponent with an ImageAction for the template component.
     */
    public static final class ImageCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            ImageAction imageAction = new ImageAction(componentData);
            return new ImageComponent(itemData, imageAction);
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            return null;
        }
    }

    /**
     * Wraps the item in a ThemeAdComponent with a ThemeAdAction for the template component.
     */
    public static final class ThemeAdCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            ThemeAdAction themeAdAction = new ThemeAdAction(componentData);
            return new ThemeAdComponent(itemData, themeAdAction);
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            return null;
        }
    }

    /**
     * Product creator: only the indexed method builds a component, passing the caller's index to
     * ThemeProductComponent.
     */
    public static final class ThemeProductCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            // Products are built only through createIndexedComponent.
            return null;
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            ThemeProductAction themeProductAction = new ThemeProductAction(componentData);
            return new ThemeProductComponent(itemData, themeProductAction, index);
        }
    }

    /**
     * Only the indexed method builds a HotSpotAdComponent; the plain method returns null.
     */
    public static final class HotSpotAdCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            return null;
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            HotSpotAdAction action = new HotSpotAdAction(componentData);
            return new HotSpotAdComponent(itemData, action, index);
        }
    }

    /**
     * Only the indexed method builds a HotSpotTextComponent, with its action tied to the template
     * component.
     */
    public static final class HotSpotTextCreator extends ThemeComponentCreator {
        @Override
        public final ThemeComponent createComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item) {
            return null;
        }

        @Override
        public final ThemeComponent createIndexedComponent(
                ShopHomeTemplateComponent componentData,
                LayoutTemplateData item,
                int index) {
            ThemeItemData itemData = new ThemeItemData<>(shopId, "", item);
            HotSpotTextAction action = new HotSpotTextAction(componentData);
            return new HotSpotTextComponent(itemData, action, index);
        }
    }
}
