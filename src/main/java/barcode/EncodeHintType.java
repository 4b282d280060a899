package barcode;

/** These are a set of hints that you may pass to Writers to specify their behavior.
 */
public enum EncodeHintType {

  /** Specifies what degree of error correction to use. */
  ERROR_CORRECTION,

  /** Specifies what character encoding to use where applicable. */
  CHARACTER_SET,

  /** Specifies the matrix shape for Data Matrix. */
  DATA_MATRIX_SHAPE,

  /** Specifies minimum barcode size. */
  @Deprecated
  MIN_SIZE,

  /** Specifies maximum barcode size. */
  @Deprecated
  MAX_SIZE,

  /** Specifies margin to use when generating the barcode. */
  MARGIN,

  /** Specifies whether to use compact mode for PDF417. */
  PDF417_COMPACT,

  /** Specifies what compaction mode to use for PDF417. */
  PDF417_COMPACTION,

  /** Specifies the dimensions for PDF417. */
  PDF417_DIMENSIONS,

  /** Specifies the number of layers for an Aztec code. */
  AZTEC_LAYERS,

  /** Specifies the version of QR code to be encoded. */
  QR_VERSION,

  /**
   * Last constant; adding new constants after it keeps existing ordinal values unchanged, which
   * matters wherever ordinals are stored or compared.
   */
  GS1_FORMAT

}
