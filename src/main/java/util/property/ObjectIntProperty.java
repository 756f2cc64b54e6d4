/*
 * Adapts the boxed Integer setter of Property to a primitive int setter that subclasses implement,
 * under the name given to the constructor.
 */
package util.property;

import android.util.Property;

import androidx.annotation.NonNull;

/**
 * An int {@link Property} of an object, set through {@link #setIntValue}.
 */
public abstract class ObjectIntProperty<T> extends Property<T, Integer> {

    public ObjectIntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        // The final override unboxes the value here, so every set call ends in setIntValue.
        setIntValue(object, value);
    }

    public abstract void setIntValue(@NonNull T object, int value);
}
