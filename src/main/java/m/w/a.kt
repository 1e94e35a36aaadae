package m.w

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

object a {

  @JvmStatic
  fun <R> a(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> {
    // A cold flow: each collection runs the callable and emits its value, then again each time
    // one of tableNames changes, until the collector stops.
    return flow {
      val changes = Channel<Unit>(Channel.CONFLATED)
      val observer = object : InvalidationTracker.Observer(tableNames) {
        override fun onInvalidated(tables: MutableSet<String>) {
          changes.trySend(Unit)
        }
      }
      db.invalidationTracker.addObserver(observer)
      try {
        while (true) {
          emit(b(db, inTransaction, callable))
          changes.receive()
        }
      } finally {
        db.invalidationTracker.removeObserver(observer)
      }
    }
  }

  @JvmStatic
  suspend fun <R> b(database: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
    // When both checks hold, the callable runs on the caller's context with no switch.
    val hasTransaction = database.isOpen && database.inTransaction()
    val transactionContext = coroutineContext[k]
    return when {
      hasTransaction -> callable.call()
      else -> {
        // inTransaction picks between the transaction and query executors for the context used
        // to run the callable; inside a suspending transaction, that transaction's dispatcher runs it.
        val context = transactionContext?.transactionDispatcher ?: (if (inTransaction) database.transactionExecutor else database.queryExecutor).asCoroutineDispatcher()
        withContext(context) {
          callable.call()
        }
      }
    }
  }

}
