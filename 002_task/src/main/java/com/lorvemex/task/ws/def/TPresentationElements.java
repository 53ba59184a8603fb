/*
 * Presentation data made of lists of TText names and subjects, a TDescription list, and a settable
 * TPresentationParameters block.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TPresentationElements extends TExtensibleElements {

    List<TText> getName();

    TPresentationParameters getPresentationParameters();

    void setPresentationParameters(TPresentationParameters value);

    List<TText> getSubject();

    List<TDescription> getDescription();
}
