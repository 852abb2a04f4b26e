package com.caltanix.modules

import com.mobile.data.RankRepository
import com.dramenia.washd.PrizeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PrizeViewModelDefinition : Function2<Scope, DefinitionParameters, PrizeViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): PrizeViewModel {
        // Koin throws here if no RankRepository definition is reachable from this scope.
        return PrizeViewModel(p1.get<RankRepository>())
    }

}
