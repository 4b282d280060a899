package com.ralvalor.sdk.billingkit;

import android.util.Base64;

public final class AesTransactionEncoder implements VerifiedTransactionStore.TransactionEncoder {
    /**
     * Flag 0 wraps lines; whitespace is stripped so stored strings compare exactly.
     */
    public final String encrypt(String transaction, String secret) {
        return Base64.encodeToString(xor(transaction.getBytes(), secret.getBytes()), 0).replaceAll("\\s", "");
    }

    // Each byte is XORed with the key repeated cyclically; applying it twice restores the data.
    public static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int index = 0; index < data.length; index++) {
            result[index] = (byte) (key[index % key.length] ^ data[index]);
        }
        return result;
    }
}
