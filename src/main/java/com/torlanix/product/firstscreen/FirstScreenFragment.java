/*
 * Builds the product page's first screen as a list of rows from the host activity's sale page data
 * and this fragment's arguments. onCreateView wires the shared adapter and passes each vertical
 * scroll delta to the activity when it is a DragStateListener. onViewCreated then runs refresh,
 * which can be called again to rebuild every row; it decides whether a second screen exists or the
 * HTML description goes inline, and it keeps the hint row in pullUpHint. getToolbarAlpha reads how
 * far the first row has scrolled.
 */
package com.torlanix.product.firstscreen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.DragStateListener;
import com.torlanix.product.FirstScreenItem;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.delivery.DeliveryBlock;
import com.torlanix.product.firstscreen.model.DetailItem;
import com.torlanix.product.firstscreen.model.HeaderImageItem;
import com.torlanix.product.firstscreen.model.HotListItem;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.model.PullUpHint;
import com.torlanix.product.firstscreen.model.TagsItem;
import com.torlanix.product.firstscreen.model.TextListItem;
import com.torlanix.product.firstscreen.model.TitleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The product page's first screen: picture, title and price, tags, feature titles, short
 * description, promotions, the description row (when there is no second screen), payment and
 * delivery, hot sale pages, and the hint to pull up for the second screen. The sale page comes
 * from the ProductPageActivity; the rest from the arguments.
 */
public final class FirstScreenFragment extends Fragment {

    public RecyclerView recyclerView;
    public final FirstScreenAdapter adapter = new FirstScreenAdapter();
    public PullUpHint pullUpHint;
    /**
     * True when the page has a second screen to pull up to: it has an HTML description and is not
     * opened from the cart.
     */
    public boolean isPullUpHintEnabled;

    /**
     * The arguments go in under string keys that refresh reads back. tags, productFeatures and
     * shortDescriptions may be null, and refresh then leaves those rows out.
     */
    public static FirstScreenFragment newInstance(boolean isShoppingCartMode, int salePageId, ArrayList<String> tags,
            String[] productFeatures, String[] shortDescriptions) {
        Bundle args = new Bundle();
        args.putBoolean("isShoppingCartMode", isShoppingCartMode);
        args.putInt("salePageId", salePageId);
        args.putStringArrayList("tags", tags);
        args.putStringArray("productFeatures", productFeatures);
        args.putStringArray("shortDescriptions", shortDescriptions);
        FirstScreenFragment fragment = new FirstScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_product_first_screen, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy is the vertical scroll in pixels since the previous callback.
                if (getActivity() instanceof DragStateListener) {
                    ((DragStateListener) getActivity()).onMaskFlip(dy);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refresh needs recyclerView, which onCreateView has just set, so the first build happens
        // here.
        refresh();
    }

    /**
     * Builds the rows again from the page's sale page.
     */
    public void refresh() {
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        // Before the view exists or before the activity holds a sale page, nothing is built, and
        // refresh must be called again once the data is there.
        if (activity == null || activity.salePageWrapper == null || recyclerView == null) {
            return;
        }
        SalePageWrapper wrapper = activity.salePageWrapper;
        Bundle args = requireArguments();
        String html = wrapper.getSaleProductDescContent();
        // An empty description, or one whose body is empty, counts as no HTML; for example
        // "<html><body></body></html>" gives false.
        boolean hasHtml = !TextUtils.isEmpty(html) && !html.contains("<body></body>");
        // In cart mode there is no second screen, even when the page has HTML.
        isPullUpHintEnabled = hasHtml && !args.getBoolean("isShoppingCartMode");

        List<FirstScreenItem> items = new ArrayList<>();
        // The picture URL is the first image's PicUrl with "https:" before it and ".png" after it.
        // It is null when the list is null or empty.
        String imageUrl = wrapper.getImageList() == null || wrapper.getImageList().isEmpty() ? null
                : "https:" + wrapper.getImageList().get(0).PicUrl + ".png";
        items.add(new HeaderImageItem(imageUrl));
        items.add(new TitleItem(wrapper));
        ArrayList<String> tags = args.getStringArrayList("tags");
        if (tags != null && !tags.isEmpty()) {
            items.add(new TagsItem(tags));
        }
        // addLines adds a titled bullet block only for a non-null, non-empty array.
        addLines(items, R.string.product_features_title, args.getStringArray("productFeatures"));
        addLines(items, R.string.product_short_description_title, args.getStringArray("shortDescriptions"));
        // Promotion titles keep the order of applicableActivities.
        if (activity.applicableActivities != null && !activity.applicableActivities.isEmpty()) {
            List<String> titles = new ArrayList<>();
            for (ProductApplicableActivityDetailModel model : activity.applicableActivities) {
                titles.add(model.title);
            }
            items.add(new TextListItem(R.string.product_applicable_activities_title, titles));
        }
        // Since isPullUpHintEnabled is hasHtml and not cart mode, this holds only for HTML in cart
        // mode. The description then gets a tap-to-open row, because no second screen will show
        // it.
        if (hasHtml && !isPullUpHintEnabled) {
            items.add(new DetailItem(html));
        }
        items.add(new DeliveryBlock(wrapper));
        if (activity.salePageHotList != null && activity.salePageHotList.SalePageList != null
                && !activity.salePageHotList.SalePageList.isEmpty()) {
            items.add(new HotListItem(activity.salePageHotList.SalePageList));
        }
        // The hint row is always added last, even when disabled; it then keeps its space but hides
        // its text. It is kept in a field so it can be reached after the build.
        pullUpHint = new PullUpHint(isPullUpHintEnabled);
        items.add(pullUpHint);
        // All rows are replaced at once.
        adapter.setItems(items);
    }

    private static void addLines(List<FirstScreenItem> items, int titleRes, String[] lines) {
        if (lines != null && lines.length > 0) {
            items.add(new TextListItem(titleRes, Arrays.asList(lines)));
        }
    }

    /**
     * How opaque the toolbar is over the first screen: 0 while the picture at the top is fully
     * shown, rising to 1 once it has scrolled away.
     */
    public float getToolbarAlpha() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return 0f;
        }
        // This is null when row 0 is not laid out, that is, scrolled away. The alpha is then 1 if
        // any rows are shown and 0 for an empty list.
        View first = recyclerView.getLayoutManager().findViewByPosition(0);
        if (first == null) {
            return recyclerView.getChildCount() == 0 ? 0f : 1f;
        }
        // A header not yet measured would mean dividing by zero.
        if (first.getHeight() == 0) {
            return 0f;
        }
        // Example: height 600 and top -150 give 0.25; top 0 gives 0; top -900 gives 1.5, which is
        // clamped to 1.
        return Math.max(0f, Math.min(1f, -first.getTop() / (float) first.getHeight()));
    }
}
