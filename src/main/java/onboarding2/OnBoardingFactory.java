/*
 * Builds the onboarding condition from the manager stored in OnBoardingRegistry. It is the
 * initializer of the registry's lazy condition, so it runs once, on the first read.
 */
package onboarding2;

import app.callback.Disposable;

import kotlin.jvm.functions.Function0;

import app.reflect.LambdaBase;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingFactory extends LambdaBase implements Function0<OnBoardingCondition> {
    public static final OnBoardingFactory INSTANCE = new OnBoardingFactory();

    private OnBoardingFactory() {
        super();
    }

    @Override // function.Function0
    public final OnBoardingCondition invoke() {
        Disposable disposable = OnBoardingRegistry.dynamicOnBoardingManager;
        if (disposable != null) {
            return new DynamicOnBoardingCondition(disposable);
        }
        // The manager has to be set before the condition is first requested
        Intrinsics.throwUninitializedPropertyAccessException("dynamicOnBoardingManager");
        // The call above always throws, so this line only gives the compiler an exit from a method
        // that must return a value.
        throw null;
    }
}
