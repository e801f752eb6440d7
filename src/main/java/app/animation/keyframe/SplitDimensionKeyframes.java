/*
 * Combines separate x and y float tracks into one track and has no keyframe list of its own.
 */
package app.animation.keyframe;

import java.util.List;

import animation.KeyframeAnimation;
import animation.SplitDimensionAnimation;

public class SplitDimensionKeyframes implements Keyframes {

    private final FloatKeyframes xDimension;
    private final FloatKeyframes yDimension;

    public SplitDimensionKeyframes(FloatKeyframes xDimension, FloatKeyframes yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public KeyframeAnimation createValue() {
        // Builds each dimension's animation first and then joins the two in a
        // SplitDimensionAnimation.
        return new SplitDimensionAnimation(this.xDimension.createValue(), this.yDimension.createValue());
    }

    @Override
    public List getKeyframes() {
        // Always throws, so callers must not ask this type for its keyframes.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both the x and the y track are static.
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
