package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AdMob SDK (not served): the settings that apply to every ad request.
 */
public final class RequestConfiguration {
    private final List<String> testDeviceIds;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder builder) {
        testDeviceIds = Collections.unmodifiableList(new ArrayList<>(builder.testDeviceIds));
        maxAdContentRating = builder.maxAdContentRating;
    }

    public static final class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds.clear();
            this.testDeviceIds.addAll(testDeviceIds);
            return this;
        }

        /**
         * Keeps any string, whereas the real builder ignores values other than its rating
         * constants.
         */
        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
