package app.animation.keyframe;

import java.util.List;

import animation.KeyframeAnimation;

public interface Keyframes {
    KeyframeAnimation createValue();

    List getKeyframes();

    boolean isStatic();
}
