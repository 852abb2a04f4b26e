package com.caltanix.modules

import com.mobile.data.IdiomRepository
import com.dramenia.washd.ChallengeHost
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChallengeHostDefinition : Function2<Scope, DefinitionParameters, ChallengeHost> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): ChallengeHost {
        // ChallengeHost is built from IdiomRepository only; definition parameters play no part.
        return ChallengeHost(p1.get<IdiomRepository>())
    }

}
