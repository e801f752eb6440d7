package app.animation.keyframe;

import java.util.Arrays;
import java.util.List;

import animation.KeyframeAnimation;
import animation.PointsKeyframeAnimation;
import model.PointsValue;
import value.Keyframe;

public class SplitPathKeyframes extends BaseKeyframes {

    private static Keyframe splitKeyframe(Keyframe keyframe) {
        PointsValue startValue = (PointsValue) keyframe.startValue;
        PointsValue endValue = (PointsValue) keyframe.endValue;

        if (startValue == null || endValue == null) {
            return keyframe;
        }

        if (startValue.getPoints().length != endValue.getPoints().length) {
            float[] points = mergeUniqueSorted(startValue.getPoints(), endValue.getPoints());
            startValue = startValue.withPoints(points);
            endValue = endValue.withPoints(points);
            keyframe = keyframe.copyWith(startValue, endValue);
        }

        return keyframe;
    }

    private static List splitAllKeyframes(List list) {
        int i = 0;
        while (i < list.size()) {
            list.set(i, splitKeyframe((Keyframe) list.get(i)));
            i++;
        }
        return list;
    }

    public SplitPathKeyframes(List keyframes) {
        super(splitAllKeyframes(keyframes));
    }

    static float[] mergeUniqueSorted(float[] arr1, float[] arr2) {
        int len = arr1.length + arr2.length;

        float[] merged = new float[len];
        System.arraycopy(arr1, 0, merged, 0, arr1.length);
        System.arraycopy(arr2, 0, merged, arr1.length, arr2.length);

        Arrays.sort(merged);

        float last = Float.NaN;
        int uniqueCount = 0;

        for (int i = 0; i < len; i++) {
            float current = merged[i];
            if (current != last) {
                merged[uniqueCount++] = current;
                last = merged[i];
            }
        }

        return Arrays.copyOfRange(merged, 0, uniqueCount);
    }

    @Override
    public KeyframeAnimation createValue() {
        return new PointsKeyframeAnimation(this.values);
    }
}
