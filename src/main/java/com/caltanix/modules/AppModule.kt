package com.caltanix.modules

import app.remote.TranslationRepository
import com.dalvatec.eetags.SmsLoginViewModelDefinition
import com.dalvatec.eetags.TaskViewModelDefinition
import com.dalvatec.eetags.TranslationViewModelDefinition
import com.mobile.data.RankRepository
import com.mobile.data.repository.RedPacketApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's one Koin module: RedPacketApi once, the repositories built fresh on each request, and
 * the ViewModels from their definitions. AppContextHolder starts it.
 */
val appModule = module {
    single { RedPacketApi() }

    factory(definition = TokenRepositoryFactory)
    factory(definition = FeedbackRepositoryFactory)
    factory(definition = IdiomRepositoryFactory)
    factory(definition = AwardRepositoryFactory)
    factory(definition = DataSourceHolderFactory)
    factory(definition = TaskRepositoryFactory)
    factory(definition = SmsLoginRepositoryFactory)
    factory { RankRepository(get()) }
    factory { TranslationRepository(get()) }

    viewModel(definition = TokenViewModelDefinition)
    viewModel(definition = FeedbackViewModelDefinition)
    viewModel(definition = ChallengeHostDefinition)
    viewModel(definition = AwardViewModelDefinition)
    viewModel(definition = IdiomViewModelDefinition)
    viewModel(definition = PrizeViewModelDefinition)
    viewModel(definition = TaskViewModelDefinition)
    viewModel(definition = TranslationViewModelDefinition)
    viewModel(definition = SmsLoginViewModelDefinition)
}
