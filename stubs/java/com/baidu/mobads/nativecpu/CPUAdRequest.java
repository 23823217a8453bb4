// Stand-in for the Baidu content-feed SDK's request parameters and their builder (the stand-in
// feed has no service to send them to).
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    public static class Builder {
        /**
         * The setters ignore their values here, and build() yields an empty request.
         */
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String id) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
