/*
 * Int-valued Property whose subclasses implement setIntValue, getIntValue and Property's own get.
 * Writes go through set, which unboxes the value and forwards it to setIntValue. toCompat picks
 * which Property object to hand out based on the running SDK level.
 */
package util.compat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;

import util.property.ObjectIntProperty;

/**
 * A version-aware int {@link Property}.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {
    public IntProperty() {
        // The value type is Integer and the property name is null.
        super(Integer.class, null);
    }

    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        // Final, so subclasses change writing only through setIntValue. A null value would fail
        // when it is unboxed.
        setIntValue(object, value);
    }

    /**
     * @return A new Property instance, equivalent to this one. When this instance can be used,
     * this method returns {@code this}.
     */
    @NonNull
    @SuppressLint("NewApi")
    public Property<T, Integer> toCompat() {
        // Above API 18 this returns an ObjectIntProperty wrapper whose setIntValue and get
        // delegate to this instance; at 18 or lower it returns this.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ? new ObjectIntProperty<T>(null) {
            @Override
            public void setIntValue(@NonNull T object, int value) {
                IntProperty.this.setIntValue(object, value);
            }

            @Override
            @NonNull
            public Integer get(@NonNull T object) {
                return IntProperty.this.getIntValue(object);
            }
        } : this;
    }

    public abstract void setIntValue(@NonNull T object, int value);

    @NonNull
    public abstract Integer getIntValue(T object);
}
