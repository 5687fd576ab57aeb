/*
 * Stores a user's chat action as a task whose request is an ActionValue. toModel writes it as Gson
 * JSON under an id made of the message id, "action" and the task type. setParentMessageId parses
 * such JSON back into requestValue, and the companion converter restores it for the task broker
 * through the nullable ImplActionValue shape.
 */
package app.action.impl

import app.core.AppServices
import app.core.CoreLogger
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.broker.task.TaskBroker
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.solralio.curb.ride.payload.Action

/**
 *
 *  [UserAction]
 *    - Keeps the message and the action of a user action
 *    - Nested [ImplActionValue] is the JSON shape restored by [converter]
 *    - Store valueModel as JSON string
 *
 */
abstract class UserAction(originId: Int, name: String) :
  StoredTask<ActionValue, Task.EmptyResponse>(originId, name) {

  private val gson by lazy { AppServices.gson }

  override fun setParentMessageId(json: String) {
    requestValue = gson.fromJson(json, ActionValue::class.java)
  }

  override fun toModel(): StoreModel {
    // Without a request value, this returns a model with an empty id and body and type -10101010
    // instead of throwing.
    return requestValue?.let { task ->
      StoreModel(
        id = "${task.message.id}:action:$taskType",
        type = taskType,
        body = gson.toJson(task),
        created = createdTime
      )
    } ?: StoreModel("", -10101010, "", createdTime)
  }

  companion object {
    val converter = object : TaskBroker.Creator<ActionValue> {
      override fun create(json: String): ActionValue {
        CoreLogger.logVerbose("UserActionConverter", "Try to restore action from: $json")
        val restored = AppServices.gson.fromJson(json, ImplActionValue::class.java)
        // If the JSON has no message or no action, the !! throws a NullPointerException here.
        return ActionValue(message = restored.message!!, action = restored.action!!)
      }
    }


    data class ImplActionValue(
        var message: ChatMessage? = null,
        var action: Action? = null
    )
  }

}
