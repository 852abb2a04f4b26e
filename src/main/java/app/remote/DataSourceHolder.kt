package app.remote

import com.mobile.data.repository.RTEKSKJHSOC

class DataSourceHolder(
    private val dataSource: RTEKSKJHSOC
) {
    fun getDataSource(): RTEKSKJHSOC {
        // Always returns the constructor-supplied instance; it is never replaced.
        return dataSource
    }
}
