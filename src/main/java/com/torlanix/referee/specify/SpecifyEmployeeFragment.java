/*
 * Lists the employees of one store and registers the chosen employee as the referrer. The store id
 * comes from the arguments WorkerFragment sets. Every onResume fetches the list, and
 * ViewSubscriber fills employees and attaches a new EmployeeAdapter. A tap shows a confirm dialog
 * whose OK sends insertReferee with both store and employee ids, then closes the activity or shows
 * the server message depending on the return code.
 */
package com.torlanix.referee.specify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.torlanix.IdManager;
import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseListFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.format.MaxLengthFormatter;
import com.torlanix.format.SpannableText;
import com.torlanix.format.TextFormatter;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.settings.SettingPreferences;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public class SpecifyEmployeeFragment extends BaseListFragment implements AdapterView.OnItemClickListener{

    private EmployeeAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Last non-empty list from the server; the dialog's negative button rebuilds the adapter from
     * it.
     */
    private ArrayList<RefereeEmployeeListInfo> employees = new ArrayList<>();
    private String locationName;
    private int locationId;
    RefereeInsert insertResult;
    SettingPreferences storage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match the ones WorkerFragment puts in the bundle; a missing id reads as 0.
        locationId = getArguments().getInt("com.torlanix.location.id");
        locationName = getArguments().getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(AppResources.layout.referee_specify, container, false);

        storage = new SettingPreferences(this.getContext());
        progressBar = view.findViewById(AppResources.id.progressbar);

        setActionBarTitle(AppResources.string.actionbar_title_specify_referee);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No adapter is set here; the list stays empty until ViewSubscriber attaches one.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, so returning to this fragment reloads the employees and
        // replaces the adapter.
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TorlaNixApiClient
                .getRefereeEmployeeList(AppConfig.getInstance().getShopId(), locationId)
                .subscribeWith(new ViewSubscriber())
        );

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The long item id is narrowed to int and later boxed with Integer.valueOf for
        // insertReferee.
        final int employeeId = (int) adapter.getItemId(position);
        String employeeName = adapter.items.get(position).FullName;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(AppResources.string.referee_notice_dialog_title));
        // The employee's full name is followed by two nextline strings, limited with 20 by
        // MaxLengthFormatter and placed into the notice template, as in WorkerFragment.
        String storeMessage = employeeName + getString(AppResources.string.nextline) + getString(AppResources.string.nextline);
        String tmpNoticeText = getString(AppResources.string.referee_notice_dialog_content_test);

        SpannableText spannedTmpMessage = new SpannableText(storeMessage);
        MaxLengthFormatter maxLengthTextFormatter = new MaxLengthFormatter(spannedTmpMessage, 20);
        builder.setMessage(new TextFormatter(tmpNoticeText, maxLengthTextFormatter).format());

        builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the store id from the arguments together with the tapped employee id and
                // the stored referral code.
                int id = new IdManager().getId();
                addDisposable(TorlaNixApiClient
                                .insertReferee(id,
                                        AppConfig.getInstance().getShopId(),
                                        locationId,
                                        Integer.valueOf(employeeId),
                                        storage.getReferralCode())
                                .subscribeWith(new ApiSubscriber<RefereeInsert>() {
                                    @Override
                                    public void onNext(RefereeInsert response) {
                                        progressBar.setVisibility(View.GONE);
                                        insertResult = response;

                                        if(insertResult != null){
                                            // Unlike WorkerFragment, any code other than API0001
                                            // or API2002, API2001 included, shows the server
                                            // message in a dialog.
                                            if(ApiReturnCode.API0001.toString().equals(insertResult.getReturnCode())){
                                                storage.setLocationName(insertResult.getDatum().LocationName);
                                                // A null name leaves the previously stored employee
                                                // name unchanged.
                                                if (insertResult.getDatum().Name != null) {
                                                    storage.setEmployeeName(insertResult.getDatum().Name);
                                                }
                                                getActivity().finish();
                                                ActivityNavigator.applyFinishTransition(getActivity());
                                            }else if(ApiReturnCode.API2002.toString().equals(insertResult.getReturnCode())){
                                                getActivity().finish();
                                                ActivityNavigator.applyFinishTransition(getActivity());
                                            }else{
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle(AppResources.string.referee_dialog_title);
                                                builder.setMessage(insertResult.getMessage());
                                                builder.setPositiveButton(AppResources.string.ok,new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                                builder.setCancelable(false);
                                                builder.show();
                                            }
                                        }
                                    }
                                })
                );
            }
        });
        // Declining sends nothing; the list gets a fresh adapter over the same employees, which
        // clears any row state the old one held.
        builder.setNegativeButton(AppResources.string.referee_notice_dialog_reduce, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                adapter = new EmployeeAdapter(getActivity(), employees);
                setListAdapter(adapter);
            }
        });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Handles the employee list response on behalf of onResume.
     */
    class ViewSubscriber extends ApiSubscriber<RefereeEmployeeList> {

        @Override
        public void onNext(final RefereeEmployeeList employeeList) {
            // Hidden first, so the spinner stops whatever the return code.
            progressBar.setVisibility(View.GONE);
            // A non-success code shows the server message and leaves the current list untouched.
            if (!ApiReturnCode.API0001.toString().equals(employeeList.getReturnCode())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(employeeList.getMessage());
                builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                if (employeeList != null) {
                    // An empty list is ignored, so earlier employees and their adapter stay; on
                    // the first load with no employees, no adapter is attached at all.
                    if (employeeList.getDatum().EmployeeList.size() > 0) {
                        employees = employeeList.getDatum().EmployeeList;
                        adapter = new EmployeeAdapter(getActivity(), employees);
                        setListAdapter(adapter);
                    }
                }

            }

        }
    }
}
