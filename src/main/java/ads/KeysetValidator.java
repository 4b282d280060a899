/*
 * Scans a keyset and throws GeneralSecurityException at the first key whose w().z() is 1, 2 or 3.
 * An empty keyset, or one holding only other values, returns normally.
 */
package ads;

import ads.uq0;

import java.security.GeneralSecurityException;

@Deprecated
public final class KeysetValidator {

  public static void assertNoSecretKeys(uq0 keySet) throws GeneralSecurityException {
    for (uq0.a_2 key : keySet.u()) {
      // these key material types are rejected as secret
      if (key.w().z() == 1
          || key.w().z() == 2
          || key.w().z() == 3) {
        throw new GeneralSecurityException("keyset contains secret key material");
      }
    }
  }
}
