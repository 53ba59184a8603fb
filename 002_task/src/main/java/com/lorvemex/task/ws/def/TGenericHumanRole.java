/*
 * Wraps a single settable TFrom, alongside the inherited extensible content.
 */
package com.lorvemex.task.ws.def;

public interface TGenericHumanRole extends TExtensibleElements {

    TFrom getFrom();

    void setFrom(TFrom value);
}
