/*
 * Shows one store's name, address, phone, and city with area in an inflated layout. The store
 * comes either from the arguments or from a request made with its id. Views are found in
 * onCreateView, so they exist by onActivityCreated and can be filled at once. A fetched store
 * arrives later through an ApiSubscriber whose subscription is handed to addDisposable.
 */
package com.torlanix.o2oshop.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * One store: name, address, phone, city and area. The store list passes the store itself
 * ("o2oStore"); a link passes only its id, and the store is fetched.
 */
public class O2oStoreDetailFragment extends BaseFragment {

    private TextView name;
    private TextView address;
    private TextView tel;
    private TextView area;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o2o_store_detail, container, false);
        name = view.findViewById(R.id.o2o_store_detail_name);
        address = view.findViewById(R.id.o2o_store_detail_address);
        tel = view.findViewById(R.id.o2o_store_detail_tel);
        area = view.findViewById(R.id.o2o_store_detail_area);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.actionbar_title_physicalstore_info);
        // A store passed in the arguments takes precedence, and no request is made in that case.
        LocationListDataList store = getArguments().getParcelable("o2oStore");
        if (store != null) {
            show(store);
            return;
        }
        // getInt returns 0 when the key is missing, so the request is then made with id 0.
        int storeId = getArguments().getInt("com.torlanix.o2oshop.shopDetail");
        // The shop id comes from AppConfig, so the store is looked up within the current shop.
        addDisposable(TorlaNixApiClient.getLocationDetail(AppConfig.getInstance().getShopId(), storeId)
                .subscribeWith(new ApiSubscriber<LocationDetailRoot>() {
                    @Override
                    public void onNext(LocationDetailRoot result) {
                        // Only onNext is overridden. A result without a datum leaves the views as
                        // inflated.
                        if (result.getDatum() != null) {
                            show(result.getDatum());
                        }
                    }
                }));
    }

    private void show(LocationListDataList store) {
        name.setText(store.getName());
        address.setText(store.getAddress());
        tel.setText(store.getTel());
        // City and area names are joined directly with no separator.
        area.setText(store.getCityName() + store.getAreaName());
    }
}
