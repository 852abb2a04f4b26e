/*
 * Supplies Koin with an IdiomViewModel built around the DataSourceHolder resolved from the scope.
 */
package com.caltanix.modules

import app.remote.DataSourceHolder
import com.dramenia.washd.IdiomViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IdiomViewModelDefinition : Function2<Scope, DefinitionParameters, IdiomViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): IdiomViewModel {
        // A missing DataSourceHolder definition makes this lookup throw.
        return IdiomViewModel(p1.get<DataSourceHolder>())
    }

}
