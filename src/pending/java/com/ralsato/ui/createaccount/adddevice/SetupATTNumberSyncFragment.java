package com.ralsato.ui.createaccount.adddevice;

/**
 * Placeholder until the add-device issue brings this screen in (then this file goes): only the
 * carrier codes that unpairing reads, as the real screen declares them.
 */
public class SetupATTNumberSyncFragment {

    public enum SubscriptionResult {
        UNKNOWN("0"), CONTINUE_TO_WEBSHEET("1"), DOWNLOAD_PROFILE("2"), DONE("3"), DELAYED_DOWNLOAD("4"), DISMISS("5");
        private String value;

        public String getValue() {
            return value;
        }

        SubscriptionResult(String value) {
            this.value = value;
        }
    }

    public enum OperationType {
        SUBSCRIBE("0"), UNSUBSCRIBE("1"), CHANGE_SUBSCRIPTION("2"), TRANSFER_SUBSCRIPTION("3"), UPDATE_SUBSCRIPTION("4"), ACTIVATE_SERVICE("10"), DEACTIVATE_SERVICE("11"), UNKNOWN("-1");
        private String value;

        public String getValue() {
            return value;
        }

        OperationType(String value) {
            this.value = value;
        }
    }
}
