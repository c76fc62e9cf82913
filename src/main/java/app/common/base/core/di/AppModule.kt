/*
 * Declares the Koin graph: each repository is one shared instance, and each view model is created
 * with its constructor argument resolved from this graph by get().
 */
package app.common.base.core.di

import app.common.core.base.repository.FeedbackRepository
import app.common.core.base.repository.MainRepository
import com.wx.callshow.hello.vm.FeedbackViewModel
import com.wx.callshow.hello.vm.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { MainRepository() }
    single { FeedbackRepository() }
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
