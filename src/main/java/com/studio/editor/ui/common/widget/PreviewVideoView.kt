package com.studio.editor.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The image-to-video screen's preview: a VideoView. */
class PreviewVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VideoView(context, attrs, defStyleAttr)
