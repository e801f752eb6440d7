/*
 * Converts dp and sp to pixels with system-wide display metrics and makes a Window draw behind
 * transparent status and navigation bars. applyEdgeToEdge sets the no-limits flag, whose helper
 * runs the bar setup, then runs the bar setup again and returns the window for chaining.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class WindowUtils {

	/**
	 * Truncates toward zero: 10dp at density 2.75 gives 27.5, returned as 27.
	 */
	public static final int dpToPx(final float f) {
		return (int) (f * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Returns an unrounded float; 14sp at density 2 and font scale 1 gives 28.0.
	 */
	public static final float spToPx(final float f) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f,
		Resources.getSystem().getDisplayMetrics());
	}

	public static final Window applyEdgeToEdge(final Window $) {
		Intrinsics.checkNotNullParameter($, "<this>");

		enableLayoutNoLimits($);
		makeBarsTransparent($);

		return $;
	}

	/**
	 * The edited params take effect only once written back with setAttributes.
	 */
	private static final void setFlags(final Window $, final int v, final boolean flag) {
		final WindowManager.LayoutParams lp = $.getAttributes();

		if (flag) lp.flags |= v;
		else lp.flags &= ~v;

		$.setAttributes(lp);
	}

	private static final void enableLayoutNoLimits(final Window $) {
		setFlags($, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, true);
		makeBarsTransparent($);
	}

	private static final void makeBarsTransparent(final Window $) {
		final int version = Build.VERSION.SDK_INT;

		/** Lay content out behind the status and navigation bars */
		$.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
		View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
		View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		// Bar colors set below show only while the translucent flags are clear.
		setFlags($, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
		WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);

		$.setStatusBarColor(Color.TRANSPARENT);
		$.setNavigationBarColor(Color.TRANSPARENT);

		// This call exists from API 29; passing false stops the system adding a contrast scrim
		// behind the transparent navigation bar.
		if (version >= 29) {
			/** Gesture Navigation/2-Buttons Navigation */
			$.setNavigationBarContrastEnforced(false);
		}
	}
}
