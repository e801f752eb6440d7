/*
 * Renders one upload history row from a FileModel, with a background view behind a swipeable
 * foreground. The binding is set in onFinishInflate, so bind and both view getters work only after
 * the layout has been inflated.
 */
package com.lannerix.app.airexchange.presentation.history

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.main.ColorResources
import com.lannerix.app.airexchange.model.FileModel
import java.io.File
import java.util.Locale
import ui.bindings.UploadHistoryItemBinding
import views.BindableView
import views.SwipeableView

class UploadHistoryItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), BindableView<FileModel>,
    SwipeableView {

    private lateinit var binding: UploadHistoryItemBinding


    val backgroundView: View
        get() = binding.viewBackground

    override val foregroundView: View
        get() = binding.itemContent.viewForeground


    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = UploadHistoryItemBinding.bind(this)
    }

    /**
     * Bytes become KB, then MB once the KB value reaches 1024. For example, 3,145,728 bytes gives
     * 3072 KB, which becomes 3.00 MB. Locale.US keeps a dot as the decimal separator whatever the
     * device locale.
     */
    private fun formatFileSize(fileSize: Long): String {
        var fileSizeToFormat = fileSize / 1024f
        val unit = if (fileSizeToFormat >= 1024) {
            fileSizeToFormat /= 1024f
            "MB"
        } else {
            "KB"
        }

        return String.format(Locale.US,"%02.2f %s", fileSizeToFormat, unit)
    }

    override fun bind(model: FileModel?, index: Int) {
        // A null model returns early, so the row keeps whatever was bound to it before.
        model ?: return

        binding.itemContent.textFileName.text = model.name
        // Show the path relative to the primary external storage root
        binding.itemContent.textFilePath.text = model.directoryPath.replace("/storage/emulated/0", "")
        // The disk is checked on every bind. A missing file shows "File deleted" in the error
        // color instead of its size.
        val fileExists: Boolean = File(model.absolutePath).exists()
        binding.itemContent.textFileSize.text = if (fileExists) formatFileSize(model.size) else "File deleted"
        binding.itemContent.textFileSize.setTextColor(resources.getColor(if (fileExists) ColorResources.colorPrimary else ColorResources.colorError))
        // With minute resolution, spans under one minute are not shown in seconds.
        binding.itemContent.textUploadedAt.text = DateUtils.getRelativeTimeSpanString(model.uploadedAt.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
    }
}
