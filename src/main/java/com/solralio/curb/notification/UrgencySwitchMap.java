package com.solralio.curb.notification;

import app.driver.data.notification.model.Urgency;

/**
 * Ordinal lookup tables used by switch statements over {@link Urgency}.
 */
public final class UrgencySwitchMap {
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency = new int[Urgency.values().length];
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency$;
    public static final int[] $SwitchMap$app$driver$data$notification$model$Urgency$$;

    static {
        Urgency urgent = Urgency.URGENT;
        $SwitchMap$app$driver$data$notification$model$Urgency[urgent.ordinal()] = 1;
        $SwitchMap$app$driver$data$notification$model$Urgency$ = new int[Urgency.values().length];
        $SwitchMap$app$driver$data$notification$model$Urgency$[urgent.ordinal()] = 1;
        $SwitchMap$app$driver$data$notification$model$Urgency$$ = new int[Urgency.values().length];
        $SwitchMap$app$driver$data$notification$model$Urgency$$[urgent.ordinal()] = 1;
    }
}
