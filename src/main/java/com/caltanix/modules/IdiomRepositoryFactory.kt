package com.caltanix.modules

import com.mobile.data.IdiomRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its shape matches a Koin definition, so this object can serve as one.
 */
object IdiomRepositoryFactory : Function2<Scope, DefinitionParameters, IdiomRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IdiomRepository {
        return IdiomRepository(scope.get())
    }
}
