/*
 * Helpers for view transitions: makeSnapshot renders a view into an ImageView laid out at the
 * view's position in scene-root coordinates, and mergeAnimators combines two animators that may be
 * null. The snapshot matrix maps the view, offset by its parent's scroll, through global space
 * into the scene root's space. drawViewToBitmap then shifts and scales that same matrix to draw
 * into a bitmap. A view that is not attached to a window is briefly moved into the scene root's
 * overlay so it can draw, then put back at its old index.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.ImageView;

abstract class TransitionUtils {
	private static final boolean checkWindowAttachment = true;

	private static final boolean reattachInOverlay = true;

	private static final boolean usePictureRecording = Build.VERSION.SDK_INT >= 28;

	static View makeSnapshot(ViewGroup sceneRoot, View view, View parentView) {
		Matrix matrix = new Matrix();
		// Undoing the parent's scroll places the view where it appears on screen, not where it
		// sits in the scrolled content.
		matrix.setTranslate(-parentView.getScrollX(), -parentView.getScrollY());
		view.transformMatrixToGlobal(matrix);
		sceneRoot.transformMatrixToLocal(matrix);

		RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
		matrix.mapRect(bounds);
		int left = Math.round(bounds.left);
		int top = Math.round(bounds.top);
		int right = Math.round(bounds.right);
		int bottom = Math.round(bounds.bottom);

		ImageView image = new ImageView(view.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// This call changes matrix, which is why the layout bounds were read from it above.
		Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
		// A null bitmap leaves the ImageView empty, though it is still sized and placed.
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
		int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
		image.measure(widthSpec, heightSpec);
		image.layout(left, top, right, bottom);

		return image;
	}

	private static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup sceneRoot) {
		boolean viewDetached = false;
		boolean sceneRootAttached = false;
		Bitmap bitmap = null;
		if (checkWindowAttachment) {
			viewDetached = !view.isAttachedToWindow();
			if (sceneRoot != null) {
				sceneRootAttached = sceneRoot.isAttachedToWindow();
			}
		}

		ViewGroup parent = null;
		int index = -1;
		if (reattachInOverlay && viewDetached) {
			// When the scene root is not attached either, no bitmap is made.
			if (!sceneRootAttached) return null;

			//Reattach the view temporarily
			parent = (ViewGroup) (view.getParent());
			// Parent and index are saved so the view can be put back in place; adding it to the
			// overlay removes it from that parent.
			index = parent.indexOfChild(view);
			ViewGroupOverlay overlay = sceneRoot.getOverlay();
			overlay.add(view);
		}

		int bitmapWidth = Math.round(bounds.width());
		int bitmapHeight = Math.round(bounds.height());
		if (bitmapWidth > 0 && bitmapHeight > 0) {
			// Scale down so the bitmap holds at most about one million pixels
			float scale = Math.min(1f, 1_048_576f / (bitmapWidth * bitmapHeight));
			// Example: a 2000x1000 view gives scale 1048576/2000000 ≈ 0.524, so the bitmap is
			// about 1049x524.
			bitmapWidth = Math.round(bitmapWidth * scale);
			bitmapHeight = Math.round(bitmapHeight * scale);

			// Moves the snapshot's top-left corner to the origin, then applies the same scale as
			// the bitmap size.
			matrix.postTranslate(-bounds.left, -bounds.top);
			matrix.postScale(scale, scale);

			// On API 28 and up, the view is recorded into a Picture that Bitmap.createBitmap
			// renders; earlier versions draw straight into an ARGB_8888 bitmap.
			if (usePictureRecording) {
				Picture picture = new Picture();
				Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
				canvas.concat(matrix);
				view.draw(canvas);
				picture.endRecording();
				bitmap = Bitmap.createBitmap(picture);
			} else {
				bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.concat(matrix);
				view.draw(canvas);
			}
		}

		// Undoes the temporary overlay move, restoring the view at its former index.
		if (reattachInOverlay && viewDetached) {
			sceneRoot.getOverlay().remove(view);
			parent.addView(view, index);
		}

		return bitmap;
	}

	/**
	 * Returns whichever animator is non-null, null when both are, or a set that plays both
	 * together.
	 */
	static Animator mergeAnimators(Animator animator1, Animator animator2) {
		if (animator1 == null) {
			return animator2;
		} else if (animator2 == null) {
			return animator1;
		} else {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(animator1, animator2);
			return set;
		}
	}
}
