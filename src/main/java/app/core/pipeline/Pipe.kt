/*
 * Base slot that passes its holder to producers through attach and to consumers through
 * connectConsumer.
 */
package app.core.pipeline

import app.broker.task.ErrorListener
import app.broker.task.ResultListener
import app.broker.task.TaskSlot

abstract class Pipe : TaskSlot {
    override fun attach(producer: ErrorListener) {
        producer.onError(holder)
    }

    open fun connectConsumer(consumer: ResultListener) {
        consumer.onResult(holder)
    }
}
