/*
 * Hosts a MemberzoneDataScrollView that loads and edits the member's data, and listens to it for
 * readiness and loading changes. Saving first builds post data from the view. If the view reports
 * any validation text, that text is shown in a dialog and nothing is sent; otherwise the data goes
 * to TorlaNixApiClient.updateVipMemberItemData. The reply's message, or a generic error, is then
 * shown in a dialog. One ApiCaller serves both the view's requests and the save request, and it is
 * cleared when the view is destroyed.
 */
package com.torlanix.memberzone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.memberdata.MemberzoneDataHelper;
import com.torlanix.memberzone.ui.MemberzoneDataScrollView;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The member zone's member data form: the member's fields, saved with the save button once the
 * form has no validation text.
 */
public class MemberzoneSettingFragment extends BaseFragment implements MemberzoneDataScrollView.Listener {

    /**
     * Shared with the scroll view through setup and used by save(), so the single clear() in
     * onDestroyView disposes the requests of both.
     */
    private final ApiCaller apiCaller = new ApiCaller();

    private MemberzoneDataScrollView dataScrollView;
    private ProgressBar progressBar;
    private Button saveButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.memberzone_setting_fragment, container, false);
        dataScrollView = rootView.findViewById(R.id.memberzone_setting_data);
        progressBar = rootView.findViewById(R.id.memberzone_setting_progress);
        saveButton = rootView.findViewById(R.id.memberzone_setting_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // The listener is set before setup, so any onDataReady or onLoadingChanged that setup
        // raises already reaches this fragment.
        dataScrollView.setListener(this);
        dataScrollView.setup(new MemberzoneDataHelper(getContext()), MemberzoneDataScrollView.modeOne, apiCaller);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.memberzone_setting_title);
    }

    @Override
    public void onDestroyView() {
        // The scroll view is dismissed and the caller cleared before super, so requests added to
        // the caller are disposed while the fragment's views still exist.
        dataScrollView.dismiss();
        apiCaller.clear();
        super.onDestroyView();
    }

    @Override
    public void onDataReady() {
        // Visibility of the save button is only set here, so it is shown once the view reports its
        // data ready.
        dataScrollView.setHelperText(getString(R.string.memberzone_required_hint));
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void save() {
        // An empty string from getWrongText means the form passed validation. Any other text is
        // shown exactly as returned, and the built post data is discarded.
        final VipMemberPostData postData = dataScrollView.buildPostData();
        String wrongText = dataScrollView.getWrongText();
        if (!wrongText.isEmpty()) {
            DialogHelper.showMessage(getContext(), wrongText, null);
            return;
        }
        // Reuses the listener callback, so the progress bar behaves the same as during the view's
        // own loading. Both onNext and onError hide it again.
        onLoadingChanged(true);
        apiCaller.addDisposable(TorlaNixApiClient.updateVipMemberItemData(postData)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        onLoadingChanged(false);
                        // The reply's Message is shown as is, with no check of the return code, so
                        // a rejected update is reported only through the server's own text.
                        DialogHelper.showMessage(getContext(), returnCode.Message, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps ApiSubscriber's own handling. The user then sees the
                        // fixed save error string rather than the exception's text.
                        super.onError(e);
                        onLoadingChanged(false);
                        DialogHelper.showMessage(getContext(), getString(R.string.memberzone_save_error), null);
                    }
                }));
    }
}
