package com.norribex.t09fsmartcamera.view.imagePicker.savehir.javolution.context;

import com.norribex.t09fsmartcamera.view.imagePicker.savehir.javolution.lang.Configurable;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.javolution.osgi.internal.OSGiServices;

/**
 * <p> The context in which the values of local parameters can be
 *     superseded.</p>
 */
public abstract class LocalContext extends AbstractContext {

    /**
     * Default constructor.
     */
    protected LocalContext() {
    }

    /**
     * Enters a new local context, nested in the current local context if
     * any, or in the local context provided by {@link OSGiServices} otherwise.
     * 
     * @return the local context entered.
     */
    public static LocalContext enter()  {
        // Null when no local context has been entered on this thread yet.
        LocalContext ctx = LocalContext.current(LocalContext.class);
        if (ctx == null) {
            // With no current context, the OSGi-provided local context becomes the outer one.
            ctx = OSGiServices.getLocalContext();
        }
        // Returns a new inner context; values superseded in it leave the outer context untouched.
        return (LocalContext) ctx.enterInner();
    }

    /**
     * Supersedes the value of the specified local parameter.
     * 
     * @param  param the parameter to override.
     * @param  newValue the new parameter value.
     */
    public abstract <T> void supersede(Parameter<T> param, T newValue);

    /**
     * Returns the (last) superseded value if any; 
     * otherwise returns the default value.
     */
    protected abstract <T> T getValue(Parameter<T> param, T dflt);
    
    /**
     * This class represents a configurable parameter whose value
     * can be superseded by a local context.
     */
    public abstract static class Parameter<T> extends Configurable<T> {
        
        /**
         * Holds the global supersede permission.
         */
        public static final SecurityContext.Permission<Parameter<?>> SUPERSEDE_PERMISSION = 
            new SecurityContext.Permission<Parameter<?>>(Parameter.class, "supersede");

        /**
         * Holds this configurable supersede permission.
         */
        private final SecurityContext.Permission<Parameter<T>> supersedePermission = 
            new SecurityContext.Permission<Parameter<T>>(Parameter.class, "supersede", this); 

        /**
         * Returns the supersede permission for this configurable.
         */
        public SecurityContext.Permission<Parameter<T>> getSupersedePermission() {
            return supersedePermission;
        }
        
        /**
         * Returns the value superseded in the current local context if any;
         * otherwise returns the configurable value.
         */
        public T get() {
            // Null outside any entered local context, in which case the configured value applies.
            LocalContext ctx = AbstractContext.current(LocalContext.class);
            // The configured value is passed as the default, so getValue returns it when nothing
            // has been superseded.
            return (ctx != null) ? ctx.getValue(this, super.get()) : super.get();
        }
    }

}
