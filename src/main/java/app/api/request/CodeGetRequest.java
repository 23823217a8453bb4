package app.api.request;

import f.o.b.i.c;

/**
 * phone stays null until set; setPhone returns this so calls can chain.
 */
public final class CodeGetRequest implements c {
    public String phone;

    public CodeGetRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "code/get";
    }
}
