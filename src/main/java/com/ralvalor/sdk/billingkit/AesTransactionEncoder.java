package com.ralvalor.sdk.billingkit;

import android.util.Base64;

public final class AesTransactionEncoder implements VerifiedTransactionStore.TransactionEncoder {
    /**
     * Flag 0 wraps lines; whitespace is stripped so stored strings compare exactly.
     */
    public final String encrypt(String transaction, String secret) {
        return Base64.encodeToString(androidx.savedstate.d_2.i(transaction.getBytes(), secret.getBytes()), 0).replaceAll("\\s", "");
    }
}
