package com.torlanix;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.ActivityBase;
import com.torlanix.base.modules.ModuleAccessor;
import com.torlanix.base.utils.RefreshableBackHandler;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Hosts one fragment in its content frame: the fragment class named in the intent, with the
 * arguments a FragmentLauncher wrote. With the layout template action it shows the target of the
 * layout template given by the shopId and layoutTemplateData extras instead.
 */
public class ContentFragmentHolderActivity extends ActivityBase {

    public static final String EXTRA_FRAGMENT_CLASS = "com.torlanix.extra.fragmentClass";

    public static final String EXTRA_FRAGMENT_ARGUMENTS = "com.torlanix.extra.fragmentArguments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fragment_holder);
        // After a re-creation the fragment manager has put the fragment back already.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        if ("com.torlanix.LAYOUT_TEMPLATE_TARGET".equals(intent.getAction())) {
            showLayoutTemplateTarget(intent.getIntExtra("com.torlanix.extra.shopId", 0),
                    (LayoutTemplateData) intent.getParcelableExtra("com.torlanix.extra.layoutTemplateData"));
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), intent.getStringExtra(EXTRA_FRAGMENT_CLASS));
        fragment.setArguments(intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * A shown fragment that handles back presses (RefreshableBackHandler) hears of one first.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof RefreshableBackHandler && ((RefreshableBackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void showLayoutTemplateTarget(int shopId, LayoutTemplateData layoutTemplateData) {
        // The app's core module (DeepLinkResolver) turns the template into its target.
        LinkTarget target = ((ModuleAccessor) getApplication()).getCoreModule()
                .resolveTemplate(layoutTemplateData, shopId);
        if (target == null) {
            finish();
            return;
        }
        target.launch(this);
        getSupportFragmentManager().executePendingTransactions();
        // A target that opened another screen leaves nothing to show here.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            finish();
        }
    }
}
