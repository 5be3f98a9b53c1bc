/*
 * Inflates the offline layout into itself and forwards the clicks on its two buttons to one
 * replaceable listener. The listener is read at click time, so it can be set after construction or
 * swapped later. Clicks that arrive with no listener do nothing.
 */
package com.torlanix.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torlanix.R;

/**
 * The welcome page's offline state: a message with a Retry and a Login button.
 */
public class WelcomeOfflineView extends FrameLayout {

    public final View contentView;

    private OnOfflineClickListener listener;

    public WelcomeOfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this frame makes the inflated views its children, which is why the
        // findViewById calls below, made on this view, find them.
        LayoutInflater.from(context).inflate(R.layout.welcome_offline_view, this, true);
        this.contentView = findViewById(R.id.welcome_offline_content);
        findViewById(R.id.welcome_offline_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick();
                }
            }
        });
        findViewById(R.id.welcome_offline_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoginClick();
                }
            }
        });
    }

    public void setOnOfflineClickListener(OnOfflineClickListener listener) {
        this.listener = listener;
    }

    public interface OnOfflineClickListener {
        void onLoginClick();

        void onRetryClick();
    }
}
