/*
 * Holds four integer edge insets as an immutable value and converts them from a Rect or platform
 * Insets and back to platform Insets. The static factories all go through of, which returns the
 * shared EMPTY instance when every edge is zero, but the public constructor can still create other
 * all-zero instances, so compare with equals rather than identity.
 */
package app.graphics;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * Immutable left/top/right/bottom insets, convertible to and from the platform {@link Insets}.
 */
public final class Insets2 {

  /**
   * Shared all-zero instance that of returns instead of allocating.
   */
  public static final Insets2 EMPTY =
      new Insets2(0, 0, 0, 0);

  public final int bottom;
  public final int left;
  public final int right;
  public final int top;

  public Insets2(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public static Insets2 of(int left, int top, int right, int bottom) {
    // The OR of the four values is zero only when each value is zero: (0,0,0,0) gives EMPTY, while
    // (0,-1,0,0) has a nonzero OR and gets a new instance.
    return (left | top | right | bottom) == 0 ?
        EMPTY : new Insets2(left, top, right, bottom);
  }

  /**
   * Takes the larger value on each edge: (4,0,2,0) with (1,8,2,0) gives (4,8,2,0).
   */
  public static Insets2 union(Insets2 insets, Insets2 other) {
    return Insets2.of(
        Math.max(insets.left, other.left), Math.max(insets.top, other.top),
        Math.max(insets.right, other.right), Math.max(insets.bottom, other.bottom));
  }

  public static Insets2 fromRect(Rect rect) {
    return of(rect.left, rect.top, rect.right, rect.bottom);
  }

  public static Insets2 fromPlatform(Insets insets) {
    return of(insets.left, insets.top, insets.right, insets.bottom);
  }

  public Insets toPlatformInsets() {
    return Insets.of(left, top, right, bottom);
  }

  @Override
  public boolean equals(Object obj) {
    boolean success = false;
    while (true) {
      if (this != obj) {
        if (obj == null) {
          break;
        }
        Class<?> dslClass = obj.getClass();
        Class<Insets2> otherClass = Insets2.class;
        if (dslClass != otherClass) {
          break;
        }
        Insets2 other = (Insets2) obj;
        int res;
        if (bottom != other.bottom) {
          break;
        }
        if (left != other.left) {
          break;
        }
        if (right != other.right) {
          break;
        }
        res = top;
        int value = other.top;
        if (res == value) {
          success = true;
          break;
        }
      } else {
        success = true;
        break;
      }
    }
    return success;
  }

  @Override
  public int hashCode() {
    // Base-31 polynomial over left, top, right, bottom: (1,2,3,4) gives ((1*31+2)*31+3)*31+4 =
    // 31810. Overflow wraps, which keeps it consistent with equals.
    return (((left * 31) + top) * 31 + right) * 31 + bottom;
  }

  @Override
  public String toString() {
    return "Insets{"
        + "left=" + left
        + ", top=" + top
        + ", right=" + right
        + ", bottom=" + bottom
        + '}';
  }
}
