/*
 * Koin definition, written as a function-type object, that builds a TranslationViewModel from the
 * scope's TranslationRepository.
 */
package com.dalvatec.eetags

import app.remote.TranslationRepository
import com.dramenia.washd.TranslationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TranslationViewModelDefinition : (Scope, DefinitionParameters) -> TranslationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TranslationViewModel {
        // Each invocation constructs a new view model; parameters go unused.
        return TranslationViewModel(scope.get<TranslationRepository>())
    }
}
