package m.q

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class c(context: CoroutineContext) : Closeable, CoroutineScope {

  override val coroutineContext: CoroutineContext = context

  /**
   * If the context has no Job, close does nothing.
   */
  override fun close() {
    coroutineContext[Job]?.cancel(null)
  }

}
