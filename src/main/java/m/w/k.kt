package m.w

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class k(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {

  override val key: CoroutineContext.Key<k>
    get() = a

  /**
   * The companion is its own key, so coroutineContext[k] returns this element.
   */
  companion object a : CoroutineContext.Key<k>
}
