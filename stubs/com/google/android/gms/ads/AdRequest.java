package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request, which is not served here: it only carries the
 * request agent that the converters set.
 */
public class AdRequest {
    final String requestAgent;

    AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
