package com.dalvatec.eetags

import com.quadazo.eeew.pjsha.nncbjd.ScopedHolderQy
import com.quadazo.eeew.pjsha.nncbjd.SmsLoginRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScopedHolderQyDefinition : Function2<Scope, DefinitionParameters, ScopedHolderQy> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ScopedHolderQy {
        // Koin throws here if no SmsLoginRepository can be resolved from this scope.
        return ScopedHolderQy(scope.get<SmsLoginRepository>())
    }
}
