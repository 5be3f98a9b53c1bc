/*
 * Reads type, id and title from its arguments and requests the detail for the configured shop as
 * soon as the view is built. It fills three text views from the answer. A success answer with data
 * fills title, date and content, and any other answer puts the server's message in the content
 * view. The title argument becomes the action bar title once the activity is created.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.date.DateFormatter;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.infomodule.InfoModuleDetail;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * One article, album or video (type and id arguments), fetched from the shop, under the title
 * argument.
 */
public class InfoModuleDetailFragment extends BaseFragment {

    /**
     * Kept as fields because the subscriber fills them after onCreateView has returned.
     */
    private TextView titleText;
    private TextView dateText;
    private TextView contentText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.infomodule_detail_fragment, container, false);
        titleText = rootView.findViewById(R.id.infomodule_detail_title);
        dateText = rootView.findViewById(R.id.infomodule_detail_date);
        contentText = rootView.findViewById(R.id.infomodule_detail_content);

        // The type is lower-cased before the request, so "Article" and "article" send the same
        // value; a missing type becomes an empty string.
        String type = requireArguments().getString("com.torlanix.infomodule.type", "").toLowerCase();
        // getInt returns 0 when the id argument is absent.
        int id = requireArguments().getInt("com.torlanix.infomodule.id");
        addDisposable(TorlaNixApiClient.getInfoModuleDetail(AppConfig.getInstance().getShopId(), type, id)
                .subscribeWith(new ApiSubscriber<InfoModuleDetail>() {
                    @Override
                    public void onNext(InfoModuleDetail detail) {
                        // Needs both the API0001 return code and non-null Data; API0001 with no
                        // Data takes the message branch.
                        if (ApiReturnCode.API0001.name().equals(detail.ReturnCode) && detail.Data != null) {
                            titleText.setText(detail.Data.Title);
                            // A missing published date leaves the date empty.
                            dateText.setText(detail.Data.PublishedDate != null
                                    ? DateFormatter.format(detail.Data.PublishedDate.getTimeLong()) : "");
                            contentText.setText(detail.Data.Content);
                        } else {
                            // Title and date keep whatever the layout gave them; only the content
                            // shows the message.
                            contentText.setText(detail.Message);
                        }
                    }
                }));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(requireArguments().getString("com.torlanix.infomodule.title", ""));
    }
}
