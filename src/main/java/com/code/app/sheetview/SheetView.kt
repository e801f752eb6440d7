/*
 * Builds a bottom-sheet dialog out of inflated rows. Callers take an instance from create, chain
 * set* and add* calls that append views to container or to a tagged row inside it, then call show.
 * show wraps this view in a BottomSheetDialog, keeps it in dialog and registers configuration
 * callbacks with the application. A button or clickable text runs its listener, sets buttonClicked
 * and dismisses, and the dismiss listener receives that flag once. Detaching from the window
 * unregisters the callbacks and drops references, including inflater, so content must be added
 * before show.
 */
package com.code.app.sheetview

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale

import com.code.app.sheetview.databinding.ButtonBinding
import com.code.app.sheetview.databinding.GroupButtonBinding
import com.code.app.sheetview.databinding.InlineTitleBinding
import com.code.app.sheetview.databinding.SheetViewBinding
import com.code.app.sheetview.databinding.TitledDividerBinding

/**
 * Child views are found only in onFinishInflate, so an instance needs layout inflation (as create
 * does); otherwise container stays null and the add* calls add nothing through their safe calls.
 */
class SheetView  @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context, 
    attrs: android.util.AttributeSet 
) : android.widget.FrameLayout(context, attrs) {

    /**
     * Assigned at the end of show; click handlers dismiss through it and detach clears it.
     */
    private var dialog: AppCompatDialog? = null
    private var cancelListener: ((android.content.DialogInterface, Boolean) -> Unit)? = null
    private var showListener: ((android.content.DialogInterface, Boolean) -> Unit)? = null
    /**
     * Replaced by the argument to show, invoked once with buttonClicked on dismissal, then
     * cleared.
     */
    var dismissListener: ((android.content.DialogInterface, Boolean) -> Unit)? = null
    /**
     * Read only inside show, so setEdgeToEdge must be called before it.
     */
    private var edgeToEdge = true

    /**
     * When null, show falls back to R.style.SheetDialogTheme.
     */
    private var theme: Int? = null
    /**
     * Used as the tint of the default body drawable in updateBackground.
     */
    private var backgroundTint: Int? = null
    /**
     * Range 0..255, scaled to a view alpha in updateBackground, e.g. 128 gives about 0.502.
     */
    private var backgroundAlpha: Int? = null

    /**
     * Set by every click handler before it dismisses, so onDismissed can tell a button dismissal
     * from a Back or outside dismissal.
     */
    private var buttonClicked = false
    /**
     * True makes show expand the sheet at once; false defers the choice to onShown.
     */
    private var expanded = true

    /**
     * Cleared on detach, after which the inflater?.let builders add nothing.
     */
    private var inflater: android.view.LayoutInflater? = LayoutInflater.from(context)
    private var application: Application? = null
    /**
     * Registered with the application in show and unregistered and nulled on detach; it holds a
     * reference to this sheet.
     */
    private var componentCallbacks: ComponentCallbacks? = SheetComponentCallbacks(this)

    private var container: ViewGroup? = null
    private var icon: ImageView? = null
    private var messageView: TextView? = null
    private var body: ViewGroup? = null
    private var footer: ViewGroup? = null

    private var scrollView: NestedScrollView? = null

    /**
     * When non-null, updateBackground replaces body's children with this view instead of drawing
     * the default background.
     */
    private var contentView: View? = null
    /**
     * In the layout editor the lookups are skipped and every view field stays null, which the safe
     * calls elsewhere tolerate.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        container = findViewById(R.id.container)
        icon = findViewById(R.id.icon)
        messageView = findViewById(R.id.message)
        body = findViewById(R.id.body)
        footer = findViewById(R.id.footer)
        scrollView = findViewById(R.id.scroll_view)
    }

    // Re-applies the body background shortly after showing or a configuration change
    private fun scheduleBackgroundUpdate(
        configuration: Configuration
    ) {
        // The delay makes updateBackground run after the calling show or configuration callback
        // has returned, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            updateBackground()
        }, 30)
    }

    /**
     * Callers add the button to groupView first, so groupView.childCount already counts it.
     */
    private fun layoutButton(
        groupView: ViewGroup,
        it: View,
        rowHeight: Int?,
        buttonWeight: Float?,
        buttonMargin: Int?
    ) {
        // Width 0 lets the weight share the row width; a null rowHeight falls back to
        // wrap_content.
        val lp = LinearLayout.LayoutParams(
            0,
            rowHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )

        if (buttonWeight != null) {
            lp.weight = buttonWeight
        }

        // Example with buttonMargin 16: the first button gets start 16 and end 16; the second
        // finds childCount 2, sets index 0's end to 8 and takes start 8, end 16, so neighbours are
        // 16 apart in total.
        if (buttonMargin != null) {
            val childCount = groupView.childCount
            // A count of 1 means the new button is alone in the row.
            if (childCount <= 1) {
                lp.marginStart = buttonMargin
                lp.marginEnd = buttonMargin
            } else {
                // Matches the button added just before this one, whose end margin is halved to
                // make room.
                val lastChildPredicate = LastChildPredicate(childCount)

                val lastChild = groupView.children
                    .filterIndexed(lastChildPredicate)
                    .firstOrNull()
                (lastChild?.layoutParams as? LinearLayout.LayoutParams)?.marginEnd = buttonMargin / 2

                lp.marginStart = buttonMargin / 2
                lp.marginEnd = buttonMargin
            }
        }

        it.layoutParams = lp
    }

    /**
     * Back is consumed and dismisses only on key release; the press and every other key return
     * false and go on to the dialog's own handling.
     */
    private fun handleBackKey(
        sheet: BottomSheetDialog,
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                sheet.dismiss()
                return true
            }
        }
        return false
    }

    private fun onDismissed(dialog: DialogInterface) {
        // Clearing the listener after the call keeps a second dismiss callback from reporting
        // again.
        dismissListener?.invoke(dialog, buttonClicked)
        dismissListener = null
    }

    // Expands the sheet fully when its content is shorter than half the screen
    private fun onShown(sheet: BottomSheetDialog, dialog: DialogInterface) {
        // Example: heightPixels 2000 gives a threshold of 1000, so a measured height of 900
        // expands the sheet and 1200 leaves its state unchanged.
        val displayHeight = resources.displayMetrics.heightPixels
        if (measuredHeight < displayHeight / 2) {
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The listener runs first, then the flag is set, then the dialog dismisses, so onDismissed
     * sees buttonClicked as true.
     */
    private fun onOptionClick(
        clickListener: ((View) -> Unit)?,
        sheet: SheetView,
        it: View
    ) {
        clickListener?.invoke(it)
        sheet.also {
            // This writes this instance's flag while the dismiss goes through sheet; callers pass
            // this@SheetView, so both are the same object.
            buttonClicked = true
            it.dialog?.dismiss()
        }
    }

    /**
     * Same listener, flag and dismiss order as onOptionClick, used for buttons placed in tagged
     * rows.
     */
    private fun onCustomClick(
        clickListener: ((View) -> Unit)?,
        sheet: SheetView,
        it: View
    ) {
        clickListener?.invoke(it)
        sheet.also {
            buttonClicked = true
            it.dialog?.dismiss()
        }
    }

    /**
     * Used by clickable text from addText; the listener is non-null here because addText installs
     * it only when one is given.
     */
    private fun onTextClick(
        listener: (View) -> Unit,
        sheet: SheetView,
        view: View
    ) {
        listener.invoke(view)
        sheet.buttonClicked = true
        sheet.dialog?.dismiss()
    }

    fun setMessageRes(
        messageRes: Int,
        allCaps: Boolean = false,
        color: Int? = null,
        size: Float? = null,
        typefaceStyle: Int? = null
    ): SheetView {
        // Resolves the string resource and delegates, keeping the same defaults.
        return setMessage(context.getString(messageRes), allCaps, color, size, typefaceStyle)
    }

    fun setMessage(
        message: String,
        allCaps: Boolean,
        color: Int?,
        size: Float?,
        typefaceStyle: Int?
    ): SheetView {
        // With messageView null nothing changes, yet the chain still returns this.
        messageView?.apply {
            visibility = View.VISIBLE
            text = message
            isAllCaps = allCaps

            typefaceStyle?.let {
                // Keeps the current typeface family and applies only the style.
                this.setTypeface(typeface, it)
            }

            color?.let {
                // color is a color resource id, resolved here to a color value.
                setTextColor(ResourcesCompat.getColor(resources, it, null))
            }

            size?.let {
                // The TextView textSize setter takes scaled pixels (sp).
                textSize = it
            }
        }
        return this
    }

    fun setEdgeToEdge(enable: Boolean): SheetView {

        this.edgeToEdge = enable
        return this
    }

    fun show(
        m: ((android.content.DialogInterface, buttonClicked: Boolean) -> Unit)? = null
    ): SheetView {
        // A finishing Activity gets no dialog and the listener m is not stored.
        if (context is Activity && (context as Activity).isFinishing) {
            return this
        }
        // Requires the context to be an Activity; any other context makes this cast throw.
        this.application = (context as Activity).application

        dismissListener = m

        // The dialog is built anew on each show, configured inside apply, and shown below.
        val sheet = BottomSheetDialog(context, theme ?: R.style.SheetDialogTheme).apply {
            dismissWithAnimation = true
            setOnKeyListener { di, i, e ->
                handleBackKey(
                    sheet = this, di = di, keyCode = i, event = e
                )
            }
            // Puts this view into the dialog, which gives it a parent.
            setContentView(this@SheetView)
            setOnDismissListener {
                this@SheetView.onDismissed(it)
            }
            // Not expanded: onShown chooses the state once the dialog is shown and measured.
            if (!expanded) {
                setOnShowListener {
                    this@SheetView.onShown(this, it)
                }
            } else {
                // Reached only when expanded is true, so this picks STATE_EXPANDED.
                behavior.state =
                    if (expanded) {
                        BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
            }
        }
        // Shown before the background update is scheduled and before the window flags change
        // below.
        sheet.show()

        scheduleBackgroundUpdate(
            resources.configuration
        )

        // Registration lets configuration changes re-run the background update while the sheet is
        // shown.
        this.componentCallbacks?.also {
            application?.registerComponentCallbacks(
                it
            )
        }

        if (edgeToEdge) {
            sheet.window?.also { window ->
                WindowUtils.enableEdgeToEdge(window)
            }

            // Clears padding and fitsSystemWindows on the parent of the view found by r5.e_2.e, so
            // that parent stops padding itself for system-bar insets.
            sheet.findViewById<ViewGroup>(r5.e_2.e)?.apply {
                (parent as? ViewGroup)
                    ?.apply {
                        setPadding(0, 0, 0, 0)
                        fitsSystemWindows = false
                    }
            }
        }

        // Stored last, after the dialog is fully set up; click handlers dismiss through this
        // reference.
        dialog = sheet

        return this
    }


    /**
     * Read in show, so it must be called before show to take effect.
     */
    fun setExpanded(expanded: Boolean): SheetView {
        this.expanded = expanded

        return this
    }

    /**
     * Resolves the string resource and delegates to addButton with the same values.
     */
    fun addButtonRes(
        text: Int,
        image: Any? = null,
        capAll: Boolean = false,
        gravity: Int? = null,
        tag: String? = null,
        rowHeight: Int? = null,
        buttonWeight: Float? = null,
        buttonMargin: Int? = null,
        onButtonCreated: ((View) -> Unit)? = null,
        listener: ((View) -> Unit)? = null
    ): SheetView {
        return addButton(
            context.getString(text), image, capAll, gravity, tag, rowHeight, buttonWeight, buttonMargin, onButtonCreated, listener)
    }

    /**
     * A null tag appends a full-width button to container; a tag puts the button into a row shared
     * by every button with the same tag.
     */
    fun addButton(
        text: String,
        image: Any?,
        capAll: Boolean,
        gravity: Int?,
        tag: String?,
        rowHeight: Int?,
        buttonWeight: Float?,
        buttonMargin: Int?,
        onButtonCreated: ((View) -> Unit)?,
        listener: ((View) -> Unit)?
    ): SheetView {
        if (tag == null) {
            inflater?.let {
                // Inflated against container for its layout params but not attached until addView
                // below.
                ButtonBinding.inflate(
                    it, container, false
                ).also {
                    it.title.apply {
                        this.text = text
                        isAllCaps = capAll

                        // Gravity is applied only to ungrouped buttons.
                        gravity?.let {
                            this.gravity = gravity
                        }
                    }

                    it.root.setOnClickListener {
                        this.onOptionClick(listener, this@SheetView, it)
                    }

                    // A non-zero Int is a drawable resource; any other non-null value goes to
                    // Glide; null hides the image view.
                    if (image is Int && image != 0) {
                        it.image.setImageResource(image)
                    } else {
                        if (image != null) {
                            // Clearing the tint keeps a tint from the layout off the loaded image.
                            it.image.imageTintList = null

                            Glide.with(it.image)
                                .load(image)
                                .apply(k4.h_2.s0())
                                .into(it.image)
                        } else {
                            it.image.visibility = View.GONE
                        }
                    }

                    container?.addView(it.root)

                    // Runs after addView, so the callback sees the button already in container.
                    onButtonCreated?.invoke(it.root)
                }
            }
        } else {
            // The first button with a tag creates the row at the current end of container; later
            // buttons with that tag join it even if other views were added in between.
            val groupView = container?.findViewWithTag<ViewGroup>(tag)
                ?: (inflater?.inflate(
                    R.layout.cell_layout, container, false
                ) as ViewGroup).apply {
                    // A generated id gives each new row its own id.
                    id = View.generateViewId()
                    this.tag = tag
                    container?.addView(this)
                }

            inflater?.let {
                GroupButtonBinding.inflate(it, groupView, false).also {

                    it.title.apply {
                        this.text = text
                        isAllCaps = capAll
                    }

                    it.root.setOnClickListener {
                        this.onCustomClick(listener, this@SheetView, it)
                    }

                    if (image is Int && image != 0) {
                        it.image.setImageResource(image)
                    } else {
                        if (image != null) {
                            it.image.imageTintList = null
                            Glide.with(it.image)
                                .load(image)
                                .apply(k4.h_2.s0())
                                .into(it.image)
                        } else {
                            it.image.visibility = View.GONE
                        }
                    }

                    // Added before layoutButton, which counts the new button among the row's
                    // children.
                    groupView.addView(it.root)
                    layoutButton(groupView, it.root, rowHeight, buttonWeight, buttonMargin)
                    onButtonCreated?.invoke(it.root)
                }
            }
        }

        return this
    }

    /**
     * Resolves the string resource and delegates to addTitle.
     */
    fun addTitleRes(
        title: Int,
        isAllCaps: Boolean = false,
        newLine: Boolean = false,
        paddingHorizontal: Float? = null,
        paddingHorizontalEnd: Float? = null,
        textSize: Float? = null,
        lineSize: Float? = null,
        color: Int? = null,
        setTypeface: Int? = null,
        lineColor: Int? = null
    ): SheetView {
        return addTitle(
            context.getString(title),
            isAllCaps,
            newLine,
            paddingHorizontal,
            paddingHorizontalEnd,
            textSize,
            lineSize,
            color,
            setTypeface,
            lineColor
        )
    }

    /**
     * newLine false adds an inline title; true adds a titled divider; both take the same styling
     * values.
     */
    fun addTitle(
        title: String?,
        isAllCaps: Boolean,
        newLine: Boolean,
        paddingHorizontal: Float?,
        paddingHorizontalEnd: Float?,
        textSize: Float?,
        lineSize: Float?,
        color: Int?,
        setTypeface: Int?,
        lineColor: Int?
    ): SheetView {

        if (!newLine) {
            return addInlineTitle(
                title,
                isAllCaps,
                paddingHorizontal,
                paddingHorizontalEnd,
                textSize,
                lineSize,
                color,
                setTypeface,
                lineColor
            )
        }

        return addTitledDivider(
            title,
            isAllCaps,
            paddingHorizontal,
            paddingHorizontalEnd,
            textSize,
            lineSize,
            color,
            setTypeface,
            lineColor
        )
    }

    private fun addInlineTitle(
        title: String?, isAllCaps: Boolean,
        paddingHorizontal: Float?, paddingHorizontalEnd: Float?,
        textSize: Float?,
        lineSize: Float?,
        color: Int?,
        setTypeface: Int?,
        lineColor: Int?
    ): SheetView {
        inflater?.let {
            // The view is added to container first and styled afterwards.
            InlineTitleBinding.inflate(it, container, false).also { binding ->
                container?.addView(binding.root)

                val locale = Locale.getDefault()
                // 1 is the RTL layout direction; it is derived from the default locale, not from
                // this view.
                val rtl = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1

                binding.divider.apply {
                    // In LTR, paddingHorizontal sets the left and paddingHorizontalEnd the right;
                    // RTL swaps them, and each setPadding keeps the current other sides so both
                    // calls combine.
                    if (!rtl) {
                        paddingHorizontal?.also {
                            val horizontalPadding = WindowUtils.dpToPx(it)
                            setPadding(horizontalPadding, paddingTop, paddingRight, paddingBottom)
                        }

                        paddingHorizontalEnd?.let {
                            val horizontalEndPadding = WindowUtils.dpToPx(it)
                            setPadding(paddingLeft, paddingTop, horizontalEndPadding, paddingBottom)
                        }
                    } else {
                        paddingHorizontal?.let {
                            val horizontalPadding = WindowUtils.dpToPx(it)
                            setPadding(paddingLeft, paddingTop, horizontalPadding, paddingBottom)
                        }

                        paddingHorizontalEnd?.let {
                            val horizontalEndPadding = WindowUtils.dpToPx(it)
                            setPadding(horizontalEndPadding, paddingTop, paddingRight, paddingBottom)
                        }
                    }
                }

                lineColor?.let { color ->
                    binding.line.setBackgroundColor(
                        ResourcesCompat.getColor(resources, color, null)
                    )
                }

                lineSize?.let { size ->
                    binding.line.layoutParams.height = WindowUtils.dpToPx(size)
                    binding.line.layoutParams = binding.line.layoutParams
                }

                // The title view gets the text and its styling only when title is non-null.
                title?.also { title ->
                    binding.dividerTitle.apply {
                        text = title
                        this@apply.isAllCaps = isAllCaps

                        textSize?.let {
                            this@apply.textSize = it
                        }

                        color?.let {
                            this@apply.setTextColor(ResourcesCompat.getColor(resources, it, null))
                        }

                        // title_padding goes on the trailing side: right in LTR, left in RTL.
                        if (!rtl) {
                            val padding = resources.getDimensionPixelSize(R.dimen.title_padding)
                            setPadding(paddingLeft, paddingTop, padding, paddingBottom)
                        } else {
                            val padding = resources.getDimensionPixelSize(R.dimen.title_padding)
                            setPadding(padding, paddingTop, paddingRight, paddingBottom)
                        }
                    }
                }

                // An empty title is still set above, then hidden here along with a null one.
                if (title.isNullOrEmpty()) {
                    binding.dividerTitle.visibility = View.GONE
                }

                // The style is applied even when the title view is hidden.
                setTypeface?.let { fontStyle ->
                    binding.dividerTitle.apply {
                        this.setTypeface(typeface, fontStyle)
                    }
                }
            }
        }
        return this
    }

    /**
     * Same steps as addInlineTitle, but using TitledDividerBinding.
     */
    private fun addTitledDivider(
        title: String?, isAllCaps: Boolean,
        paddingHorizontal: Float?, paddingHorizontalEnd: Float?,
        textSize: Float?,
        lineSize: Float?,
        color: Int?,
        setTypeface: Int?,
        lineColor: Int?
    ): SheetView {
        inflater?.let {
            // Added to container before any styling, like the inline title.
            TitledDividerBinding.inflate(it, container, false).also { binding ->
                container?.addView(binding.root)

                val locale = Locale.getDefault()
                val rtl = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1

                binding.divider.apply {
                    if (!rtl) {
                        paddingHorizontal?.also {
                            val horizontalPadding = WindowUtils.dpToPx(it)
                            setPadding(horizontalPadding, paddingTop, paddingRight, paddingBottom)
                        }

                        paddingHorizontalEnd?.let {
                            val horizontalEndPadding = WindowUtils.dpToPx(it)
                            setPadding(paddingLeft, paddingTop, horizontalEndPadding, paddingBottom)
                        }
                    } else {
                        paddingHorizontal?.let {
                            val horizontalPadding = WindowUtils.dpToPx(it)
                            setPadding(paddingLeft, paddingTop, horizontalPadding, paddingBottom)
                        }

                        paddingHorizontalEnd?.let {
                            val horizontalEndPadding = WindowUtils.dpToPx(it)
                            setPadding(horizontalEndPadding, paddingTop, paddingRight, paddingBottom)
                        }
                    }
                }

                lineColor?.let { color ->
                    binding.line.setBackgroundColor(
                        ResourcesCompat.getColor(resources, color, null)
                    )
                }

                // Reassigning the params makes the new line height take effect.
                lineSize?.let { size ->
                    binding.line.layoutParams.height = WindowUtils.dpToPx(size)
                    binding.line.layoutParams = binding.line.layoutParams
                }

                title?.also { title ->
                    binding.dividerTitle.apply {
                        text = title
                        this@apply.isAllCaps = isAllCaps

                        textSize?.let {
                            this@apply.textSize = it
                        }

                        color?.let {
                            this@apply.setTextColor(ResourcesCompat.getColor(resources, it, null))
                        }

                        if (!rtl) {
                            val padding = resources.getDimensionPixelSize(R.dimen.title_padding)
                            setPadding(paddingLeft, paddingTop, padding, paddingBottom)
                        } else {
                            val padding = resources.getDimensionPixelSize(R.dimen.title_padding)
                            setPadding(padding, paddingTop, paddingRight, paddingBottom)
                        }
                    }
                }

                // A null or empty title leaves only the divider line visible.
                if (title.isNullOrEmpty()) {
                    binding.dividerTitle.visibility = View.GONE
                }

                setTypeface?.let { fontStyle ->
                    binding.dividerTitle.apply {
                        this.setTypeface(typeface, fontStyle)
                    }
                }
            }
        }
        return this
    }

    /**
     * The root of dialog_layout must be an ImageView, or this cast throws; width and height are dp
     * values and null keeps the layout's own size.
     */
    fun addImage(image: Int, scale: android.widget.ImageView.ScaleType = android.widget.ImageView.ScaleType.FIT_START, width: Float? = null, height: Float? = null) = apply {
        (inflater?.inflate(R.layout.dialog_layout, container, false) as android.widget.ImageView)
            .apply {
                // Inflating against container already gave the view layout params, so they can be
                // changed after adding.
                container?.addView(this)
                scaleType = scale
                setImageResource(image)
                width?.let {
                    layoutParams.width = WindowUtils.dpToPx(it)
                }
                height?.let {
                    layoutParams.height = WindowUtils.dpToPx(it)
                }
                // Changing layoutParams fields doesn't request a layout by itself.
                requestLayout()
            }
    }

    /**
     * A height of 0 keeps the height from grid_layout; any other value is a dp height.
     */
    fun addSpace(height: Float): SheetView {
        inflater?.let {
            it.inflate(
                R.layout.grid_layout, container, false
            )?.also {
                if (height != 0f) {
                    it.layoutParams = it.layoutParams.apply {
                        this.height = WindowUtils.dpToPx(height)
                    }
                }
                container?.addView(it)
            }
        }
        return this
    }

    /**
     * Resolves the string resource and delegates to addText.
     */
    fun addTextRes(
        text: Int,
        capAll: Boolean = false,
        gravity: Int? = null,
        paddingHorizontal: Float? = null,
        paddingTop: Float? = null,
        paddingBottom: Float? = null,
        paddingHorizontalEnd: Float? = null,
        textSize: Float? = null,
        color: Int? = null,
        isSelectable: Boolean = false,
        listener: ((View) -> Unit)? = null
    ): SheetView {
        return addText(context.getString(text), capAll, gravity, paddingHorizontal, paddingTop, paddingBottom, paddingHorizontalEnd, textSize, color, isSelectable, listener)
    }

    /**
     * Each padding value is dp and replaces only its own side; null values leave that side as
     * inflated.
     */
    fun addText(
        text: String,
        capAll: Boolean,
        gravity: Int?,
        paddingHorizontal: Float?,
        paddingTop: Float?,
        paddingBottom: Float?,
        paddingHorizontalEnd: Float?,
        textSize: Float?,
        color: Int?,
        isSelectable: Boolean,
        listener: ((View) -> Unit)?
    ) = apply {
        (inflater?.inflate(R.layout.card_layout, container, false) as TextView)
            .apply {
                this.text = text
                this.isAllCaps = capAll
                this.setTextIsSelectable(isSelectable)

                gravity?.let {
                    this.gravity = gravity
                }

                paddingHorizontal?.let {
                    val horizontalPadding = WindowUtils.dpToPx(it)
                    // The parameters paddingTop and paddingBottom shadow the view properties, so
                    // this. is needed to read the current padding.
                    setPadding(horizontalPadding, this.paddingTop, paddingRight, this.paddingBottom)
                }

                paddingTop?.let {
                    val verticalPadding = WindowUtils.dpToPx(it)
                    setPadding(paddingLeft, verticalPadding, paddingRight, this.paddingBottom)
                }

                paddingBottom?.let {
                    val verticalEndPadding = WindowUtils.dpToPx(it)
                    setPadding(paddingLeft, this.paddingTop, paddingRight, verticalEndPadding)
                }

                paddingHorizontalEnd?.let {
                    val horizontalEndPadding = WindowUtils.dpToPx(it)
                    setPadding(paddingLeft, this.paddingTop, horizontalEndPadding, this.paddingBottom)
                }

                textSize?.let {
                    this.textSize = it
                }

                color?.let {
                    this.setTextColor(ResourcesCompat.getColor(resources, it, null))
                }

                // A listener makes the text clickable with the theme's selectableItemBackground;
                // without one the background is unchanged.
                listener?.let {
                    setOnClickListener {
                        this@SheetView.onTextClick(listener, this@SheetView, it)
                    }

                    val outValue = TypedValue()
                    // Resolving references yields a resource id that setBackgroundResource can
                    // use.
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true
                    )
                    this.setBackgroundResource(outValue.resourceId)
                }

                // Added last, after all styling.
                container?.addView(this)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Any exception from removing the children is swallowed so the cleanup below still runs.
        try {
            removeAllViews()
        } catch (t: Throwable) {}

        // Must run before componentCallbacks and application are nulled, since it needs both.
        this.componentCallbacks?.also {
            application?.unregisterComponentCallbacks(
                it
            )
        }

        componentCallbacks = null
        dialog = null

        cancelListener = null
        showListener = null

        application = null

        contentView = null

        container = null
        footer = null

        // From here on the inflater-based builders do nothing.
        inflater = null
    }

    private fun updateBackground() {
        // The old background is cleared before either branch sets a new one.
        body?.background = null

        if (contentView == null) {
            // Tint and alpha are applied on top of this default drawable only.
            body?.setBackgroundResource(R.drawable.default_drawable)

            backgroundTint?.also { color ->
                body?.background?.setTint(color)
            }

            backgroundAlpha?.also { alpha ->
                body?.alpha = alpha.toFloat() / 255
            }
        } else {
            // Color 0 leaves body transparent so contentView supplies the look.
            body?.setBackgroundColor(0)
            body?.apply {
                // Removing the children first keeps addView from throwing when contentView is
                // already in body from an earlier update.
                removeAllViews()

                addView(contentView)
            }
        }
    }

    companion object Companion {
        /**
         * Inflates the sheet layout with no parent; its root is the SheetView itself, whose
         * onFinishInflate has run.
         */
        fun create(context: FragmentActivity): SheetView {
            val sheet = SheetViewBinding.inflate(
                LayoutInflater.from(context)
            ).root

            return sheet
        }
    }

    /**
     * While registered, the application holds this object and through it the sheet, until detach
     * unregisters it.
     */
    private class SheetComponentCallbacks(
        private val sheet: SheetView
    ) : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            // Each configuration change schedules another delayed background update.
            sheet.scheduleBackgroundUpdate(newConfig)
        }

        /**
         * Has no low-memory handling.
         */
        override fun onLowMemory() {
        }
    }
}
