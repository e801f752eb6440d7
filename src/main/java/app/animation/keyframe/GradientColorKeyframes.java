/*
 * Gradient color track that rewrites, at construction, each keyframe whose start and end gradients
 * have different numbers of stops, so that both use the same merged stop positions. The passed
 * list is changed in place through set. The rewritten list is what createValue hands to
 * GradientColorKeyframeAnimation.
 */
package app.animation.keyframe;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

public class GradientColorKeyframes extends BaseKeyframes {

    /**
     * A keyframe with a null start or end, or with equal stop counts, is returned unchanged; equal
     * counts are not compared position by position.
     */
    private static Keyframe splitKeyframe(Keyframe keyframe) {
        GradientColor startValue = (GradientColor) keyframe.startValue;
        GradientColor endValue = (GradientColor) keyframe.endValue;

        if (startValue == null || endValue == null) {
            return keyframe;
        }

        if (startValue.getPositions().length != endValue.getPositions().length) {
            float[] points = mergeUniqueSorted(startValue.getPositions(), endValue.getPositions());
            startValue = startValue.copyWithPositions(points);
            endValue = endValue.copyWithPositions(points);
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

    public GradientColorKeyframes(List keyframes) {
        super(splitAllKeyframes(keyframes));
    }

    /**
     * Concatenates both arrays, sorts them and drops repeated neighbours. For example, [0, 0.5, 1]
     * and [0, 1] become [0, 0, 0.5, 1, 1] after sorting and [0, 0.5, 1] as the result.
     */
    static float[] mergeUniqueSorted(float[] arr1, float[] arr2) {
        int len = arr1.length + arr2.length;

        float[] merged = new float[len];
        System.arraycopy(arr1, 0, merged, 0, arr1.length);
        System.arraycopy(arr2, 0, merged, arr1.length, arr2.length);

        Arrays.sort(merged);

        // NaN compares unequal to every float, so the first element is always kept.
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
    public BaseKeyframeAnimation createValue() {
        return new GradientColorKeyframeAnimation(this.values);
    }
}
