/*
 * Lists the code of each layout template the API returns for the configured shop, in the returned
 * order. It uses a plain ListView built in code, with no layout file.
 */
package debug;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlanix.activity.ActivityBase;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

/**
 * Debug screen: the shop home page's layout templates, in the order the home shows them.
 */
public class ShopHomePageArrangeActivty extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is final so the anonymous subscriber below can add to it.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        // Only onNext is overridden, so this screen adds no rows when the request fails and the
        // list stays empty.
        addDisposable(TorlaNixApiClient.getLayoutTemplateData(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<ArrayList<LayoutTemplateCodeAndData>>() {
                    @Override
                    public void onNext(ArrayList<LayoutTemplateCodeAndData> templates) {
                        for (LayoutTemplateCodeAndData template : templates) {
                            // ArrayAdapter.add notifies the ListView by default, so the rows
                            // appear as soon as the response arrives.
                            adapter.add(template.Code);
                        }
                    }
                }));
    }
}
