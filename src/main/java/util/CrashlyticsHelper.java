/*
 * Groups independent static helpers: object identity text, a media content URI check, padding an
 * animator set, a small index mapping, null-key and equality checks, and filter and reduce passes
 * that invoke a callback per index of an indexed collection. No state is shared between them. The
 * instance methods implement the listed interfaces with small fixed bodies.
 */
package util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ads.bq0;
import ads.cv;
import ads.v90;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import k4.c6_2;
import k4.d6_2;
import k4.e6_2;
import k4.g_2;
import k4.h_2;
import k4.i_2;
import k4.o_2;
import k4.y4_2;
import k4.za_2;

import p4.e1_2;
import p4.e_2;
import p4.f1_2;
import p4.g1_2;

import q3.m_2;

public class CrashlyticsHelper implements cv, i6.a_2, e_2, e1_2 {

    public static final CrashlyticsHelper defaultInstance = new CrashlyticsHelper();
    public static final CrashlyticsHelper secondaryInstance = new CrashlyticsHelper();
    public static final CrashlyticsHelper tertiaryInstance = new CrashlyticsHelper();
    public static CrashlyticsHelper currentInstance;
    public static bq0 analyticsLogger;

    /**
     * Writes "null" for null. Otherwise it writes the class name, an opening brace and the hex
     * identity hash, and it does not close the brace.
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        String s;
        if(obj == null) {
            s = "null";
        } else {
            String s1 = obj.getClass().getSimpleName();
            // An empty simple name falls back to the full class name, which is then cut after the
            // last occurrence of the searched character when that occurrence lies past index 0.
            if((s1 = s1.length() <= 0? obj.getClass().getName(): s1).lastIndexOf(46) > 0) {
                s1 = s1.substring(s1.lastIndexOf(46) + 1);
            }

            sb.append(s1);
            sb.append('{');
            s = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(s);
    }

    /**
     * True only when the scheme is "content" and the authority is "media"; null or any other
     * scheme or authority gives false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        boolean isContentUriFromMediaStoreProvider = false;
        if(uri != null) {
            if("content".equals(uri.getScheme())) {
                if("media".equals(uri.getAuthority())) {
                    isContentUriFromMediaStoreProvider = true;
                    return isContentUriFromMediaStoreProvider;
                }

                return isContentUriFromMediaStoreProvider;
            }

            return isContentUriFromMediaStoreProvider;
        }

        return isContentUriFromMediaStoreProvider;
    }

    /**
     * Pads the set with a no-op animator lasting as long as the latest-ending animator. Example: a
     * 100 ms delay with 200 ms duration and a 0 ms delay with 250 ms duration give 300 ms.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorset, List list) {
        int i = 0;
        long l = 0;
        for(int j = list.size(); i < j; i++) {
            Animator animator = (Animator)list.get(i);
            l = Math.max(l, animator.getStartDelay() + animator.getDuration());
        }

        ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] {
            0, 0
        });
        valueanimator.setDuration(l);
        // Inserts into the caller's list at index 0, so the list must be mutable, and it grows by
        // one.
        list.add(0, ((Animator) (valueanimator)));
        animatorset.playTogether(list);
    }

    /**
     * Maps i in the range 0 to 5 to i + 1, so 2 gives 3; any other input, such as 9 or -1, gives
     * 1.
     */
    public static int mapEnumValue(int i) {
        int[] size1 = new int[] {
            1, 2, 3, 4, 5, 6
        };

        for(int x = 0; x < 6; x++) {
            int value = size1[x];
            if(value == 0) {
                throw null;
            }

            if(value - 1 == i) {
                return value;
            }
        }

        return size1[0];
    }

    /**
     * Already wrapped suppliers are returned unchanged, so wrapping twice adds no layer.
     * Serializable suppliers go to d6_2, and all others go to e6_2.
     */
    public static c6_2 wrapSerializable(c6_2 supplier) {
        if((supplier instanceof e6_2 || supplier instanceof d6_2)) {
            return supplier;
        }

        if(supplier instanceof Serializable) {
            return new d6_2(supplier);
        }
        return new e6_2(supplier);
    }

    public static void checkNullKey(Object obj, Object obj1) {
        if(obj != null) {
            return;
        }

        obj1 = String.valueOf(obj1);
        String s = "null key in entry: null=";
        // Example: a null key with value 5 throws with "null key in entry: null=5".
        String s1 = ((String) (obj1)).length() == 0? new String(s): s.concat(String.valueOf(obj1));
        throw new NullPointerException(s1);
    }

    /**
     * Both null, or the same reference, gives true; a null first argument with a non-null second
     * gives false; otherwise the result of obj.equals decides.
     */
    public static boolean objectEquals(Object obj, Object obj2) {
        boolean flag = false;
        if(obj != obj2) {
            if(obj == null) {
                return flag;
            }

            if(!obj.equals(obj2))
                return false;
        }
        flag = true;
        return flag;
    }

    /**
     * Visits indices in the order given by source.z(), skipping those for which D is false. The
     * callback gets the element, the index as a double and the source.
     */
    public static k4.e_2 filterArray(k4.e_2 source, v90 scope, i_2 callback, Boolean stopResult, Boolean keepResult) {
        k4.e_2 filtered = new k4.e_2();
        Iterator iterator = source.z();

        while(iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if(source.D(index)) {
                o_2 result = callback.a(scope, Arrays.asList(new o_2[] {
                    source.v(index), new h_2((double) index), source
                }));
                // The first result equal to stopResult ends the scan, and that result is not
                // stored.
                if(result.g().equals(stopResult)) {
                    break;
                }

                if(keepResult == null || result.g().equals(keepResult)) {
                    // The callback's result, not the original element, is stored under the same
                    // index, so skipped indices leave gaps.
                    filtered.C(index, result);
                }
            }
        }

        return filtered;
    }

    public static o_2 reduceArray(k4.e_2 array, v90 scope, List list, boolean ascending) {
        y4_2.i("reduce", 1, list);
        y4_2.j("reduce", 2, list);
        ArrayList args = (ArrayList) list;

        o_2 callback = scope.b((o_2) args.get(0));
        if(!(callback instanceof i_2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }

        o_2 accumulator = null;

        // A second argument supplies the initial value; without one, an empty collection throws.
        if(args.size() == 2) {
            accumulator = scope.b((o_2) args.get(1));
            if(accumulator instanceof g_2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if(array.r() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }
        // Ascending runs from 0 to r() - 1, and descending runs from r() - 1 to 0.
        int i = true == ascending? 0: array.r() - 1;
        int end = true == ascending? array.r() - 1: 0;
        int step = true == ascending? 1: -1;
        // Without an initial value, the first visited element seeds the accumulator. Example: size
        // 3 ascending seeds with index 0 and then visits indices 1 and 2.
        if(accumulator == null) {
            accumulator = array.v(i);
            i += step;
        }

        // With an initial value and r() of 0, the condition is false at once in both directions,
        // so the initial value is returned. Example: ascending gives (-1 - 0) * 1, and descending
        // gives (0 - (-1)) * -1.
        while((end - i) * step >= 0) {
            if(array.D(i)) {
                // The callback gets the accumulator, the element, the index as a double and the
                // collection, and its return becomes the new accumulator.
                accumulator = ((i_2) (callback)).a(scope, Arrays.asList(new o_2[] {
                    accumulator, array.v(i), new h_2((double) i), array
                }));
                if(accumulator instanceof g_2) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            i += step;
        }
        return accumulator;
    }

    /**
     * Always returns null, whatever the arguments.
     */
    @Override
    public String P(String s, String s1) {
        return null;
    }

    /**
     * Any argument that is not an m_2 fails the cast with ClassCastException.
     */
    @Override
    public void e(Object obj) {
        ((m_2)obj).k0();
    }

    @Override
    public Object a() {
        f1_2 flags = g1_2.b;
        return za_2.q.a().c();
    }

    /**
     * The bundle is never read; the method only writes a debug line when that log level is
     * enabled.
     */
    @Override
    public void b(Bundle bundle) {
        if(Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
            return;
        }
    }
}
