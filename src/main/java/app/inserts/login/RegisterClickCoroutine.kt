package app.inserts.login

class RegisterClickCoroutine(
    private val owner: LoginInsertCellItem,
    private val target: String,
) {
    /**
     * Each call asks the model to register the target given at construction.
     */
    suspend operator fun invoke() {
        owner.appServices.model().register(target)
    }
}
