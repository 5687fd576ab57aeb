/*
 * Mutable bean for one action in a ride message: a label, its ActionName and ActionType, display
 * flags and a delay. Actions nest through a list of child actions and an optional follow-up
 * Message2, so one action can carry a whole tree. Each field has a plain getter and setter, and no
 * method checks the values.
 */
package com.solralio.curb.ride.payload;

import java.util.List;
import java.util.Map;

public class Action {
  /**
   * Starts as an empty string rather than null, so an Action whose id is never set still has a
   * non-null id; the other reference fields start as null.
   */
  private String id = "";

  private String label;

  private ActionName name;

  private ActionType type;

  private boolean primary;

  private int delay;

  private String dialogText;

  private boolean animated;

  /**
   * Free-form string parameters; null until set, so callers must check before reading entries.
   */
  private Map<String, String> params;

  private boolean hidden;

  /**
   * Child actions of the same type; toString leaves them out, and nextMessage too, so logging an
   * Action prints only its own fields and never walks the tree.
   */
  private List<Action> actions;

  private Message2 nextMessage;

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public ActionName getName() {
    return name;
  }

  public ActionType getType() {
    return type;
  }

  public boolean isPrimary() {
    return primary;
  }

  public int getDelay() {
    return delay;
  }

  public String getDialogText() {
    return dialogText;
  }

  public List<Action> getActions() {
    return actions;
  }

  public boolean isAnimated() {
    return animated;
  }

  public Message2 getNextMessage() {
    return nextMessage;
  }

  public Map<String, String> getParams() {
    return params;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }


  public void setActions(List<Action> actions) {
    this.actions = actions;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setAnimated(boolean animated) {
    this.animated = animated;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public void setDialogText(String dialogText) {
    this.dialogText = dialogText;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setName(ActionName name) {
    this.name = name;
  }

  public void setNextMessage(Message2 nextMessage) {
    this.nextMessage = nextMessage;
  }

  public void setParams(Map<String, String> params) {
    this.params = params;
  }

  public void setPrimary(boolean primary) {
    this.primary = primary;
  }

  public void setType(ActionType type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "Action{ id='" + id + "', label='" + label + "', name=" + name + ", type=" + type +
        ", primary=" + primary + ", delay=" + delay + ", dialogText='" + dialogText + "', animated='" +
        animated + "', params='" + params + "', hidden='" + hidden + "'}";
  }
}
