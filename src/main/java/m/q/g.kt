package m.q

import kotlinx.coroutines.CoroutineScope

/**
 * This adds nothing to CoroutineScope. Subclasses must supply coroutineContext.
 */
abstract class g : CoroutineScope
