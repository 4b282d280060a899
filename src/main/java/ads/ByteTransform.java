/*
 * Contract for one byte-array-to-byte-array step that may fail with GeneralSecurityException.
 */
package ads;

import java.security.GeneralSecurityException;

public interface ByteTransform {
  byte[] apply(byte[] input) throws GeneralSecurityException;
}
