@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal class `ChannelFlowOperator$collectWithContextUndispatched$2`<S, T>(
    private val owner: ChannelFlowOperator<S, T>
) {
    /**
     * Hands collection to the owner's flowCollect and suspends until that call returns.
     */
    suspend operator fun invoke(collector: FlowCollector<T>) {
        owner.flowCollect(collector)
    }
}
