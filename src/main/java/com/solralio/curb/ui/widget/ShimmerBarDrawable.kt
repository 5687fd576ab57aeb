/*
 * Draws segmentCount stripes on a flat background, with a soft dark band that slides across them
 * as the level goes from 0 to 10000. Bounds or canvas size changes run computeLayout, and any size
 * or level change rebuilds the shader that draw paints through a clip that cuts out the gaps.
 */
package com.solralio.curb.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Shader
import android.graphics.drawable.Drawable

class ShimmerBarDrawable : Drawable() {
    private var stripeWidth = 0f
    private var gapWidth = 0f
    private var patternWidth = 0f
    private var offset = 0f
    private var level = 0f
    private var width = 0
    private var height = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var segmentCount = 14
    private var gapRatio = 1f
    private var barCount = 6
    private var backgroundColor = Color.parseColor("#d0d2d2")
    private var stripeColor = Color.parseColor("#262c30")

    /**
     * Example with width 270, 14 segments and gapRatio 1: stripeWidth = 270 / 27 = 10 and gapWidth
     * = 10. The band then spans 6 stripes and 5 gaps, which is 110 px.
     */
    private fun computeLayout() {
        stripeWidth = width / (segmentCount + (segmentCount - 1) * gapRatio)
        gapWidth = gapRatio * stripeWidth
        patternWidth = stripeWidth * barCount + gapWidth * (barCount - 1)
        updateGradient()
    }

    private fun updateGradient() {
        // In the width-270 example, level 0 gives offset -110, fully left of the view. Level 1
        // gives 270, just past the right edge, and level 0.5 gives 80.
        offset = -patternWidth + (width + patternWidth) * level
        paint.shader = LinearGradient(
                offset,
                0f,
                offset + patternWidth,
                0f,
                intArrayOf(Color.TRANSPARENT, stripeColor, stripeColor, Color.TRANSPARENT),
                floatArrayOf(0f, 0.4f, 0.6f, 1f),
                Shader.TileMode.MIRROR
        )
    }

    override fun draw(canvas: Canvas) {
        if (canvas.width != width || canvas.height != height) {
            width = canvas.width
            height = canvas.height
            computeLayout()
        }

        val saveCount = canvas.save()
        var left = stripeWidth
        // Clips out segmentCount - 1 gaps, starting one stripe in, so the background and band
        // below paint only on the stripes.
        for (i in 0 until segmentCount - 1) {
            canvas.clipRect(left, 0f, left + gapWidth, height.toFloat(), Region.Op.DIFFERENCE)
            left += stripeWidth + gapWidth
        }

        canvas.drawColor(backgroundColor)
        canvas.drawRect(offset, 0f, offset + patternWidth, height.toFloat(), paint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity() = PixelFormat.TRANSPARENT
    override fun onBoundsChange(bounds: Rect) {
        width = bounds.width()
        height = bounds.height()
        computeLayout()
    }

    override fun onLevelChange(level: Int): Boolean {
        this.level = level / 10000f
        updateGradient()
        return true
    }
}
