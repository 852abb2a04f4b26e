package com.caltanix.modules

import com.mobile.data.TokenRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TokenRepositoryFactory : Function2<Scope, DefinitionParameters, TokenRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TokenRepository {
        // The constructor dependency is resolved by type, so resolution fails if the scope cannot
        // provide it.
        return TokenRepository(scope.get())
    }
}
