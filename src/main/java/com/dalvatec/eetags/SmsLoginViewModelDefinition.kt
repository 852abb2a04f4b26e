/*
 * Koin definition that builds an SmsLoginViewModel from the SmsLoginRepository registered in the
 * given scope.
 */
package com.dalvatec.eetags

import com.quadazo.eeew.pjsha.nncbjd.SmsLoginViewModel
import com.quadazo.eeew.pjsha.nncbjd.SmsLoginRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SmsLoginViewModelDefinition : Function2<Scope, DefinitionParameters, SmsLoginViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SmsLoginViewModel {
        // Passed parameters go unused; Koin throws here if no SmsLoginRepository can be resolved.
        return SmsLoginViewModel(scope.get<SmsLoginRepository>())
    }
}
