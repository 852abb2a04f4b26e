/*
 * Koin definition object that constructs a FeedbackViewModel from the FeedbackRepository found in
 * the resolving scope.
 */
package com.caltanix.modules

import com.mobile.data.FeedbackRepository
import com.dramenia.washd.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, FeedbackViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): FeedbackViewModel {
        // This lookup throws a Koin exception when no FeedbackRepository is registered.
        return FeedbackViewModel(p1.get<FeedbackRepository>())
    }

}
