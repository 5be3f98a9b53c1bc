/*
 * Reads the picture URLs, an optional description and a start index from the intent extras. The
 * adapter makes one ImageView per page, loads its picture and makes a tap close the viewer. A
 * page-change listener keeps the "n of total" counter current. finish is overridden so every close
 * that goes through it sets the result to the page shown at that moment.
 */
package com.torlanix.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.activity.ActivityBase;
import com.torlanix.base.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures one per page at full size, starting at the given one, with the page number and,
 * when given, a description. A tap on a picture closes the viewer; the result carries the picture
 * last shown (extra "com.torlanix.product.extra.imageIndex").
 */
public final class LargePicturePagerActivity extends ActivityBase {

    /**
     * A text shown below the pictures.
     */
    public static final class PictureDescription implements Parcelable {
        /**
         * May be null; onCreate then hides the description view as if none had been given.
         */
        public final String text;

        public PictureDescription(String text) {
            this.text = text;
        }

        private PictureDescription(Parcel in) {
            this.text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
        }

        /**
         * Rebuilds a description by reading back the single string writeToParcel wrote;
         * getParcelableExtra relies on it to recreate the extra.
         */
        public static final Creator<PictureDescription> CREATOR = new Creator<PictureDescription>() {
            @Override
            public PictureDescription createFromParcel(Parcel in) {
                return new PictureDescription(in);
            }

            @Override
            public PictureDescription[] newArray(int size) {
                return new PictureDescription[size];
            }
        };
    }

    private ArrayList<String> urls;
    private ViewPager pager;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_picture_pager);
        Intent intent = getIntent();
        ArrayList<String> given = intent.getStringArrayListExtra("com.torlanix.product.extra.imageUrls");
        // A missing extra becomes an empty list, so getCount and showIndex can read urls without
        // null checks.
        urls = given != null ? given : new ArrayList<>();
        PictureDescription description = intent.getParcelableExtra("com.torlanix.product.extra.pictureDescription");
        TextView descriptionText = findViewById(R.id.large_picture_description);
        if (description != null && description.text != null) {
            descriptionText.setText(description.text);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        indexText = findViewById(R.id.large_picture_index);
        pager = findViewById(R.id.large_picture_pager);
        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps the start to the adapter's range. When the start is already the current
        // page, 0, onPageSelected is not called. So the counter is set directly from the page
        // actually shown, not from the index asked for.
        int start = intent.getIntExtra("com.torlanix.product.extra.imageIndex", 0);
        pager.setCurrentItem(start, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions start at 0, so position 2 of 5 URLs reads as 3 and 5.
        indexText.setText(getString(R.string.large_picture_index, position + 1, urls.size()));
    }

    @Override
    public void finish() {
        // The result must be set before super.finish to reach the caller. It reports the current
        // page, which can differ from the start index after swipes.
        setResult(RESULT_OK, new Intent().putExtra("com.torlanix.product.extra.imageIndex", pager.getCurrentItem()));
        super.finish();
    }

    /**
     * Creates and drops page views on demand; the ViewPager keeps only a few pages attached at a
     * time.
     */
    private final class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so identity is
            // enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Goes through the overridden finish, so a tap also returns the index.
            image.setOnClickListener(v -> finish());
            ImageLoader.getInstance(container.getContext()).load(urls.get(position), image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for that page.
            container.removeView((View) object);
        }
    }
}
