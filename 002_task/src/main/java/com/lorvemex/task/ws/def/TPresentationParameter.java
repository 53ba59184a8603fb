/*
 * Subtype of TParameter with no extra members, held in TPresentationParameters lists.
 */
package com.lorvemex.task.ws.def;

public interface TPresentationParameter extends TParameter {
}
