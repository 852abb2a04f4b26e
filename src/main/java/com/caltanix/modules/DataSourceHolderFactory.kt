/*
 * Koin definition callback that builds a DataSourceHolder on request.
 */
package com.caltanix.modules

import app.remote.DataSourceHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataSourceHolderFactory :  Function2<Scope, DefinitionParameters, DataSourceHolder>{
    override fun invoke(scope: Scope, params: DefinitionParameters): DataSourceHolder {
        // The scope supplies the constructor argument by its inferred type, and a missing
        // definition fails the resolution.
        return DataSourceHolder(scope.get())
    }
}
