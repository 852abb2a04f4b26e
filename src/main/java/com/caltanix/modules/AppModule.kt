package com.caltanix.modules

import app.remote.TranslationRepository
import com.dalvatec.eetags.ScopedHolderQyDefinition
import com.dalvatec.eetags.TaskViewModelDefinition
import com.dalvatec.eetags.TranslationViewModelDefinition
import com.mobile.data.DataSourceTen
import com.mobile.data.repository.RedPacketApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's one Koin module: RedPacketApi once, the repositories built fresh on each request, and
 * the ViewModels from their definitions. AppContextHolder starts it.
 */
val appModule = module {
    single { RedPacketApi() }

    factory(definition = DataSourceTwoFactory)
    factory(definition = DataSourceThreeFactory)
    factory(definition = DataSourceFourFactory)
    factory(definition = AwardRepositoryFactory)
    factory(definition = DataSourceHolderFactory)
    factory(definition = RepositoryProvider8)
    factory(definition = RepositoryProvider9)
    factory { DataSourceTen(get()) }
    factory { TranslationRepository(get()) }

    viewModel(definition = ViewModelDefinitionTwo)
    viewModel(definition = ViewModelDefinitionThree)
    viewModel(definition = ViewModelDefinitionFour)
    viewModel(definition = ViewModelDefinitionFive)
    viewModel(definition = ViewModelDefinitionSix)
    viewModel(definition = ViewModelDefinitionTen)
    viewModel(definition = TaskViewModelDefinition)
    viewModel(definition = TranslationViewModelDefinition)
    viewModel(definition = ScopedHolderQyDefinition)
}
