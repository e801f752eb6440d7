/*
 * Contract for a keyframe track: build its animation, expose its keyframes and report whether it
 * is static.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface Keyframes {
    BaseKeyframeAnimation createValue();

    List getKeyframes();

    boolean isStatic();
}
