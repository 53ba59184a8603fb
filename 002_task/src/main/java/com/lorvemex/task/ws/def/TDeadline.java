/*
 * Deadline holding a duration expression, a deadline expression and its list of escalations.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TDeadline extends TExtensibleElements {

    TDurationExpr getFor();

    void setFor(TDurationExpr value);

    TDeadlineExpr getUntil();

    void setUntil(TDeadlineExpr value);

    List<TEscalation> getEscalation();
}
