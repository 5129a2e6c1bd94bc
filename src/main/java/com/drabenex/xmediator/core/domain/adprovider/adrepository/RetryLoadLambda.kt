/*
 * Runs the filler's fill inside its scope through runScoped, with an empty label.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

internal class RetryLoadLambda(
    private val filler: AdRepositoryFillerService,
) {

    suspend operator fun invoke() {
        filler.scope.runScoped("") {
            filler.fill()
        }
    }

}
