/*
 * The ThreadPool's two entry points are wrapped as Executors, so callers choose a thread by index;
 * any other index throws ArrayIndexOutOfBoundsException.
 */
package threading

import com.library.common.handler.ThreadPool
import java.util.concurrent.Executor

/**
 * The app's executors: 0 runs work on the background pool, 1 on the main thread.
 */
object ExecutorProvider {
    private val executors = arrayOf(Executor { ThreadPool.execute(it) }, Executor { ThreadPool.runOnMainThread(it) })

    @JvmStatic
    fun getExecutor(index: Int): Executor = executors[index]
}
