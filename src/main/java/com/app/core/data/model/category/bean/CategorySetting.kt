package com.app.core.data.model.category.bean

/** A user-named category. */
data class CategorySetting(var data: String)
