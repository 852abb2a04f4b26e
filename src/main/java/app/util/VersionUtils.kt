package app.util

class VersionUtils  {

    companion object VersionComparator {
        /**
         * Numeric segments are compared in order, so "1.2" to "1.10" is true. Extra current
         * segments are ignored, and non-numeric segments throw.
         */
        fun isNewerVersion(currentVersion: String?, newVersion: String?): Boolean {
            if (currentVersion == null || newVersion == null) return false
            val v1: Array<String> = currentVersion.split("\\.".toRegex())
                .toTypedArray()
            val v2: Array<String> = newVersion.split("\\.".toRegex())
                .toTypedArray()
            val length: Int = v2.size
            for (i in 0 until length) {
                // a segment missing from the current version counts as 0
                val version1 = if (i < v1.size) v1[i].toInt() else 0
                val version2 = v2[i].toInt()
                if (version2 > version1) return true else if (version2 < version1) return false
            }
            return false
        }
    }

}
