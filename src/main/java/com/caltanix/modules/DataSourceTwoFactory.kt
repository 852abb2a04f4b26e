package com.caltanix.modules

import com.mobile.data.DataSourceTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataSourceTwoFactory : Function2<Scope, DefinitionParameters, DataSourceTwo> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DataSourceTwo {
        // The constructor dependency is resolved by type, so resolution fails if the scope cannot
        // provide it.
        return DataSourceTwo(scope.get())
    }
}
