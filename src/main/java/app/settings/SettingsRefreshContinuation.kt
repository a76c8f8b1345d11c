package app.settings

public class SettingsRefreshContinuation(private val viewModel: SettingsViewModel2) {

    public suspend fun invokeSuspend() {
        // Failures of the refresh are swallowed.
        runCatching {
            // The refresh result is dropped, so a failed fetch leaves the cached data as it was.
            this.viewModel.host.userRepository.sync()
        }
    }

}
