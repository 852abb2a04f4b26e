package com.caltanix.modules

import com.mobile.data.DataSourceTwo
import com.dramenia.washd.ViewModelTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Has Koin's definition shape, so it can be registered directly in a module.
 */
object ViewModelDefinitionTwo : Function2<Scope, DefinitionParameters, ViewModelTwo> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): ViewModelTwo {
        return ViewModelTwo(p1.get<DataSourceTwo>())
    }

}
