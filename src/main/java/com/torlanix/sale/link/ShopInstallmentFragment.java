/*
 * Inflates the installment screen from one parcelable argument. The plan's display name becomes
 * the action bar title, its interest flag picks one of two strings, and each bank name gets its
 * own inflated row.
 */
package com.torlanix.sale.link;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/**
 * One installment plan of the shop (the "com.extra.shopinstallmentlist" argument): its name as
 * the title, whether it carries interest, and the banks that offer it.
 */
public class ShopInstallmentFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_installment_fragment, container, false);
        // The bundle must hold this entry. requireArguments throws when the fragment has no
        // arguments at all, and every line below reads the plan it returns.
        InstallmentShopInstallmentList installment = requireArguments().getParcelable("com.extra.shopinstallmentlist");
        setActionBarTitle(installment.getDisplayName());
        TextView interestView = view.findViewById(R.id.shop_installment_interest);
        interestView.setText(installment.isHasInterest()
                ? R.string.shop_installment_with_interest : R.string.shop_installment_no_interest);
        LinearLayout bankList = view.findViewById(R.id.shop_installment_banks);
        // A null bank list leaves the container empty. Rows are inflated with attachToRoot false
        // and then added by hand, so each row keeps layout params made for the bank container.
        if (installment.getBankList() != null) {
            for (String bank : installment.getBankList()) {
                TextView bankView = (TextView) inflater.inflate(R.layout.shop_installment_bank_item, bankList, false);
                bankView.setText(bank);
                bankList.addView(bankView);
            }
        }
        return view;
    }
}
