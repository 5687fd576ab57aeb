/*
 * Three parallel int tables, each sized to the count of Priority constants, map every priority's
 * ordinal to 1 for URGENT and 0 for all others, so a switch can branch on the looked-up value. The
 * static block fills them in field order, sizing the two later tables before writing their URGENT
 * slot.
 */
package com.solralio.curb.notification;

import app.priority.Priority;

/**
 * Ordinal lookup tables used by switch statements over {@link Priority}.
 */
public final class UrgencySwitchMap {
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency = new int[Priority.values().length];
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency$;
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency$$;

    static {
        Priority urgent = Priority.URGENT;
        $SwitchMap$app$driver$data$notification$model$Urgency[urgent.ordinal()] = 1;
        $SwitchMap$app$driver$data$notification$model$Urgency$ = new int[Priority.values().length];
        $SwitchMap$app$driver$data$notification$model$Urgency$[urgent.ordinal()] = 1;
        $SwitchMap$app$driver$data$notification$model$Urgency$$ = new int[Priority.values().length];
        $SwitchMap$app$driver$data$notification$model$Urgency$$[urgent.ordinal()] = 1;
    }
}
