package app.api.request;

import f.o.b.i.c;

/**
 * Carries only aid, null until set; setAid returns this so calls can chain.
 */
public final class InitRequest implements c {
    public String aid;

    public InitRequest setAid(String aid) {
        this.aid = aid;
        return this;
    }

    @Override
    public String a() {
        return "init";
    }
}
