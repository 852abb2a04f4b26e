/*
 * Koin definition that builds a TaskViewModel wired to the scope's TaskRepository.
 */
package com.dalvatec.eetags

import com.mobile.data.TaskRepository
import com.dramenia.washd.TaskViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TaskViewModelDefinition : Function2<Scope, DefinitionParameters, TaskViewModel> {
    /**
     * Caller-supplied parameters are ignored, so the repository comes only from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): TaskViewModel = TaskViewModel(scope.get<TaskRepository>())
}
