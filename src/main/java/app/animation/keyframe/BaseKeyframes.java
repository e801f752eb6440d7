/*
 * Shared base for keyframe tracks: it keeps the keyframe list as given and answers getKeyframes,
 * isStatic and toString from it.
 */
package app.animation.keyframe;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

abstract class BaseKeyframes implements Keyframes {

    final List values;

    BaseKeyframes(List values) {
        this.values = values;
    }

    @Override
    public List getKeyframes() {
        return values;
    }

    @Override
    public boolean isStatic() {
        // An empty list is static, a single keyframe is static only when that keyframe is, and two
        // or more never are.
        return this.values.isEmpty() || this.values.size() == 1 && ((Keyframe) this.values.get(0)).isStatic();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.values.isEmpty()) {
            sb.append("values=").append(Arrays.toString(this.values.toArray()));
        }
        return sb.toString();
    }
}
