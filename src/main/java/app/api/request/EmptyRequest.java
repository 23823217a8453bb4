package app.api.request;

import f.o.b.i.c;

/**
 * Declares no fields, so the fixed string from a() is the only thing that sets it apart.
 */
public final class EmptyRequest implements c {

    @Override
    public String a() {
        return "";
    }
}
