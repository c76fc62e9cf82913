// Stand-in for the common library's GlideImageTransform: rounds the corners by radius dp.
package com.common.core.base.transform

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class GlideImageTransform(private val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, (radius * Resources.getSystem().displayMetrics.density).toInt())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideImageTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideImageTransform && other.radius == radius

    override fun hashCode() = "GlideImageTransform$radius".hashCode()
}
