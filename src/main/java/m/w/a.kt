package m.w

import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

object a {

  @JvmStatic
  fun <R> a(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> {
    // A cold flow: each collection runs the callable once and emits exactly one value.
    return flow {
      emit(b(db, inTransaction, callable))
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
        // to run the callable.
        val context = (if (inTransaction) database.transactionExecutor else database.queryExecutor).asCoroutineDispatcher()
        withContext(context) {
          callable.call()
        }
      }
    }
  }

}
