package com.caltanix.modules

import com.mobile.data.DataSourceFour
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its shape matches a Koin definition, so this object can serve as one.
 */
object DataSourceFourFactory : Function2<Scope, DefinitionParameters, DataSourceFour> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DataSourceFour {
        return DataSourceFour(scope.get())
    }
}
