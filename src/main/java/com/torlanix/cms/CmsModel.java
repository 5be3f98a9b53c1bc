/*
 * Fetches CMS page themes through TorlaNixApiClient and turns a theme's raw JSON modules into
 * typed wrappers. toModules reads each module's ModuleType string and matches it to a
 * CmsModuleType constant by exact name. It then parses the module's Data object with the shared
 * Gson into the class that dataClass picks for that type. The presenter calls one of the two load
 * methods, then calls toModules on the theme it receives.
 */
package com.torlanix.cms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.model.CmsModuleType;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsActivityA;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBlogB;
import com.torlanix.data.model.cms.model.data.CmsBlogList;
import com.torlanix.data.model.cms.model.data.CmsHeaderA;
import com.torlanix.data.model.cms.model.data.CmsHeaderB;
import com.torlanix.data.model.cms.model.data.CmsProductA;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The CMS pages: loads a page's theme and reads its modules, each into the data class of its
 * module type.
 */
public class CmsModel {

    public Flowable<CmsTheme> loadMainPage(int shopId) {
        return TorlaNixApiClient.getCmsMainPageTheme(shopId);
    }

    /**
     * A custom or hidden page ("custom" or "hidden") by its page key.
     */
    public Flowable<CmsTheme> loadPage(int shopId, String type, String pageKey) {
        return TorlaNixApiClient.getCmsTheme(shopId, type, pageKey);
    }

    /**
     * The page's modules in page order; a module of a type the app does not know is left out.
     */
    public List<CmsModuleWrapper> toModules(CmsTheme theme) {
        List<CmsModuleWrapper> modules = new ArrayList<>();
        // A theme without modules gives an empty list rather than null, so callers can test
        // isEmpty.
        if (theme.getModules() == null) {
            return modules;
        }
        for (JsonObject module : theme.getModules()) {
            CmsModuleType type = moduleType(module.get("ModuleType"));
            // Missing, JSON-null or unknown types are skipped, so the result keeps page order but
            // may be shorter than the theme's module list.
            if (type == null) {
                continue;
            }
            // When a module has no Data member, Gson's fromJson on a null element returns null, so
            // the wrapper can hold null data.
            modules.add(new CmsModuleWrapper(type, ApiStrings.gson.fromJson(module.get("Data"), dataClass(type))));
        }
        return modules;
    }

    private static CmsModuleType moduleType(JsonElement name) {
        if (name == null || name.isJsonNull()) {
            return null;
        }
        for (CmsModuleType type : CmsModuleType.values()) {
            // Matching is case-sensitive against the constant's name: "ProductA" matches,
            // "productA" does not. getAsString expects a JSON primitive.
            if (type.name().equals(name.getAsString())) {
                return type;
            }
        }
        return null;
    }

    private static Class<?> dataClass(CmsModuleType type) {
        switch (type) {
            case HeaderA:
                return CmsHeaderA.class;
            case HeaderB:
                return CmsHeaderB.class;
            case ActivityA:
                return CmsActivityA.class;
            case ProductA:
                return CmsProductA.class;
            case BlogA:
                return CmsBlogList.class;
            case BlogB:
                return CmsBlogB.class;
            // Any type not listed above is parsed as CmsBanner.
            default:
                return CmsBanner.class;
        }
    }
}
