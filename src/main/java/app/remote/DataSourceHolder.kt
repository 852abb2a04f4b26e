/*
 * Holds one RedPacketApi given at construction and returns that same instance on request.
 */
package app.remote

import com.mobile.data.repository.RedPacketApi

class DataSourceHolder(
    private val dataSource: RedPacketApi
) {
    fun getDataSource(): RedPacketApi {
        return dataSource
    }
}
