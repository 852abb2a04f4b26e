/*
 * Koin definition lambda that builds an SmsLoginRepository from the RedPacketApi resolved in the
 * given scope, ignoring any definition parameters.
 */
package com.caltanix.modules

import com.mobile.data.repository.RedPacketApi
import com.quadazo.eeew.pjsha.nncbjd.SmsLoginRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SmsLoginRepositoryFactory = { scope: Scope, _: DefinitionParameters ->
    SmsLoginRepository(scope.get<RedPacketApi>())
}
