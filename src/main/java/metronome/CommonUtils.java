/*
 * Static helpers with no mutable state of their own. There are fixed lookup tables, a Set-style
 * hash sum, an interrupt-tolerant Future wait, and UTF-8 decoders that check a 2-, 3- or 4-byte
 * sequence and write UTF-16 chars into a caller's array at an offset. The socket helpers wrap a
 * socket's streams in Okio sources and sinks that share one new SocketAsyncTimeout per call, and
 * the buffer helpers can wrap those again. Other methods adapt Kotlin ranges, dispatch a call on a
 * script object, copy assets into the files directory and, through INSTANCE, supply a flag value.
 */
package metronome;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.appsflyer.R;

import ads.ProtoParseException;
import ads.ScriptEvaluator;

import flags.FlagSource;
import flags.FlagSources;
import flags.ValueSupplier;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import measurement.FeatureFlags;
import measurement.ScriptChecks;
import measurement.ScriptFunction;
import measurement.ScriptObject;
import measurement.ScriptString;
import measurement.ScriptValue;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.InputStreamSource;
import okio.OutputStreamSink;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.SocketAsyncTimeout;
import okio.Source;

public class CommonUtils implements ValueSupplier {
    public static final int[] subdivisionCounts = new int[]{1, 2, 3, 6};
    public static final int[] sampleRates = new int[]{48000, 44100, 32000};
    public static final int[] timeSignatureBeats = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    public static final CommonUtils INSTANCE = new CommonUtils();


    public CommonUtils() {}

    /**
     * Returns the element of {1, 2, 3} whose value minus one equals index, so 0 gives 1 and 2
     * gives 3; any other index, negative or above 2, falls through to the default 1.
     */
    public static int indexToValue(int index) {
        int[] values = new int[]{1, 2, 3};
        int count = values.length;

        for(int position = 0; position < count; ++position) {
            int cell = values[position];
            int value = cell;
            if (value == 0) {
                throw null;
            }

            if (value - 1 == index) {
                return cell;
            }
        }

        return 1;
    }

    /**
     * Adds each element's hashCode with int overflow wrapping and counts null as 0, so an empty
     * set gives 0; e.g. {"a", null} gives 97.
     */
    public static int sumHashCodes(Set set) {
        int result = 0;

        Object element;
        for(Iterator iterator = set.iterator(); iterator.hasNext(); result += element != null ? element.hashCode() : 0) {
            element = iterator.next();
        }

        return result;
    }

    /**
     * Retries get after each InterruptedException instead of giving up; an ExecutionException or
     * an unchecked failure such as cancellation leaves the loop and still passes through the
     * finally block.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;

        try {
            while(true) {
                try {
                    Object result = future.get();
                    return result;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // Restores the interrupt flag only once the result or failure is known.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Bytes are signed, so continuation bytes 0x80..0xBF are -128..-65; e.g. 0xBF (-65) gives
     * false and 0xC0 (-64) gives true.
     */
    public static boolean isNotContinuation(byte value) {
        return value > -65;
    }

    /**
     * The shifted sum rejects overlong forms and values above U+10FFFF. With b0 = 0xF0 the term b0
     * << 28 is 0, so b1 = 0x90 gives 0 >> 30 = 0 but b1 = 0x80 gives -16 >> 30 = -1. With b0 =
     * 0xF4 the term is 0x40000000, so b1 = 0x8F passes but b1 = 0x90 gives 1.
     */
    public static void decodeUtf8FourByte(byte b0, byte b1, byte b2, byte b3, char[] resultArr, int oI) throws ProtoParseException {
        if (isNotContinuation(b1) || (b1 + 112 + (b0 << 28) >> 30 != 0 || isNotContinuation(b2)) || isNotContinuation(b3))
            throw ProtoParseException.invalidUtf8();

        int codePoint = (b0 & 7) << 18 | (b1 & 63) << 12 | (b2 & 63) << 6 | b3 & 63;
        // Writes a surrogate pair, so resultArr needs room at oI + 1. 0xD7C0 is 0xD800 minus
        // 0x10000 >> 10; e.g. U+1F600 gives 0xD83D, then 0x200 + 0xDC00 = 0xDE00.
        resultArr[oI] = (char)((codePoint >>> 10) + '\ud7c0');
        resultArr[oI + 1] = (char)((codePoint & 0x3ff) + '\udc00');
    }

    /**
     * Rejects lead 0xE0 (-32) with b1 below 0xA0 (-96), an overlong form below U+0800, and lead
     * 0xED (-19) with b1 from 0xA0 up, which would encode a surrogate.
     */
    public static void decodeUtf8ThreeByte(byte b0, byte b1, byte b2, char[] resultArr, int oI) throws ProtoParseException {
        if (isNotContinuation(b1) ||
                (b0 == -32 && b1 < -96) ||
                (b0 == -19 && b1 >= -96) ||
                isNotContinuation(b2))
        {
            throw ProtoParseException.invalidUtf8();
        }

        // Takes 4 bits from the lead byte and 6 from each continuation byte; e.g. E2 82 AC gives
        // 0x20AC.
        resultArr[oI] = (char) ((b2 & 63) | ((b1 & 63) << 6) | ((b0 & 15) << 12));
    }

    public static void decodeUtf8TwoByte(byte b0, byte b1, char[] resultArr, int oI) throws ProtoParseException {
        // b0 >= -62 requires a lead of at least 0xC2, rejecting the overlong leads 0xC0 and 0xC1;
        // e.g. C3 A9 gives 0xE9.
        if (b0 >= -62 && !isNotContinuation(b1)) {
            resultArr[oI] = (char)(b1 & 63 | (b0 & 31) << 6);
        } else {
            throw ProtoParseException.invalidUtf8();
        }
    }

    /**
     * The OutputStreamSink and the outer oc.b_2 get the same SocketAsyncTimeout, so each call
     * binds one new timeout to this socket.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        // Loads Okio's logger before the socket is wrapped.
        Logger logger = oc.n.a;
        SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        return (new oc.b_2(timeout, new OutputStreamSink(outputStream, timeout)));
    }

    /**
     * The reading side works the same way: the InputStreamSource and oc.c_2 share one new
     * SocketAsyncTimeout.
     */
    public static final Source socketSource(Socket socket) throws IOException {
        // Loads Okio's logger before the socket is wrapped.
        Logger logger = oc.n.a;
        SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        return (new oc.c_2(timeout, new InputStreamSource(inputStream, timeout)));
    }

    /**
     * True only when the error has a cause and a non-null message that bc.k_2.q accepts against
     * "getsockname failed"; otherwise false.
     */
    public static final boolean isGetsocknameError(AssertionError error) {
        Logger logger = oc.n.a;
        Throwable cause = error.getCause();
        if (cause != null) {
            String message = error.getMessage();
            boolean matches;
            if (message != null && bc.k_2.q(message, "getsockname failed")) {
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                return true;
            }
        }

        return false;
    }

    public static final BufferedSink bufferSink(Sink sink) {
        return new RealBufferedSink(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return new RealBufferedSource(source);
    }

    /**
     * Works like Kotlin's step: a step of zero or less throws. The new step keeps the old
     * direction, so a progression counting down with step -1 and a step of 3 gets -3.
     */
    public static final IntProgression stepRange(IntProgression progression, int step) {
        boolean isPositive = true;
        if (step <= 0) {
            isPositive = false;
        }

        Integer boxedStep = step;
        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + '.');
        } else {
            int first = progression.first;
            int last = progression.last;
            int newStep;
            if (progression.step > 0) {
                newStep = step;
            } else {
                newStep = -step;
            }

            return new IntProgression(first, last, newStep);
        }
    }

    /**
     * Maps the half-open range start until end to start..end - 1, e.g. (0, 5) gives 0..4;
     * Integer.MIN_VALUE is special-cased because end - 1 would wrap to Integer.MAX_VALUE.
     */
    public static final IntRange intRangeUntil(int startNumber, int endExclusive) {
        return (endExclusive <= Integer.MIN_VALUE) ? IntRange.EMPTY :
                new IntRange(startNumber, endExclusive - 1);
    }


    /**
     * methodNameValue must be a ScriptString or the cast throws. An own property is looked up
     * first, so one named hasOwnProperty hides the built-in one, and a property that is not a
     * ScriptFunction throws.
     */
    public static ScriptValue callObjectFunction(ScriptObject object, ScriptValue methodNameValue, ScriptEvaluator context, List arguments) {
        ScriptString methodName = (ScriptString) methodNameValue;

        if (object.has(methodName.value)) {
            ScriptValue objectFunction = object.get(methodName.value);
            if (objectFunction instanceof ScriptFunction) {
                return ((ScriptFunction) objectFunction).call(context, arguments);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", methodName.value));
        } else if ("hasOwnProperty".equals(methodName.value)) {
            ScriptChecks.checkArgumentCount("hasOwnProperty", 1, arguments);
            return object.has(context.evaluate((ScriptValue) arguments.get(0)).stringValue()) ? ScriptValue.TRUE : ScriptValue.FALSE;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", methodName.value));
        }
    }

    /**
     * Copies each asset to the same relative path under getFilesDir and returns absolute paths in
     * input order. An existing file with nonzero length is returned without reading the asset, but
     * an empty file is copied again. The first IOException throws IllegalStateException, and files
     * copied before it remain.
     */
    public static List copyAssetsToFiles(Context context, List assetFileNames) {
        AssetManager assetManager = context.getAssets();
        String destinationDir = context.getFilesDir().getAbsolutePath();
        List copiedFilePaths = new ArrayList();

        for (Object object : assetFileNames) {
            String fileName = (String) object;
            File destinationFile = new File(destinationDir, fileName);

            if (destinationFile.exists() && destinationFile.length() > 0) {
                copiedFilePaths.add(destinationFile.getAbsolutePath());
            } else {
                File parentDirectory = destinationFile.getParentFile();
                if (!parentDirectory.exists()) {
                    parentDirectory.mkdirs();
                }

                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = assetManager.open(fileName);
                    outputStream = new FileOutputStream(destinationFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at end of stream; only the count read is written, since the
                    // last chunk may not fill the buffer.
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    copiedFilePaths.add(destinationFile.getAbsolutePath());
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + fileName, e);
                    throw new IllegalStateException("Failed to copy asset file: " + fileName, e);
                } finally {
                    // A stream is still null here if opening failed, which closeQuietly ignores.
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
            }
        }

        return copiedFilePaths;
    }

    /**
     * Null is a no-op and IOException from close is swallowed; unchecked exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {}
    }

    /**
     * Reads the flag anew on every call through FeatureFlags.INSTANCE.get(), with no caching.
     */
    @Override
    public Object get() {
        // Loads the default flag source before the flag is read.
        FlagSource flagSource = FlagSources.DEFAULT;
        return FeatureFlags.INSTANCE.get().readFlag();
    }

    /**
     * Paired by position with firebaseReservedParamAbbreviations: both hold 15 entries, and entry
     * i of one matches entry i of the other.
     */
    public static final String[] firebaseReservedEventNames = new String[]{
            "firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer",
            "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement",
            "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id",
            "last_gclid", "session_number", "session_id"
    };

    /**
     * _sno and _sid each appear twice, so ga_session_number and session_number share _sno, and
     * ga_session_id and session_id share _sid.
     */
    public static final String[] firebaseReservedParamAbbreviations = new String[]{
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"
    };


    /**
     * These arrays mix platform ids from android.R.attr with ids from the imported R classes, and
     * each array's order is part of its value.
     */
    public static final int[] colorAttrs = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, com.ralvalor.metronome.R.attr.lStar};
    public static final int[] fontProviderAttrs = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, com.ralvalor.metronome.R.attr.fontProviderSystemFontFamily};
    public static final int[] fontAttrs = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] gradientAttrs = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] colorOffsetAttrs = new int[]{android.R.attr.color, android.R.attr.offset};
}
