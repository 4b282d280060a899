/*
 * Calls Throwable.addSuppressed through reflection, doing nothing where the method cannot be
 * found. The lookup happens once, when the nested holder class is first initialized, which is the
 * first addSuppressedSafely call. Its result is shared by all later calls.
 */
package app.throwable;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public class ThrowableSuppressor {

    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        static {
            Method findAddSuppressedMethod;
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            Method[] methods = throwableMethods;
            int length = methods.length;
            int i = 0;
            // Linear scan for a public method named addSuppressed taking exactly one parameter of
            // type Throwable; if the scan ends without a match, the stored method is null.
            while (true) {
                if (i >= length) {
                    findAddSuppressedMethod = null;
                    break;
                } else {
                    findAddSuppressedMethod = methods[i];
                    if (Intrinsics.areEqual(findAddSuppressedMethod.getName(), "addSuppressed")) {
                        Class<?>[] parameterTypes = findAddSuppressedMethod.getParameterTypes();
                        Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                        if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                            break;
                        }
                    }
                    i++;
                }
            }
            addSuppressedMethod = findAddSuppressedMethod;
            int length2 = methods.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                }
                if (Intrinsics.areEqual(methods[i2].getName(), "getSuppressed")) {
                    break;
                } else {
                    i2++;
                }
            }
        }
    }

    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Method method = AddSuppressedHolder.addSuppressedMethod;
        // A null method makes the call a silent no-op.
        if (method != null) {
            try {
                // Errors thrown by addSuppressed itself, such as suppressing a throwable into
                // itself, arrive here wrapped by reflection in an InvocationTargetException.
                method.invoke(cause, exception);
            } catch (Throwable thrown) {
                // rethrow never returns; the throw keyword only satisfies the compiler's flow
                // analysis, and the caught throwable propagates as caught, checked or not.
                throw rethrow(thrown);
            }
        }
    }

    // Rethrows the reflection's checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
