package ads;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

/** Wraps a primitive set as a single ByteTransform backed by its primary entry. */
public final class AeadWrapper implements ProviderFactory2 {
  private static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());

  /**
   * Declares ByteTransform as the type this wrapper produces. wrap expects every entry in the set
   * to be a ByteTransform.
   */
  @Override
  public Class<ByteTransform> getPrimitiveClass() {
    return ByteTransform.class;
  }

  /**
   * The set is handed on as given; its entries are only used as ByteTransform when apply runs.
   */
  @Override
  public Object wrap(final PrimitiveSet primitiveSet) {
    return new AeadWrapperPrimitive(primitiveSet);
  }

  /**
   * Applies the primary primitive of the set and prepends the primary entry's identifier to the
   * result.
   */
  public static final class AeadWrapperPrimitive implements ByteTransform {
    public final PrimitiveSet<ByteTransform> primitiveSet;
    // Single zero byte appended to the input for one of the prefix types.
    public final byte[] prefix = new byte[] {0};

    public AeadWrapperPrimitive(
        final PrimitiveSet<ByteTransform> primitiveSet) {
      this.primitiveSet = primitiveSet;
    }

    @Override
    public byte[] apply(final byte[] data) throws GeneralSecurityException {
      // Only the primary entry is ever used; other entries in the set are never read. The output
      // always starts with the primary's identifier, and when this prefix-type check passes, the
      // zero byte is appended to the input before transforming.
      if (androidx.fragment.app.q0.b(primitiveSet.primary.prefixType, 3)) {
        return ByteArrays.concat(primitiveSet.primary.identifier(), primitiveSet.primary.primitive.apply(ByteArrays.concat(data, prefix)));
      } else {
        return ByteArrays.concat(primitiveSet.primary.identifier(), primitiveSet.primary.primitive.apply(data));
      }
    }
  }
}
