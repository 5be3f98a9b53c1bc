package com.torlanix;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torlanix.activity.DrawerActivity;
import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.modules.ModuleAccessor;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.sidebar.newsidebar.SidebarFragment;
import com.torlanix.sidebar.newsidebar.SidebarPresenter;
import com.torlanix.sidebar.newsidebar.SidebarRefereePresenter;
import com.torlanix.web.BaseWebFragment;

import de.greenrobot.event.EventBus;

/**
 * The main screen the welcome page opens: the shop home in the content frame, the side drawer
 * beside it. It opens what its intent brings: a push or geofence notification's target, or a link
 * (the intent's data, which also carries a dynamic link, or the welcome page's url extra).
 */
public class MainActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        progressView = findViewById(R.id.main_progress);
        // The drawer refreshes its rows each time it opens.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                EventBus.getDefault().post("onSlidingMenuOpened");
            }
        });
        // A drawer restored with the activity gets its presenter again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        SidebarFragment sidebar = restored instanceof SidebarFragment ? (SidebarFragment) restored : new SidebarFragment();
        new SidebarPresenter(sidebar, new SidebarRefereePresenter());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.left_drawer, sidebar)
                    .commit();
            Class<? extends Fragment> homeClass = AppContextHolder.instance.getHomeConfig().getFragmentClass();
            if (homeClass != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, homeClass, null)
                        .commit();
            }
            openIncoming(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIncoming(intent);
    }

    /**
     * What the home's fragment starts through this activity (the app's settings, 999) reports back
     * to that fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment home = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (home != null) {
            home.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openIncoming(Intent intent) {
        CoreModule coreModule = ((ModuleAccessor) getApplication()).getCoreModule();
        if (coreModule == null) {
            return;
        }
        NotifyMessage message = intent.getParcelableExtra("com.torlanix.o2o.notify.message");
        if (message == null) {
            message = intent.getParcelableExtra("com.torlanix.gcm.notify.message");
        }
        if (message != null) {
            LinkTarget target = coreModule.resolveNotification(message);
            if (target != null) {
                target.launch(this);
            }
            return;
        }
        String link = intent.getDataString();
        if (link == null) {
            link = intent.getStringExtra("com.torlanix.welcomepageactivity.url");
        }
        if (link == null) {
            return;
        }
        LinkTarget target = coreModule.resolve(link);
        if (target == null) {
            // Not one of the app's own links: a web link opens as a web page.
            if (link.startsWith("http://") || link.startsWith("https://")) {
                Bundle bundle = new Bundle();
                bundle.putString("com.torlanix.extra.url", link);
                target = FragmentLauncher.create(BaseWebFragment.class).setBundle(bundle);
            } else {
                return;
            }
        }
        // A link to the main screen is already shown here.
        if (target instanceof ActivityLauncher && ((ActivityLauncher) target).targetClass == MainActivity.class) {
            return;
        }
        target.launch(this);
    }
}
