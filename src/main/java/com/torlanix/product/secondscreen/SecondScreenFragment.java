/*
 * Builds the product page's second screen from its arguments alone: an embedded YouTube video,
 * bulleted sub description, HTML description, a category link and the Facebook comments plugin,
 * each hidden when its argument is missing or off. onCreateView finds the enclosing
 * ViewDragLayout. refresh, run from onViewCreated and callable later, turns dragging on or off
 * from secondScreenEnabled and rebuilds every part. videoController wraps the current video view,
 * or none, and is paused in onPause.
 */
package com.torlanix.product.secondscreen;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.RefUrlBuilder;
import com.torlanix.product.PanelSlideListener;
import com.torlanix.product.ScrollToTopListener;
import com.torlanix.product.ViewDragLayout;

/**
 * The product page's second screen: the sale page's video, sub description, HTML description,
 * its category (a tap opens the category) and, when turned on, the Facebook comments on the sale
 * page's link. "Back to top" returns to the top of the first screen. The page can be dragged to
 * this screen only while it is enabled.
 */
public final class SecondScreenFragment extends Fragment {

    /**
     * This starts as a controller with no view, so it is non-null even before refresh; refresh
     * replaces it each time.
     */
    public VideoController videoController = new VideoController(null);
    /**
     * This stays null when no ancestor of the container is a ViewDragLayout, and refresh then
     * leaves dragging alone.
     */
    private ViewDragLayout dragLayout;

    /**
     * @param supportCrop      pictures of the HTML description are fitted to the screen's width
     * @param secondScreenEnabled whether the page can be dragged to this screen
     * @param enableFbComment  whether the Facebook comments are shown
     */
    public static SecondScreenFragment newInstance(int salePageId, String youtubeUrl, String[] subDescriptions,
            String htmlContent, int shopCategoryId, String shopCategoryText, boolean supportCrop,
            boolean secondScreenEnabled, boolean enableFbComment) {
        Bundle args = new Bundle();
        args.putInt("salePageId", salePageId);
        args.putString("youtubeUrl", youtubeUrl);
        args.putStringArray("subDescriptions", subDescriptions);
        args.putString("htmlContent", htmlContent);
        args.putInt("shopCategoryId", shopCategoryId);
        args.putString("shopCategoryText", shopCategoryText);
        args.putBoolean("supportCrop", supportCrop);
        args.putBoolean("secondScreenEnabled", secondScreenEnabled);
        args.putBoolean("enableFbComment", enableFbComment);
        SecondScreenFragment fragment = new SecondScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The walk goes up from the container; a null container also leaves dragLayout null.
        ViewParent parent = container;
        while (parent != null && !(parent instanceof ViewDragLayout)) {
            parent = parent.getParent();
        }
        dragLayout = (ViewDragLayout) parent;
        return inflater.inflate(R.layout.fragment_product_second_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // Both activity interfaces are optional. The panel slides up first, then the first screen
        // scrolls to its top.
        view.findViewById(R.id.product_second_screen_back_to_top).setOnClickListener(v -> {
            if (getActivity() instanceof PanelSlideListener) {
                ((PanelSlideListener) getActivity()).slideUpPanel();
            }
            if (getActivity() instanceof ScrollToTopListener) {
                ((ScrollToTopListener) getActivity()).scrollToTop();
            }
        });
    }

    /**
     * Shows the arguments again.
     */
    public void refresh() {
        // This does nothing until the view has been created.
        View view = getView();
        if (view == null) {
            return;
        }
        Bundle args = requireArguments();
        if (dragLayout != null) {
            dragLayout.setEnabled(args.getBoolean("secondScreenEnabled"));
        }

        WebView videoView = view.findViewById(R.id.product_second_screen_video);
        String youtubeUrl = args.getString("youtubeUrl");
        // A missing URL, or one youtubeVideoId does not recognise, gives null and hides the video.
        String videoId = youtubeUrl == null ? null : youtubeVideoId(youtubeUrl);
        if (videoId != null) {
            // The YouTube embed player runs on JavaScript, so the WebView needs it on.
            videoView.getSettings().setJavaScriptEnabled(true);
            videoView.loadUrl("https://www.youtube.com/embed/" + videoId);
            videoView.setVisibility(View.VISIBLE);
            // A new controller is made on each refresh, so onPause pauses the view currently
            // shown.
            videoController = new VideoController(videoView);
        } else {
            videoView.setVisibility(View.GONE);
            videoController = new VideoController(null);
        }

        TextView subDescription = view.findViewById(R.id.product_second_screen_sub_description);
        String[] lines = args.getStringArray("subDescriptions");
        StringBuilder text = new StringBuilder();
        // The same bullet join as TextListItem: ["a", "b"] gives "• a\n• b". A null or empty array
        // leaves empty text, and the view is hidden.
        if (lines != null) {
            for (String line : lines) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append("• ").append(line);
            }
        }
        subDescription.setText(text);
        subDescription.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);

        WebView htmlView = view.findViewById(R.id.product_second_screen_html);
        String html = args.getString("htmlContent");
        if (html != null) {
            // supportCrop puts a style in front of the HTML that caps every image at the view's
            // width; height:auto keeps its aspect ratio.
            String style = args.getBoolean("supportCrop") ? "<style>img{max-width:100%;height:auto;}</style>" : "";
            htmlView.loadDataWithBaseURL(null, style + html, "text/html", "utf-8", null);
            htmlView.setVisibility(View.VISIBLE);
        } else {
            htmlView.setVisibility(View.GONE);
        }

        TextView category = view.findViewById(R.id.product_second_screen_category);
        String categoryText = args.getString("shopCategoryText");
        final int categoryId = args.getInt("shopCategoryId");
        // The category shows only with non-empty text; the id is held final so the click listener
        // can use it.
        if (categoryText != null && !categoryText.isEmpty()) {
            category.setText(getString(R.string.product_category_format, categoryText));
            category.setOnClickListener(v -> ActivityNavigator.openCategoryByShop(v.getContext(), categoryId, CategoryListMode.DEFAULT));
            category.setVisibility(View.VISIBLE);
        } else {
            category.setVisibility(View.GONE);
        }

        WebView commentView = view.findViewById(R.id.product_second_screen_fb_comment);
        if (args.getBoolean("enableFbComment")) {
            // The comments are attached to the sale page's reference URL. appendQueryParameter
            // encodes it so it can be sent as the href parameter.
            String href = RefUrlBuilder.buildRefUrl("SalePage", args.getInt("salePageId"));
            commentView.getSettings().setJavaScriptEnabled(true);
            commentView.loadUrl(Uri.parse("https://www.facebook.com/plugins/comments.php").buildUpon()
                    .appendQueryParameter("href", href).build().toString());
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * The video id of a YouTube link (youtu.be/ID, youtube.com/watch?v=ID or /embed/ID); null for
     * another link.
     */
    private static String youtubeVideoId(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        if (host.endsWith("youtu.be")) {
            return uri.getLastPathSegment();
        }
        if (host.contains("youtube.com")) {
            String v = uri.getQueryParameter("v");
            return v != null ? v : uri.getLastPathSegment();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops the video when the fragment leaves the foreground.
        if (videoController != null) {
            videoController.pause();
        }
    }
}
