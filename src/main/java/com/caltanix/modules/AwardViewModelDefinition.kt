/*
 * Builds an AwardViewModel as a Koin definition, resolving its repository from the calling scope.
 */
package com.caltanix.modules

import com.mobile.data.AwardRepository
import com.dramenia.washd.AwardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AwardViewModelDefinition : Function2<Scope, DefinitionParameters, AwardViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): AwardViewModel {
        // Koin throws if the scope has no AwardRepository definition.
        return AwardViewModel(p1.get<AwardRepository>())
    }

}
