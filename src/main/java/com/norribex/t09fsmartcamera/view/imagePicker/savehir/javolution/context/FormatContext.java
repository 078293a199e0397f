package com.norribex.t09fsmartcamera.view.imagePicker.savehir.javolution.context;

import javolution.context.AbstractContext;

/**
 * <p> An abstract context usually specialized to specific formating or
 *     string query context (such as internationalization or color coding).</p>
 */
public abstract class FormatContext extends AbstractContext {

    /**
     * Default constructor.
     */
    protected FormatContext() {
    }

}
