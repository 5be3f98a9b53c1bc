package module.member.alert.res;

import com.torlanix.R;

/**
 * The member alert's resource holder: the ids its callers use under this name. Every id is the
 * one aapt gave in R.
 */
public final class AlertResources {

    public static final class string {
        public static final int product_member_alert_title = R.string.product_member_alert_title;
        public static final int product_member_alert_message = R.string.product_member_alert_message;
        public static final int product_member_alert_positive_text = R.string.product_member_alert_positive_text;
        public static final int product_member_alert_negative_text = R.string.product_member_alert_negative_text;
    }
}
