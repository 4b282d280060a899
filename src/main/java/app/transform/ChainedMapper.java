package app.transform;

import vb.Converter;

/**
 * A value property that also acts as a {@link Converter} from {@code T} to {@code V}.
 *
 * @param <T> The input type.
 * @param <V> The output value type.
 */
public interface ChainedMapper<T, V> extends ValueProperty<V>, Converter<T, V>{

    /**
     * A callable step that converts {@code T} to {@code V}.
     */
    interface MapperStep<T, V> extends Converter<T, V>, ValueCallable{};

    /**
     * @return the step of this mapper
     */
    MapperStep<T, V> getStep();
}
