/*
 * Shows the member card in one of three states: a login prompt for a guest, a progress bar while
 * loading, and then either the filled card or a message. onResume calls load(), which for a
 * logged-in member calls the inherited checkPhantomMember(). The base class answers through
 * onMemberLoaded on success or showMessage on failure. The loading flag and the inherited
 * memberWrapper together decide whether a later onResume starts a new load. A loaded card is kept,
 * while a failure or a guest state loads again.
 */
package com.torlanix.memberzone.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.promotion.discount.PromotionList;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.memberzone.MemberZoneHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The member card: the member's name and code, card tier, points, present and shipping statuses,
 * card discounts and the member zone's notes, loaded by MemberzoneBaseFragment. A guest is asked
 * to log in first.
 */
public class MemberCardFragment extends MemberzoneBaseFragment {

    private ProgressBar progressBar;
    private View contentLayout;
    private TextView messageText;
    private Button actionButton;
    private TextView nameText;
    private TextView codeText;
    private TextView tierText;
    private TextView tierDescText;
    private TextView pointText;
    private TextView presentText;
    private TextView shippingText;
    private TextView discountText;
    private TextView displayLinkText;
    private TextView infoText;
    private TextView benefitsText;

    /**
     * Set in load() and cleared by onMemberLoaded or showMessage, so onResume cannot start a
     * second load while one is running.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_card_fragment, container, false);
        progressBar = rootView.findViewById(R.id.member_card_progress);
        contentLayout = rootView.findViewById(R.id.member_card_content);
        messageText = rootView.findViewById(R.id.member_card_message);
        actionButton = rootView.findViewById(R.id.member_card_action);
        nameText = rootView.findViewById(R.id.member_card_name);
        codeText = rootView.findViewById(R.id.member_card_code);
        tierText = rootView.findViewById(R.id.member_card_tier);
        tierDescText = rootView.findViewById(R.id.member_card_tier_desc);
        pointText = rootView.findViewById(R.id.member_card_point);
        presentText = rootView.findViewById(R.id.member_card_present);
        shippingText = rootView.findViewById(R.id.member_card_shipping);
        discountText = rootView.findViewById(R.id.member_card_discount);
        displayLinkText = rootView.findViewById(R.id.member_card_display_link);
        infoText = rootView.findViewById(R.id.member_card_info);
        benefitsText = rootView.findViewById(R.id.member_card_benefits);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.member_card_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads once, and again after a failure; a guest coming back from the login page loads
        // here too.
        if (memberWrapper == null && !loading) {
            load();
        }
    }

    private void load() {
        // A guest only gets the message and the login button. loading stays false and
        // memberWrapper stays null, so onResume calls load() again later.
        if (!AppContextHolder.getMember().isLoggedIn()) {
            messageText.setText(R.string.memberzone_login_first);
            messageText.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.welcome_offline_login);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MemberZoneHelper().login(requireActivity());
                }
            });
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        loading = true;
        // Hides any earlier message or retry button so only the progress bar shows while loading.
        messageText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The result arrives later through onMemberLoaded or showMessage, never as a return value.
        checkPhantomMember();
    }

    @Override
    public void showMessage(String message, boolean networkIssue) {
        // memberWrapper may already have been set by MemberDataCombiner before a later stage
        // failed. Nulling it here lets the retry button or the next onResume load again from
        // scratch.
        loading = false;
        memberWrapper = null;
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        // A network failure offers a retry button that calls load() again. Any other failure shows
        // only the message until the next onResume, which reloads because memberWrapper is null
        // and loading is false.
        if (networkIssue) {
            actionButton.setText(R.string.welcome_offline_retry);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMemberLoaded(final MemberWrapper member) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        // A missing Data leaves the name blank instead of failing.
        nameText.setText(member.memberExtraInfo.Data != null ? member.memberExtraInfo.Data.Name : "");
        codeText.setText(getString(R.string.member_card_code, member.vipMemberDataRoot.getDatum().getMemberCode()));

        // hasMemberCard is inherited. Without a card the tier shows the default card name string.
        if (hasMemberCard()) {
            tierText.setText(member.memberCardData.Data.MemberCardName);
        } else {
            tierText.setText(R.string.member_card_default_name);
        }
        tierDescText.setText(member.crmShopMemberCard.Data != null ? member.crmShopMemberCard.Data.Description : "");

        if (member.totalBalancePoint != null) {
            // intValue drops any fraction, so a balance of 12.7 shows as 12. Tapping the points
            // opens the loyalty point page.
            pointText.setText(getString(R.string.member_card_point, member.totalBalancePoint.getTotalBalancePoint().intValue()));
            pointText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.loyaltyPoint().launch(requireContext());
                }
            });
            pointText.setVisibility(View.VISIBLE);
        } else {
            pointText.setVisibility(View.GONE);
        }

        List<String> presents = new ArrayList<>();
        // The three present statuses are listed in this fixed order: non-VIP open card, open card,
        // birthday. Each one with Data adds one line, received or not received. The three objects
        // themselves must be set, because only their Data is checked.
        for (PresentStatus status : new PresentStatus[]{member.nonVipOpenCardPresentStatus, member.openCardPresentStatus,
                member.birthdayPresentStatus}) {
            if (status.Data != null) {
                presents.add(getString(status.Data.IsReceived ? R.string.member_card_present_received
                        : R.string.member_card_present_not_received, status.Data.PresentName));
            }
        }
        // With no present Data at all, the joined text is empty.
        presentText.setText(android.text.TextUtils.join("\n", presents));

        if (member.shippingStatus.Data != null) {
            shippingText.setText(getString(R.string.member_card_shipping, member.shippingStatus.Data.WaitingToShipCount,
                    member.shippingStatus.Data.ShippingCount));
        }

        List<String> promotions = new ArrayList<>();
        if (member.memberCardDiscount.getData() != null) {
            for (PromotionList promotion : member.memberCardDiscount.getData().getPromotionList()) {
                promotions.add(promotion.getName());
            }
        }
        // Names are joined with "、" inside the discount string, so promotions "A" and "B" give
        // "A、B". With no discount Data or no promotions the text is blank.
        discountText.setText(promotions.isEmpty() ? "" : getString(R.string.member_card_discount,
                android.text.TextUtils.join("、", promotions)));

        if (member.vipMemberDisplayLink.Data != null) {
            displayLinkText.setText(member.vipMemberDisplayLink.Data.Title);
            displayLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the captured wrapper at click time.
                    ActivityNavigator.openWebUrl(requireContext(), member.vipMemberDisplayLink.Data.Url);
                }
            });
            displayLinkText.setVisibility(View.VISIBLE);
        } else {
            displayLinkText.setVisibility(View.GONE);
        }

        // The member zone info Data is used directly as the text.
        infoText.setText(member.memberzoneInfo.Data);
        benefitsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is always set, but a tap does nothing while the benefits Data is
                // null.
                if (member.vipMemberBenefits.Data != null) {
                    ActivityNavigator.openHtml(requireContext(), member.vipMemberBenefits.Data, true);
                }
            }
        });
    }
}
