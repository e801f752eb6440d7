/*
 * Holds up to nine keyframe animations taken from an AnimatableContainer, drives them together,
 * and turns their current values into an android.graphics.Matrix. The constructor wires each
 * container entry to a field. addAnimations, addUpdateListener and setProgress then pass the same
 * call to every animation. setValueCallback overrides one property, creating a static or
 * single-keyframe animation when the container supplied none. getMatrix combines position,
 * rotation, skew, scale and anchor point into one reusable matrix, while getMatrixAtProgress
 * builds a partial transform from position, scale and rotation only.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.property.AnimationProperties;

import app.animation.keyframe.AnimatableContainer;

import app.layer.AnimationContainer;

import app.value.KeyframeValue;
import app.value.ScaleXY;
import app.value.ValueCallback;

import java.util.Collections;

public class AnimatableTransform
{
    /**
     * Output of both getMatrix and getMatrixAtProgress; each call resets and refills this same
     * instance, so a caller that must keep a result past the next call has to copy it.
     */
    private final Matrix matrix= new Matrix();

    private BaseKeyframeAnimation anchorPoint;
    private BaseKeyframeAnimation position;
    private BaseKeyframeAnimation scale;
    private BaseKeyframeAnimation rotation;
    private BaseKeyframeAnimation opacity;
    private BaseKeyframeAnimation startOpacity;
    private BaseKeyframeAnimation endOpacity;
    private FloatKeyframeAnimation skew;
    private FloatKeyframeAnimation skewAngle;
    private final Matrix skewMatrix;
    /**
     * Scratch buffer for the nine Android matrix entries, refilled in turn for each of the three
     * skew matrices.
     */
    private final float[] matrixValues;
    private final Matrix rotationMatrix;
    private final Matrix skewResultMatrix;

    /**
     * Each field takes its animation from the container getter used below, for example rotation
     * from getOpacity and opacity from getTransform. A null getter leaves the field null, and the
     * casts require the two skew entries to create FloatKeyframeAnimation instances.
     */
    public AnimatableTransform(AnimatableContainer animatableContainer)
    {
        this.anchorPoint = animatableContainer.getPathKeyframes() == null ? null :
                animatableContainer.getPathKeyframes().createAnimation();
        this.position = animatableContainer.getKeyframes() == null ? null :
                animatableContainer.getKeyframes().createAnimation();
        this.scale = animatableContainer.getGradient() == null ? null :
                animatableContainer.getGradient().createAnimation();
        this.rotation = animatableContainer.getOpacity() == null ? null :
                animatableContainer.getOpacity().createAnimation();
        this.skew =
                animatableContainer.getScale() == null ? null :
                        (FloatKeyframeAnimation) animatableContainer.getScale().createAnimation();

        // The skew matrices and the scratch array always exist, since a skew value callback may
        // add skew later; getMatrix uses them only when skew is non-null.
        if (skew != null)
        {
            skewMatrix = new Matrix();
            skewResultMatrix = new Matrix();
            rotationMatrix = new Matrix();
            matrixValues = new float[9];
        }
        else
        {
            skewMatrix = new Matrix();
            skewResultMatrix = new Matrix();
            rotationMatrix = new Matrix();
            matrixValues = new float[9];
        }

        this.skewAngle =
                animatableContainer.getSkew() == null ? null :
                        (FloatKeyframeAnimation) animatableContainer.getSkew().createAnimation();

        // Unlike the two fields after it, opacity has no else branch and keeps its default null
        // when the container has no entry.
        if (animatableContainer.getTransform() != null)
        {
            this.opacity = animatableContainer.getTransform().createAnimation();
        }
        if (animatableContainer.getRotation() != null)
        {
            this.startOpacity = animatableContainer.getRotation().createAnimation();
        }
        else
        {
            this.startOpacity = null;
        }
        if (animatableContainer.getPosition() != null)
        {
            this.endOpacity = animatableContainer.getPosition().createAnimation();
        }
        else
        {
            this.endOpacity = null;
        }
    }

    /**
     * Zeroes all nine entries so the translation and first two perspective entries, which the skew
     * builders never set, stay 0 in every matrix loaded from the buffer.
     */
    private void clearMatrixValues()
    {
        for (int i = 0; i < 9; i++)
        {
            matrixValues[i] = 0;
        }
    }

    /**
     * Hands all nine fields to the layer, null ones included, in the same order that setProgress
     * visits them.
     */
    public void addAnimations(AnimationContainer layer)
    {
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Attaches the listener only to animations that exist at call time; an animation that
     * setValueCallback creates afterwards does not receive it.
     */
    public void addUpdateListener(BaseKeyframeAnimation.UpdateListener listener)
    {
        if (this.opacity != null)
        {
            this.opacity.addUpdateListener(listener);
        }

        if (this.startOpacity != null)
        {
            this.startOpacity.addUpdateListener(listener);
        }

        if (this.endOpacity != null)
        {
            this.endOpacity.addUpdateListener(listener);
        }

        if (this.anchorPoint != null)
        {
            this.anchorPoint.addUpdateListener(listener);
        }
        if (this.position != null)
        {
            this.position.addUpdateListener(listener);
        }
        if (this.scale != null)
        {
            this.scale.addUpdateListener(listener);
        }
        if (this.rotation != null)
        {
            this.rotation.addUpdateListener(listener);
        }
        if (this.skew != null)
        {
            this.skew.addUpdateListener(listener);
        }
        if (this.skewAngle != null)
        {
            this.skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Matches the property by reference against the AnimationProperties keys and returns true once
     * a branch handles it. Most branches either swap the callback on the existing animation or,
     * when none exists, create a StaticKeyframe seeded with a neutral value: the origin for
     * points, a default ScaleXY, 0 for rotation and 100 for the three opacities. The X and Y
     * position keys match only when position is an AdLayouts; otherwise TRANSFORM_POSITION_X, for
     * example, falls through every later test and the method returns false.
     */
    public boolean setValueCallback(Object property, ValueCallback callback)
    {
        if (property == AnimationProperties.TRANSFORM_ANCHOR_POINT)
        {
            if (this.anchorPoint == null)
            {
                this.anchorPoint =
                        new StaticKeyframe(callback, new PointF());
            }
            else
            {
                this.anchorPoint.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_POSITION)
        {
            if (this.position == null)
            {
                this.position =
                        new StaticKeyframe(callback, new PointF());
            }
            else
            {
                this.position.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_POSITION_X &&
                this.position instanceof AdLayouts)
        {
            ((AdLayouts) this.position).setXValueCallback(callback);
        }
        else if (property == AnimationProperties.TRANSFORM_POSITION_Y &&
                this.position instanceof AdLayouts)
        {
            ((AdLayouts) this.position).setYValueCallback(callback);
        }
        else if (property == AnimationProperties.TRANSFORM_SCALE)
        {
            if (this.scale == null)
            {
                this.scale = new StaticKeyframe(callback, new ScaleXY());
            }
            else
            {
                this.scale.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_ROTATION)
        {
            if (this.rotation == null)
            {
                this.rotation =
                        new StaticKeyframe(callback, 0f);
            }
            else
            {
                this.rotation.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_OPACITY)
        {
            if (this.opacity == null)
            {
                this.opacity = new StaticKeyframe(callback, 100);
            }
            else
            {
                this.opacity.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_START_OPACITY)
        {
            if (this.startOpacity == null)
            {
                this.startOpacity = new StaticKeyframe(callback, 100f);
            }
            else
            {
                this.startOpacity.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_END_OPACITY)
        {
            if (this.endOpacity == null)
            {
                this.endOpacity = new StaticKeyframe(callback, 100f);
            }
            else
            {
                this.endOpacity.setValueCallback(callback);
            }
        }
        else if (property == AnimationProperties.TRANSFORM_SKEW)
        {
            // Unlike the other branches, skew and skewAngle receive the callback even right after
            // creation; the new animation holds a single keyframe at 0 for the callback to
            // override.
            if (skew == null)
            {
                skew = new FloatKeyframeAnimation(Collections.<KeyframeValue<Float>>singletonList(
                        new KeyframeValue<>(0f)));
            }
            skew.setValueCallback(callback);
        }
        else if (property == AnimationProperties.TRANSFORM_SKEW_ANGLE)
        {
            if (skewAngle == null)
            {
                skewAngle = new FloatKeyframeAnimation(Collections.<KeyframeValue<Float>>singletonList(
                        new KeyframeValue<>(0f)));
            }
            skewAngle.setValueCallback(callback);
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Null when the container had no entry and no callback created one; the same holds for
     * getOpacity and getStartOpacity.
     */
    public BaseKeyframeAnimation getEndOpacity()
    {
        return this.endOpacity;
    }

    /**
     * Each step is pre-concatenated, so a point is mapped in reverse code order: shifted by the
     * negated anchor point, scaled, skewed, rotated, then translated by position. The position,
     * rotation, scale and anchor steps are skipped when they would change nothing.
     */
    public Matrix getMatrix()
    {
        matrix.reset();

        if (this.position != null)
        {
            PointF position = (PointF) this.position.getValue();
            if (position != null && (position.x != 0 || position.y != 0))
            {
                this.matrix.preTranslate(position.x, position.y);
            }
        }

        if (this.rotation != null)
        {
            float rotation;
            // A StaticKeyframe produces its value through the callback, so it is read with
            // getValue; any other rotation animation must be a FloatKeyframeAnimation for the cast
            // to succeed.
            if (this.rotation instanceof StaticKeyframe)
            {
                rotation = ((Float)this.rotation.getValue());
            }
            else
            {
                rotation = ((FloatKeyframeAnimation)this.rotation).getFloatValue();
            }
            if (rotation != 0)
            {
                this.matrix.preRotate(rotation);
            }
        }

        if (skew != null)
        {
            // angle works out to cos(90° − skewAngle), which is sin(skewAngle), and cosSx to
            // cos(skewAngle); without a skewAngle they are 0 and 1, the same as a skew angle of 0.
            final float angle =
                    skewAngle == null ? 0 :
                            (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            final float cosSx =
                    skewAngle == null ? 1 :
                            (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            // The shear factor is the tangent of the skew in degrees, so 45 gives 1; values near
            // 90 make it grow without bound.
            final float sin = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // Rotate onto the skew axis, skew along it, then rotate back.
            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_X] = cosSx;
            matrixValues[Matrix.MSKEW_Y] = -cosSx;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1;
            rotationMatrix.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = 1;
            matrixValues[Matrix.MSKEW_Y] = sin;
            matrixValues[Matrix.MSCALE_Y] = 1;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewMatrix.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_X] = -cosSx;
            matrixValues[Matrix.MSKEW_Y] = cosSx;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewResultMatrix.setValues(matrixValues);

            // The concatenations yield skewResultMatrix × skewMatrix × rotationMatrix. With
            // skewAngle 0 and skew 45, rotation is [[0,1],[-1,0]] and skew is [[1,0],[1,1]], and
            // the product is about [[1,-1],[0,1]], so x' = x − y and y' = y.
            skewMatrix.preConcat(rotationMatrix);
            skewResultMatrix.preConcat(skewMatrix);
            matrix.preConcat(skewResultMatrix);
        }

        if (this.scale != null)
        {
            ScaleXY scale = (ScaleXY) this.scale.getValue();
            if (scale.getScaleX() != 1.0f || scale.getScaleY() != 1.0f)
            {
                this.matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }

        // Subtracting the anchor point makes it the origin for the scale, skew and rotation steps
        // applied after it.
        if (this.anchorPoint != null)
        {
            PointF anchorPoint = (PointF) this.anchorPoint.getValue();
            if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0))
            {
                this.matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }

        return this.matrix;

    }

    /**
     * Builds a partial transform for a progress fraction from the current values, without changing
     * any animation's progress. Position is scaled linearly. Scale uses powers, so progress 0
     * gives 1 and progress 0.5 on a scale of 4 gives 2. Rotation is scaled by progress around the
     * anchor point, or around the origin when there is none. Because of pre-concatenation, a point
     * is rotated, then scaled, then translated. Skew is ignored, and the rotation value must be a
     * Float.
     */
    public Matrix getMatrixAtProgress(float progress)
    {
        PointF position = this.position == null ? null : (PointF) this.position.getValue();
        ScaleXY scale = this.scale == null ? null : (ScaleXY) this.scale.getValue();

        this.matrix.reset();

        if (position != null)
        {
            this.matrix.preTranslate(position.x * progress, position.y * progress);
        }

        if (scale != null)
        {
            this.matrix.preScale((float) Math.pow(scale.getScaleX(), progress),
                    (float) Math.pow(scale.getScaleY(), progress));
        }

        if (this.rotation != null)
        {
            float rotation = (Float) this.rotation.getValue();

            PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();

            this.matrix.preRotate(rotation * progress, anchorPoint == null ? 0 : anchorPoint.x,
                    anchorPoint == null ? 0 : anchorPoint.y);
        }

        return this.matrix;
    }

    public BaseKeyframeAnimation getOpacity()
    {
        return this.opacity;
    }

    public BaseKeyframeAnimation getStartOpacity()
    {
        return this.startOpacity;
    }

    /**
     * Forwards one progress value to every animation that exists and skips null fields, so the
     * values getMatrix reads afterwards follow the same progress.
     */
    public void setProgress(float progress)
    {
        if (this.opacity != null)
        {
            this.opacity.setProgress(progress);
        }
        if (this.startOpacity != null)
        {
            this.startOpacity.setProgress(progress);
        }
        if (this.endOpacity != null)
        {
            this.endOpacity.setProgress(progress);
        }

        if (this.anchorPoint != null)
        {
            this.anchorPoint.setProgress(progress);
        }
        if (this.position != null)
        {
            this.position.setProgress(progress);
        }
        if (this.scale != null)
        {
            this.scale.setProgress(progress);
        }

        if (this.rotation != null)
        {
            this.rotation.setProgress(progress);
        }

        if (skew != null)
        {
            skew.setProgress(progress);
        }

        if (skewAngle != null)
        {
            skewAngle.setProgress(progress);
        }
    }


}
