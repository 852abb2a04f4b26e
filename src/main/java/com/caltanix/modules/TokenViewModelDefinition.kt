/*
 * Koin definition that creates a TokenViewModel, taking its TokenRepository from the resolving
 * scope.
 */
package com.caltanix.modules

import com.mobile.data.TokenRepository
import com.dramenia.washd.TokenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TokenViewModelDefinition : Function2<Scope, DefinitionParameters, TokenViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): TokenViewModel {
        // Throws if the scope cannot resolve a TokenRepository.
        return TokenViewModel(p1.get<TokenRepository>())
    }

}
