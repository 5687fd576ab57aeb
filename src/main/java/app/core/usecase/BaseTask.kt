/*
 * Task subtype built through the two-argument constructor, with current time and MIDDLE priority.
 */
package app.core.usecase

abstract class BaseTask<Q : Task.RequestValue, P : Task.ResponseValue>(taskType: Int, taskName: String) : Task<Q, P>(taskType, taskName)
