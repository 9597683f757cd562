package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.InsuranceUsageStatusResponse

// 保険の利用状況取得
internal suspend fun UserDetailViewModel.fetchInsuranceStatus(): InsuranceUsageStatusResponse = insuranceRepository.getStatus()
