/*
 * Holds mutable score and official-level values for a rank, each defaulting to zero or null.
 */
package com.app.redpacket

/**
 * Defaults on every property give a no-argument constructor; equality and copy cover all eight
 * properties.
 */
data class RankProgress(
        var currScore: Int = 0,
        var lastScore: Int = 0,
        var lastUpScore: Int = 0,
        var officialInfo: List<OfficialInfo>? = null,
        var officialLevel: Int = 0,
        var officialName: String? = null,
        var nextOfficialName: String? = null,
        var nextOfficialLevel: Int = 0
)
