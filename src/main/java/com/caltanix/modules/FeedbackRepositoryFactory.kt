package com.caltanix.modules

import com.mobile.data.FeedbackRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackRepositoryFactory : Function2<Scope, DefinitionParameters, FeedbackRepository> {
    /**
     * Injection parameters are ignored, and each call builds a new FeedbackRepository.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FeedbackRepository {
        return FeedbackRepository(scope.get())
    }
}
