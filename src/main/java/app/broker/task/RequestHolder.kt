/*
 * Exposes a mutable CommandTask, which listeners receive and may reassign.
 */
package app.broker.task

import app.core.usecase.CommandTask

interface RequestHolder {

    var request: CommandTask
}
