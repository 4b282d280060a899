/*
 * Holds a billing response code and a debug message. A builder fills both, and toString names the
 * code through the ResponseCode.byCode map.
 */
package app.billing;

import billingutil.BillingHelper;
import billingutil.ReadOnlyMap;
import billingutil.ResponseCode;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final String toString() {
        int code = this.responseCode;
        int baseValue = BillingHelper.baseValue;
        ReadOnlyMap codeMap = ResponseCode.byCode;
        Integer boxedCode = code;
        // A code missing from the map prints as RESPONSE_CODE_UNSPECIFIED instead of failing on a
        // null lookup.
        return "Response Code: " + (!codeMap.containsKey(boxedCode) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codeMap.get(boxedCode)).toString() + ", Debug Message: " + this.debugMessage;
    }

   public static final class Builder {
        /**
         * An untouched builder yields code 0 and an empty message, whereas a BillingResult built
         * directly starts with a null message.
         */
        public String debugMessage = "";
        public int responseCode;

        public final BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = this.responseCode;
            billingResult.debugMessage = this.debugMessage;
            return billingResult;
        }
    }
}
