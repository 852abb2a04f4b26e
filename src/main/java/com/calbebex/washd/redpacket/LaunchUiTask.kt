/*
 * Holds a suspend block and runs it with the scope given to run as its receiver.
 */
package com.calbebex.washd.redpacket

import kotlinx.coroutines.CoroutineScope

class LaunchUiTask(private val block: suspend CoroutineScope.() -> Unit) {
    suspend fun run(scope: CoroutineScope) = scope.block()
}
