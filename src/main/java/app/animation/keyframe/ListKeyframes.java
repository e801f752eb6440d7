package app.animation.keyframe;

import java.util.List;

import animation.KeyframeAnimation;
import animation.ListKeyframeAnimation;
import animation.StaticKeyframeAnimation;
import value.Keyframe;

public class ListKeyframes implements Keyframes {

    private final List values;

    public ListKeyframes(List values) {
        this.values = values;
    }

    @Override
    public KeyframeAnimation createValue() {
        if ((((Keyframe) this.values.get(0))).isStatic()) {
            return new StaticKeyframeAnimation(this.values);
        } else {
            return new ListKeyframeAnimation(this.values);
        }
    }

    @Override
    public List getKeyframes() {
        return this.values;
    }

    @Override
    public boolean isStatic() {
        return this.values.size() == 1 && ((Keyframe) this.values.get(0)).isStatic();
    }
}
