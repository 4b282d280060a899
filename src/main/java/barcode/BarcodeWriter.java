package barcode;

import bitarray.BitMatrix;

import java.util.Map;

/**
 * Implementations encode a barcode contents into a {@link BitMatrix}.
 */
public interface BarcodeWriter {
  /**
   * Encode a barcode into a {@link BitMatrix}.
   * @param contents The contents to encode in the barcode.
   * @param format The barcode format.
   * @param hints The encoding hints.
   * @return The encoded barcode.
   */
  BitMatrix encode(String contents, BarcodeFormat format, Map hints)
          throws BarcodeWriterException;
}
