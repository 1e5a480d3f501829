/*
 * Adapts a two-argument callback into a Comparator: compare invokes the callback and uses the int
 * value of the Number it returns.
 */
package library.viewmodel;

import app.callbacks3.CallbackDispatcher;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final CallbackDispatcher function;

    public FunctionComparator(CallbackDispatcher function) {
        this.function = function;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((Number) this.function.invoke(a, b)).intValue();
    }
}
