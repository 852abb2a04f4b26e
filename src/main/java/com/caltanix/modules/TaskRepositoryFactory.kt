/*
 * Koin definition lambda that creates a TaskRepository with the scope's RedPacketApi and ignores
 * its definition parameters.
 */
package com.caltanix.modules

import com.mobile.data.TaskRepository
import com.mobile.data.repository.RedPacketApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val TaskRepositoryFactory = { scope: Scope, _: DefinitionParameters ->
    TaskRepository(scope.get<RedPacketApi>())
}
