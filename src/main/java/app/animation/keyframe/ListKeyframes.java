/*
 * Keyframe track over a plain list whose animation type is chosen by its first keyframe.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class ListKeyframes implements Keyframes {

    private final List values;

    public ListKeyframes(List values) {
        this.values = values;
    }

    /**
     * Reads element 0, so the list must not be empty. A static first keyframe gives a
     * PointKeyframeAnimation; otherwise it gives a PathKeyframeAnimation.
     */
    @Override
    public BaseKeyframeAnimation createValue() {
        if ((((Keyframe) this.values.get(0))).isStatic()) {
            return new PointKeyframeAnimation(this.values);
        } else {
            return new PathKeyframeAnimation(this.values);
        }
    }

    @Override
    public List getKeyframes() {
        return this.values;
    }

    /**
     * True only for exactly one static keyframe; unlike BaseKeyframes, an empty list is not static
     * here.
     */
    @Override
    public boolean isStatic() {
        return this.values.size() == 1 && ((Keyframe) this.values.get(0)).isStatic();
    }
}
