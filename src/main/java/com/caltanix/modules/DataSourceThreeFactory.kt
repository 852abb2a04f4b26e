package com.caltanix.modules

import com.mobile.data.DataSourceThree
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataSourceThreeFactory : Function2<Scope, DefinitionParameters, DataSourceThree> {
    /**
     * Injection parameters are ignored, and each call builds a new DataSourceThree.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): DataSourceThree {
        return DataSourceThree(scope.get())
    }
}
