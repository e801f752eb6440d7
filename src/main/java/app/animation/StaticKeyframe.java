/*
 * Animation with no keyframes whose value comes entirely from its value callback. The callback
 * receives the fixed stored value as both start and end, together with the current progress.
 */
package app.animation;

import app.value.KeyframeValue;
import app.value.ValueCallback;

import java.util.Collections;

public class StaticKeyframe <T> extends BaseKeyframeAnimation<T, T>
{
    private final T value;

    public StaticKeyframe(ValueCallback<T> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframe(ValueCallback<T> valueCallback, T value)
    {
        super(Collections.<KeyframeValue<T>>emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    @Override public void notifyUpdate() {
        if (this.valueCallback != null) {
            super.notifyUpdate();
        }
    }

    /**
     * Only stores the progress, since there are no keyframes to look up.
     */
    @Override public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override float getEndProgress() {
        return 1f;
    }

    /**
     * Requires a non-null callback; the one-argument constructor also leaves the stored value
     * null.
     */
    @Override public T getValue() {
        return this.valueCallback.getValueInternal(0, 0, value, value, getInterpolatedProgress(),
                getInterpolatedProgress(), getInterpolatedProgress());
    }

    @Override
    T getValueAt(KeyframeValue<T> keyframe, float keyframeProgress) {
        return getValue();
    }
}
