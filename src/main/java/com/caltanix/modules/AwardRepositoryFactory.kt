/*
 * Koin definition callback that builds an AwardRepository on request.
 */
package com.caltanix.modules

import com.mobile.data.AwardRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AwardRepositoryFactory : Function2<Scope, DefinitionParameters, AwardRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AwardRepository {
        // The constructor's dependency is looked up in the scope by its inferred type, and the
        // passed parameters go unused.
        return AwardRepository(scope.get())
    }
}
