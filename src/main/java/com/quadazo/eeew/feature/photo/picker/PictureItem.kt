package com.quadazo.eeew.feature.photo.picker

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One cell of the picture grid: a picture's path (type 1), or a row or camera cell by its type. */
data class PictureItem(val url: String, override val itemType: Int) : MultiItemEntity
