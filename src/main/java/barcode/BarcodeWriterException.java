package barcode;

/**
 * The exception thrown when something goes wrong during encoding of a barcode.
 */
public final class BarcodeWriterException extends Exception {

  public BarcodeWriterException() {
    super();
  }

  public BarcodeWriterException(String message) {
    super(message);
  }

  /**
   * Wraps a cause; the message becomes the cause's toString(), or null if the cause is null.
   */
  public BarcodeWriterException(Throwable throwable) {
    super(throwable);
  }

}
