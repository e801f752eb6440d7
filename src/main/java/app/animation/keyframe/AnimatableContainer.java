/*
 * Holds one set of keyframe tracks (path, generic, gradient, opacity, transform, rotation,
 * position, scale and skew) as final fields that the nine-argument constructor sets once and the
 * getters read back. createContent wraps the container in a ContainerAnimation. The ContentModel
 * route through toContent returns null, so no Content is built from it there.
 */
package app.animation.keyframe;

import com.airbnb.lottie.o_2;

import animation.ContainerAnimation;
import content.Content;
import layers.LayerModel;
import model.ContentModel;
import render.RenderLayer;

public class AnimatableContainer implements ContentModel {

    private final Keyframes keyframes;
    private final GradientKeyframes gradient;
    private final FloatKeyframes opacity;
    private final TransformKeyframes transform;
    private final FloatKeyframes rotation;
    private final FloatKeyframes position;
    private final FloatKeyframes scale;
    private final FloatKeyframes skew;
    private final ListKeyframes pathKeyframes;

    /**
     * Delegates with every track null, so each getter returns null on an instance built this way.
     */
    public AnimatableContainer() {
        this(null, null, null, null,
                null, null, null, null, null);
    }

    @Override
    public Content toContent(o_2 drawable, RenderLayer layer, LayerModel layerModel) {
        return null;
    }

    /**
     * Each call builds a new ContainerAnimation around this same container.
     */
    public ContainerAnimation createContent() {
        return new ContainerAnimation(this);
    }

    public ListKeyframes getPathKeyframes() {
        return pathKeyframes;
    }

    public FloatKeyframes getPosition() {
        return position;
    }

    public TransformKeyframes getTransform() {
        return transform;
    }

    public Keyframes getKeyframes() {
        return keyframes;
    }

    public FloatKeyframes getOpacity() {
        return opacity;
    }

    public GradientKeyframes getGradient() {
        return gradient;
    }

    public FloatKeyframes getScale() {
        return scale;
    }

    public FloatKeyframes getSkew() {
        return skew;
    }

    public FloatKeyframes getRotation() {
        return rotation;
    }


    /**
     * The parameters start with pathKeyframes and keyframes, which differs from the field
     * declaration order, so arguments must follow this signature and not the field list.
     */
    public AnimatableContainer(ListKeyframes pathKeyframes, Keyframes keyframes, GradientKeyframes gradient, FloatKeyframes opacity, TransformKeyframes transform, FloatKeyframes rotation, FloatKeyframes position, FloatKeyframes scale, FloatKeyframes skew) {
        this.pathKeyframes = pathKeyframes;
        this.keyframes = keyframes;
        this.gradient = gradient;
        this.opacity = opacity;
        this.transform = transform;
        this.rotation = rotation;
        this.position = position;
        this.scale = scale;
        this.skew = skew;
    }
}
