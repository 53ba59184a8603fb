/*
 * Pairs a TFrom with a TPotentialDelegatees, each exposed through its own getter and setter.
 */
package com.lorvemex.task.ws.def;

public interface TDelegation extends TExtensibleElements {

    TFrom getFrom();

    void setFrom(TFrom value);

    TPotentialDelegatees getPotentialDelegatees();

    void setPotentialDelegatees(TPotentialDelegatees value);
}
