package com.caltanix.modules

import com.mobile.data.DataSourceFour
import com.dramenia.washd.ChallengeHost
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelDefinitionFour : Function2<Scope, DefinitionParameters, ChallengeHost> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): ChallengeHost {
        // ChallengeHost is built from DataSourceFour only; definition parameters play no part.
        return ChallengeHost(p1.get<DataSourceFour>())
    }

}
